package com.pritavex.nat.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * The names and the schema of the tables in the SDK's database. The connection, device and QoS
 * tables take their columns from their table classes; the Wi-Fi, application data usage and
 * application performance columns are the ones TNAT_DB_InsertDataHelper writes.
 */
class TNAT_DB_Tables {

	static final String DATABASE_TABLE_CALLINFO = "CallInfo";
	static final String DATABASE_TABLE_CONNECTION = "Connection";
	static final String DATABASE_TABLE_DEVICE = "Device";
	static final String DATABASE_TABLE_QOS = "QoS";
	static final String DATABASE_TABLE_WIFI = "Wifi";
	static final String DATABASE_TABLE_APPLICATIONDATAUSAGE = "ApplicationDataUsage";
	static final String DATABASE_TABLE_APPLICATIONPERFORMANCE = "ApplicationPerformance";

	// Columns shared by the Wi-Fi, application data usage and application performance tables
	static final String CONN_ID = "CID";
	static final String TIMESTAMP = "CD";

	// Wi-Fi table: one row per access point seen in a scan
	static final String WIFI_BSSID = "W0";
	static final String WIFI_SSID = "W1";
	static final String WIFI_CAPABILITIES = "W2";
	static final String WIFI_FREQUENCY = "W3";
	static final String WIFI_LEVEL = "W4";
	static final String WIFI_LOCATION = "W5";

	// Application data usage table: one row per application that has used the network
	static final String APP_PACKAGE = "AD0";
	static final String APP_UID = "AD1";
	static final String APP_TX_BYTES = "AD2";
	static final String APP_RX_BYTES = "AD3";

	// Application performance table: one row per measured transfer
	static final String AP_START = "AP0";
	static final String AP_END = "AP1";
	static final String AP_DURATION = "AP2";
	static final String AP_LOCATION = "AP3";
	static final String AP_URL = "AP4";
	static final String AP_CONTENT_TYPE = "AP5";
	static final String AP_TX_BYTES = "AP6";
	static final String AP_RX_BYTES = "AP7";
	static final String AP_TRANSFER_TYPE = "AP8";
	static final String AP_CONTENT_STATUS = "AP9";
	static final String AP_TAG = "AP10";

	private static final String KEY_ROWID = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";

