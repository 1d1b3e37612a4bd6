package com.pritavex.utilities.logger;

import android.content.Context;
import android.os.Build;

import com.pritavex.utilities.deviceinformation.TUDeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The device and SDK a log comes from, written to the device info file and sent with the messages.
 */
class DeviceInformation
{
    private final HashMap<String, Object> device = new HashMap<String, Object>();

    DeviceInformation(TULoggerConfig config)
    {
        Context context = config.getContext();
        device.put("deviceId", TUDeviceInfo.getDeviceId(context));
        device.put("packageName", context.getPackageName());
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("apiLevel", Build.VERSION.SDK_INT);
        device.put("sdkReportingName", config.getSdkReportingName());
        device.put("sdkVersion", config.getSdkVer());
        device.put("dbVersion", config.getDbVer());
    }

    String toStringJSON()
    {
        return new JSONObject(device).toString();
    }
}
