package com.pritavex.utilities.http.downloader;

/**
 * 
 * This class provides a callback for the downloader.
 * 
 */
public interface DownloadCallback<T> {

	/**
	 * Called when the download is successful.
	 * 
	 * @param result
	 *            The resulting object.
	 */
	public abstract void onSuccess(T result);

	/**
	 * Called when the download is unsuccessful.
	 * 
	 * @param cause
	 *            The cause of the failure.
	 */
	public abstract void onFailure(Exception cause);

}
