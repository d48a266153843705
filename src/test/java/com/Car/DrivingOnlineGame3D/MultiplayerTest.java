/*
 * Checks real-time rooms: creating one with an auto-matched opponent, with picked players or from
 * an invitation, ending on a failed status, and sending and receiving messages. The stubbed Play
 * Games answers each room request at once and logs what is sent. The test therefore reads results
 * from the log, the engine's store and the activity's participant list.
 */
package com.Car.DrivingOnlineGame3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import msA.Engine.game;

public class MultiplayerTest extends Harness {
    @Test
    public void roomsAreCreatedAndJoined() {
        // Key 60 creates an auto-matched room. Key 61 goes to 1 and the room stays open.
        frame(60, 1);
        assertEquals(1, game.getIntData(61));
        assertFalse(act.mView.mRoomClosed);

        frame(67, 1);
        ShadowActivity.IntentForResult select = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(10000, select.requestCode);
        // The picked ids come back under "players". The stubbed room adds the local player "me"
        // and prefixes each id with p_, giving p_me and p_friend.
        Intent players = new Intent().putStringArrayListExtra("players", new ArrayList<String>(Arrays.asList("friend")));
        act.onActivityResult(10000, Activity.RESULT_OK, players);
        assertEquals(Arrays.asList("p_me", "p_friend"), act.mParticipantIds);

        frame(71, 1);
        assertEquals(10001, shadowOf(act).getNextStartedActivityForResult().requestCode);
        act.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("invitation", new Invitation("inv7")));
        assertEquals(1, logged("Games.RealTimeMultiplayer.join inv7"));

        // A status other than OK (0) ends the room, and key 61 returns to 0.
        act.onRoomCreated(6001, null);
        assertEquals(0, game.getIntData(61));
        assertTrue(act.mView.mRoomClosed);
    }

    @Test
    public void signedOutRoomRequestsSignInInstead() {
        // Each request follows a sign-out, because the stubbed connect signs straight back in.
        // While signed out, each of the three requests connects instead of opening a room.
        frame(21, 2);
        int connects = logged("GoogleApiClient.connect");
        frame(60, 1);
        frame(21, 2);
        frame(67, 1);
        frame(21, 2);
        frame(71, 1);
        assertEquals(connects + 3, logged("GoogleApiClient.connect"));
        assertEquals(0, logged("Games.RealTimeMultiplayer opens"));
        assertEquals(null, shadowOf(act).getNextStartedActivityForResult());
    }

    @Test
    public void playInARoom() {
        frame(60, 1);
        frame(65, 1);
        // Two frames with key 65 send the reliable R only once, to the single opponent.
        frame(65, 1);
        assertEquals(1, logged("Games.RealTimeMultiplayer.sendReliableMessage R to p_opponent"));
        assertEquals(1, logged("Games.RealTimeMultiplayer.sendReliableMessage"));
        game.sendStringData(64, "lap 2");
        frame(64, 1);
        assertEquals(1, logged("Games.RealTimeMultiplayer.sendUnreliableMessageToOthers Slap 2"));

        act.onRealTimeMessageReceived(new RealTimeMessage(new byte[] { 'R' }));
        assertEquals(1, game.getIntData(62));
        // A message starting with S gives the rest as string 63, so "Spos 9" gives "pos 9". A lone
        // R sets key 62 to 1.
        act.onRealTimeMessageReceived(new RealTimeMessage("Spos 9".getBytes()));
        assertEquals("pos 9", game.getStringData(63));

        frame(66, 1);
        assertTrue(act.mView.mRoomClosed);
        frame(64, 1);
        assertEquals(1, logged("Games.RealTimeMultiplayer.sendUnreliableMessageToOthers"));
    }
}
