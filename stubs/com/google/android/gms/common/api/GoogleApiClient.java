// Stand-in for Google Play services' GoogleApiClient (not served as a usable jar): a client that connects at once
// on this device and tells its callbacks so.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {
    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract Context getContext();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<Api<?>> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                private boolean connected;

                @Override
                public void connect() {
                    connected = true;
                    for (ConnectionCallbacks c : callbacks) {
                        c.onConnected(null);
                    }
                }

                @Override
                public void disconnect() {
                    connected = false;
                }

                @Override
                public boolean isConnected() {
                    return connected;
                }

                @Override
                public boolean isConnecting() {
                    return false;
                }

                @Override
                public Context getContext() {
                    return context;
                }
            };
        }
    }
}
