/*
 * Retries the deployment key token check in the background with growing delays, keeping the
 * attempt count as a string preference under DKRetryAttempts. Each retry reads the count and
 * sleeps 2000 or 4000 ms for the first two attempts, with no wait afterwards. It then increments
 * the count and, on the main thread, calls TURegistration.isTokenValidNonBlocking with a copy of
 * the init object's settings.
 */
package com.pritavex.nat.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUInitialization_Object;
import com.pritavex.utilities.TURegistration;
import com.pritavex.utilities.TUUtilityFunctions;

public class TNAT_SDK_Token_Check {
    /**
     * Delays in milliseconds, indexed by attempt count: attempt 0 waits 2000, attempt 1 waits
     * 4000, and any later attempt does not wait.
     */
    protected static final int[] retryCountList = {2000,4000};
    private static String TAG = "TNAT_SDK_Token_Check";

    /**
     * Returns the stored count, or 0 when the preference is missing; in that case it also stores
     * "0" so later reads find it. A stored value that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    protected static int getRetryAttempts(Context cont){
        int numAttempts = 0;
        String attempts = TUConfiguration.getValueFromPreferenceKey(cont,"DKRetryAttempts");
        if(attempts == null){
            TUConfiguration.setValueFromPreferenceKey(cont, "DKRetryAttempts", "0");
        }else{
            numAttempts = Integer.valueOf(attempts);
        }
        return numAttempts;
    }

    protected static void resetRetryAttempts(Context cont){
        TUConfiguration.setValueFromPreferenceKey(cont,"DKRetryAttempts", "0");
    }

    /**
     * A missing value counts as 0 and is stored as 1; a stored 1 becomes 2.
     */
    protected static void increaseRetryAttemptCount(Context cont){
        int numAttempts = 0;
        String attempts = TUConfiguration.getValueFromPreferenceKey(cont,"DKRetryAttempts");
        if(attempts != null){
            numAttempts = Integer.valueOf(attempts);
        }
        numAttempts++;
        TUConfiguration.setValueFromPreferenceKey(cont,"DKRetryAttempts", String.valueOf(numAttempts));
    }

    protected static void retryRequestToValidateDepKey(TUInitialization_Object tutInit) {

        AsyncTask<TUInitialization_Object, Void, TUInitialization_Object> tokenCheckRetry = new AsyncTask<TUInitialization_Object, Void, TUInitialization_Object>() {
            @Override
            protected TUInitialization_Object doInBackground(TUInitialization_Object... params) {
                // The sleep runs here, on the background thread, so the delay never blocks the
                // caller.
                int retryAttempts = getRetryAttempts(params[0].getApplication().getApplicationContext());
                try {
                    if(retryAttempts < retryCountList.length){
                        Thread.sleep(retryCountList[retryAttempts]);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the sleep was skipped or interrupted, so the count grows on every
                // retry.
                increaseRetryAttemptCount(params[0].getApplication().getApplicationContext());
                return params[0];
            }

            @Override
            protected void onPostExecute(TUInitialization_Object tutInit) {
                super.onPostExecute(tutInit);
                try {
                    // Runs on the main thread after the delay. An exception is printed and logged
                    // rather than thrown.
                    TURegistration.isTokenValidNonBlocking(tutInit.getApplication(), tutInit.getDeploymentKey(), tutInit.getIfFromService(), tutInit.isFromCreate(), tutInit.shouldBroadcast());
                } catch (Exception e) {
                    e.printStackTrace();
                    TNAT_SDK_Logger.e(TAG, e.getMessage(), e);
                }
            }
        };
        // The task receives a new TUInitialization_Object built from the caller's application,
        // keys, flags and referrer, not the caller's instance.
        TUUtilityFunctions.executeConncurrentAsync(tokenCheckRetry, new TUInitialization_Object[]{new TUInitialization_Object(tutInit.getApplication(), tutInit.getDeploymentKey(), tutInit.getKey(), tutInit.getIfFromService(), tutInit.isFromCreate(), tutInit.shouldBroadcast(),tutInit.getReferrer())});
    }
}
