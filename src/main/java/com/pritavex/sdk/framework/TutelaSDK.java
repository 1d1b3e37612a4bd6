package com.pritavex.sdk.framework;

import android.app.Application;

import com.pritavex.utilities.TUException;

/**
 * The entry an integration such as the Unity wrapper initializes the SDK through.
 */
public interface TutelaSDK {
    void initializeWithApiKeyRunningInBackground(String apiKey, String referrer, Application application)
            throws TUException;
}
