package com.talrario.screen.recorder.ui;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler
{

    ProgressHandler(ProgressController progresscontroller)
    {
        super();
        timer = progresscontroller;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Each tick adds one to current and reports it, until current reaches target. When a callback
        // is set and current equals max, ticking stops and onAction() fires.
        if (message.what == 1)
            if (timer.callback != null && timer.current == timer.max)
            {
                removeMessages(1);
                timer.callback.onAction();
            } else
            if (timer.current < timer.target)
            {
                timer.current++;
                timer.listener.onSelected(timer.current);
                sendEmptyMessageDelayed(1, timer.stepDelay);
                return;
            }
    }

    final ProgressController timer;
}
