/*
 * Stores configuration strings under caller-chosen keys in one private Android SharedPreferences
 * file. Each write goes through commit(), so the change is on disk before the call returns.
 */
package com.pritavex.utilities.dsc;

import android.content.Context;
import android.content.SharedPreferences;

public class CPPSharedPreferences implements ConfigurationPersistenceProvider {
    static final String DEFAULTPREFERENCES = "CPPSharedPreferences";
    private final SharedPreferences sharedPreferences;

    public CPPSharedPreferences(Context context) {
        //Check if the context is null
        if (context == null) {
            // Failing here means sharedPreferences is non-null for every other method.
            throw new RuntimeException("CPPSharedPreferences requires valid context to initialize.");
        }

        //Initialize shared preferences
        sharedPreferences = context.getSharedPreferences(DEFAULTPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void putLatestConfiguration(String topLevelKey, String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(topLevelKey, data);
        editor.commit();
    }

    @Override
    public String getLatestConfiguration(String topLevelKey) {
        // A key that was never written, or was removed by clearAllConfigurationData, reads back as
        // an empty string rather than null.
        return sharedPreferences.getString(topLevelKey, "");
    }

    @Override
    public void clearAllConfigurationData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
