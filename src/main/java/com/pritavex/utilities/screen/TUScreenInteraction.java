package com.pritavex.utilities.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUSDKCallbacks;

/**
 * This Class contains functionality for adding a screen on/off receiver so
 * the state of the screen can be tracked
 */
public class TUScreenInteraction {
    
    
    //Only used when adding and removing the screen on receiver so only one should ever exist
    private static boolean ScreenReceiverRegistered = false;
    
    /**
     * The Receiver Stored in a Private Static Member
     */
    private static BroadcastReceiver ScreenInteractionReceiver = new BroadcastReceiver(){

        /**
         * This method is called when the broadcastreceiver's "onReceive" method
         * is triggered.  It attempts to get the screen on information from the
         * Intent that received.  Once the screen on information is gained it
         * is broadcast out so other receivers can receive the information.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean screenOn;
            // Any action other than screen-on, including screen-off and anything unexpected, is
            // reported as screen off.
            switch(intent.getAction()){
                case Intent.ACTION_SCREEN_ON:
                    screenOn = true;
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    screenOn = false;
                    break;
                default:
                    screenOn = false;
                    break;
            }
            // Re-sends the state as an app-local broadcast so listeners inside the app get a plain
            // boolean instead of handling the system actions themselves.
            TUScreenInteraction.broadcastScreenStateChange(context, screenOn);
        }
    };
    
    /** 
     * This method adds the broadcast receiver the application to register
     * utilizing ACTION_SCREEN_ON and ACTION_SCREEN_OFF as its Filter
     * 
     * @param cont the application context
     * @return a boolean true if the receiver was successfully registered
     */
    public static boolean addScreenOnReceiver(Context cont) {
        boolean ret = false;
        try {
            IntentFilter screenFilt = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screenFilt.addAction(Intent.ACTION_SCREEN_OFF);
            // Screen on/off actions reach only receivers registered at runtime, which is why this
            // receiver is registered here and not declared in the manifest.
            cont.registerReceiver(ScreenInteractionReceiver, screenFilt);
            // The flag is set only after registration returns, so a failed registration leaves it
            // false and removal will not try to unregister.
            ScreenReceiverRegistered = true;
            ret = true;
        } catch (Exception e) {
            //Could throw if there was a problem registering the receiver
        }
        return ret;
        
    }
    
    /** 
     * This method removes the broadcast receiver if it has been registered
     * 
     * @param cont the application context
     * @return a boolean that is true if the receiver was properly unregistered.
     *  If no receiver was registered, it returns true.  
     */
    public static boolean removeScreenOnReceiver(Context cont) {
        boolean ret = false;
        try {
            if (ScreenReceiverRegistered) {
                // The flag guards this call because unregistering a receiver that is not
                // registered throws.
                cont.unregisterReceiver(ScreenInteractionReceiver);
                ScreenReceiverRegistered = false;
            }
            // True is returned both after a successful unregister and when nothing was registered.
            ret = true;
        } catch (Exception e) {
           //If there was an exception it didn't remove the screen on receiver
        }
        return ret;
    }
    
    /** 
     * This creates an intent, populates it with the screen state data and then
     * broadcasts it to other receivers throughout the application.
     * @param context the application context
     * @param screenOn a boolean that is true if the screen was turned on
     */
    private static void broadcastScreenStateChange(Context context, boolean screenOn){
        Intent screenOnInt = new Intent();
        screenOnInt.setAction(TUSDKCallbacks.getScreenStateChangeAction());
        screenOnInt.putExtra(TUSDKCallbacks.getScreenTurnedOnExtra(),
                screenOn);
        // LocalBroadcastManager delivers only within this app's process, not to other apps.
        LocalBroadcastManager.getInstance(context).sendBroadcast(screenOnInt);
    }
    
}
