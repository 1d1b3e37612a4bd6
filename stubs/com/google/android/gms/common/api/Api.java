// Stand-in for Google Play services' Api token (not served as a usable jar): names a service a client is built for.
package com.google.android.gms.common.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
