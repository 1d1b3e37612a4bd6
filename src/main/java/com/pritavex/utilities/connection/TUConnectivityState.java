package com.pritavex.utilities.connection;

/**
 * The device's connectivity state. The rep numbers are those of TNAT_ConnectionState, which is
 * converted from this enum through them.
 */
public enum TUConnectivityState {
    None(-1), Wifi(0), WifiRoaming(1), Mobile(2), MobileRoaming(3), Unknown(-2);

    private final int rep;

    private TUConnectivityState(int r) {
        rep = r;
    }

    public int getRepNumber() {
        return rep;
    }
}
