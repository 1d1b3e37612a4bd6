package com.pritavex.nat.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pritavex.utilities.TUException;

/**
 * The object for the QoS table of the SDK that handles the insertion of data
 * into the table and queries on it.
 */
class TNAT_DBTABLE_QoS {
	/**
	 * Database TAG that will print out with logging statements showing what
	 * information the logger is carrying.
	 */
	protected final static String TAG = "TNAT_DBTABLE_QoS";
	/**
	 * The name of the QoS table in the database.
	 */
	protected final static String DATABASE_TABLE = TNAT_DB_Tables.DATABASE_TABLE_QOS;
	/**
	 * Field name for connection id.
	 */
	protected final static String CONN_ID = "CID";
	/**
	 * Field name for Qos timestamp of data.
	 */
	protected final static String QOS_TS = "Q0";
	/**
	 * Field name for average uplink throughput test.
	 */
	protected final static String AVE_UL_TP = "Q1";
	/**
	 * Field name for average downlink throughput test.
	 */
	protected final static String AVE_DL_TP = "Q2";
	/**
	 * Field name for latency.
	 */
	protected final static String LATENCY = "Q3";
	/**
	 * Field name for current devices link speed.
	 */
	protected final static String LINK_SPEED = "Q4";
	/**
	 * Field name for signal strength received by the device.
	 */
	protected final static String RSSI = "Q5";
	/**
	 * Field name for location when the QoS was ran.
	 */
	protected final static String LOCATION = "Q6";
	/**
	 * Field name for jitter delay time
	 */
	protected final static String JITTER = "T1";
	/**
	 * Field name for outbound discarded packets
	 */
	protected final static String PACKETDISCARD = "T2";
	/**
	 * Field name for outbound txbytes (bytes)
	 */
	protected final static String TXBYTES = "T3";
	/**
	 * Field name for outbound txpackets (packets)
	 */
	protected final static String TXPACKETS = "T4";
	/**
	 * Field name for inbound rxbytes (bytes)
	 */
	protected final static String RXBYTES = "T5";
	/**
	 * Field name for inbound rxpacket (packets)
	 */
	protected final static String RXPACKETS = "T6";
	/**
	 * Field name for the packetloss
	 */
	protected final static String PACKETLOSS = "T10";
	/**
	 * Field name for connection data timestamp.
	 */
	protected final static String CDTS = "CD";	
	
	/***
	 * Field name for velocity at which the device is moving
	 */
	protected final static String VELOCITY = "TQ11";
	/***
	 * Field name for the motion activity of the device
	 */
	protected final static String MOTION_ACTIVITY = "TQ12";
	/***
	 * Field name for device's free memory at the time of the QoS test
	 */
	protected final static String DEV_FREE_MEM = "TQ13";
	/***
	 * Field name for device's CPU at the time of the QoS test
	 */
	protected final static String DEV_CPU = "TQ14";
	/***
	 * Field name for device's Battery level at the time of the QoS test
	 */
	protected final static String DEV_BATT_LVL = "TQ15";
	/***
	 * Field name for device's Battery plugged state at the time of the QoS test
	 */
	protected final static String DEV_BATT_STATE = "TQ16";
	/***
	 * Field name for device's free storage at the time of the QoS test
	 */
	protected final static String DEV_FREE_STORAGE = "TQ17";
	/***
	 * Field name for the number of bytes sent out by device over the connection
	 * over QoS test
	 */
	protected final static String DELTA_TX_BYTES = "TQ18";
	/***
	 * Field name for the number of bytes recieved on the device over the
	 * connection over QoS test
	 */
	protected final static String DELTA_RX_BYTES = "TQ19";
	/***
	 * Field name for the LTE reference signal received power over QoS test
	 */
	protected final static String RSRP = "TQ20";
	/***
	 * Field name for the LTE reference signal received quality over QoS test
	 */
	protected final static String RSRQ = "TQ21";
	/***
	 * Field name for the LTE reference signal signal to noise ratio over QoS
	 * test
	 */
	protected final static String RSSNR = "TQ22";
	/***
	 * Field name for the LTE channel quality indicator over QoS test
	 */
	protected final static String CQI = "TQ23";
	/***
	 * Field name for the LTE timing advance over QoS test
	 */
	protected final static String TA = "TQ24";
	/***
	 * Field name for the downlink throughput test transfer size (bytes) over
	 * QoS test
	 */
	protected final static String DL_TP_SIZE = "TQ25";
	/***
	 * Field name for the uplink throughput test transfer size (bytes) over QoS
	 * test
	 */
	protected final static String UL_TP_SIZE = "TQ26";
	/***
	 * Field name for the type of QoS trigger that started QoS
	 */
	protected final static String QOS_TRIGGER = "TQ27";

