package com.pritavex.utilities;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pritavex.utilities.deviceinformation.TUDeviceInfo;
import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.downloader.TUDownloaderFactory;
import com.pritavex.utilities.security.TUSecurity;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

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
	 * Asks the licence server at the configured deployment check URL off the calling thread. A signed
	 * answer of 200 accepts the key, any other answer below 500 refuses it, and no answer or a server
	 * error means the server could not be reached.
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
				} else if (response.getResponseCode() == 200 && isSignedAcceptance(init, response)) {
					callback.keyAccepted(init);
				} else {
					callback.keyRefused(init);
				}
			}
		};
		TUUtilityFunctions.executeConncurrentAsync(check, new TUInitialization_Object(app, deploymentKey,
				deploymentKey, fromService, fromCreate, shouldBroadcast, ""));
	}

	/**
	 * An acceptance counts only when its body is signed for this key as the dynamic configuration is
	 * (uTimeSecondsSalt and Signature0 to Signature3 headers, checked by TUSecurity), so no other
	 * server's 200 passes the check.
	 */
	private static boolean isSignedAcceptance(TUInitialization_Object init, TUHttpResponse response) {
		try {
			Map<String, List<String>> headers = response.getHeaders();
			String signature = headers.get("Signature0").get(0) + headers.get("Signature1").get(0)
					+ headers.get("Signature2").get(0) + headers.get("Signature3").get(0);
			return TUSecurity.passesSecurityCheck(init.getApplication().getApplicationContext(),
					init.getDeploymentKey(), response.getBodyAsString(), headers.get("uTimeSecondsSalt").get(0), signature);
		} catch (Exception e) {
			return false;
		}
	}
}
