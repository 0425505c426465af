/*
 * Watches drags on the share dialog's list: it records the Y of the first move, and when a later
 * move is over 10 pixels higher it asks the dialog to restore its hidden targets.
 */
package com.talrario.screen.recorder.main.share;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ShareDialog owner;

    ScrollTouchListener(ShareDialog shareDialog)
    {
        owner = shareDialog;
    }

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the drag start so the next gesture records a new one.
                owner.loaded = false;
                owner.scale = 0.0F;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!owner.loaded)
                {
                    owner.loaded = true;
                    owner.scale = event.getY();
                }
                float y = event.getY();
                // An upward swipe of more than 10px brings back the hidden targets
                if ((owner.scale - y > 10.0F) && (owner.hiddenTargets != null) && (owner.hiddenTargets.size() > 0))
                {
                    owner.restoreHiddenTargets();
                }
                break;
            default:
                break;
            }
            // Returning false leaves the event to the view, so normal scrolling still works.
            return false;
        }
    }
