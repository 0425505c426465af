/*
 * Shows a single banner image for an ExtraInfoData entry in the result dialog and opens the
 * entry's jump target when tapped. The layout is inflated and the image view cached in the
 * constructor, before any data arrives; bindData, reached through the base class's
 * setExtraInfoData, only loads imgSrc into that view.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screenrecorder.R;

public class BannerResultView extends ResultItemView implements View.OnClickListener {

    private ImageView bannerImage;

    public BannerResultView(Context context) {
        super(context);
        setContentView(R.layout.durec_record_result_dialog_banner);
        initViews();
    }

    private void initViews() {
        bannerImage = findViewById(R.id.banner_image);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is notified first and on every click. The action below runs only when data,
        // action and jump are all present.
        notifyHandled();
        if (extraInfoData != null && extraInfoData.action != null && extraInfoData.action.jump != null) {
            extraInfoData.action.jump.startActivity(getContext());
        }
    }

    @Override
    protected void bindData(ExtraInfoData extraInfo) {
        // The same placeholder is used while loading and on failure, so a failed load looks the
        // same as a pending one.
        GlideHelper.get(getContext()).load(extraInfo.imgSrc)
                .placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder)
                .into(bannerImage);
    }
}
