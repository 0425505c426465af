/*
 * Builds a heads-up prompt with a text and a small button, which disappears by itself after five
 * seconds. A tap on the prompt or its button opens the app's floating window, cancels any
 * SCENE_GUIDE notification, hides the prompt, and reports the click with the target name. The
 * constructor stores the text and target, then inflates the layout, binds its views and sets it as
 * content.
 */
package com.talrario.screen.recorder.main.scene.guide;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.ui.HeadsUpWindow;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class SceneGuideNotice extends HeadsUpWindow implements View.OnClickListener {
    private String content;
    private String target;
    private TextView contentTextView;

    public SceneGuideNotice(Context context, String content, String target) {
        super(context);

        // content must be set before recordShow runs, because bindViews reads it to fill the text
        // view.
        this.content = content;
        this.target = target;

        setAutoDismissDelay(5000); // 设置5s后自动消失
        View view = recordShow();
        setContentView(view);
    }

    private View recordShow() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.durec_cust_notic_normal_layout, null);
        // Padding the inner layout's top by half the screen height pushes its content into the
        // lower half.
        View content = view.findViewById(R.id.durec_cn_normal_layout);
        //设置定位
        content.setPadding(0, ScreenUtils.getScreenHeight(context) / 2, 0, 0 );
        view.setBackgroundColor(0xffffffff); // 背景为白色
        view.setOnClickListener(this);

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        contentTextView = view.findViewById(R.id.durec_cn_content);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); // 设置为13号字体
        contentTextView.setText(content);

        // The title is hidden, so only the content text and the small button show.
        view.findViewById(R.id.durec_cn_title).setVisibility(View.GONE);

        TextView btn = view.findViewById(R.id.durec_cn_small_button);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This cast requires the application context to be a RecorderApplication.
        RecorderApplication application = (RecorderApplication) (RecorderApplication.getAppContext());
        application.showFloatWindow(true, "scene_guide");

        NotificationPoster.cancelByType(context.getApplicationContext(), "SCENE_GUIDE");
        hide();
        SceneGuideMonitor.reportGuideClick(target);
    }

    @Override
    protected String getReportName() {
        return "进入三方app的场景化弹窗";
    }
}
