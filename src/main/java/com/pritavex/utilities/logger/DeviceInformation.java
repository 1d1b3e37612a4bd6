package com.pritavex.utilities.logger;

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

public class DeviceInformation {
    DeviceInformation(com.pritavex.utilities.logger.TULoggerConfig config) {
    }
    String toStringJSON() {
        return null;
    }
}
