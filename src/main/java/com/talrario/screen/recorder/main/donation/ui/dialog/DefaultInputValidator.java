/*
 * Accept-all validator that SingleEditDialog starts with and keeps when its constructor gets a
 * null validator. Every text can be submitted and is valid.
 */
package com.talrario.screen.recorder.main.donation.ui.dialog;

class DefaultInputValidator extends InputValidator {

	final SingleEditDialog dialog;

	DefaultInputValidator(SingleEditDialog singleEditDialog) {
		this.dialog = singleEditDialog;
	}

	@Override
    public boolean canSubmit(String value) {
	    return true;
    }

	@Override
    public boolean isValid(String value) {
	    return true;
    }

}
