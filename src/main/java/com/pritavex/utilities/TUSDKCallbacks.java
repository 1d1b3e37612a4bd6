package com.pritavex.utilities;

/**
 * Names of the broadcast actions and extras sent by the utility classes. Each action and extra
 * text is unique, so a receiver can tell the broadcasts apart.
 */
public class TUSDKCallbacks {

    /* Values for Broadcast Action */
    private static final String MAXIMUM_DB_FILE_SIZE_LIMIT_EXCEEDED_ACTION = "TU: MAXIMUM_DB_FILE_SIZE_LIMIT_EXCEEDED_Action";
    private static final String MAXIMUM_DB_FILE_SIZE_LIMIT_EXCEEDED_EXTRA = "TU: MAXIMUM_DB_FILE_SIZE_LIMIT_EXCEEDED";
    private static final String EXPORT_COMPLETE_ACTION = "TU: EXPORT_COMPLETE_Action";
    private static final String EXPORT_COMPLETE_SUCCESS_EXTRA = "TU: EXPORT_COMPLETE_SUCCESS";
    private static final String EXPORT_FROM_START_EXTRA = "TU: EXPORT_FROM_START";
    private static final String CONNECTIVITY_CHANGED_ACTION = "TU: CONNECTIVITY_CHANGED_Action";
    private static final String CONNECTIVITY_CHANGED_TYPE_EXTRA = "TU: CONNECTIVITY_CHANGED_TYPE";
    private static final String CONNECTIVITY_CHANGED_TIME_EXTRA = "TU: CONNECTIVITY_CHANGED_TIME";
    private static final String PUBLIC_IP_ADDRESS_ACTION = "TU: PUBLIC_IP_ADDRESS_Action";
    private static final String PUBLIC_IP_ADDRESS_EXTRA = "TU: PUBLIC_IP_ADDRESS_SUCCESS";
    private static final String POPULATOR_REQUEST_ID_EXTRA = "TU: POPULATOR_REQUEST_ID";
    private static final String LOCATION_SERVICE_CONNECTED_ACTION = "TU: LOCATION_SERVICE_CONNECTED_Action";
    private static final String LOCATION_CHANGED_ACTION = "TU: LOCATION_CHANGED_Action";
    private static final String LOCATION_CHANGED_EXTRA = "TU: LOCATION_CHANGED";
    private static final String SCREEN_STATE_CHANGE_ACTION = "TU: SCREEN_STATE_CHANGE_Action";
    private static final String SCREEN_TURNED_ON_EXTRA = "TU: SCREEN_TURNED_ON";

    public static String getMaximumDBFileSizeLimitExceeded_Action() {
        return MAXIMUM_DB_FILE_SIZE_LIMIT_EXCEEDED_ACTION;
    }

    public static String getMaximumDBFileSizeLimitExceeded_Extra() {
        return MAXIMUM_DB_FILE_SIZE_LIMIT_EXCEEDED_EXTRA;
    }

    public static String getExportCompleteSuccess_Extra() {
        return EXPORT_COMPLETE_SUCCESS_EXTRA;
    }

    public static String getExportComplete_Action() {
        return EXPORT_COMPLETE_ACTION;
    }

    public static String getExportFromStart_Extra() {
        return EXPORT_FROM_START_EXTRA;
    }

    public static String getConnectivityChanged_Action() {
        return CONNECTIVITY_CHANGED_ACTION;
    }

    public static String getConnectivityChangedType_Extra() {
        return CONNECTIVITY_CHANGED_TYPE_EXTRA;
    }

    public static String getConnectivityChangedTime_Extra() {
        return CONNECTIVITY_CHANGED_TIME_EXTRA;
    }

    public static String getPublicIpAddress_Action() {
        return PUBLIC_IP_ADDRESS_ACTION;
    }

    public static String getPublicIpAddress_Extra() {
        return PUBLIC_IP_ADDRESS_EXTRA;
    }

    public static String getPopulator_RequestID_Extra() {
        return POPULATOR_REQUEST_ID_EXTRA;
    }

    public static String getLocationServiceConnected() {
        return LOCATION_SERVICE_CONNECTED_ACTION;
    }

    public static String getLocationChangedAction() {
        return LOCATION_CHANGED_ACTION;
    }

    public static String getLocationChangedExtra() {
        return LOCATION_CHANGED_EXTRA;
    }

    public static String getScreenStateChangeAction() {
        return SCREEN_STATE_CHANGE_ACTION;
    }

    public static String getScreenTurnedOnExtra() {
        return SCREEN_TURNED_ON_EXTRA;
    }
}
