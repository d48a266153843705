// Stand-in for Play Games; the sign-in service and the game server are not rebuilt here. It logs
// what it is asked and answers room creation and joining at once with a connected room: the local
// player with the invitees, the inviter, or one auto-matched opponent. Sent messages are logged,
// not delivered.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;

public class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final String EXTRA_PLAYER_IDS = "players";

    public static void signOut(GoogleApiClient client) {
        Log.d("msA", "Games.signOut");
        client.disconnect();
    }

    public static class Achievements {
        public static void unlock(GoogleApiClient client, String id) { Log.d("msA", "Games.Achievements.unlock " + id); }
    }

    public static class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.d("msA", "Games.Leaderboards.submitScore " + leaderboardId + " " + score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"); }
    }

    public static class Invitations {
        public static Intent getInvitationInboxIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.SHOW_INVITATIONS"); }
    }

    public static class Players {
        /**
         * This stub always returns "me", whoever is signed in, whereas Play Games gives the
         * signed-in player's own id.
         */
        public static String getCurrentPlayerId(GoogleApiClient client) { return "me"; }
    }

    public static class RealTimeMultiplayer {
        public interface ReliableMessageSentCallback {
            void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
        }

        static int sRooms = 0, sTokens = 0;

        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
            return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
        }

        public static void create(GoogleApiClient client, RoomConfig config) {
            String[] invited = config.getInvitedPlayerIds();
            Room room = open(invited != null ? invited : new String[] { "opponent" });
            config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
            config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, room);
        }

        public static void join(GoogleApiClient client, RoomConfig config) {
            Log.d("msA", "Games.RealTimeMultiplayer.join " + config.getInvitationId());
            Room room = open(new String[] { "inviter" });
            config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
            config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, room);
        }

        static Room open(String[] others) {
            ArrayList<String> ids = new ArrayList<String>();
            ids.add("p_" + Players.getCurrentPlayerId(null));
            for (String p : others) ids.add("p_" + p);
            Room room = new Room("room" + (++sRooms), ids);
            Log.d("msA", "Games.RealTimeMultiplayer opens " + room.getRoomId() + " with " + ids);
            return room;
        }

        /**
         * This stub reports onLeftRoom at once, where Play Games reports it later.
         */
        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            Log.d("msA", "Games.RealTimeMultiplayer.leave " + roomId);
            listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
        }

        /**
         * The callback is never called here, while Play Games reports each reliable send's outcome
         * to it. The token only counts sends from 1.
         */
        public static int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
            Log.d("msA", "Games.RealTimeMultiplayer.sendReliableMessage " + new String(messageData) + " to " + recipientParticipantId + " in " + roomId);
            return ++sTokens;
        }

        public static int sendUnreliableMessageToOthers(GoogleApiClient client, byte[] messageData, String roomId) {
            Log.d("msA", "Games.RealTimeMultiplayer.sendUnreliableMessageToOthers " + new String(messageData) + " in " + roomId);
            return GamesStatusCodes.STATUS_OK;
        }
    }
}
