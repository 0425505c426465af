/*
 * Dialog built from one layout with an optional title panel, message text or custom content, up to
 * two text buttons and a close button. The constructor looks up every view once. It also records
 * two margins from the layout: the positive button's left margin and the content panel's top
 * margin. Later calls restore these after setting them to zero. Setters mostly toggle visibility.
 * When the title panel or close button changes, updateContentTopMargin recomputes the content's
 * top gap. The button setters hide the button row only when both buttons are gone. Button clicks
 * are wrapped in PositiveButtonListener, NegativeButtonListener and CloseClickListener, each given
 * this dialog.
 */
package com.talrario.screen.recorder.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class CustomDialog extends Dialog {

    private View container;
    private View titlePanel;
    private final View quickActionLine;
    private TextView titleView;
    private TextView messageView;
    private FrameLayout contentPanel;
    public TextView positiveButton;
    protected TextView negativeButton;
    private View buttonPanel;
    private ImageView closeButton;
    /**
     * Read by CloseClickListener; while it is null, the close button just cancels the dialog.
     */
    DialogInterface.OnClickListener cancelListener;
    /**
     * The layout's left margin for the positive button, used only while the negative button is
     * visible; otherwise the margin is set to 0.
     */
    private int positiveLeftMargin = 0;
    /**
     * The layout's top margin for the content panel, restored by updateContentTopMargin unless the
     * content should sit flush.
     */
    private int contentTopMargin = 0;
    /**
     * Kept so getDismissListener can return whatever was last passed to setOnDismissListener.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public CustomDialog(Context context) {
        super(context, R.style.DurecTheme_CustomDialog);

        setContentView(R.layout.durec_dialog);

        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);

        container = findViewById(R.id.container);

        titleView = findViewById(com.talrario.screenrecorder.R.id.title);

        titlePanel = findViewById(R.id.title_panel);

        quickActionLine = findViewById(R.id.dugame_quickaction_line);

        messageView = findViewById(R.id.message);

        contentPanel = findViewById(R.id.content_panel);

        positiveButton = findViewById(R.id.pos_btn);

        negativeButton = findViewById(R.id.neg_btn);

        buttonPanel = findViewById(R.id.btn_panel);

        closeButton = findViewById(R.id.dialog_close);

        closeButton.setOnClickListener(new CloseClickListener(this));

        // Read before any setter changes them, so these are the layout's own margins. The casts
        // assume both views sit directly in a LinearLayout.
        positiveLeftMargin = ((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).leftMargin;
        contentTopMargin = ((LinearLayout.LayoutParams) contentPanel.getLayoutParams()).topMargin;
    }

    @Override
    public void show() {
        // BadTokenException, thrown when the window cannot be added for an invalid token, is
        // swallowed, so show then does nothing.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public void setMessage(String message) {
        // A null message hides the text view. Any non-null string, including an empty one, shows
        // it.
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            if (messageView.getVisibility() != View.VISIBLE) {
                messageView.setVisibility(View.VISIBLE);
            }
            messageView.setText(message);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The resource id is resolved to a string first, so an unknown id throws
        // Resources.NotFoundException.
        setTitleText(getContext().getString(titleId));
    }

    public void setTitleText(String title) {
        // Null hides the whole title panel. A non-null title also makes the title text and the
        // quickActionLine view visible, in case they were hidden.
        if (title == null) {
            titlePanel.setVisibility(View.GONE);
            // Runs on both branches because the content's top gap depends on whether the title
            // panel is visible.
            updateContentTopMargin();
        } else {
            if (titlePanel.getVisibility() != View.VISIBLE) {
                titlePanel.setVisibility(View.VISIBLE);
            }
            titleView.setVisibility(View.VISIBLE);
            quickActionLine.setVisibility(View.VISIBLE);
            titleView.setText(title);
            updateContentTopMargin();
        }
    }

    public void addContent(View view) {
        if (view != null) {
            // Custom content replaces the message: the message view is hidden. Views pile up in
            // the content panel on repeated calls.
            messageView.setVisibility(View.GONE);
            contentPanel.addView(view);
        }
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        String positiveButtonText = getContext().getString(textId);
        setPositiveButton(positiveButtonText, listener);
    }

    public void setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
        if (positiveButtonText != null) {
            // Shows the button with uppercased text. Its left margin becomes the recorded
            // positiveLeftMargin (say 16) only while the negative button is visible; otherwise it
            // is 0, so a lone button has no offset.
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonText.toUpperCase());
            ((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).leftMargin = negativeButton.getVisibility() == View.VISIBLE ? positiveLeftMargin : 0;
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setVisibility(View.GONE);
            // The button row stays visible while the negative button still shows.
            if (negativeButton.getVisibility() != View.VISIBLE) {
                buttonPanel.setVisibility(View.GONE);
            }
        }
        // A null listener leaves any earlier click listener on the button in place.
        if (listener != null) positiveButton.setOnClickListener(new PositiveButtonListener(this, listener));
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        String negativeButtonText = getContext().getString(textId);
        setNegativeButton(negativeButtonText, listener);
    }

    public void setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
        if (negativeButtonText != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeButtonText.toUpperCase());
            // Adding the negative button gives the positive button back its recorded gap, matching
            // what setPositiveButton does.
            if (positiveButton.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).leftMargin = positiveLeftMargin;
            }
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).leftMargin = 0;
            } else {
                buttonPanel.setVisibility(View.GONE);
            }
        }
        // Unlike setPositiveButton, this installs a new wrapper even when listener is null.
        negativeButton.setOnClickListener(new NegativeButtonListener(this, listener));
    }

    public void setNegativeButtonText(int textId) {
        String negativeButtonText = getContext().getString(textId);
        // Changes only the text. It is not uppercased, and visibility and the click listener are
        // left as they are.
        negativeButton.setText(negativeButtonText);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateContentTopMargin();
    }

    public void setTitlePanelVisible(boolean visible) {
        titlePanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateContentTopMargin();
    }

    public void setWidth(int width) {
        // Only positive sizes or the MATCH_PARENT or WRAP_CONTENT constants are accepted; 0 and
        // other negative values are ignored.
        if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            container.getLayoutParams().width = width;
        }
    }

    public void setHeight(int height) {
        if (height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            container.getLayoutParams().height = height;
        }
    }

    public void setDimAmount(float dimAmount) {
        Window window = getWindow();
        // Skipped when the dialog has no window.
        if (window != null) {
            // The attributes are changed and written back with setAttributes so the window picks
            // them up. FLAG_DIM_BEHIND is needed for dimAmount to have an effect.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            window.setAttributes(lp);
            // Dimming behind the window is also turned on here, as in setDimAmount.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    // The content sits flush at the top only when the title is hidden but the close button shows.
    private void updateContentTopMargin() {
        // Edits the panel's own LayoutParams object. Each setter that changes the visibility of
        // the title panel or the close button calls this afterwards.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentPanel.getLayoutParams();
        layoutParams.topMargin = (titlePanel.getVisibility() == View.VISIBLE
                || closeButton.getVisibility() != View.VISIBLE) ? contentTopMargin : 0;
    }

    public void setAnimations(int resId) {
        Window window = getWindow();
        if (window != null) {
            // resId names a style of window animations; it is applied only when a window exists.
            window.setWindowAnimations(resId);
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentPanel.setPadding(left, top, right, bottom);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Stored and also passed to Dialog, so the listener fires on dismiss and can be read back
        // through getDismissListener.
        this.dismissListener = dismissListener;
        super.setOnDismissListener(dismissListener);
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    // 1 selects the positive button, 2 the negative one.
    public void setButtonEnabled(int whichButton, boolean enabled) {
        // Any value other than 1 or 2 changes nothing.
        if (whichButton == 1) {
            positiveButton.setEnabled(enabled);
        } else if (whichButton == 2) {
            negativeButton.setEnabled(enabled);
        }
    }
}
