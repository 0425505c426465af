/*
 * Shows a new-feature card with an icon, title and short description for an ExtraInfoData entry.
 * Unlike the sibling result views, it registers no click listener, so tapping it neither notifies
 * the handled listener nor starts any jump.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screenrecorder.R;

public class NewFunctionResultView extends ResultItemView {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public NewFunctionResultView(Context context) {
        super(context);
        setContentView(R.layout.durec_record_result_dialog_new_funtion);
        initViews();
    }

    private void initViews() {
        iconView = findViewById(com.talrario.screenrecorder.R.id.icon_view);
        titleView = findViewById(R.id.title_tv);
        descView = findViewById(R.id.desc_tv);
    }

    @Override
    protected void bindData(ExtraInfoData extraInfo) {
        titleView.setText(extraInfo.title);
        descView.setText(extraInfo.shortDesc);
        // The icon falls back to the smile drawable both while loading and when the load fails.
        GlideHelper.get(getContext()).load(extraInfo.icon)
                .placeholder(R.drawable.durec_emoji_smile)
                .error(R.drawable.durec_emoji_smile)
                .into(iconView);
    }
}
