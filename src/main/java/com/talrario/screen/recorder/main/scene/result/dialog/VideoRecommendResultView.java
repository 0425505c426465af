/*
 * Shows a recommended video as a thumbnail with a short description, filled from an ExtraInfoData
 * entry. The constructor inflates the layout, caches both views and makes the whole card
 * clickable. bindData, run by the base class on the main thread, sets the text and loads imgSrc. A
 * tap first notifies the handled listener and then starts the jump action if the data, its action
 * and its jump are all non-null.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screenrecorder.R;

public class VideoRecommendResultView extends ResultItemView implements View.OnClickListener {

    private ImageView thumbView;
    private TextView descriptionView;

    public VideoRecommendResultView(Context context) {
        super(context);
        setContentView(R.layout.durec_record_result_dialog_video_recommend);
        initViews();
    }

    private void initViews() {
        thumbView = findViewById(R.id.thumb_view);
        descriptionView = findViewById(R.id.description);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        notifyHandled();
        if (extraInfoData != null && extraInfoData.action != null && extraInfoData.action.jump != null) {
            extraInfoData.action.jump.startActivity(getContext());
        }
    }

    @Override
    protected void bindData(ExtraInfoData extraInfo) {
        descriptionView.setText(extraInfo.shortDesc);
        GlideHelper.get(getContext()).load(extraInfo.imgSrc)
                .placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder)
                .into(thumbView);
    }
}
