// Stand-in for the native engine (libmsA), which is not rebuilt here: it keeps the ints and strings
// it is sent, by key, and the achievement statuses, and gives them back; its other calls log what
// they were handed.
package msA.Engine;

import android.util.Log;

import java.util.HashMap;

public class game {
    static final HashMap<Integer, Integer> sInts = new HashMap<Integer, Integer>();
    static final HashMap<Integer, String> sStrings = new HashMap<Integer, String>();
    static final int[] sAchivements = new int[15];

    public static synchronized void sendIntData(int key, int value) { sInts.put(key, value); }
    public static synchronized int getIntData(int key) { return sInts.containsKey(key) ? sInts.get(key) : 0; }
    public static synchronized void sendStringData(int key, String value) { sStrings.put(key, value); }
    public static synchronized String getStringData(int key) { return sStrings.containsKey(key) ? sStrings.get(key) : ""; }
    public static synchronized void sendAchivementStatus(int index, int status) { sAchivements[index] = status; }
    public static synchronized int getAchivementStatus(int index) { return sAchivements[index]; }

    public static void createApp(String apkPath) { Log.d("msA", "game.createApp " + apkPath); }
    public static void init(int width, int height, int type) { Log.d("msA", "game.init " + width + " " + height + " " + type); }
    public static void surfaceCreated() { Log.d("msA", "game.surfaceCreated"); }
    public static void step() { Log.d("msA", "game.step"); }
    public static void backPressed() { Log.d("msA", "game.backPressed"); }
    public static void sendPlateTexture(String text) { Log.d("msA", "game.sendPlateTexture " + text); }
    public static void updateInputManager(int type, int id, float x, float y, float z) {
        Log.d("msA", "game.updateInputManager " + type + " " + id + " " + x + " " + y + " " + z);
    }
}
