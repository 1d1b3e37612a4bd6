package com.pritavex.utilities.http.uploader;

import android.content.Context;

import com.pritavex.utilities.http.TUHttpResponse;

import java.net.URL;
import java.util.Map;

/**
 * 
 * This class defines the interface for upload requests.
 * 
 */
public interface TUUploader {

	/**
	 * Submits a POST request with parameters to a URL and then returns the resulting data encapsulated as a TUHttpResponse back to you.
	 * 
	 * @param where
	 *            The URL to upload to.
	 * @param parameters
	 *            A map of parameters to send.
	 * @param context
	 *            The Android Application Context only.
	 * @return the TUHttpResponse, or null if something goes wrong.
	 */
	public TUHttpResponse uploadWithResponse(URL where, Map<String, String> parameters, Context context);

	/**
	 * Posts a POST request with parameters to a URL in the background and then calls back with the data.
	 * 
	 * @param whereWhat
	 *            The upload request encapsulating all of your data.
	 * @param context
	 *            The Android Application Context only.
	 */
	public void uploadWithResponse(UploadRequest<TUHttpResponse> whereWhat, Context context);

}
