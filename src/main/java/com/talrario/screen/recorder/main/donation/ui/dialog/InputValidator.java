package com.talrario.screen.recorder.main.donation.ui.dialog;

/**
 * Accepts any text and returns it unchanged. Subclasses override only what they need.
 */
public class InputValidator {

    /** Whether the send button should be enabled.*/
    public boolean canSubmit(String text) {
        return true;
    }

    /** Whether the input text can be used as the target input.*/
    public boolean isValid(String text) {
        return true;
    }

    /** Format the input text.*/
    public String format(String text) {
        return text;
    }
}
