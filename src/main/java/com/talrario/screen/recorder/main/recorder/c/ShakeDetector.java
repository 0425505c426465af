/*
 * Detects shakes from the accelerometer for listeners kept in static state shared with
 * ShakeSensorListener. register subscribes the one sensor listener only when the first listener
 * arrives, and unregister drops that subscription once the list empties. The sensor listener
 * widens the per-axis min and max stored here and compares their spread with the thresholds set by
 * setSensitivity.
 */
package com.talrario.screen.recorder.main.recorder.c;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;

import java.util.LinkedList;

public class ShakeDetector {
    /**
     * Order matters: the sensor listener notifies only the last element, so the most recently
     * registered listener gets the shakes.
     */
    static LinkedList<ShakeListener> listeners = new LinkedList<>();
    static float minX = 1.7014117E38F;
    static float minY = 1.7014117E38F;
    static float minZ = 1.7014117E38F;
    static float maxX = 0;
    static float maxY = 0;
    static float maxZ = 0;
    static float thresholdX = 3;
    static float thresholdY = 3;
    static float thresholdZ = 3;

    private static SensorEventListener sensorListener = new ShakeSensorListener();
    private static SensorManager sensorManager;

    static void resetAfterShake() {
        clearValues();
    }

    public static void register(ShakeListener listener) {
        // Removing any listener with the same tag keeps tags unique; if that empties the list, the
        // sensor is released and then registered again just below.
        unregister(listener.getTag());
        sensorManager = (SensorManager) RecorderApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            if (listeners.size() == 0) {
                sensorManager.registerListener(
                        sensorListener,
                        sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            listeners.add(listener);
            setSensitivity(AppSettings.getShakeSensitivity());
        } else {
            // With no accelerometer the listener is not added, and a later unregister finds a null
            // manager and skips the sensor step.
            sensorManager = null;
        }
    }

    public static void unregister(String tag) {
        ShakeListener target = null;
        for (ShakeListener listener : listeners) {
            if (listener.getTag().equals(tag)) {
                target = listener;
                break;
            }
        }
        if (target != null) {
            listeners.remove(target);
        }
        if (sensorManager != null) {
            if (listeners.size() == 0) {
                sensorManager.unregisterListener(sensorListener);
                sensorManager = null;
                clearValues();
            }
        }
    }

    private static void clearValues() {
        maxX = maxY = maxZ = 0;
        minX = minY = minZ = 1.7014117E38F;
    }

    // sensitivity: between 0 and 1
    public static void setSensitivity(float sensitivity) {
        if (sensitivity > 1) {
            sensitivity = 1;
        }
        if (sensitivity < 0) {
            sensitivity = 0;
        }
        clearValues();
        sensitivity = (float) (1 - sensitivity);
        // A lower threshold means a smaller swing counts as a shake. Example: sensitivity 0.5
        // gives 0.5^1.2 ≈ 0.435, then 60 × 0.435 ≈ 26.1, truncated to 26, plus 3 gives 29;
        // sensitivity 1 gives 3 and sensitivity 0 gives 63.
        thresholdX = thresholdY = thresholdZ = (int) (60 * Math.pow(sensitivity, 1.2)) + 3;
    }
}
