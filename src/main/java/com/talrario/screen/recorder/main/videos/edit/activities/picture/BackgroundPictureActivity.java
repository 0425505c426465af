/*
 * Lets the user pick a background picture for the video being edited, from a recommended tab and a
 * local tab, and writes the choice into the edit session. The activity works on a session copy
 * taken in onCreate. Picks from either picker arrive through SelectionListener, which calls
 * showBackground to show the picture behind the player and record selectedItem. Preview launches
 * its own session copy with an extra background render. Confirming runs saveAndFinish, which for
 * path-based pictures goes through PathResolveTask and FinishTask before applying the session.
 * Caption layout and the intro/outro check use the background panel size, or the fallback size
 * when nothing is selected.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.gallery.BackgroundPicturePaths;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionBounds;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.TemplateFileManager;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;
import com.talrario.screen.recorder.main.videos.edit.config.PictureConfig;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.ui.ScrollableViewPager;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.ui.TypefaceTabLayout;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class BackgroundPictureActivity extends BaseVideoEditActivity implements View.OnClickListener {

    private View previewButton;
    private ScrollableViewPager viewPager;
    private View backgroundPanel;
    private ImageView backgroundImage;
    private View deleteIcon;
    /**
     * Renders enabled on the player while editing; startPreview appends "BackgroundRender" to a
     * copy of this list.
     */
    private String[] renderNames = new String[]{"CropRender", "RotateRender"};
    EditSession project;
    /**
     * The current choice; null means no background picture, which hasChanges, saveAndFinish and
     * the size lookups all treat as removing it.
     */
    PictureItem selectedItem;
    /**
     * Size used for caption layout and the intro/outro check when no picture is selected; it stays
     * 0 until something assigns it.
     */
    int fallbackWidth = 0, fallbackHeight = 0;
    /**
     * True until the first onPlayerPrepared, so the pickers are given the video to load only once.
     */
    private boolean layoutPending = true;
    PicturePickerView localView;
    PicturePickerView recommendedView;
    private ViewPager.OnPageChangeListener pageListener = new TabPageChangeListener(this);

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, BackgroundPictureActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate may already have finished the activity; session setup and layout are
        // skipped in that case.
        if (isFinishing()) {
            return;
        }

        // project must be set before initViews, which reads project.picture to restore an existing
        // background.
        project = EditSessionManager.copySession();

        setToolLayout(R.layout.durec_video_edit_add_background_picture_layout);
        initPickers();
        initViews();
        registerVideoSizeListener();
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer editVideoPlayer) {
        editVideoPlayer.enableRenders(renderNames);
    }

    private void initPickers() {
        PicturePickerView recommend = new PicturePickerView(this);
        recommend.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recommend.setMode(PictureSource.RECOMMENDED);
        recommend.setOnSelectedListener(selectionListener);
        recommendedView = recommend;

        localView = new PicturePickerView(this);
        localView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localView.setMode(PictureSource.LOCAL);
        localView.setOnSelectedListener(selectionListener);

        viewPager = findViewById(R.id.durec_add_picture_view_pager);
        // With scrolling turned off, the tabs are the way to switch between the two pickers.
        viewPager.setScrollable(false);
        viewPager.setAdapter(new PickerPagerAdapter(this));
        viewPager.addOnPageChangeListener(pageListener);
        // A limit of 2 covers both pages, so neither picker view is torn down when the other tab
        // is shown.
        viewPager.setOffscreenPageLimit(2);

        TypefaceTabLayout tabLayout = findViewById(R.id.durec_add_picture_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Tab titles follow the adapter's positions: 0 is the recommended picker, 1 the local one.
        tabLayout.getTabAt(0).setText(R.string.durec_recommended);
        tabLayout.getTabAt(1).setText(R.string.durec_local_image);

        // The first page is shown without an onPageSelected call, so its show event is logged
        // here.
        TrimEventLogger.trackEvent("image_recommend_show");

        previewButton = findViewById(R.id.durec_add_picture_preview_btn);
        previewButton.setOnClickListener(this);
    }

    private void initViews() {
        backgroundPanel = LayoutInflater.from(this).inflate(R.layout.durec_video_edit_bg_picture_panel, null);
        backgroundImage = backgroundPanel.findViewById(R.id.player_bg);
        deleteIcon = backgroundPanel.findViewById(R.id.player_bg_delete_icon);
        deleteIcon.setOnClickListener(this);
        // The panel sits behind the player as its background view; showBackground and
        // hideBackground only toggle its visibility.
        getPlayer().setBackgroundView(backgroundPanel);

        // An existing session picture is rebuilt as a PictureItem so it shows as the current
        // choice and hasChanges can compare against it. For example, an untouched type 2 picture
        // keeps the same resId and reports no change.
        if (project.picture != null && project.picture.bitmap != null) {
            PictureItem item = new PictureItem();
            item.type = project.picture.type;
            item.resId = project.picture.resId;
            item.path = project.picture.path;
            item.thumbnail = project.picture.bitmap;
            showBackground(project.picture.bitmap, item);
        } else {
            hideBackground();
        }
    }

    private void registerVideoSizeListener() {
        getPlayer().addViewSizeListener(new VideoSizeListener(this));
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer editVideoPlayer) {
        super.onPlayerPrepared(editVideoPlayer);
        if (layoutPending) {
            // Both pickers get the video path, duration and current selection; the flag limits
            // this to the first prepare.
            recommendedView.loadBitmapAsync(getVideoPath(), editVideoPlayer.getDuration(), selectedItem);
            localView.loadBitmapAsync(getVideoPath(), editVideoPlayer.getDuration(), selectedItem);
            layoutPending = false;
        }
    }

    void showBackground(Bitmap bitmap, PictureItem item) {
        // Storing the bitmap on the item lets preview and save reuse it as the session bitmap
        // without decoding it again.
        item.thumbnail = bitmap;
        backgroundImage.setImageBitmap(bitmap);
        backgroundPanel.setVisibility(View.VISIBLE);
        selectedItem = item;
    }

    final void hideBackground() {
        backgroundPanel.setVisibility(View.INVISIBLE);
        selectedItem = null;
    }

    /**
     * Types 1 and 4 reuse the item's thumbnail, type 2 reads the drawable resource and type 3
     * decodes the file at path; null input or any other type returns null.
     */
    Bitmap loadBitmap(final PictureItem data) {
        Bitmap bitmap = null;
        if (data != null) {
            if (data.type == 2) {
                bitmap = ((BitmapDrawable) getResources().getDrawable(data.resId)).getBitmap();
            } else if (data.type == 1) {
                bitmap = data.thumbnail;
            } else if (data.type == 3) {
                bitmap = BitmapUtils.decodeFile(data.path);
            } else if (data.type == 4) {
                bitmap = data.thumbnail;
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code openPicker in RecommendedViewHolder uses; only the first picked
        // media's path is passed on to the local picker.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<FolderItem> medias = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                if (medias != null && medias.size() > 0) {
                    String path = medias.get(0).getPath();
                    if (localView != null) {
                        localView.showFolderDialog(path);
                    }
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                saveAndFinish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == previewButton) {
            startPreview();
        } else if (view == deleteIcon) {
            deleteBackground();
        }
    }

    /**
     * Hides the panel and clears both pickers, since the removed picture may have come from either
     * tab.
     */
    private void deleteBackground() {
        hideBackground();
        localView.clearSelection(true);
        recommendedView.clearSelection(true);
        TrimEventLogger.trackBgImageDelete();
    }

    private void startPreview() {
        // This local session shadows the project field, so the preview gets the picked bitmap
        // while the project field is left untouched.
        EditSession project = EditSessionManager.copySession();
        if (selectedItem == null) {
            project.picture = null;
        } else {
            if (project.picture == null) {
                project.picture = new PictureConfig();
            }
            project.picture.bitmap = selectedItem.thumbnail;
        }

        // With the two default names this yields {"CropRender", "RotateRender",
        // "BackgroundRender"}.
        String[] renderNames = Arrays.copyOf(this.renderNames, this.renderNames.length + 1);
        renderNames[this.renderNames.length] = "BackgroundRender";
        VideoEditPreviewActivity.launch(this, project, renderNames, 1, "addPicture", 0xe);
        TrimEventLogger.trackPreviewVideo("picture");
    }

    @Override
    protected void confirmEdit() {
        saveAndFinish();
        TrimEventLogger.trackConfirmVideo("picture_edit");
    }

    private void saveAndFinish() {
        // With no changes the session is left alone and the activity just finishes.
        if (hasChanges()) {
            if (selectedItem == null) {
                project.picture = null;
            } else {
                if (project.picture == null) {
                    project.picture = new PictureConfig();
                }
                project.picture.type = selectedItem.type;
                project.picture.resId = selectedItem.resId;
                project.picture.path = selectedItem.path;
                project.picture.bitmap = selectedItem.thumbnail;

                // Types 3 and 4 need a file path resolved off the main thread. PathResolveTask
                // then posts FinishTask, which runs the same caption layout, intro/outro check,
                // apply and finish, so returning here keeps finish from running before the path is
                // known.
                if (selectedItem.type == 4 || selectedItem.type == 3) {
                    TaskRunner.runInBackground(new PathResolveTask(this, selectedItem));
                    return;
                }
            }
            // Captions and intro/outro are adjusted before applySession so the committed session
            // already fits the new output size.
            layoutCaptions();
            dropMismatchedIntroOutro();
            EditSessionManager.applySession(project);
        }
        finish();
    }

    // Drops the intro/outro when its orientation no longer matches the output size
    final void dropMismatchedIntroOutro() {
        if (project.info != null) {
            // With a picture selected the panel's current size is used; otherwise the fallback
            // size.
            int width = (selectedItem != null) ? backgroundPanel.getWidth() : fallbackWidth;
            int height = (selectedItem != null) ? backgroundPanel.getHeight() : fallbackHeight;

            IntroOutroClip intro = project.info.intro;
            IntroOutroClip outro = project.info.outro;
            if (intro != null || outro != null) {
                // Portrait output means width < height, and the vertical flag comes from the
                // intro, or from the outro when there is no intro. For example, a 720x1280 panel
                // gives true; with an intro whose vertical is false the XOR is true, so the
                // intro/outro info goes to TemplateFileManager and is cleared from the session.
                if ((width < height ^ (intro != null ? intro.vertical : outro.vertical))) {
                    TemplateFileManager.getInstance().setIntroOutroInfo(project.info);
                    project.info = null;
                    ToastUtils.showShort(R.string.durec_edit_intro_and_outro_invalid);
                }
            }
        }
    }

    final void layoutCaptions() {
        if (project.caption != null && project.caption.entries != null
                && !project.caption.entries.isEmpty()) {
            // Same size choice as dropMismatchedIntroOutro, so captions are laid out for the size
            // the output will have.
            int width = (selectedItem != null) ? backgroundPanel.getWidth() : fallbackWidth;
            int height = (selectedItem != null) ? backgroundPanel.getHeight() : fallbackHeight;
            CaptionBounds.layout(this, project.caption.entries, width, height);
        }
    }

    /**
     * Called on a background thread by PathResolveTask. Type 3 keeps or replaces the picked file,
     * type 4 writes the in-memory thumbnail to a new JPEG, and other types give null.
     */
    public String resolvePath(PictureItem item) {
        if (item != null) {
            if (item.type == 3) {
                return ensureFileAvailable(item);
            } else if (item.type == 4) {
                return saveBitmap(item.thumbnail);
            }
        }
        return null;
    }

    /**
     * Returns null when the bitmap is null or recycled, or cannot be written. The name has
     * one-second resolution, so two saves within the same second get the same file name.
     */
    private String saveBitmap(Bitmap bitmap) {
        String filePath = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyyMMdd_HHmmss");
                String dateTime = simpleDateFormat.format(new Date(
                        System.currentTimeMillis()));
                // The name follows the pattern yyyyMMdd_HHmmss.jpg inside the background picture
                // directory; the path that writeBitmap returns is what the caller stores.
                filePath = BackgroundPicturePaths.getBackgroundPictureDir()
                        + File.separator + dateTime + ".jpg";
                filePath = BitmapUtils.writeBitmap(new File(filePath), bitmap);
            } catch (StorageException e) {
            }
        }
        return filePath;
    }

    // Touches the file; if that fails, the thumbnail is saved as a new file instead
    private String ensureFileAvailable(PictureItem item) {
        File file;
        try {
            file = new File(item.path);
            // setLastModified returns false when the file can't be updated, for example when it no
            // longer exists; the thumbnail is then written as a fresh file.
            if (!file.setLastModified(System.currentTimeMillis())) {
                FileUtils.deleteFile(file);
                return saveBitmap(item.thumbnail);
            }
        } catch (IllegalArgumentException e) {
            // File.setLastModified throws this for a negative time; the original path is kept.
            return item.path;
        }
        return item.path;
    }

    @Override
    protected boolean hasChanges() {
        if (selectedItem != null) {
            // A new choice, or one of a different type, always counts as a change. For the same
            // type, type 1 never counts as changed and type 4 always does, type 3 compares paths
            // and type 2 compares resource ids; any other type reports no change.
            if (project.picture == null || selectedItem.type != project.picture.type) {
                return true;
            }
            if (selectedItem.type == 1) {
                return false;
            } else if (selectedItem.type == 4) {
                return true;
            } else if (selectedItem.type == 3) {
                return !TextUtils.equals(selectedItem.path, project.picture.path);
            }
            if (selectedItem.type == 2) {
                return selectedItem.resId != project.picture.resId;
            }
        } else if (project.picture != null) {
            // Removing an existing picture is a change.
            return true;
        }
        return false;
    }

    /**
     * Field initialisers run before onCreate, so the listener already exists when initPickers
     * hands it to the pickers.
     */
    private PictureSelectionListener selectionListener = new SelectionListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initPickers; viewPager is still null if onCreate returned
        // early.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this.pageListener);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_background_image;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "添加背景图页面";
    }
}