	/**
	 * Builds the values of a row for the Qos database table
	 * 
	 * @param Conn_ID
	 *            Id of the connection
	 * @param qos_ts
	 *            The QoS timestamp
	 * @param avg_ul_tp
	 *            The average uplink throughput.
	 * @param avg_dl_tp
	 *            The average downlink throughput.
	 * @param lat
	 *            The latency values.
	 * @param link
	 *            The link speed.
	 * @param rssi
	 *            The signal strength.
	 * @param loc
	 *            The location
	 * @param jitter
	 *            The jitter values
	 * @param packetDiscard
	 *            The number of discarded packets during the connection
	 * @param txbyte
	 *            outbound txbytes | bytes txed by this interface
	 * @param txpack
	 *            outbound txpackets | packets txed by this interface
	 * @param rxbyte
	 *            inbound rxbytes  | bytes received by this interface
	 * @param rxpack
	 *            inbound rxpackets | packets received by this interface
	 * @param packLoss
	 *            The packet loss during the connection
	 * @param cdts
	 *            The timestamp of the connection data
	 * @param velocity
	 *            The velocity at which the device is moving
	 * @param MotionActivity
	 *            The motion activity of the device
	 * @param devFreeMem
	 *            The device's free memory at the time of the QoS test
	 * @param devCPU
	 *            The device's CPU at the time of the QoS test
	 * @param battLvl
	 *            The device's Battery level at the time of the QoS test
	 * @param battState
	 *            The device's Battery plugged state at the time of the QoS test
	 * @param devFreeStorage
	 *            The device's free storage at the time of the QoS test
	 * @param deltaTxBytes
	 *            The number of bytes sent out by device over the connection over
	 *            QoS test
	 * @param deltaRxBytes
	 *            The number of bytes recieved on the device over the connection
	 *            over QoS test
	 * @param rsrp
	 *            The LTE reference signal received power over QoS test
	 * @param rsrq
	 *            The LTE reference signal received quality over QoS test
	 * @param rssnr
	 *            The LTE reference signal signal to noise ratio over QoS test
	 * @param cqi
	 *            The LTE channel quality indicator over QoS test
	 * @param ta
	 *            The LTE timing advance over QoS test
	 * @param DLTPSize
	 *            The downlink throughput test transfer size (bytes) over QoS
	 *            test
	 * @param ULTPSize
	 *            The uplink throughput test transfer size (bytes) over QoS test
	 * @param QoSTrigger
	 *            The type of QoS trigger that started QoS
	 * @return This function returns a ContentValues object suitable for a qos
	 *         insertion into the database.
	 */
	protected static ContentValues createContentValues(int Conn_ID,
			long qos_ts, double avg_ul_tp, double avg_dl_tp, String lat,
			int link, int rssi, String loc, String jitter,
			String packetDiscard, long txbyte, long txpack, long rxbyte,
			long rxpack, String packLoss, long cdts, String velocity,
			int MotionActivity, long devFreeMem, double devCPU, double battLvl,
			int battState, long devFreeStorage, long deltaTxBytes,
			long deltaRxBytes, int rsrp, int rsrq, int rssnr, int cqi, int ta,
			long DLTPSize, long ULTPSize, int QoSTrigger) {
		// Every value is put under its column constant, so a renamed constant changes the column
		// written. The Bundle keys read in TNAT_DB_Insertions repeat these names as literals and
		// have to be changed along with them.
		ContentValues initialValues = new ContentValues();
		initialValues.put(CONN_ID, Conn_ID);
		initialValues.put(QOS_TS, qos_ts);
		initialValues.put(AVE_UL_TP, avg_ul_tp);
		initialValues.put(AVE_DL_TP, avg_dl_tp);
		// Latency, location, jitter, discard, loss and velocity are stored as strings exactly as
		// given, and the table keeps no parsed form of them.
		initialValues.put(LATENCY, lat);
		initialValues.put(LINK_SPEED, link);
		initialValues.put(RSSI, rssi);
		initialValues.put(LOCATION, loc);
		initialValues.put(JITTER, jitter);
		initialValues.put(PACKETDISCARD, packetDiscard);
		initialValues.put(TXBYTES, txbyte);
		initialValues.put(TXPACKETS, txpack);
		initialValues.put(RXBYTES, rxbyte);
		initialValues.put(RXPACKETS, rxpack);
		initialValues.put(PACKETLOSS, packLoss);
		initialValues.put(CDTS, cdts);
		initialValues.put(VELOCITY, velocity);
		// Motion activity, battery state, the LTE readings and the trigger are stored as plain
		// ints. This code attaches no range or unit to any of them.
		initialValues.put(MOTION_ACTIVITY, MotionActivity);
		initialValues.put(DEV_FREE_MEM, devFreeMem);
		initialValues.put(DEV_CPU, devCPU);
		initialValues.put(DEV_BATT_LVL, battLvl);
		initialValues.put(DEV_BATT_STATE, battState);
		initialValues.put(DEV_FREE_STORAGE, devFreeStorage);
		initialValues.put(DELTA_TX_BYTES, deltaTxBytes);
		initialValues.put(DELTA_RX_BYTES, deltaRxBytes);
		initialValues.put(RSRP, rsrp);
		initialValues.put(RSRQ, rsrq);
		initialValues.put(RSSNR, rssnr);
		initialValues.put(CQI, cqi);
		initialValues.put(TA, ta);
		initialValues.put(DL_TP_SIZE, DLTPSize);
		initialValues.put(UL_TP_SIZE, ULTPSize);
		// The trigger is read back by getLastQoSTestTrigger, so this column has to stay an integer
		// for getInt to return it as stored.
		initialValues.put(QOS_TRIGGER, QoSTrigger);

		return initialValues;
	}

