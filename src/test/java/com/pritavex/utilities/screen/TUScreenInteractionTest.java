package com.pritavex.utilities.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUSDKCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TUScreenInteractionTest {

    @Test
    public void screenOnAndOffAreRelayedUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Boolean> got = new ArrayList<Boolean>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getBooleanExtra(TUSDKCallbacks.getScreenTurnedOnExtra(), true));
            }
        }, new IntentFilter(TUSDKCallbacks.getScreenStateChangeAction()));

        assertTrue(TUScreenInteraction.addScreenOnReceiver(app));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertFalse(got.get(0));
        assertTrue(got.get(1));

        assertTrue(TUScreenInteraction.removeScreenOnReceiver(app));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
