/*
 * Drives the activity and renderer through the engine's keyed data and its call log. The cases
 * cover start-up data, touch and tilt input, back and exit, the plate field, sharing and the link
 * buttons. A Robolectric shadow for glReadPixels records how many steps had run when the
 * screenshot was read.
 */
package com.Car.DrivingOnlineGame3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.nio.Buffer;
import java.util.Locale;

import msA.Engine.game;

public class GameTest extends Harness {
    /**
     * Stays -1 until glReadPixels runs; the share test expects 1.
     */
    static int sStepsAtRead = -1;

    /** Notes how many frames the engine had drawn when the screenshot's pixels were read. */
    @Implements(GLES20.class)
    public static class ReadPixels {
        @Implementation
        protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
            sStepsAtRead = logged("game.step");
        }
    }

    @Test
    public void startSendsDeviceDataAndCreatesTheSurfaceWithThePlate() {
        // Start-up fills keys 1, 2 and 3 with the expected id string, the locale's country and the
        // files directory.
        assertEquals("AND9774d56d682e549c", game.getStringData(1));
        assertEquals(Locale.getDefault().getCountry(), game.getStringData(2));
        assertEquals(act.getFilesDir().toString(), game.getStringData(3));
        assertEquals(1, logged("game.init"));

        // A new surface initialises the engine a second time and fills the plate field with the
        // string under key 5.
        game.sendStringData(5, "RIC 42");
        renderer.onSurfaceCreated(null, null);
        frame(0, 0);
        assertEquals(2, logged("game.init"));
        assertEquals("RIC 42", act.mView.editTextPlate.getText().toString());
    }

    @Test
    public void touchReachesTheInputManager() {
        // Down, move and up reach the engine as actions 0, 1 and 2, each with pointer 0, the
        // coordinates and 0.
        act.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        act.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
        act.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
        assertEquals(1, logged("game.updateInputManager 0 0 10.0 20.0 0.0"));
        assertEquals(1, logged("game.updateInputManager 1 0 30.0 40.0 0.0"));
        assertEquals(1, logged("game.updateInputManager 2 0 50.0 60.0 0.0"));
    }

    @Test
    public void tiltSteeringUsesTheAccelerometerOnlyInState3() {
        SensorManager sensors = act.mSensorManager;
        // Key 9 value 3 registers the accelerometer, and the next frame passes the reading as
        // action 3. Value 1 unregisters it.
        frame(9, 3);
        assertTrue(shadowOf(sensors).hasListener(act, act.mAccelerometer));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(act.mAccelerometer, new float[] { 1, 2, 3 }).build());
        frame(9, 3);
        assertEquals(1, logged("game.updateInputManager 3 0 1.0 2.0 3.0"));
        frame(9, 1);
        assertFalse(shadowOf(sensors).hasListener(act));
    }

    @Test
    public void backReachesTheEngineOnce() {
        // Two frames after a single back press yield one backPressed, and the activity stays open.
        act.onBackPressed();
        frame(0, 0);
        frame(0, 0);
        assertEquals(1, logged("game.backPressed"));
        assertFalse(act.isFinishing());
    }

    @Test
    public void exitFinishesAndStopsStepping() {
        // Key 7 value 1 finishes the activity at once, and later frames add no step.
        frame(7, 1);
        assertTrue(act.isFinishing());
        int steps = logged("game.step");
        frame(0, 0);
        assertEquals(steps, logged("game.step"));
    }

    @Test
    public void plateFieldFollowsTheEngineAndSendsEdits() {
        // Key 4 shows the plate field with value 1 and hides it with value 2.
        frame(4, 1);
        assertEquals(View.VISIBLE, act.mView.editTextPlate.getVisibility());
        frame(4, 2);
        assertEquals(View.GONE, act.mView.editTextPlate.getVisibility());

        game.sendStringData(5, "ABC 123");
        // Key 8 loads the plate from key 5 into the field. The engine gets its texture once, even
        // after a repeated request, and a user edit sends a new texture on the next frame.
        frame(8, 1);
        frame(0, 0);
        assertEquals("ABC 123", act.mView.editTextPlate.getText().toString());
        assertEquals(1, logged("game.sendPlateTexture ABC 123"));
        frame(8, 1);
        frame(0, 0);
        assertEquals(1, logged("game.sendPlateTexture ABC 123"));

        act.mView.editTextPlate.setText("MY CAR");
        frame(0, 0);
        assertEquals(1, logged("game.sendPlateTexture MY CAR"));
    }

    @Test
    @Config(shadows = ReadPixels.class)
    public void shareWritesTheSnapshotOfTheDrawnFrameAndOpensTwoChoosers() {
        // Key 19 reads the pixels after one step, writes snapshot.jpg to mStoragePath and starts
        // two choosers.
        frame(19, 1);
        assertEquals(1, sStepsAtRead);
        assertTrue(new File(act.mView.mStoragePath, "snapshot.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void facebookAndRateOpenTheirPages() {
        // Keys 39 and 49 open the Facebook page and the game's Play Store listing.
        frame(39, 1);
        assertEquals("https://www.facebook.com/", started().getDataString());
        frame(49, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.Car.DrivingOnlineGame3D", started().getDataString());
    }
}