	/**
	 * Inserts a row into the Qos database table
	 * 
	 * @param initialValues
	 *            The values that are going to be inserted into the QoS table.
	 * @return returns the row ID of the inserted row, or 0 if the insertion
	 *         failed
	 */
	protected static long insertTitle(ContentValues initialValues) {
		// This stays 0 when insertOrThrow fails, so callers cannot tell a failed insert from a
		// real row id without checking for 0.
		long PassOrFail = 0;
		try {
			SQLiteDatabase db = TNAT_DB_UtilityFunctions
					.checkDBInitialized();
			// insertOrThrow raises SQLException on a constraint or write failure, where insert
			// would return -1. Only SQLException is caught here, so other runtime exceptions
			// escape to the caller.
			PassOrFail = db.insertOrThrow(DATABASE_TABLE, null,
					initialValues);
		} catch (SQLException e) {
			TNAT_SDK_Logger.e(TAG, "Error inserting title", e);
		}
		return PassOrFail;
	}
	
	/**
	 * Retrieves the QoS timestamp of the last QoS test that was ran.
	 * 
	 * @return returns the default error code if no QoS is available in the QoS
	 *         table, otherwise the stored timestamp.
	 * 
	 */
	protected static long getStartOfLastQoSTestTimestamp() {
		// If the table is empty, no query runs and the default error code comes back unchanged.
		long TS = TUException.getDefaultErrorCode();
		if (!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE)) {
			Cursor result;
			try {
				SQLiteDatabase db = TNAT_DB_UtilityFunctions
						.checkDBInitialized();
				// The highest _id is taken as the latest test, so this depends on rows only ever
				// being appended with increasing ids.
				result = db.rawQuery("Select " + QOS_TS + " FROM "
						+ DATABASE_TABLE + " ORDER BY _id DESC LIMIT 1", new String[] {});
				result.moveToFirst();
				// This local hides the QOS_TS column constant for the rest of the block. The
				// column is read as text so that a null or empty value can be told apart from a
				// number.
				String QOS_TS = result.getString(0);
				result.close();
				if(QOS_TS != null && !QOS_TS.equals("")){
					// Long.valueOf throws NumberFormatException on non-numeric text. The catch
					// below turns that into the default error code.
					TS = Long.valueOf(QOS_TS);
				} else {
					TS = TUException.getDefaultErrorCode();
				}
			} catch (Exception e) {
				TNAT_SDK_Logger.e(TAG, "Error retrieving start of last qos timestamp", e);
				TS = TUException.getDefaultErrorCode();
			} 
		}
		return TS;
	}
	
	/**
	 * Returns the last qos test trigger.
	 * 
	 * @return returns -1 if no QoS is available in the QoS table otherwise
	 *         trigger type.
	 */
	protected static int getLastQoSTestTrigger() {
		// -1 is returned both for an empty table and for any query failure.
		int trig = -1;
		if (!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE)) {
			Cursor result;
			try {
				SQLiteDatabase db = TNAT_DB_UtilityFunctions
						.checkDBInitialized();
				result = db.rawQuery("Select " + QOS_TRIGGER + " FROM "
						+ DATABASE_TABLE + " ORDER BY _id DESC LIMIT 1", new String[] {});
				result.moveToFirst();
				// getInt returns 0 for a NULL column, so a row stored without a trigger is read as
				// 0, not -1.
				trig = result.getInt(0);
				result.close();
			} catch (Exception e) {
				TNAT_SDK_Logger.e(TAG, "Error retrieving the last qos test trigger", e);
				trig = -1;
			}
		}
		return trig;
	}
}
