/*
 * Editor for a watermark's text, opened for a result. The input field starts focused and may be
 * prefilled from the "extra_text" extra. WatermarkTextWatcher shows the OK button only while the
 * trimmed text is non-empty, SaveTextClickListener returns the text, and EditBackClickListener
 * either hides the keyboard or closes. The wasEmpty and prefilled flags are shared with the
 * watcher so that text passed in on start is not reported.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class WatermarkTextEditActivity extends ReportingActivity {
    EditText inputView;
    private TextView saveView;
    private final View.OnClickListener saveClickListener = new SaveTextClickListener(this);
    private final TextWatcher textWatcher = new WatermarkTextWatcher(this);
    /**
     * Set by the watcher when the field is empty just before a change, and cleared after a report.
     */
    boolean wasEmpty;
    /**
     * True while the text from the intent is being set, so the watcher does not count it as typed;
     * the watcher clears it after that first change.
     */
    boolean prefilled;

    void setSaveVisible(boolean visible) {
        // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
        this.saveView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void start(Activity activity, int requestCode) {
        startWithText(activity, null, requestCode);
    }

    public static void startWithText(Activity activity, String text, int requestCode) {
        Intent intent = new Intent(activity, WatermarkTextEditActivity.class);
        if (text != null) {
            intent.putExtra("extra_text", text);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.durec_activity_watermark_edit_text);
        this.initToolbar();
        this.inputView = this.findViewById(R.id.textInputView);
        this.inputView.addTextChangedListener(this.textWatcher);
        this.inputView.requestFocus();
        String text = this.getIntent().getStringExtra("extra_text");
        if (!TextUtils.isEmpty(text)) {
            // Set before setText because the watcher runs inside setText and must already see it.
            this.prefilled = true;
            this.inputView.setText(text);
            this.inputView.setSelection(text.length());
        }

        // Runs after setText, so it overrides whatever the watcher chose during setText.
        this.setSaveVisible(!TextUtils.isEmpty(text));
    }

    private void initToolbar() {
        Toolbar toolbar = this.findViewById(R.id.durec_toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        TextView title = this.findViewById(R.id.durec_title);
        title.setText(R.string.durec_add_texts_watermark);
        View back = this.findViewById(R.id.durec_back);
        back.setOnClickListener(new EditBackClickListener(this));
        this.saveView = this.findViewById(R.id.durec_save);
        // Shown here first; onCreate then hides it if no text was passed.
        this.saveView.setVisibility(View.VISIBLE);
        this.saveView.setText(R.string.durec_common_ok);
        this.saveView.setOnClickListener(this.saveClickListener);
    }

    // The content area shrinks below 90% of the screen height while the soft keyboard is shown.
    final boolean isKeyboardShown() {
        Rect rect = new Rect();
        View content = this.findViewById(android.R.id.content);
        content.getGlobalVisibleRect(rect);
        // On a 2000 px screen the threshold is 1800 px, so a visible content area of 1200 px
        // counts as the keyboard being shown.
        return rect.height() < ScreenUtils.getScreenHeight(this) * 0.9F;
    }

    final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
        }
    }

    @Override
    public String getActivityAlias() {
        return "WatermarkTextEditActivity";
    }
}
