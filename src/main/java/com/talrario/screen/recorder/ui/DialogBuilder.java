/*
 * Collects dialog settings through chained setters that each return the builder; create() turns
 * them into a CustomDialog, and show() also displays it. String resources are resolved to text
 * when the setter is called, using the builder's context, while the dialog itself can be built on
 * another context. Unset fields keep sentinel values outside the accepted range. create() applies
 * each setting only when it is non-null or in range, so untouched options leave the dialog's own
 * defaults.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogBuilder {
    private int animations;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean cancelable;
    private Context context;
    private boolean closeButtonVisible;
    private float dimAmount;
    private DialogInterface.OnDismissListener dismissListener;
    private int gravity;
    private int height;
    private String message;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String title;
    private View view;
    private int width;

    /**
     * Defaults are no close button and not cancelable. For the sizes, -100 is neither positive nor
     * MATCH_PARENT (-1) nor WRAP_CONTENT (-2), so create() leaves size alone. For dim, gravity and
     * animations, -1 fails their > 0 checks.
     */
    public DialogBuilder(Context context) {
        this.context = context;
        this.closeButtonVisible = false;
        this.cancelable = false;
        this.width = -100;
        this.height = -100;
        this.dimAmount = -1.0f;
        this.gravity = -1;
        this.animations = -1;
    }

    /**
     * The text is resolved now, with the builder's context, not when the dialog is created.
     */
    public DialogBuilder setMessage(int messageId) {
        this.message = (String) this.context.getText(messageId);
        return this;
    }

    public DialogBuilder setTitle(int titleId) {
        this.title = (String) this.context.getText(titleId);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * create() adds the button only when this label is set; the listener may be null.
     */
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        this.positiveText = (String) this.context.getText(textId);
        this.positiveListener = onClickListener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        this.negativeText = (String) this.context.getText(textId);
        this.negativeListener = onClickListener;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
        return this;
    }

    public DialogBuilder setCloseButtonVisible(boolean visible) {
        this.closeButtonVisible = visible;
        return this;
    }

    /**
     * Accepts a pixel size, MATCH_PARENT or WRAP_CONTENT; create() ignores zero and other negative
     * values.
     */
    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setAnimations(int animations) {
        this.animations = animations;
        return this;
    }

    /**
     * Builds with the builder's own context.
     */
    public CustomDialog create() {
        return create(this.context);
    }

    /**
     * Applies the stored settings to a fresh CustomDialog: content first, then cancel behavior and
     * listeners, then window attributes. The window attributes need the dialog's Window and are
     * skipped if it is null. Each call makes a new dialog from the same settings.
     */
    public CustomDialog create(Context context) {
        CustomDialog customDialog = new CustomDialog(context);
        if (this.message != null) {
            customDialog.setMessage(this.message);
        }
        if (this.title != null) {
            customDialog.setTitleText(this.title);
        }
        if (this.positiveText != null) {
            customDialog.setPositiveButton(this.positiveText, this.positiveListener);
        }
        if (this.negativeText != null) {
            customDialog.setNegativeButton(this.negativeText, this.negativeListener);
        }
        if (this.view != null) {
            customDialog.addContent(this.view);
        }
        customDialog.setCloseButtonVisible(this.closeButtonVisible);
        customDialog.setCancelable(this.cancelable);
        // A cancelable dialog can also be canceled by touching outside it; nothing sets this to
        // false for a non-cancelable one.
        if (this.cancelable) {
            customDialog.setCanceledOnTouchOutside(true);
        }
        if (this.dismissListener != null) {
            customDialog.setOnDismissListener(this.dismissListener);
        }
        if (this.cancelListener != null) {
            customDialog.setOnCancelListener(this.cancelListener);
        }
        // Besides positive sizes, MATCH_PARENT and WRAP_CONTENT are accepted
        if (this.width > 0 || this.width == ViewGroup.LayoutParams.MATCH_PARENT || this.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            customDialog.setWidth(this.width);
        }
        if (this.height > 0 || this.height == ViewGroup.LayoutParams.MATCH_PARENT || this.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            customDialog.setHeight(this.height);
        }
        // Only a dim amount above 0 is written, so the -1 default and an explicit 0 both leave the
        // window's own dim.
        if (this.dimAmount > 0.0f) {
            Window window = customDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = this.dimAmount;
                window.setAttributes(attributes);
                // FLAG_DIM_BEHIND is needed for dimAmount to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // Gravity values are positive ints, so the -1 default skips this and the window keeps its
        // existing gravity.
        if (this.gravity > 0) {
            Window window = customDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = this.gravity;
                window.setAttributes(attributes);
            }
        }
        if (this.animations > 0) {
            Window window = customDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(this.animations);
            }
        }
        return customDialog;
    }

    /**
     * Creates and shows in one step. A BadTokenException from show() is caught and the dialog is
     * still returned, so the caller may get a dialog that is not on screen.
     */
    public CustomDialog show() {
        CustomDialog dialog = create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        return dialog;
    }
}
