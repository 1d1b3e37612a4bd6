/*
 * Read-only view of remotely supplied settings: service URLs, feature flags and a cellular data
 * quota. Each getter returns the latest stored value or a built-in fallback, and the UDP export
 * getters are marked deprecated.
 */
package com.pritavex.utilities.dsc;

public interface TUUpdater {
    String getLatestDeploymentCheckUrl();
    String getLatestExportLogServerUrl();
    String getLatestLogDefaultLoggingUrl();
    String getLatestPushServerBaseUrl();
    String getLatestRegistrationUrl();
    String getLatestDSCUrl();

    @Deprecated
    boolean getLatestUseUDPFlag();
    @Deprecated
    String getLatestUDPHost();
    @Deprecated
    int getLatestUDPPort();

    long getMobileMonthlyQuota();

    boolean getLatestCheckIPFlag();
    String getLatestCheckIPUrl();

    String getLatestPopulatorUrl();
    boolean getLatestEnablePopulator();

    String getLatestConnectionChangeReportingUrl();
    boolean getLatestOnConnectionChangeReporting();
    boolean getLatestEnablePushNotifications();
    boolean getLatestIdReporting();
}
