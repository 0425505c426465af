/*
 * Shows one uploader's profile header and video list. The launching intent carries the user's id,
 * name, avatar URL, video count and label name. onCreate reads these, binds the header and list
 * views, and then asks VideoFeedManager for videos through a listener that holds this activity.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.gallery.CircleCropTransformation;
import com.talrario.screen.recorder.main.gallery.FilterTransformation;
import com.talrario.screen.recorder.main.videos.feed.ui.FeedEmptyView;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class UserVideoFeedActivity extends ReportingActivity {
    int userId;
    String userName;
    String avatarUrl;
    int videoCount;
    String labelName;

    RecyclerView videoList;
    FeedEmptyView emptyView;
    VideoFeedAdapter feedAdapter;

    private ImageView avatarBgView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView videoCountView;
    int screenWidth;
    int coverHeight;

    ArrayList<FeedVideo> videos = new ArrayList<>();

    int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_video_feed_user);
        // With no intent there is nothing to show, so the activity finishes and returns before any
        // view is bound or any load starts.
        if (!readIntentExtras()) {
            finish();
            return;
        }
        initViews();
        pageSize = VideoFeedManager.getBehavior();
        loadVideos();
    }

    @Override
    public String getActivityAlias() {
        return "用户视频界面";
    }

    /**
     * Returns false only when there is no intent. Missing extras fall back to 0 for the ints and
     * null for the strings.
     */
    private boolean readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        userId = intent.getIntExtra("userId", 0);
        userName = intent.getStringExtra("userName");
        avatarUrl = intent.getStringExtra("avatarUrl");
        videoCount = intent.getIntExtra("videoCount", 0);
        labelName = intent.getStringExtra("labelName");
        return true;
    }

    private void initViews() {

        avatarBgView = findViewById(R.id.user_avatar_bg);
        avatarView = findViewById(R.id.user_avatar);
        nameView = findViewById(R.id.user_name);
        videoCountView = findViewById(R.id.user_video_count);


        // The same avatar URL is loaded twice: here through FilterTransformation into the
        // background image, and below cropped to a circle for the avatar itself.
        GlideHelper.get(this)
                .load(avatarUrl)
                .transform(new FilterTransformation(this, 2, 10))
                .into(avatarBgView);

        int avatarSize = getResources().getDimensionPixelSize(R.dimen.durec_avatar_corner);
        GlideHelper.get(this)
                .load(avatarUrl)
                .placeholder(R.drawable.durec_live_default_icon_big)
                .error(R.drawable.durec_live_default_icon_big)
                .transform(new CircleCropTransformation(this, avatarSize))
                .into(avatarView);
        nameView.setText(userName);
        // The count is passed as a string built by concatenation, so 12 is formatted as "12".
        videoCountView.setText(getString(R.string.durec_user_publish_total_video, "" + videoCount));


        videoList = findViewById(R.id.user_video_recycle_view);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.user_video_empty_view);
        emptyView.setEmptyTip(R.string.durec_no_available_video);
        // Retry taps on the empty view go to RetryClickListener, which is given this activity.
        emptyView.setOnRetryClickListener(new RetryClickListener(this));
        computeCoverSize();
    }

    /**
     * Cover height keeps a 16:9 ratio to the screen width using integer division: a 1080 px wide
     * screen gives 1080 * 9 / 16 = 607 px.
     */
    private void computeCoverSize() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        coverHeight = screenWidth * 9 / 16;
    }

    /**
     * Each call starts a new request whose results come back to this activity through
     * FeedPageListenerImpl.
     */
    final void loadVideos() {
        VideoFeedManager.loadDefaultVideos(new FeedPageListenerImpl(this));
    }

    /**
     * These extra keys must match the ones read in readIntentExtras().
     */
    public static void start(Context context, int userId, String userName, String iconUrl, int vidsCount, String labelName) {
        Intent starter = new Intent(context, UserVideoFeedActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("userName", userName);
        starter.putExtra("avatarUrl", iconUrl);
        starter.putExtra("videoCount", vidsCount);
        starter.putExtra("labelName", labelName);
        context.startActivity(starter);
    }
}
