package com.talrario.screen.recorder.main.recorder.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    private SensorManager sensors;
    private int shakes;
    private boolean active = true;

    private final ShakeListener listener = new ShakeListener() {
        @Override public boolean isActive() { return active; }
        @Override public void onShake() { shakes++; }
        @Override public String getTag() { return "record"; }
    };

    @Before
    public void setUp() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeDetector.register(listener);
    }

    @After
    public void tearDown() {
        ShakeDetector.unregister("record");
    }

    private void move(float x) {
        SensorEvent event = SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {x, 0, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    @Test
    public void aSpreadOverTheThresholdStopsOnceAndThenCoolsDown() {
        // The default sensitivity 0.5 gives a threshold of 29.
        move(0);
        move(20);
        assertEquals(0, shakes);
        move(30);
        assertEquals(1, shakes);
        move(-30);
        move(30);
        assertEquals(1, shakes);
    }

    @Test
    public void inactiveListenerAndUnregisterStopTheDetection() {
        active = false;
        move(0);
        move(60);
        assertEquals(0, shakes);

        active = true;
        ShakeDetector.unregister("record");
        move(0);
        move(60);
        assertEquals(0, shakes);
    }
}
