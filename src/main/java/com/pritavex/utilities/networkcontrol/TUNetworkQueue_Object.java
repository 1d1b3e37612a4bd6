package com.pritavex.utilities.networkcontrol;

/**
 * An entry of the network queue: the work to run and the tag it is known by.
 */
public class TUNetworkQueue_Object {
    private final Runnable runnable;
    private final String tag;

    TUNetworkQueue_Object(Runnable runnable, String tag) {
        this.runnable = runnable;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
