/*
 * Checks, through engine keys, how the activity signs in and out of Play Games, unlocks
 * achievements and submits scores. Each test raises a key with frame, then reads the effects from
 * the stubbed services' log, the engine's store and the started intents. The harness starts every
 * test signed in, because the stubbed client connects at once.
 */
package com.Car.DrivingOnlineGame3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;

import msA.Engine.game;

public class GamesTest extends Harness {
    @Test
    public void signInAndSignOut() {
        assertEquals(1, game.getIntData(20));
        // Key 21 at 2 signs out: key 20 drops to 0 and the client disconnects. Key 21 at 1 signs
        // in again.
        frame(21, 2);
        assertEquals(0, game.getIntData(20));
        assertFalse(act.mView.mGoogleApiClient.isConnected());
        frame(21, 1);
        assertEquals(1, game.getIntData(20));

        act.mView.mSignInClicked = true;
        // After the user asked to sign in, a failure that has a resolution starts it under request
        // code 9001, and an OK result for that code must connect once more.
        act.onConnectionFailed(new ConnectionResult(4, PendingIntent.getActivity(act, 0, new Intent("sign in"), PendingIntent.FLAG_IMMUTABLE)));
        assertEquals(9001, shadowOf(act).getLastIntentSenderRequest().requestCode);
        int connects = logged("GoogleApiClient.connect");
        act.onActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals(connects + 1, logged("GoogleApiClient.connect"));
    }

    @Test
    public void achievementsWithStatus1AreUnlocked() {
        game.sendAchivementStatus(0, 1);
        game.sendAchivementStatus(14, 1);
        game.sendAchivementStatus(5, 2);
        // Only statuses of 1 are unlocked and then set to 2. Index 5, already at 2, and index 1,
        // at 0, give no call, so the unlock count is 2.
        frame(16, 1);
        assertEquals(1, logged("Games.Achievements.unlock CgkIhPfR3_YfEAIQAg"));
        assertEquals(1, logged("Games.Achievements.unlock CgkIhPfR3_YfEAIQEg"));
        assertEquals(2, logged("Games.Achievements.unlock"));
        assertEquals(2, game.getAchivementStatus(0));
        assertEquals(2, game.getAchivementStatus(14));
        assertEquals(0, game.getAchivementStatus(1));
    }

    @Test
    public void leaderboardsNeedASignedInPlayer() {
        game.sendIntData(17, 1234);
        frame(6, 1);
        assertEquals(1, logged("Games.Leaderboards.submitScore CgkIhPfR3_YfEAIQAQ 1234"));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", started().getAction());
        // Once signed out, the same frame neither submits the score nor opens the leaderboards.
        frame(21, 2);
        frame(6, 1);
        assertEquals(1, logged("Games.Leaderboards.submitScore"));
        assertNull(started());
    }
}
