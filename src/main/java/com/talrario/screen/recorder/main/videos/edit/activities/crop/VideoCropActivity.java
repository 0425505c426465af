/*
 * Lets the user choose a crop region for the video being edited, working on a copy of the edit
 * session. The crop is kept as fractions of the preview (0 to 1). PlayerSizeListener scales it to
 * pixels for the overlay, and CropViewListener converts the dragged pixel rectangle back through
 * normalizeCropRect. Preview runs on a further copy with "CropRender" added. Confirming, or an OK
 * result from that preview, stores the crop, then adjusts the background, captions and intro/outro
 * before applying the session.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.picture.crop.HandleLocation;
import com.talrario.screen.recorder.main.picture.crop.CropImageView;
import com.talrario.screen.recorder.main.videos.edit.config.CropInfo;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionBounds;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.TemplateFileManager;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.Arrays;

public class VideoCropActivity extends BaseVideoEditActivity implements View.OnClickListener {
    private TextView previewButton;
    private final String[] renderNames = { "RotateRender" };
    private EditSession editData;
    CropImageView cropView;
    /**
     * Crop edges as fractions of the preview width and height; it is a copy, so editing it leaves
     * the session's stored crop intact for hasChanges.
     */
    RectF cropRect;
    /**
     * Preview size in pixels, 0 until the first PlayerSizeListener callback; normalizing and the
     * orientation checks depend on it.
     */
    int previewWidth = 0, previewHeight = 0;

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoCropActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skips all setup when the activity is already finishing after super.onCreate.
        if (!isFinishing()) {
            setToolLayout(R.layout.durec_video_edit_crop_video_layout);
            // initControls must run first, because initViews adds the crop view it creates as a
            // player overlay.
            initControls();
            initViews();
            editData = EditSessionManager.copySession();
            if (editData.crop == null) {
                editData.crop = new CropInfo();
                // A missing crop is treated as the full frame, so hasChanges always has a
                // rectangle to compare with.
                editData.crop.crop = new RectF(0, 0, 1f, 1f);
            }
            cropRect = new RectF(editData.crop.crop);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_common_crop;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "视频裁切页面";
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer player) {
        // Only "RotateRender" is enabled on this player; "CropRender" is added only in
        // startPreview.
        player.enableRenders(renderNames);
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer player) {
        player.setMediaControllerVisibility(View.GONE);
    }

    private void initControls() {
        this.previewButton = findViewById(R.id.crop_preview_btn);
        this.previewButton.setOnClickListener(this);
        this.cropView = new CropImageView(this);
        this.cropView.setOnCropImageViewListener(new CropViewListener(this));
    }

    private void initViews() {
        EditVideoPlayer player = getPlayer();
        player.addViewSizeListener(new PlayerSizeListener(this));
        player.addOverlayView(this.cropView);
    }

    protected void applyCropRect(Rect boundRect, RectF cropRect) {
        this.cropView.stopCrop();
        this.cropView.startCrop(boundRect, cropRect);
        this.cropView.setHandleLocation(HandleLocation.In);
        this.cropView.setLimitSize(true);
    }

    protected void normalizeCropRect(Rect rect) {
        // Skipped until the preview size is known, which avoids division by zero. Example: 200,150
        // to 600,450 in 800 x 600 gives 0.25, 0.25, 0.75, 0.75.
        if (previewWidth > 0 && previewHeight > 0) {
            this.cropRect.left = (rect.left * 1f) / previewWidth;
            this.cropRect.right = (rect.right * 1f) / previewWidth;
            this.cropRect.top = (rect.top * 1f) / previewHeight;
            this.cropRect.bottom = (rect.bottom * 1f) / previewHeight;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.previewButton) {
            startPreview();
        }
    }

    private void startPreview() {
        EditSession copyEditData = EditSessionManager.copySession();
        saveCropToEditData(copyEditData);
        // Produces {"RotateRender", "CropRender"}, and request code 1 is matched in
        // onActivityResult.
        String[] renders = Arrays.copyOf(renderNames, this.renderNames.length + 1);
        renders[this.renderNames.length] = "CropRender";
        VideoEditPreviewActivity.launch(this, copyEditData, renders, 1, "crop", 14);
        TrimEventLogger.trackPreviewVideo("crop");
    }

    @Override
    protected boolean hasChanges() {
        // cropRect is null only when onCreate skipped setup; editData.crop is non-null because
        // onCreate fills it in. Equality compares the four edges exactly.
        return this.cropRect != null && !this.cropRect.equals(this.editData.crop.crop);
    }

    @Override
    protected void confirmEdit() {
        saveAndFinish();
        TrimEventLogger.trackConfirmVideo("crop_edit");
    }

    private void saveAndFinish() {
        // Order matters: the crop is stored first, and the background check runs before the
        // intro/outro check, which reads editData.picture. finish runs even when nothing changed.
        if (hasChanges()) {
            saveCropToEditData(editData);
            dropBackgroundIfWide();
            layoutCaptions();
            dropMismatchedIntroOutro();
            EditSessionManager.applySession(editData);
        }
        finish();
    }

    private void saveCropToEditData(EditSession userCropData) {
        // The full frame is stored as no crop at all. Exact float comparison works when the pixel
        // edges match the preview edges, since normalizing then gives exactly 0 and 1.
        if (cropRect.left == 0 && cropRect.right == 1
                && cropRect.top == 0 && cropRect.bottom == 1) {
            userCropData.crop = null;
        } else if (userCropData.crop == null) {
            userCropData.crop = new CropInfo();
            // Values are copied, so later edits to cropRect do not reach the stored session.
            userCropData.crop.crop = new RectF(cropRect);
        } else if (userCropData.crop.crop == null) {
            userCropData.crop.crop = new RectF(cropRect);
        } else {
            userCropData.crop.crop.set(cropRect);
        }
    }

    // Drops the intro/outro when its orientation no longer matches the cropped video
    private void dropMismatchedIntroOutro() {
        if (editData.info == null) {
            return;
        }
        IntroOutroClip introClip = editData.info.intro;
        IntroOutroClip outroClip = editData.info.outro;
        // The template's orientation comes from the intro when present, otherwise from the outro.
        if (introClip != null || outroClip != null) {
            boolean isPt;
            if (introClip != null) {
                isPt = introClip.vertical;
            } else {
                isPt = outroClip.vertical;
            }
            boolean isVertical;
            if (editData.picture != null) {
                // A background picture that survived dropBackgroundIfWide means the crop is not
                // wider than tall; in that case a vertical template is dropped and a horizontal
                // one is kept.
                isVertical = isPt;
            } else {
                // True when template and crop orientation disagree, and a square crop counts as
                // landscape. Example: a vertical template with a 640 x 720 pixel crop gives true
                // XOR true, which is false, so the template is kept.
                isVertical = isPt ^ ((int) (cropRect.width() * previewWidth)
                        < (int) (cropRect.height() * previewHeight));
            }
            if (isVertical) {
                // The dropped intro/outro is handed to TemplateFileManager before it is cleared
                // from the session.
                TemplateFileManager.getInstance().setIntroOutroInfo(editData.info);
                editData.info = null;
                ToastUtils.showShort(R.string.durec_edit_intro_and_outro_invalid);
            }
        }
    }

    private void dropBackgroundIfWide() {
        if (editData.picture != null) {
            // Compares the cropped pixel size, and a square crop keeps the picture. Example: full
            // width of 1280 x 720 with half the height gives 1280 > 360, so the background is
            // removed.
            boolean isHorizontal = (int) (cropRect.width() * previewWidth)
                    > (int) (cropRect.height() * previewHeight);
            if (isHorizontal) {
                editData.picture = null;
                ToastUtils.showShort(R.string.durec_remove_background_warn);
            }
        }
    }

    private void layoutCaptions() {
        if (editData.caption != null && editData.caption.entries != null
                && !editData.caption.entries.isEmpty()) {
            // Captions are laid out against the cropped area in preview pixels, not the full
            // preview.
            int captionWidth = (int) (cropRect.width() * previewWidth);
            int captionHeight = (int) (cropRect.height() * previewHeight);
            CaptionBounds.layout(this, editData.caption.entries,
                    captionWidth, captionHeight);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 comes from startPreview; an OK result from the preview saves the crop and
        // closes this screen too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            saveAndFinish();
        }
    }
}
