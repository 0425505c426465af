/*
 * Dialog with a title, an optional message, one editor and send and cancel buttons, built through
 * DonationDialogBuilder. It keeps the last accepted text in value, and show loads that text into
 * the editor. Send replaces value with the validator's format only when isValid accepts, then
 * dismisses. Cancel or a touch outside dismisses without saving, so the next show restores the
 * previous value.
 */
package com.talrario.screen.recorder.main.donation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class SingleEditDialog extends Dialog implements View.OnClickListener {

    /**
     * Replaced in the constructor unless the given validator is null.
     */
    InputValidator validator = new DefaultInputValidator(this);

    private EditText editText;
    private String value;
    TextView sendButton;
    private TextView cancelButton;

    SingleEditDialog(Context context, String title, String message,
                     int inputType, String defaultValue, InputValidator validator, boolean showKeyboard) {
        super(context, R.style.DurecTheme_CustomDialog);
        if (validator != null) {
	        this.validator = validator;
        }

        setContentView(R.layout.durec_single_edittext_dialog);
        setCanceledOnTouchOutside(true);

        TextView titleView = findViewById(com.talrario.screenrecorder.R.id.title);
        TextView subTitleView = findViewById(R.id.sub_title);
        this.editText = findViewById(R.id.input_editor);
        titleView.setText(title);
        // A null or empty message hides the subtitle row entirely.
        if (TextUtils.isEmpty(message)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(message);
        }
        editText.setInputType(inputType);
        this.value = defaultValue;
        this.sendButton = findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        this.cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        editText.addTextChangedListener(new InputTextWatcher(this));
        // The initial enable state follows canSubmit on the default value; DefaultInputValidator
        // and the base InputValidator both return true.
        sendButton.setEnabled(this.validator.canSubmit(String.valueOf(value)));
        if (showKeyboard) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void show() {
	    // Reloads the stored value each time, discarding any unsent edits from the previous
	    // showing.
	    editText.setText(value);

	    // Keep cursor at the last.
	    editText.setSelection(value.length());
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String editable = editText.getText().toString();
            // A rejected text leaves the dialog open with the text as typed; the validators in
            // this package show their own toast.
            if (validator.isValid(editable)) {
	            value = validator.format(editable);
	            dismiss();
            }
        } else if (v == cancelButton) {
            this.dismiss();
        }
    }
}
