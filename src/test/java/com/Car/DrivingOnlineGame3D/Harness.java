package com.Car.DrivingOnlineGame3D;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import msA.Engine.game;

/**
 * Starts the game as Launch does, on a device with an accelerometer, and plays the GL thread's
 * part for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    RacinginCityActivity act;
    view.renderer renderer;

    @Before
    public void start() {
        // The engine stub keeps its values in static maps that outlive a test. So every test
        // starts from keys 0 to 99 at zero or empty, and all 15 achievements at 0.
        for (int key = 0; key < 100; ++key) {
            game.sendIntData(key, 0);
            game.sendStringData(key, "");
        }
        for (int i = 0; i < 15; ++i) game.sendAchivementStatus(i, 0);
        Context device = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID, so every run reads the same value.
        Settings.Secure.putString(device.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SensorManager sensors = (SensorManager) device.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's device may have no accelerometer. One is added only when it is missing.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        act = Robolectric.buildActivity(RacinginCityActivity.class).setup().get();
        renderer = act.mView.mRenderer;
        // No GL thread runs here. The test calls the renderer with null GL objects, in the order a
        // GLSurfaceView would: created, changed, then frames.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, act.mView.mWidth, act.mView.mHeight);
        // Runs whatever the surface callbacks posted to the UI thread, before the test begins.
        idle();
    }

    /** Raises an engine key, draws a frame and runs what the frame posted to the UI thread. */
    void frame(int key, int value) {
        game.sendIntData(key, value);
        renderer.onDrawFrame(null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many times the log holds a message that starts with the text. */
    static int logged(String text) {
        int n = 0;
        // Only the "msA" tag is counted, since every stub logs under it. The log keeps everything
        // since start(), so tests compare counts before and after a step.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("msA")) {
            if (item.msg.startsWith(text)) ++n;
        }
        return n;
    }

    /**
     * Takes the next started activity off Robolectric's queue, giving null when none is left.
     */
    Intent started() {
        return shadowOf(act).getNextStartedActivity();
    }
}
