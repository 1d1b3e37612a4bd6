package com.pritavex.utilities.dsc;

import android.content.Context;

/**
 * A factory to return an object implementing the TUUpdater interface.
 */
public class TUUpdaterFactory {
    private TUUpdaterFactory() {
    }

    /**
     * Returns a TUUpdater that reads the configuration stored for this context.
     */
    public static TUUpdater getATuUpdater(Context c) {
        return new TUUpdaterImpl(c);
    }
}
