package com.pritavex.sdk.framework;

import android.app.Application;

import com.pritavex.utilities.TUException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TutelaSDKFactory {

    private static TutelaSDK theSDK = null;

    /**
     * The SDK is the NAT project's entry class, found through TUT_ENUM_Projects, initialized as an app
     * running in a service does, so the same deployment key check decides.
     */
    public static synchronized TutelaSDK getTheSDK() {
        if (theSDK == null) {
            theSDK = new TutelaSDK() {
                @Override
                public void initializeWithApiKeyRunningInBackground(String apiKey, String referrer,
                        Application application) throws TUException {
                    try {
                        Method initialize = Class.forName(TUT_ENUM_Projects.NAT.toString())
                                .getMethod("initializeRunningInService", String.class, Application.class);
                        initialize.invoke(null, apiKey, application);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof TUException) {
                            throw (TUException) e.getCause();
                        }
                        throw new TUException(String.valueOf(e.getCause()));
                    } catch (ReflectiveOperationException e) {
                        throw new TUException(e.toString());
                    }
                }
            };
        }
        return theSDK;
    }
}
