/*
 * Builds a frame layout that stacks the GL view, a hidden single-line plate field at the top and a
 * hidden banner at the bottom. It then starts AdMob interstitials, Chartboost, billing setup and a
 * Play Games client whose connection follows onStart and onStop. Input and status for the view go
 * out through fields on mView, such as the back press, sign-in and room flags, the plate text and
 * the accelerometer axes. Ad rewards and room outcomes go straight to the engine as keyed ints and
 * strings through game. A real-time room is created, picked or accepted; once onRoomConnected
 * records the room and participant ids, players trade one-byte 'R' ready messages and 'S'-prefixed
 * status strings.
 */
package com.Car.DrivingOnlineGame3D;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.Car.DrivingOnlineGame3D.util.IabHelper;
import com.Car.DrivingOnlineGame3D.util.IabResult;
import com.Car.DrivingOnlineGame3D.util.Purchase;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.nio.charset.Charset;
import java.util.ArrayList;

import msA.Engine.game;

/**
 * The game's activity: hosts the GL view and the plate field, and owns billing, ads, Play Games
 * and multiplayer rooms, which the renderer drives through the engine's requests.
 */
public class RacinginCityActivity extends Activity implements SensorEventListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        RoomUpdateListener, RealTimeMessageReceivedListener {
    static final String ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String CHARTBOOST_APP_ID = "CHARTBOOST_APP_ID";
    static final String CHARTBOOST_APP_SIGNATURE = "CHARTBOOST_APP_SIGNATURE";
    static final String LEADERBOARD_ID = "CgkIhPfR3_YfEAIQAQ";
    /**
     * Request codes for activity results. onActivityResult tells the sign-in resolution, the
     * opponent picker and the invitation inbox apart by these, after billing has had the first
     * look.
     */
    static final int RC_SIGN_IN = 9001, RC_SELECT_PLAYERS = 10000, RC_INVITATION_INBOX = 10001;
    /**
     * ISO-8859-1 maps each char from 0 to 255 to exactly one byte and back, so a status string
     * built in sendStatusData comes out unchanged in onRealTimeMessageReceived while every char
     * stays below 256.
     */
    static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    /**
     * Shared with the view: the activity writes flags, plate text and sensor values into it and
     * reads back mCloseAds, mSurfaceCreated and mSignInClicked.
     */
    public view mView;
    public IabHelper mHelper;
    public AdView mAdView;
    public InterstitialAd mInterstitialAd;
    public boolean mChartboostInited = false;
    /**
     * Raised from the billing setup callback only when setup succeeded and mHelper still exists;
     * this class never reads or clears it.
     */
    public boolean mSendMarketReadySignal = false;
    /**
     * mPaused follows onPause and onResume, and mExited is raised by exitFromGame just before
     * finish().
     */
    public boolean mPaused = false, mExited = false, mSensorRegistered = false;
    public SensorManager mSensorManager;
    public Sensor mAccelerometer;
    /**
     * Filled in by onRoomConnected, and mRoomId is cleared again by leaveRoom. sendReadySignal
     * needs all three to be set; sendStatusData needs mRoomId.
     */
    String mRoomId, mMyId;
    ArrayList<String> mParticipantIds;

