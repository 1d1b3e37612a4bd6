package com.pritavex.utilities.dsc;

import java.util.Date;

/**
 * Downloads, checks and stores the dynamic configuration and hands out its top-level pieces.
 */
public interface UpdateManager {
    String getConfigurationJSON(String topLevelKey);
    void getConfigurationJSON(String topLevelKey, UpdateCallback<String> callback);
    <T> T getConfigurationObject(String topLevelKey, Class<T> c);
    <T> void getConfigurationObject(String topLevelKey, Class<T> c, UpdateCallback<T> callback);
    void refreshConfiguration(boolean shouldBroadcast);
    void startAutomaticRefresh();
    long getAutomaticRefreshTime();
    void setAutomaticRefreshTime(long refreshTimeSeconds);
    void stopAutomaticRefresh();
    boolean isAutomaticRefreshActive();
    Date getLastRefreshTime();
}
