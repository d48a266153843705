// Stand-in for Google Play services' API client; the sign-in service is not rebuilt here, so
// connect() connects at once and reports it to the callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final GoogleApiClient mClient = new GoogleApiClient();

        public Builder(Context context) {}

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mClient.mCallbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped here, so no failure is ever reported. A real client calls it
         * when a connection fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }
        public Builder addApi(Object api) { return this; }
        public Builder addScope(Object scope) { return this; }
        public GoogleApiClient build() { return mClient; }
    }

    ConnectionCallbacks mCallbacks;
    boolean mConnected = false;

    public boolean isConnected() { return mConnected; }

    public void connect() {
        Log.d("msA", "GoogleApiClient.connect");
        mConnected = true;
        mCallbacks.onConnected(null);
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public void disconnect() {
        Log.d("msA", "GoogleApiClient.disconnect");
        mConnected = false;
    }
}
