// Stand-in for a message from a peer in a Play Games room.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    final byte[] mMessageData;

    public RealTimeMessage(byte[] messageData) { mMessageData = messageData; }

    public byte[] getMessageData() { return mMessageData; }
}
