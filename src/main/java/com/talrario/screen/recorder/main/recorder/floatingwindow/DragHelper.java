package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps at most the last five touch samples and derives a fling velocity from them.
 */
class DragHelper {

    DragHelper(DraggableFloatingView draggablefloatingview) {
        view = draggablefloatingview;
        samples = new LinkedList();
    }

    public void addMovement(MotionEvent motionevent) {
        switch (motionevent.getActionMasked()) {
            // Action 0 is ACTION_DOWN: a new gesture drops the samples of the previous one.
            case 0: // '\0'
                samples.clear();
                break;
        }
        // Evicts the oldest sample before adding, so the list never holds more than five.
        if (samples.size() == 5)
            samples.remove(0);
        samples.add(new DragSample(this, motionevent.getRawX(), motionevent.getRawY(), motionevent.getEventTime()));
    }

    /**
     * Averages the per-interval velocities between neighbouring samples and scales the result by
     * i.
     */
    public void computeVelocity(int i, float f) {
        // Five samples give four intervals; fewer samples give one interval fewer than the sample
        // count.
        int j = 4;
        if (samples.size() < 5)
            j = -1 + samples.size();
        float af[] = new float[j];
        float af1[] = new float[j];
        float f1 = 0.0F;
        float f2 = 0.0F;
        for (int k = 0; k < j; k++) {
            DragSample touchsample = (DragSample) samples.get(k);
            DragSample touchsample1 = (DragSample) samples.get(k + 1);
            long l = touchsample1.time - touchsample.time;
            af[k] = (touchsample1.x - touchsample.x) / (float) l;
            f2 += af[k];
            af1[k] = (touchsample1.y - touchsample.y) / (float) l;
            f1 += af1[k];
        }

        // Example: x rising 10 px per 20 ms step gives 0.5 px/ms; with i = 1000 that is 500.
        velocityX = (f2 / (float) j) * (float) i;
        // Limited to the range -f to f.
        velocityX = velocityX > f ? f : (velocityX < -f ? -f : velocityX);
        velocityY = (f1 / (float) j) * (float) i;
        velocityY = velocityY > f ? f : (velocityY < -f ? -f : velocityY);
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    private List samples;
    final DraggableFloatingView view;
    private float velocityX;
    private float velocityY;
}