    /**
     * Closing a Chartboost interstitial finishes the activity only when the view has raised
     * mCloseAds, so a plain ad close keeps the game running. A completed rewarded video passes its
     * reward to the engine under key 41; AdsTest sends 500 and reads 500 back.
     */
    final ChartboostDelegate mChartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCloseInterstitial(String location) {
            if (mView.mCloseAds) exitFromGame();
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            game.sendIntData(41, reward);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // The plate field is handed to the view, which owns its text and visibility. Each edit
        // copies the whole text into mPlateText and raises mSendPlateData for the view to pick up.
        mView = new view(this);
        mView.editTextPlate = new EditText(this);
        mView.editTextPlate.setSingleLine(true);
        mView.editTextPlate.setVisibility(View.GONE);
        mView.editTextPlate.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                mView.mPlateText = s.toString();
                mView.mSendPlateData = true;
            }
        });
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ADMOB_BANNER_ID);
        mAdView.setVisibility(View.GONE);
        // The banner starts loading at once but stays GONE until it is shown.
        mAdView.loadAd(new AdRequest.Builder().build());

        // FrameLayout draws children in the order they are added, so the plate field and the
        // banner sit above the GL view. The plate field spans the width at the top, and the banner
        // is centred at the bottom.
        FrameLayout layout = new FrameLayout(this);
        layout.addView(mView);
        layout.addView(mView.editTextPlate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        layout.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The delegate is registered before Chartboost.onCreate, and mChartboostInited is set only
        // after all three calls have returned.
        Chartboost.startWithAppId(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);
        Chartboost.setDelegate(mChartboostDelegate);
        Chartboost.onCreate(this);
        mChartboostInited = true;

        // Billing setup finishes asynchronously. The null check in the callback skips the ready
        // signal if onDestroy has already disposed and cleared mHelper.
        mHelper = new IabHelper(this);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("msA", "Billing setup finished: " + result);
                if (mHelper != null && result.isSuccess()) mSendMarketReadySignal = true;
            }
        });

        // The client is only built here and connects in onStart. Its outcomes come back to
        // onConnected, onConnectionSuspended and onConnectionFailed.
        mView.mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mView.mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mView.mGoogleApiClient.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        mView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        mView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose unbinds the billing service. Clearing mHelper afterwards makes the setup
        // callback and onActivityResult skip billing.
        mHelper.dispose();
        mHelper = null;
    }

    @Override
    public void onBackPressed() {
        // Back only raises a flag for the view and does not finish the activity; leaving the game
        // goes through exitFromGame. GameTest expects exactly one engine backPressed for one
        // press.
        mView.mBackPressed = true;
    }

    public void exitFromGame() {
        // mExited is raised before finish(). GameTest expects no further engine steps after an
        // exit.
        mExited = true;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees every result first, and a result for its pending purchase stops here. For
        // all other results, anything but RESULT_OK is dropped, so a cancelled sign-in resolution
        // leaves the client disconnected.
        if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == RC_SIGN_IN) {
            // The resolution succeeded, so the client connects again.
            mView.mGoogleApiClient.connect();
        }
        else if (requestCode == RC_SELECT_PLAYERS) {
            // The player ids chosen in the picker become the invitees of a new room built from
            // roomConfig.
            ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
            Games.RealTimeMultiplayer.create(mView.mGoogleApiClient, roomConfig().addPlayersToInvite(invitees).build());
        }
        else if (requestCode == RC_INVITATION_INBOX) {
            // Joins using the accepted invitation's id; updates then arrive at onJoinedRoom and
            // onRoomConnected.
            Invitation invitation = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
            Games.RealTimeMultiplayer.join(mView.mGoogleApiClient, roomConfig().setInvitationIdToAccept(invitation.getInvitationId()).build());
        }
    }

    /**
     * A purchase passes only if its developer payload equals this exact string. In BillingTest,
     * the payload "forged" fails this check and credits nothing.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        return "DD164".equals(p.getDeveloperPayload());
    }

    /**
     * The message is logged first, then the alert is shown through runOnUiThread, so this can be
     * called from any thread. BillingTest matches the "**** Error: " log prefix.
     */
    void complain(final String message) {
        Log.e("msA", "**** Error: " + message);
        runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(RacinginCityActivity.this).setMessage(message).setNeutralButton("OK", null).show();
            }
        });
    }

    public void sendHighScores() {
        // Submits the engine's int under key 17 as the leaderboard score.
        Games.Leaderboards.submitScore(mView.mGoogleApiClient, LEADERBOARD_ID, game.getIntData(17));
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("msA", "Signed in");
        mView.mSignInProgress = false;
        mView.mFirstSignMessage = true;
        if (mView.mSurfaceCreated) game.sendIntData(20, 1);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is retried at once.
        mView.mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A resolution is started only when the user pressed sign-in and the failure has one;
        // other failures only end the progress flag. mSignInClicked is cleared first, so one press
        // opens at most one resolution, and a resolution that cannot be sent falls back to
        // reconnecting.
        mView.mSignInProgress = false;
        if (mView.mSignInClicked && result.hasResolution()) {
            mView.mSignInClicked = false;
            try {
                result.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mView.mGoogleApiClient.connect();
            }
        }
    }

    /**
     * The builder takes this activity both as the room update listener and as the message
     * listener, so every room made from it reports to the callbacks below.
     */
    RoomConfig.Builder roomConfig() {
        return RoomConfig.builder(this).setMessageReceivedListener(this);
    }

    public void startQuickGame() {
        // Auto-match asks for a minimum and a maximum of one opponent, with exclusive bit mask 0.
        Games.RealTimeMultiplayer.create(mView.mGoogleApiClient, roomConfig().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
    }

    public void invite() {
        // The picker allows exactly one opponent, and its result comes back under
        // RC_SELECT_PLAYERS.
        startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(mView.mGoogleApiClient, 1, 1), RC_SELECT_PLAYERS);
    }

    public void handleInvites() {
        startActivityForResult(Games.Invitations.getInvitationInboxIntent(mView.mGoogleApiClient), RC_INVITATION_INBOX);
    }

    public void sendReadySignal() {
        // Sends one reliable 'R' byte, with no completion callback, to each participant except
        // this player. The receiver turns it into key 62 set to 1.
        for (String participantId : mParticipantIds) {
            if (!participantId.equals(mMyId)) {
                Games.RealTimeMultiplayer.sendReliableMessage(mView.mGoogleApiClient, null, new byte[] { 'R' }, mRoomId, participantId);
            }
        }
    }

    public void sendStatusData() {
        // The message is the tag 'S' followed by the engine's status string (key 64) in
        // ISO-8859-1, so a 3-char status becomes 4 bytes. It goes unreliably to every other
        // participant in the room.
        byte[] status = game.getStringData(64).getBytes(ISO_8859_1);
        byte[] message = new byte[status.length + 1];
        message[0] = 'S';
        System.arraycopy(status, 0, message, 1, status.length);
        Games.RealTimeMultiplayer.sendUnreliableMessageToOthers(mView.mGoogleApiClient, message, mRoomId);
    }

    public void leaveRoom() {
        // Leaving is requested only while a room id is known. The id is cleared and mRoomClosed
        // raised either way, so a second call sends nothing.
        if (mRoomId != null) Games.RealTimeMultiplayer.leave(mView.mGoogleApiClient, this, mRoomId);
        mRoomId = null;
        mView.mRoomClosed = true;
    }

    void roomFailed(int statusCode) {
        // Every failed create, join or connect ends here: the view sees the room closed, and the
        // engine gets key 61 set to 0, where a connected room sends 1.
        Log.e("msA", "Room failed: " + statusCode);
        mView.mRoomClosed = true;
        game.sendIntData(61, 0);
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // Success is not acted on here; the room is used only once onRoomConnected reports it.
        if (statusCode != GamesStatusCodes.STATUS_OK) roomFailed(statusCode);
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        // As with creation, only a failure is handled at this point.
        if (statusCode != GamesStatusCodes.STATUS_OK) roomFailed(statusCode);
    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        Log.d("msA", "Left room " + roomId);
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            roomFailed(statusCode);
            return;
        }
        // Records the room id, the participant list and this player's participant id (looked up
        // from the signed-in player id) before the view and engine are told. Sends made after key
        // 61 turns 1 therefore find them set.
        mRoomId = room.getRoomId();
        mParticipantIds = room.getParticipantIds();
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mView.mGoogleApiClient));
        mView.mRoomClosed = false;
        mView.mSendLoadingFinishData = true;
        game.sendIntData(61, 1);
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        byte[] data = message.getMessageData();
        // Messages are dispatched by their first byte: 'R' sets key 62 to 1, and 'S' passes the
        // remaining bytes, decoded as ISO-8859-1, under key 63. Other tags are ignored; the bytes
        // 'S','A','B' give the engine "AB".
        if (data[0] == 'R') game.sendIntData(62, 1);
        else if (data[0] == 'S') game.sendStringData(63, new String(data, 1, data.length - 1, ISO_8859_1));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Stores the raw accelerometer axes for the view. GameTest expects the listener to be
        // registered only while key 9 is in state 3.
        mView.mSensorX = event.values[0];
        mView.mSensorY = event.values[1];
        mView.mSensorZ = event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
