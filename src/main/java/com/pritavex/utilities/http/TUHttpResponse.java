package com.pritavex.utilities.http;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * 
 * This describes a TU http response.
 * 
 */
public interface TUHttpResponse extends Parcelable {

	/**
	 * @return the response code
	 */
	public int getResponseCode();

	/**
	 * @return the headers
	 */
	public Map<String, List<String>> getHeaders();

	/**
	 * @return the body as raw bytes
	 */
	public byte[] getBody();

	/**
	 * @return the body as a String
	 */
	public String getBodyAsString();

}
