/*
 * Shows one recommended-app card in the recording result dialog: a title, short description,
 * optional ad mark and remotely loaded icon taken from an ExtraInfoData. The constructor inflates
 * the layout and caches the child views, so that bindData, which the base class calls from
 * setExtraInfoData, can fill them. A tap on the card reports to the handled listener and then
 * launches the data's jump target when one exists.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screenrecorder.R;

public class AppRecommendResultView extends ResultItemView implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private View adMarkView;

    public AppRecommendResultView(Context context) {
        super(context);
        setContentView(R.layout.durec_record_result_dialog_app_recommend);
        initViews();
    }

    private void initViews() {

        iconView = findViewById(com.talrario.screenrecorder.R.id.icon_view);
        titleView = findViewById(R.id.title_tv);
        descView = findViewById(R.id.desc_tv);
        adMarkView = findViewById(R.id.ad_mark_view);

        // The whole inflated card is the click target, not only the icon or text.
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
        titleView.setText(extraInfo.title);
        descView.setText(extraInfo.shortDesc);
        // GONE rather than INVISIBLE, so a hidden mark takes no layout space.
        adMarkView.setVisibility(extraInfo.showAdMark ? View.VISIBLE : View.GONE);
        GlideHelper.get(getContext()).load(extraInfo.icon)
                .placeholder(R.drawable.durec_local_app_placeholder)
                .error(R.drawable.durec_local_app_placeholder)
                .into(iconView);
    }
}
