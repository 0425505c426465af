/*
 * Lets the user rotate the edited video in 90-degree steps and commits the angle to the shared
 * edit session. All work happens on a copy of the session from EditSessionManager, so nothing
 * changes until saveAndFinish calls applySession. RotateProgressListener writes the player's view
 * size into videoStart and videoEnd, and at save time those values decide whether the background,
 * intro/outro and caption layout still fit. Preview builds a second copy with the rotation applied
 * and opens VideoEditPreviewActivity; an OK result from it saves here as well.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.rotate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionBounds;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.TemplateFileManager;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;
import com.talrario.screen.recorder.main.videos.edit.config.RotateConfig;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.Arrays;

public class RotateVideoActivity extends BaseVideoEditActivity implements View.OnClickListener {
    private View mRotateBtn;
    private View mPreviewBtn;
    /**
     * Angle in degrees, cycled through 0, 90, 180 and 270 by the rotate button.
     */
    private int rotation;
    private EditSession editSession;
    /**
     * Stays null until the session already has a crop or the rotate button asks the player for
     * one.
     */
    private RectF cropRect;
    /**
     * Renders enabled on the live player; preview appends RotateRender to a copy of this list.
     */
    private final String[] renderNames = {"CropRender"};
    /**
     * View width and height, written by RotateProgressListener; both stay 0 until the first size
     * callback.
     */
    int videoStart = 0;
    int videoEnd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base setup already finished the activity, skip layout and session work.
        if (isFinishing()) return;
        setToolLayout(R.layout.durec_video_edit_rotate_video_layout);
        initControls();
        initViews();
        // Works on a copy, so leaving without saving leaves the shared session untouched.
        editSession = EditSessionManager.copySession();
        if (editSession.rotate != null) {
            rotation = editSession.rotate.rotation;
        } else {
            // After this, rotate is never null here, so hasChanges compares against this object's
            // rotation.
            editSession.rotate = new RotateConfig();
        }
        if(editSession.crop != null && editSession.crop.crop != null) {
            // Copied, so later changes to cropRect do not alter the session's own rectangle.
            cropRect = new RectF(editSession.crop.crop);
        }
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer player) {
        player.enableRenders(renderNames);
    }

    private void initControls() {
        mRotateBtn = findViewById(R.id.rotate_btn);
        mRotateBtn.setOnClickListener(this);
        mPreviewBtn = findViewById(R.id.preview_btn);
        mPreviewBtn.setOnClickListener(this);
    }

    private void initViews() {
        getPlayer().addViewSizeListener(new RotateProgressListener(this));
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer player) {
        super.onPlayerPrepared(player);
        // Runs before the saved crop is applied, so a cropRect carried over from the session is
        // set last.
        player.getCropRectAt(rotation, true);
        if(cropRect != null) {
            player.setCropRect(cropRect);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotate_btn:
                // Example: 270 + 90 gives 360, which wraps to 0.
                rotation += 90;
                if (rotation >= 360) {
                    rotation = 0;
                }
                // Keeps the player's crop rectangle for the new angle so that saving or preview
                // writes it into the session.
                cropRect = getPlayer().getCropRectAt(rotation, false);
                TrimEventLogger.trackRotateClick();
                break;
            case R.id.preview_btn:
                startPreview();
                break;
        }
    }

    private void startPreview() {
        // A fresh copy rather than editSession, so previewing never changes what this screen will
        // save.
        EditSession session = EditSessionManager.copySession();
        applyRotationToSession(session);
        String[] previewRenders = Arrays.copyOf(renderNames, renderNames.length + 1);
        previewRenders[renderNames.length] = "RotateRender";
        VideoEditPreviewActivity.launch(this, session, previewRenders, 1, "rotate", 14);
        TrimEventLogger.trackPreviewVideo("rotate");
    }

    @Override
    protected void confirmEdit() {
        saveAndFinish();
        TrimEventLogger.trackConfirmVideo("rotate_edit");
    }

    private void saveAndFinish() {
        // Applies and saves only when the angle changed. Order matters: dropBackgroundIfWide may drop
        // the background before dropMismatchedIntroOutro reads backgroundConfig. The activity always
        // finishes.
        if (hasChanges()) {
            EditSession editSession = this.editSession;
            applyRotationToSession(editSession);
            dropBackgroundIfWide();
            layoutCaptions();
            dropMismatchedIntroOutro();
            // Only this line publishes the edited copy back to EditSessionManager.
            EditSessionManager.applySession(editSession);
        }
        finish();
    }


    private void applyRotationToSession(EditSession editSession) {
        // An angle of 0 clears rotate entirely instead of storing a zero rotation.
        if (rotation != 0) {
            if (editSession.rotate == null) {
                editSession.rotate = new RotateConfig();
            }
            editSession.rotate.rotation = rotation;
        } else {
            editSession.rotate = null;
        }
        if(cropRect != null) {
            // Writes into the session's existing crop rectangle in place, so session.crop and its
            // crop must already be non-null here.
            editSession.crop.crop.set(cropRect);
        }
    }

    private void dropMismatchedIntroOutro() {
        if (editSession.info != null) {
            IntroOutroClip intro = editSession.info.intro;
            IntroOutroClip outro = editSession.info.outro;
            if(intro != null || outro != null) {
                // The first non-null clip decides orientation, the intro if present and otherwise
                // the outro; a clip that is not vertical counts as landscape.
                boolean videoLand = intro != null ? !intro.vertical : !outro.vertical;
                final boolean needRemove;
                if (editSession.picture != null) {
                    // With a background picture, any landscape intro or outro is removed whatever
                    // the view size.
                    needRemove = videoLand;
                } else {
                    // The < binds tighter than ^, so this is videoLand XOR (width < height).
                    // Example: a landscape clip with a 1280x720 view gives true XOR false and is
                    // removed; with 720x1280 it gives true XOR true and is kept.
                    needRemove = videoLand ^ videoStart < videoEnd ;
                }
                if(needRemove) {
                    TemplateFileManager.getInstance().setIntroOutroInfo(editSession.info);
                    editSession.info = null;
                    ToastUtils.showShort(R.string.durec_edit_intro_and_outro_invalid);
                }
            }
        }
    }

    private void dropBackgroundIfWide() {
        if (editSession.picture != null) {
            if (videoStart > videoEnd) {
                // Drop the background when the video is wider than tall
                editSession.picture = null;
                ToastUtils.showShort(R.string.durec_remove_background_warn);
            }
        }
    }

    private void layoutCaptions() {
        if(editSession.caption != null && editSession.caption.entries != null && !editSession.caption.entries.isEmpty()) {
            // Lays out the caption entries again against the current view width and height;
            // skipped when there are no entries.
            CaptionBounds.layout(this, editSession.caption.entries, videoStart, videoEnd);
        }
    }

    @Override
    protected boolean hasChanges() {
        // With no stored rotate, any nonzero angle counts as a change; otherwise the stored angle
        // is compared.
        if (editSession.rotate == null) {
            return rotation != 0;
        } else {
            return editSession.rotate.rotation != rotation;
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_common_rotate;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "视频旋转页面";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the value passed to VideoEditPreviewActivity.launch; an OK result
        // saves and finishes this screen, and any other result leaves it open.
        if(1 == requestCode){
            if(resultCode == Activity.RESULT_OK) {
                saveAndFinish();
            }
        }
    }

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, RotateVideoActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        // NEW_TASK allows starting from a non-activity Context; CLEAR_TOP clears activities above
        // an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
