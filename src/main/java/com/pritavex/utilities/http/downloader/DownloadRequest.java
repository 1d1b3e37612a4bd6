package com.pritavex.utilities.http.downloader;

import java.net.URL;

/**
 * 
 * This class provides a basic request to download data from a URL.
 * 
 */
public class DownloadRequest<T> {
	private final URL url;
	private final DownloadCallback<T> callback;

	/**
	 * Creates a DownloadRequest
	 * 
	 * @param urlIn
	 *            The URL.
	 * @param callbackIn
	 *            The callback.
	 */
	public DownloadRequest(URL urlIn, DownloadCallback<T> callbackIn) {
		// Both values are stored as given, with no null check.
		url = urlIn;
		callback = callbackIn;
	}

	/**
	 * @return the url
	 */
	public URL getUrl() {
		return url;
	}

	/**
	 * @return the callback
	 */
	public DownloadCallback<T> getCallback() {
		return callback;
	}

}
