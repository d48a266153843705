// Stand-in for Play Games' multiplayer constants.
package com.google.android.gms.games.multiplayer;

public class Multiplayer {
    public static final String EXTRA_INVITATION = "invitation";
}
