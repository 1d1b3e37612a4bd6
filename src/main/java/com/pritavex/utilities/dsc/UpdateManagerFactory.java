package com.pritavex.utilities.dsc;

import android.content.Context;

/**
 * A factory to return the one UpdateManager of this process.
 */
public class UpdateManagerFactory {
    private static UpdateManager theInstance;

    private UpdateManagerFactory() {
    }

    public static synchronized UpdateManager getAnUpdateManager(Context c) {
        if (theInstance == null) {
            theInstance = new UpdateManagerImpl(c.getApplicationContext());
        }
        return theInstance;
    }
}
