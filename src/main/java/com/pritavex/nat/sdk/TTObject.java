/*
 * Holds one snapshot of network, cellular, Wi-Fi, device and location readings, filled once from a
 * TUObject and exposed read-only through TTObjectInterface. The callback constructor maps each
 * requested TTObjectFieldFlags to its TUObjectFieldFlags twin and hands them to a new TUObject.
 * When that object calls back, all twenty-three values are copied in and then the listener is
 * notified. Until then every String field is null and every numeric field holds TUException's
 * default error code. getJsonEncoding groups the values into five nested objects, turning nulls,
 * and that error code on doubles, into JSONObject.NULL.
 */
package com.pritavex.nat.sdk;

import android.content.Context;

import com.pritavex.utilities.TUException;
import com.pritavex.utilities.tuobject.TUObject;
import com.pritavex.utilities.tuobject.TUObjectFieldFlags;
import com.pritavex.utilities.tuobject.TUObjectInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class TTObject implements TTObjectInterface {
    private String connection = null;
    private String ip = null;
    private String bssid = null;
    private String ssid = null;
    /**
     * Numeric fields start at TUException's default error code, meaning no reading; setNullFields
     * restores the same values.
     */
    private int cid = TUException.getDefaultErrorCode();
    private int lac = TUException.getDefaultErrorCode();
    private int mcc = TUException.getDefaultErrorCode();
    private int mnc = TUException.getDefaultErrorCode();
    private String provider = null;
    private String technology = null;
    private String manufacturer = null;
    private String model = null;
    private String os = null;
    private String language = null;
    /**
     * For doubles this sentinel is what nullify compares against, so an unread location value is
     * encoded as JSON null.
     */
    private double altitude = TUException.getDefaultErrorCode();
    private double verticalAccuracy = TUException.getDefaultErrorCode();
    private double latitude = TUException.getDefaultErrorCode();
    private double longitude = TUException.getDefaultErrorCode();
    private double horizontalAccuracy = TUException.getDefaultErrorCode();
    private String city = null;
    private String region = null;
    private String country = null;
    private String mailCode = null;
    /**
     * Receives this object once the TUObject callback has copied every value. It stays null when
     * the constructor is given none, and completion then goes unreported.
     */
    private TTObjectInterface.TTObjectCallback listener = null;

    /**
     * Context passed to the callback constructor; the no-argument constructor leaves it null.
     */
    private Context thisContext;

    /**
     * Builds an empty snapshot with no listener and no TUObject, so it keeps the sentinel values;
     * setNullFields here repeats the field initializers.
     */
    public TTObject() {
        this.setNullFields();
    }

    /**
     * Values are not ready on return: fields keep their defaults until the TUObject callback runs,
     * and the listener is how the caller learns when that happens. Passing no flags builds a
     * zero-length flag array for TUObject.
     */
    public TTObject(Context context, TTObjectCallback listener, TTObjectFieldFlags... fields) {
        thisContext = context;

        if (listener != null) {
            this.listener = listener;
        }

        // Flags are translated by position, so flags[i] matches fields[i]; for example (Location,
        // WiFi) becomes (TUObjectLocation, TUObjectWiFi) in the same order.
        TUObjectFieldFlags[] flags = new TUObjectFieldFlags[fields.length];
        int i = 0;
        // Each of the five constants matches exactly one of these branches, so one slot is set per
        // pass.
        for (TTObjectFieldFlags field : fields) {
            if (field == TTObjectFieldFlags.TTObjectCellular) {
                flags[i] = TUObjectFieldFlags.TUObjectCellular;
            }
            if (field == TTObjectFieldFlags.TTObjectConnection) {
                flags[i] = TUObjectFieldFlags.TUObjectConnection;
            }
            if (field == TTObjectFieldFlags.TTObjectDevice) {
                flags[i] = TUObjectFieldFlags.TUObjectDevice;
            }
            if (field == TTObjectFieldFlags.TTObjectLocation) {
                flags[i] = TUObjectFieldFlags.TUObjectLocation;
            }
            if (field == TTObjectFieldFlags.TTObjectWiFi) {
                flags[i] = TUObjectFieldFlags.TUObjectWiFi;
            }
            i++;
        }

        // The TUObject is not stored; values reach this object only through the callback below.
        new TUObject(context, new TUObjectInterface.TUObjectCallback() {
            @Override
            public void preparedTutelaObject(TUObject tuObject) {
                // Every field is copied whatever flags were requested, so groups that were not
                // requested take whatever the TUObject reports for them.
                setConnection(tuObject.getConnection());
                setIp(tuObject.getIp());
                setBssid(tuObject.getBssid());
                setSsid(tuObject.getSsid());
                setCid(tuObject.getCid());
                setLac(tuObject.getLac());
                setMcc(tuObject.getMcc());
                setMnc(tuObject.getMnc());
                setProvider(tuObject.getProvider());
                setTechnology(tuObject.getTechnology());
                setManufacturer(tuObject.getManufacturer());
                setModel(tuObject.getModel());
                setOs(tuObject.getOs());
                setLanguage(tuObject.getLanguage());
                setAltitude(tuObject.getAltitude());
                setVerticalAccuracy(tuObject.getVerticalAccuracy());
                setLatitude(tuObject.getLatitude());
                setLongitude(tuObject.getLongitude());
                setHorizontalAccuracy(tuObject.getHorizontalAccuracy());
                setCity(tuObject.getCity());
                setRegion(tuObject.getRegion());
                setCountry(tuObject.getCountry());
                setMailCode(tuObject.getMailCode());
                // Notifies last, so the listener sees every field already set.
                broadcastTTObjectCompleted();
            }
        }, flags);
    }

    /**
     * Puts every field back to its unknown state: null for Strings, and the default error code for
     * ints and doubles.
     */
    private void setNullFields() {
        setConnection(null);
        setIp(null);
        setBssid(null);
        setSsid(null);
        setCid(TUException.getDefaultErrorCode());
        setLac(TUException.getDefaultErrorCode());
        setMcc(TUException.getDefaultErrorCode());
        setMnc(TUException.getDefaultErrorCode());
        setProvider(null);
        setTechnology(null);
        setManufacturer(null);
        setModel(null);
        setOs(null);
        setLanguage(null);
        setAltitude(TUException.getDefaultErrorCode());
        setVerticalAccuracy(TUException.getDefaultErrorCode());
        setLatitude(TUException.getDefaultErrorCode());
        setLongitude(TUException.getDefaultErrorCode());
        setHorizontalAccuracy(TUException.getDefaultErrorCode());
        setCity(null);
        setRegion(null);
        setCountry(null);
        setMailCode(null);
    }

    /**
     * Passes this snapshot to the listener, if one was given; in this class it is called only from
     * the TUObject callback.
     */
    private final void broadcastTTObjectCompleted() {
        if (listener != null) {
            listener.preparedTutelaObject(this);
        }
    }

    @Override
    public String getConnection() {
        return connection;
    }

    /**
     * Setters are private, so values change only through setNullFields and the TUObject callback.
     */
    private final void setConnection(String connection) {
        this.connection = connection;
    }

    @Override
    public String getIp() {
        return ip;
    }

    private final void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    private final void setBssid(String bssid) {
        this.bssid = bssid;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    private final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public int getCid() {
        return cid;
    }

    private final void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public int getLac() {
        return lac;
    }

    private final void setLac(int lac) {
        this.lac = lac;
    }

    @Override
    public int getMcc() {
        return mcc;
    }

    private final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    @Override
    public int getMnc() {
        return mnc;
    }

    private final void setMnc(int mnc) {
        this.mnc = mnc;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    private final void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String getTechnology() {
        return technology;
    }

    private final void setTechnology(String technology) {
        this.technology = technology;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    private void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public String getModel() {
        return model;
    }

    private final void setModel(String model) {
        this.model = model;
    }

    @Override
    public String getOs() {
        return os;
    }

    private final void setOs(String os) {
        this.os = os;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    private final void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public double getAltitude() {
        return altitude;
    }

    private final void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    private final void setVerticalAccuracy(double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    private final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    private final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    private final void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    @Override
    public String getCity() {
        return city;
    }

    private final void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getRegion() {
        return region;
    }

    private final void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getCountry() {
        return country;
    }

    private final void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getMailCode() {
        return mailCode;
    }

    private final void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    /**
     * Builds a fresh JSONObject on each call, with sections connection, cellular, wifi, device and
     * location. Each section has its own try, so a JSONException in one is printed and leaves that
     * section partly filled while the others are still built.
     */
    @Override
    public JSONObject getJsonEncoding() {
        JSONObject cnx = new JSONObject();
        try {
            cnx.put("connectionType", this.nullify(this.getConnection()));
            cnx.put("deviceIPAddress", this.nullify(this.getIp()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject cell = new JSONObject();
        try {
            cell.put("cid", this.nullify(this.getCid()));
            cell.put("lac", this.nullify(this.getLac()));
            cell.put("mcc", this.nullify(this.getMcc()));
            cell.put("mnc", this.nullify(this.getMnc()));
            cell.put("serviceProvider", this.nullify(this.getProvider()));
            cell.put("technology", this.nullify(this.getTechnology()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject wifi = new JSONObject();
        try {
            wifi.put("bssid", this.nullify(this.getBssid()));
            wifi.put("ssid", this.nullify(this.getSsid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject dev = new JSONObject();
        try {
            dev.put("deviceManufacturer", this.nullify(this.getManufacturer()));
            dev.put("deviceModel", this.nullify(this.getModel()));
            dev.put("deviceOperatingSystem", this.nullify(this.getOs()));
            dev.put("deviceLanguage", this.nullify(this.getLanguage()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject loc = new JSONObject();
        try {
            // Doubles equal to the default error code come out as JSONObject.NULL, so a missing
            // fix appears as a null latitude and longitude.
            loc.put("latitude", this.nullify(this.getLatitude()));
            loc.put("longitude", this.nullify(this.getLongitude()));
            loc.put("horizontalAccuracy", this.nullify(this.getHorizontalAccuracy()));
            loc.put("altitude", this.nullify(this.getAltitude()));
            loc.put("verticalAccuracy", this.nullify(this.getVerticalAccuracy()));
            loc.put("city", this.nullify(this.getCity()));
            loc.put("region", this.nullify(this.getRegion()));
            loc.put("country", this.nullify(this.getCountry()));
            loc.put("mailCode", this.nullify(this.getMailCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The sections are never null, so nullify passes them through unchanged.
        JSONObject json
                = new JSONObject();
        try {
            json.put("connection", this.nullify(cnx));
            json.put("cellular", this.nullify(cell));
            json.put("wifi", this.nullify(wifi));
            json.put("device", this.nullify(dev));
            json.put("location", this.nullify(loc));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Maps null to JSONObject.NULL, because org.json's put with a null value removes the key
     * instead of writing it. A Double equal to TUException's default error code is mapped the same
     * way, so a latitude still at the sentinel becomes null while 51.5 stays 51.5; any other value
     * is returned as is.
     */
    private final Object nullify(Object o) {
        if (o == null) {
            o = JSONObject.NULL;
        } else if (o instanceof Double) {
            if (((Double) o).doubleValue() == TUException.getDefaultErrorCode()) {
                o = JSONObject.NULL;
            }
        }
        return o;
    }
}
