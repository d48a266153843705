package com.Car.DrivingOnlineGame3D;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, which is its host here: creates RacinginCityActivity, then
 * plays the GL thread's part with the surface callbacks and a few dozen frames.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Prints the log to standard output, so a run shows what the game asked of the stubs.
        ShadowLog.stream = System.out;
        RacinginCityActivity act = Robolectric.buildActivity(RacinginCityActivity.class).setup().get();
        view.renderer renderer = act.mView.mRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, act.mView.mWidth, act.mView.mHeight);
        // After each frame the UI thread's queue is drained, since a frame may post to it.
        for (int i = 0; i < 40; ++i) {
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
