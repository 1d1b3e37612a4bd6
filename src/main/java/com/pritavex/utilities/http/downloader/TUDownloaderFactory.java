package com.pritavex.utilities.http.downloader;

/**
 * 
 * Use this factory to get instances of TUDownloader.
 * 
 */
public final class TUDownloaderFactory {

	/**
	 * Created once at class load; every caller shares this instance and its thread pool.
	 */
	private static final TUDownloader theInstance = new TUDownloaderImpl();

	private TUDownloaderFactory() {

	}

	/**
	 * Gets an instance of a TUDownloader.
	 * 
	 * @return the instance
	 */
	public static final TUDownloader getATuDownloader() {
		return theInstance;
	}

}
