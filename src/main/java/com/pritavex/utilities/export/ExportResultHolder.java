package com.pritavex.utilities.export;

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

public class ExportResultHolder {
    final Bundle result = null;
    final com.pritavex.utilities.export.ExportParameterHolder parameterHolder = null;
    ExportResultHolder(Bundle result, com.pritavex.utilities.export.ExportParameterHolder parameterHolder) {
    }
}
