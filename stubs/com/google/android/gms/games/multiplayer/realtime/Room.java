// Stand-in for a Play Games real-time room: its id and its participants' ids.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

public class Room {
    final String mRoomId;
    final ArrayList<String> mParticipantIds;

    public Room(String roomId, ArrayList<String> participantIds) {
        mRoomId = roomId;
        mParticipantIds = participantIds;
    }

    public String getRoomId() { return mRoomId; }
    public ArrayList<String> getParticipantIds() { return mParticipantIds; }
    public String getParticipantId(String playerId) { return "p_" + playerId; }
}
