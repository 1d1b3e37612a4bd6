package com.pritavex.utilities;

import android.content.Context;
import android.util.Base64;

import com.pritavex.utilities.deviceinformation.TUDeviceInfo;
import com.pritavex.utilities.dsc.TUUpdater;
import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.http.StandardByteProcessing;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.uploader.TUUploaderFactory;
import com.pritavex.utilities.security.TUUploadSaltGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TUUploadFile {

	private TUUploadFile() {

	}

	/**
	 * Posts the file, Base64 encoded, with the deployment key, the device id, the name and the upload
	 * salt to the log server (isLog true) or the export server from the stored configuration.
	 * 
	 * @return true only when the server answered 200
	 */
	public static boolean uploadFile(Context c, String deploymentKey, String name, File file, boolean isLog) {
		boolean success = false;
		try {
			TUUpdater updater = TUUpdaterFactory.getATuUpdater(c);
			String url = isLog ? updater.getLatestLogDefaultLoggingUrl() : updater.getLatestExportLogServerUrl();
			String deviceId = TUDeviceInfo.getDeviceId(c);
			byte[] content;
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				content = StandardByteProcessing.getDataFromInputStream(in, -1);
			} finally {
				in.close();
			}
			Map<String, String> parameters = new LinkedHashMap<String, String>();
			parameters.put("deploymentKey", deploymentKey);
			parameters.put("deviceId", deviceId);
			parameters.put("name", name);
			parameters.put("fileName", file.getName());
			parameters.put("salt", TUUploadSaltGenerator.getSalt(file, deploymentKey, deviceId));
			parameters.put("file", Base64.encodeToString(content, Base64.NO_WRAP));
			TUHttpResponse response = TUUploaderFactory.getATUUploader().uploadWithResponse(new URL(url), parameters, c);
			success = response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
