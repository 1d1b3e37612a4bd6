package com.pritavex.utilities.http.uploader;

import com.pritavex.utilities.http.downloader.DownloadCallback;
import com.pritavex.utilities.http.downloader.DownloadRequest;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * 
 * This class provides a custom request to send data to a URL.
 * 
 */
public class UploadRequest<T> extends DownloadRequest<T> {

	private final Map<String, String> uploadParameters;

	/**
	 * Creates a new UploadRequest
	 * 
	 * @param urlIn
	 *            The URL to submit to.
	 * @param callbackIn
	 *            The callback.
	 * @param uploadParametersIn
	 *            The map of upload parameters.
	 */
	public UploadRequest(URL urlIn, DownloadCallback<T> callbackIn, Map<String, String> uploadParametersIn) {
		super(urlIn, callbackIn);
		uploadParameters = uploadParametersIn;
	}

	/**
	 * @return the uploadParameters
	 */
	public Map<String, String> getUploadParameters() {
		// Callers get a read-only view; changes made through the map passed to the constructor
		// still show through it.
		return Collections.unmodifiableMap(uploadParameters);
	}
}
