// Stand-in for Play Games' room configuration and its builder.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    RoomUpdateListener mListener;
    String[] mInvitedPlayerIds;
    String mInvitationId;

    public static Builder builder(RoomUpdateListener listener) {
        Builder builder = new Builder();
        builder.mConfig.mListener = listener;
        return builder;
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() { return mListener; }
    public String[] getInvitedPlayerIds() { return mInvitedPlayerIds; }
    public String getInvitationId() { return mInvitationId; }

    public static class Builder {
        final RoomConfig mConfig = new RoomConfig();

        /**
         * The message listener and the auto-match criteria are ignored here. Play Games keeps both
         * in the config and delivers peer messages to that listener.
         */
        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) { return this; }
        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) { return this; }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mConfig.mInvitedPlayerIds = playerIds.toArray(new String[0]);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mConfig.mInvitationId = invitationId;
            return this;
        }

        public RoomConfig build() { return mConfig; }
    }
}
