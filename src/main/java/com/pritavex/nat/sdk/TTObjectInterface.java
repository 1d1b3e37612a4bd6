/*
 * Read-only contract for a snapshot of connection, cellular, Wi-Fi, device and location values,
 * plus its JSON form. The nested callback's single method receives the finished TTObject, so the
 * snapshot is handed over once filled rather than returned.
 */
package com.pritavex.nat.sdk;

import org.json.JSONObject;

public interface TTObjectInterface {
    public interface TTObjectCallback {
        public void preparedTutelaObject(TTObject tutelaObject);
    }

    public String getConnection();

    public String getIp();

    public String getBssid();

    public String getSsid();

    public int getCid();

    public int getLac();

    public int getMcc();

    public int getMnc();

    public String getProvider();

    public String getTechnology();

    public String getManufacturer();

    public String getModel();

    public String getOs();

    public String getLanguage();

    public double getAltitude();

    public double getVerticalAccuracy();

    public double getLatitude();

    public double getLongitude();

    public double getHorizontalAccuracy();

    public String getCity();

    public String getRegion();

    public String getCountry();

    public String getMailCode();

    /**
     * In TTObject this returns five nested sections, with unknown values written as JSON null.
     */
    public JSONObject getJsonEncoding();
}
