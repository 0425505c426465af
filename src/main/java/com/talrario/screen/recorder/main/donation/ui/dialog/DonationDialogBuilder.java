/*
 * Fluent builder that collects the settings for a SingleEditDialog and passes them to its
 * package-private constructor in build. Each setter returns the builder for chaining. Fields that
 * are never set keep the defaults below: empty title and message, plain text input, an empty
 * default value, an accept-all InputValidator and no forced keyboard.
 */
package com.talrario.screen.recorder.main.donation.ui.dialog;

import android.content.Context;
import android.text.InputType;

public class DonationDialogBuilder {

    private String title = "";
    private String message = "";

    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Must not be null, since SingleEditDialog.show calls length() on it.
     */
    private String defaultValue = "";
    /**
     * A null passed to setValidator makes SingleEditDialog fall back to DefaultInputValidator.
     */
    private InputValidator validator = new InputValidator();
    private boolean showKeyboard = false;
    private final Context context;

    public DonationDialogBuilder(Context context) {
        this.context = context;
    }

    public DonationDialogBuilder setTitle(String title) {
	    this.title = title;
        return this;
    }

    public DonationDialogBuilder setMessage(String message) {
	    this.message = message;
        return this;
    }

    public DonationDialogBuilder setInputType(int inputType) {
	    this.inputType = inputType;
        return this;
    }

    public DonationDialogBuilder setDefaultValue(String defaultValue) {
	    this.defaultValue = defaultValue;
        return this;
    }

    public DonationDialogBuilder setValidator(InputValidator validator) {
	    this.validator = validator;
        return this;
    }



    public DonationDialogBuilder setShowKeyboard(boolean showKeyboard) {
	    this.showKeyboard = showKeyboard;
        return this;
    }

    /**
     * Each call builds a new dialog from the current fields, so the builder can be reused.
     */
    public SingleEditDialog build() {
	    return new SingleEditDialog(context, title, message, inputType, defaultValue, validator, showKeyboard);
    }
}
