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
        // Each tick adds one to count and reports it, until count reaches max. When a listener is
        // set and count equals target, ticking stops and onAction() fires.
        if (message.what == 1)
            if (timer.listener != null && timer.count == timer.target)
            {
                removeMessages(1);
                timer.listener.onAction();
            } else
            if (timer.count < timer.max)
            {
                timer.count++;
                timer.callback.onProgress(timer.count);
                sendEmptyMessageDelayed(1, timer.delay);
                return;
            }
    }

    final ProgressController timer;
}
