package com.pritavex.nat.sdk;

/**
 * Configuration variables containing high-level parameters for the SDK.
 *
 */
class TNAT_SDK_SystemConfiguration {
    /** The current SDK version. */
    private static final String SDK_Version = "3.15.121";

    /** The latest version of the database being used. */
    private static final int database_version = 6;

    /** The required permissions for the SDK.
     *
     * android.permission.ACCESS_NETWORK_STATE
     *
     * android.permission.ACCESS_WIFI_STATE
     *
     * android.permission.INTERNET
     *
     */
    private static String REQUIRED_PERMISSIONS[] = {"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET"};

    //Monthly mobile data quota
    private static long MobileMonthlyQuota = TNAT_SDK_StaticDefaultValues.mobileMonthlyQuota;

    /**
     * Sets the SDKs soft file size limitation for studies, in bytes.
     */
    protected static void setSoftFileSizeLimitation(long byteLimit) {
        // The preference key is the getter's name string, so the setter and getter must use
        // exactly the same literal or the stored value is never read back.
        TNAT_INTERNAL_Preference.setNATLongPreference(TNAT_INTERNAL_Globals.getContext(),"TNAT_SDK_SystemConfiguration.getSoftFileSizeLimitation()",byteLimit);
    }

    /**
     * Returns the SDKs soft file size limitation for studies, in bytes. The default is 5MB.
     */
    protected static long getSoftFileSizeLimitation() {
        //Default 5MB
        return TNAT_INTERNAL_Preference.getNATLongPreference(TNAT_INTERNAL_Globals.getContext(),"TNAT_SDK_SystemConfiguration.getSoftFileSizeLimitation()",TNAT_SDK_StaticDefaultValues.softFileLimit);
    }

    /**
     * Sets the SDKs hard file size limitation for studies, in bytes.
     */
    protected static void setHardFileSizeLimitation(long byteLimit) {
        // Same key rule as the soft limit: this literal must match the one in
        // getHardFileSizeLimitation, or the 8388608 default is always returned.
        TNAT_INTERNAL_Preference.setNATLongPreference(TNAT_INTERNAL_Globals.getContext(),"TNAT_SDK_SystemConfiguration.getHardFileSizeLimitation()",byteLimit);
    }

    /**
     * Returns the SDKs hard file size limitation for studies, in bytes. The default is 8MB.
     */
    protected static long getHardFileSizeLimitation() {
        //Default 8MB
        return TNAT_INTERNAL_Preference.getNATLongPreference(TNAT_INTERNAL_Globals.getContext(),"TNAT_SDK_SystemConfiguration.getHardFileSizeLimitation()",TNAT_SDK_StaticDefaultValues.hardFileLimit);
    }

    /**
     * Returns the current SDK version.
     * @return version  Current SDK version
     */
    protected static String getSDKVersion() {
        return SDK_Version;
    }

    /**
     * Returns the latest version of the database.
     * @return database_version Current database version
     */
    protected static int getDatabaseVersion() {
        return database_version;
    }

    /**
     * Returns all the required permissions for the SDK.
     * @return REQUIRED_PERMISSIONS All required permissions for the SDK.
     */
    protected static String[] getAllRequiredPermissions() {
        // The internal array itself is returned, so a caller that writes into it changes the list
        // every later caller sees.
        return REQUIRED_PERMISSIONS;
    }

    /**
     * Held only in a static field, so the quota resets to 3000000000 bytes whenever the process
     * restarts; it is not persisted like the file size limits.
     */
    public static long getMobileMonthlyQuota() {
        return MobileMonthlyQuota;
    }

    public static void setMobileMonthlyQuota(long mobileMonthlyQuota) {
        MobileMonthlyQuota = mobileMonthlyQuota;
    }
}
