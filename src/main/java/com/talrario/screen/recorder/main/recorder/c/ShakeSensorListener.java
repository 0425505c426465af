/*
 * Receives accelerometer events for ShakeDetector and widens the detector's static per-axis min
 * and max with each reading. When the spread on any axis reaches that axis's threshold, it
 * notifies the most recently registered listener and then clears the ranges. This happens only if
 * that listener is active and more than 2500 ms have passed since the previous notification.
 */
package com.talrario.screen.recorder.main.recorder.c;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talrario.screen.recorder.utils.Logger;

final class ShakeSensorListener implements SensorEventListener {
    private long lastShakeTime = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (ShakeDetector.listeners.size() == 0) {
            return;
        }
        // Only the newest listener is consulted; older ones stay registered but get nothing until
        // the ones added after them are unregistered.
        ShakeListener target = ShakeDetector.listeners.getLast();
        if (target != null && target.isActive()) {
            int sensorType = event.sensor.getType();
            float values[] = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                ShakeDetector.maxX = Math.max(ShakeDetector.maxX, x);
                ShakeDetector.minX = Math.min(ShakeDetector.minX, x);
                ShakeDetector.maxY = Math.max(ShakeDetector.maxY, y);
                ShakeDetector.minY = Math.min(ShakeDetector.minY, y);
                ShakeDetector.maxZ = Math.max(ShakeDetector.maxZ, z);
                ShakeDetector.minZ = Math.min(ShakeDetector.minZ, z);
                float deltaAbsX, deltaAbsY, deltaAbsZ;
                deltaAbsX = ShakeDetector.maxX - ShakeDetector.minX;
                deltaAbsY = ShakeDetector.maxY - ShakeDetector.minY;
                deltaAbsZ = ShakeDetector.maxZ - ShakeDetector.minZ;
                if (deltaAbsX >= ShakeDetector.thresholdX
                        || deltaAbsY >= ShakeDetector.thresholdY
                        || deltaAbsZ >= ShakeDetector.thresholdZ) {
                    Logger.info("DuShakeDetector", "摇一摇结束录屏: deltaAbsX:" + deltaAbsX + " deltaAbsY:" + deltaAbsY + " deltaAbsZ:" + deltaAbsZ);
                    // Inside the 2500 ms window nothing is delivered and the ranges are not reset,
                    // so the first reading after the window triggers at once.
                    if (System.currentTimeMillis() - lastShakeTime > 2500) {
                        target.onShake();
                        ShakeDetector.resetAfterShake();
                        // The timestamp is taken after onShake returns, so the cooldown counts
                        // from the end of the callback.
                        lastShakeTime = System.currentTimeMillis();
                    }
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
