/*
 * Base class for the result dialog's item cards: a FrameLayout that holds one content view and
 * binds an ExtraInfoData into it. Subclasses set their content in the constructor.
 * setExtraInfoData then stores the data and runs the subclass's bindData on the main thread, and
 * click handlers call notifyHandled to inform the single registered listener.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public abstract class ResultItemView extends FrameLayout {

    protected View contentView;
    protected ExtraInfoData extraInfoData;
    private OnResultHandledListener onHandledListener;

    public ResultItemView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        // Passing this as root attaches the inflated layout and returns this FrameLayout itself,
        // so contentView is the container, not the layout's top view.
        contentView = View.inflate(getContext(), layoutId, this);
    }

    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView != null) {
            addView(contentView);
        }
        this.contentView = contentView;
    }

    public void setExtraInfoData(ExtraInfoData extraInfo){
        this.extraInfoData = extraInfo;
        // Views may only be bound on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskRunner.runOnUiThread(new ExtraInfoBindTask(this, extraInfo));
        } else {
            bindData(extraInfo);
        }
    }

    public ExtraInfoData getExtraInfoData() {
        return extraInfoData;
    }

    public void setOnHandledListener(OnResultHandledListener onHandledListener) {
        this.onHandledListener = onHandledListener;
    }

    protected void notifyHandled() {
        if (onHandledListener != null) {
            onHandledListener.onHandled(this);
        }
    }

    protected abstract void bindData(ExtraInfoData extraInfo);

}