	static void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DATABASE_TABLE_CONNECTION + " (" + KEY_ROWID
				+ TNAT_DBTABLE_Connection.CONNECTION_TYPE + " INTEGER, "
				+ TNAT_DBTABLE_Connection.TECHNOLOGY + " INTEGER, "
				+ TNAT_DBTABLE_Connection.CONNECTION_OPTION + " INTEGER, "
				+ TNAT_DBTABLE_Connection.SERVICE_PROVIDER + " TEXT, "
				+ TNAT_DBTABLE_Connection.SCTS + " INTEGER, "
				+ TNAT_DBTABLE_Connection.ECTS + " INTEGER, "
				+ TNAT_DBTABLE_Connection.CID + " INTEGER, "
				+ TNAT_DBTABLE_Connection.LAC + " INTEGER, "
				+ TNAT_DBTABLE_Connection.BSSID + " TEXT, "
				+ TNAT_DBTABLE_Connection.SSID + " TEXT, "
				+ TNAT_DBTABLE_Connection.HESSID + " TEXT, "
				+ TNAT_DBTABLE_Connection.DHCP_RESPONSE + " INTEGER, "
				+ TNAT_DBTABLE_Connection.AUTH_TIME + " INTEGER, "
				+ TNAT_DBTABLE_Connection.MCC + " INTEGER, "
				+ TNAT_DBTABLE_Connection.MNC + " INTEGER, "
				+ TNAT_DBTABLE_Connection.TIMEZONE + " INTEGER)");
		db.execSQL("CREATE TABLE " + DATABASE_TABLE_DEVICE + " (" + KEY_ROWID
				+ TNAT_DBTABLE_Device.UNIQUE_ID + " TEXT, "
				+ TNAT_DBTABLE_Device.DEV_MANU + " TEXT, "
				+ TNAT_DBTABLE_Device.DEV_MOD + " TEXT, "
				+ TNAT_DBTABLE_Device.MAC + " TEXT, "
				+ TNAT_DBTABLE_Device.OS_NAME + " TEXT, "
				+ TNAT_DBTABLE_Device.APP_VERS + " TEXT, "
				+ TNAT_DBTABLE_Device.DB_VERS + " INTEGER, "
				+ TNAT_DBTABLE_Device.UL_TS + " INTEGER, "
				+ TNAT_DBTABLE_Device.CDTS + " INTEGER, "
				+ TNAT_DBTABLE_Device.DEV_SCREEN_RES + " TEXT, "
				+ TNAT_DBTABLE_Device.TOTAL_DEV_MEM + " INTEGER, "
				+ TNAT_DBTABLE_Device.TOTAL_DISK_STORAGE + " INTEGER, "
				+ TNAT_DBTABLE_Device.APP_PACK_NAME + " TEXT, "
				+ TNAT_DBTABLE_Device.APP_BUILD_VRS + " TEXT)");
		db.execSQL("CREATE TABLE " + DATABASE_TABLE_QOS + " (" + KEY_ROWID
				+ TNAT_DBTABLE_QoS.CONN_ID + " INTEGER, "
				+ TNAT_DBTABLE_QoS.QOS_TS + " INTEGER, "
				+ TNAT_DBTABLE_QoS.AVE_UL_TP + " REAL, "
				+ TNAT_DBTABLE_QoS.AVE_DL_TP + " REAL, "
				+ TNAT_DBTABLE_QoS.LATENCY + " TEXT, "
				+ TNAT_DBTABLE_QoS.LINK_SPEED + " INTEGER, "
				+ TNAT_DBTABLE_QoS.RSSI + " INTEGER, "
				+ TNAT_DBTABLE_QoS.LOCATION + " TEXT, "
				+ TNAT_DBTABLE_QoS.JITTER + " TEXT, "
				+ TNAT_DBTABLE_QoS.PACKETDISCARD + " TEXT, "
				+ TNAT_DBTABLE_QoS.TXBYTES + " INTEGER, "
				+ TNAT_DBTABLE_QoS.TXPACKETS + " INTEGER, "
				+ TNAT_DBTABLE_QoS.RXBYTES + " INTEGER, "
				+ TNAT_DBTABLE_QoS.RXPACKETS + " INTEGER, "
				+ TNAT_DBTABLE_QoS.PACKETLOSS + " TEXT, "
				+ TNAT_DBTABLE_QoS.CDTS + " INTEGER, "
				+ TNAT_DBTABLE_QoS.VELOCITY + " TEXT, "
				+ TNAT_DBTABLE_QoS.MOTION_ACTIVITY + " INTEGER, "
				+ TNAT_DBTABLE_QoS.DEV_FREE_MEM + " INTEGER, "
				+ TNAT_DBTABLE_QoS.DEV_CPU + " REAL, "
				+ TNAT_DBTABLE_QoS.DEV_BATT_LVL + " REAL, "
				+ TNAT_DBTABLE_QoS.DEV_BATT_STATE + " INTEGER, "
				+ TNAT_DBTABLE_QoS.DEV_FREE_STORAGE + " INTEGER, "
				+ TNAT_DBTABLE_QoS.DELTA_TX_BYTES + " INTEGER, "
				+ TNAT_DBTABLE_QoS.DELTA_RX_BYTES + " INTEGER, "
				+ TNAT_DBTABLE_QoS.RSRP + " INTEGER, "
				+ TNAT_DBTABLE_QoS.RSRQ + " INTEGER, "
				+ TNAT_DBTABLE_QoS.RSSNR + " INTEGER, "
				+ TNAT_DBTABLE_QoS.CQI + " INTEGER, "
				+ TNAT_DBTABLE_QoS.TA + " INTEGER, "
				+ TNAT_DBTABLE_QoS.DL_TP_SIZE + " INTEGER, "
				+ TNAT_DBTABLE_QoS.UL_TP_SIZE + " INTEGER, "
				+ TNAT_DBTABLE_QoS.QOS_TRIGGER + " INTEGER)");
		db.execSQL("CREATE TABLE " + DATABASE_TABLE_WIFI + " (" + KEY_ROWID
				+ CONN_ID + " INTEGER, "
				+ TIMESTAMP + " INTEGER, "
				+ WIFI_BSSID + " TEXT, "
				+ WIFI_SSID + " TEXT, "
				+ WIFI_CAPABILITIES + " TEXT, "
				+ WIFI_FREQUENCY + " INTEGER, "
				+ WIFI_LEVEL + " INTEGER, "
				+ WIFI_LOCATION + " TEXT)");
		db.execSQL("CREATE TABLE " + DATABASE_TABLE_APPLICATIONDATAUSAGE + " (" + KEY_ROWID
				+ CONN_ID + " INTEGER, "
				+ TIMESTAMP + " INTEGER, "
				+ APP_PACKAGE + " TEXT, "
				+ APP_UID + " INTEGER, "
				+ APP_TX_BYTES + " INTEGER, "
				+ APP_RX_BYTES + " INTEGER)");
		db.execSQL("CREATE TABLE " + DATABASE_TABLE_APPLICATIONPERFORMANCE + " (" + KEY_ROWID
				+ CONN_ID + " INTEGER, "
				+ TIMESTAMP + " INTEGER, "
				+ AP_START + " INTEGER, "
				+ AP_END + " INTEGER, "
				+ AP_DURATION + " INTEGER, "
				+ AP_LOCATION + " TEXT, "
				+ AP_URL + " TEXT, "
				+ AP_CONTENT_TYPE + " TEXT, "
				+ AP_TX_BYTES + " INTEGER, "
				+ AP_RX_BYTES + " INTEGER, "
				+ AP_TRANSFER_TYPE + " INTEGER, "
				+ AP_CONTENT_STATUS + " INTEGER, "
				+ AP_TAG + " TEXT)");
	}
}
