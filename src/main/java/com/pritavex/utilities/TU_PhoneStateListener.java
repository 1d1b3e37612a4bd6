package com.pritavex.utilities;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps the last cellular signal strength reported to any instance, for readers that have no
 * listener of their own.
 */
public class TU_PhoneStateListener extends PhoneStateListener {

    private static SignalStrength cellularSignalStrength = null;

    public TU_PhoneStateListener() {
        super();
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        cellularSignalStrength = signalStrength;
    }

    /**
     * @return the last signal strength reported, or null before the first report.
     */
    public static SignalStrength getCellularSignalStrength() {
        return cellularSignalStrength;
    }
}
