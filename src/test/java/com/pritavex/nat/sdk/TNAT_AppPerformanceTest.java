package com.pritavex.nat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritavex.nat.applicationperformance.TAPTransferType;
import com.pritavex.nat.applicationperformance.TNAT_AppPerformanceFactory;
import com.pritavex.utilities.TUDBUtilityFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TNAT_AppPerformanceTest {

    @Test
    public void measurementLeavesItsRowOnlyWhenInitialized() throws Exception {
        TNAT_DBQueryTest.openDB();
        TNAT_DBQueryTest.insert("ConnectionData", "C3", "SP", "C4", 10L, "C5", 10L);
        TNAT_ApplicationPerformanceObject transfer = TNAT_AppPerformanceFactory.getAppPerformance()
                .connectionStart("http://127.0.0.1/file.zip", "zip", TAPTransferType.Upload, "test 1");
        assertTrue(transfer.connectionTimedOut());

        String[][] rows = TUDBUtilityFunctions.getCursorData(TUDBUtilityFunctions.getAllData(
                TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONPERFORMANCE));
        assertEquals(1, rows.length);
        String[] row = rows[0];
        // _id, CID, CD, start, end, duration, location, url, type, tx, rx, transfer type, status, tag
        assertEquals("1", row[1]);
        assertEquals(row[2], row[4]);
        assertTrue(Long.parseLong(row[4]) >= Long.parseLong(row[3]));
        assertTrue(Long.parseLong(row[5]) > 0);
        assertEquals(TNAT_LISTENER_Location.getFormatedLastKnownLocationInfo(), row[6]);
        assertEquals("http://127.0.0.1/file.zip", row[7]);
        assertEquals("zip", row[8]);
        assertEquals("1", row[11]);
        assertEquals("3", row[12]);
        assertEquals("test 1", row[13]);

        TNAT_INTERNAL_Globals.setisInitialized(false);
        assertFalse(TNAT_AppPerformanceFactory.getAppPerformance()
                .connectionStart(null, null, TAPTransferType.Download, null).connectionCompleted());
        assertEquals(1, TUDBUtilityFunctions.getTotalCount(TNAT_INTERNAL_Globals.getDbInstance(),
                TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONPERFORMANCE));
    }
}
