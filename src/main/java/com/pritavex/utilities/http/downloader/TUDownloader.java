package com.pritavex.utilities.http.downloader;

import android.content.Context;

import com.pritavex.utilities.http.TUHttpResponse;

import java.net.URL;

/**
 * 
 * This class provides core download functionality to the TUUtilities Framework.
 * 
 */
public interface TUDownloader {

	/**
	 * Downloads data to a TUHttpResponse. When called on the UI Thread, the download runs in the background and this call waits for it.
	 * 
	 * @param where
	 *            The URL to download from.
	 * @param cont
	 *            The application context, used for SSL.
	 * @return a TUHttpResponse (or null if the request fails).
	 */
	public TUHttpResponse downloadAsResponse(URL where, Context cont);

	/**
	 * Downloads in the background and calls back with a TUHttpResponse. When called on the UI Thread, the callback is delivered on the
	 * main thread.
	 * 
	 * @param whereWhat
	 *            The encapsulation of the request to download from.
	 * @param cont
	 *            The application context, used for SSL.
	 */
	public void downloadAsResponse(DownloadRequest<TUHttpResponse> whereWhat, Context cont);

}
