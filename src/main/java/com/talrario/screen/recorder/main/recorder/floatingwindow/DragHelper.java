package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps at most the last five touch samples and derives a fling velocity from them.
 */
class DragHelper {

    DragHelper(DraggableFloatingView floatingView) {
        view = floatingView;
        samples = new LinkedList();
    }

    public void addMovement(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A new gesture drops the samples of the previous one.
            case MotionEvent.ACTION_DOWN:
                samples.clear();
                break;
        }
        // Evicts the oldest sample before adding, so the list never holds more than five.
        if (samples.size() == 5)
            samples.remove(0);
        samples.add(new DragSample(this, event.getRawX(), event.getRawY(), event.getEventTime()));
    }

    /**
     * Averages the per-interval velocities between neighbouring samples and scales the result by
     * units.
     */
    public void computeVelocity(int units, float maxVelocity) {
        // Five samples give four intervals; fewer samples give one interval fewer than the sample
        // count.
        int intervals = 4;
        if (samples.size() < 5)
            intervals = -1 + samples.size();
        float velocitiesX[] = new float[intervals];
        float velocitiesY[] = new float[intervals];
        float sumY = 0.0F;
        float sumX = 0.0F;
        for (int k = 0; k < intervals; k++) {
            DragSample sample = (DragSample) samples.get(k);
            DragSample next = (DragSample) samples.get(k + 1);
            long elapsed = next.time - sample.time;
            velocitiesX[k] = (next.x - sample.x) / (float) elapsed;
            sumX += velocitiesX[k];
            velocitiesY[k] = (next.y - sample.y) / (float) elapsed;
            sumY += velocitiesY[k];
        }

        // Example: x rising 10 px per 20 ms step gives 0.5 px/ms; with units = 1000 that is 500.
        velocityX = (sumX / (float) intervals) * (float) units;
        // Limited to the range -maxVelocity to maxVelocity.
        velocityX = Math.max(-maxVelocity, Math.min(maxVelocity, velocityX));
        velocityY = (sumY / (float) intervals) * (float) units;
        velocityY = Math.max(-maxVelocity, Math.min(maxVelocity, velocityY));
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
