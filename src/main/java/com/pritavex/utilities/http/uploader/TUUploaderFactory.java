package com.pritavex.utilities.http.uploader;

/**
 * 
 * Use this to get a handle to an instance of TUUploader.
 * 
 */
public final class TUUploaderFactory {

	/**
	 * Created once at class load; every caller shares this instance and its thread pool.
	 */
	private final static TUUploader theInstance = new TUUploaderImpl();

	private TUUploaderFactory() {

	}

	/**
	 * Used to get an instance of the TUUploader.
	 * 
	 * @return an instance.
	 */
	public final static TUUploader getATUUploader() {
		return theInstance;
	}

}
