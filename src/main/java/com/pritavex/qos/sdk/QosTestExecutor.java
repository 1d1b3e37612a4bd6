package com.pritavex.qos.sdk;

import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.*;
import android.telephony.*;
import java.util.*;
import java.io.*;
import com.pritavex.utilities.TUException;

public class QosTestExecutor {
    QosTestExecutor(Context appContext) {
    }
    void runTest(TTQoSTestSize.TestSize testSize, int connectionId, int trigger) {
    }
    void runConnectionTest(int connectionId, int trigger) {
    }
    static double[] runDownloadTest(Context appContext, String url, boolean isContinuous) {
        return null;
    }
    static double[] runUploadTest(int packetCount, String uploadUrl, Context appContext, boolean isContinuous) {
        return null;
    }
}
