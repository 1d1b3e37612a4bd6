package com.pritavex.utilities;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pritavex.utilities.deviceinformation.TUDeviceInfo;
import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.downloader.TUDownloaderFactory;

import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the licence server whether a deployment key is valid and hands its answer to the SDK.
 */
public class TURegistration {
	private static final String TAG = "TURegistration";

	/**
	 * What the SDK does with the licence server's answer.
	 */
	public interface DeploymentKeyCallback {
		void keyAccepted(TUInitialization_Object init);

		void keyRefused(TUInitialization_Object init);

		void serverUnreachable(TUInitialization_Object init);
	}

	private static DeploymentKeyCallback callback = null;

	public static void setDeploymentKeyCallback(DeploymentKeyCallback keyCallback) {
		callback = keyCallback;
	}

	/**
	 * Asks the licence server at the configured deployment check URL off the calling thread. An answer
	 * of 200 accepts the key, any other answer below 500 refuses it, and no answer or a server error
	 * means the server could not be reached.
	 */
	public static void isTokenValidNonBlocking(Application app, String deploymentKey, boolean fromService,
			boolean fromCreate, boolean shouldBroadcast) {
		AsyncTask<TUInitialization_Object, Void, TUHttpResponse> check =
				new AsyncTask<TUInitialization_Object, Void, TUHttpResponse>() {
			private TUInitialization_Object init;

			@Override
			protected TUHttpResponse doInBackground(TUInitialization_Object... params) {
				init = params[0];
				Context context = init.getApplication().getApplicationContext();
				try {
					URL url = new URL(TUUpdaterFactory.getATuUpdater(context).getLatestDeploymentCheckUrl()
							+ "?deploymentKey=" + URLEncoder.encode(init.getDeploymentKey(), "UTF-8")
							+ "&deviceId=" + URLEncoder.encode(TUDeviceInfo.getDeviceId(context), "UTF-8")
							+ "&packageName=" + URLEncoder.encode(context.getPackageName(), "UTF-8"));
					return TUDownloaderFactory.getATuDownloader().downloadAsResponse(url, context);
				} catch (Exception e) {
					Log.w(TAG, "Deployment key check failed: " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(TUHttpResponse response) {
				if (callback == null) {
					return;
				}
				if (response == null || response.getResponseCode() >= 500) {
					callback.serverUnreachable(init);
				} else if (response.getResponseCode() == 200) {
					callback.keyAccepted(init);
				} else {
					callback.keyRefused(init);
				}
			}
		};
		TUUtilityFunctions.executeConncurrentAsync(check, new TUInitialization_Object(app, deploymentKey,
				deploymentKey, fromService, fromCreate, shouldBroadcast, ""));
	}
}
