/*
 * Holds one HTTP response (status code, header map and body bytes) and carries it across Android
 * parcels. writeToParcel and the private Parcel constructor, which CREATOR reaches, must keep the
 * same field order: code, header Bundle, body length, then body bytes. Headers pass through a
 * Bundle as string array lists, so a response rebuilt from a parcel holds a HashMap of ArrayLists.
 */
package com.pritavex.utilities.http;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This is the default TU http response.
 * 
 */
public class TUHttpResponseDefault implements TUHttpResponse {
	private final int responseCode;
	private final Map<String, List<String>> headers;
	private final byte[] body;

	/**
	 * Creates a set of TU response data.
	 * 
	 * @param responseCodeIn
	 *            the response code
	 * @param headersIn
	 *            the headers
	 * @param bodyIn
	 *            the body as bytes
	 */
	public TUHttpResponseDefault(int responseCodeIn, Map<String, List<String>> headersIn, byte[] bodyIn) {
		responseCode = responseCodeIn;
		headers = headersIn;
		body = bodyIn;
	}

	@Override
	public int getResponseCode() {
		return responseCode;
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	@Override
	public byte[] getBody() {
		return body;
	}

	@Override
	public String getBodyAsString() {
		return StandardByteProcessing.getString(body);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Headers and body must be non-null here, since both are dereferenced. Each header list is
		// copied into a new ArrayList because that is the list type the Bundle stores.
		out.writeInt(responseCode);
		Bundle mapBundle = new Bundle();
		for(Map.Entry<String, List<String>> ent : headers.entrySet()) {
			mapBundle.putStringArrayList(ent.getKey(), new ArrayList<String>(ent.getValue()));
		}
		out.writeBundle(mapBundle);
		// readByteArray on the reading side fills an array that must already have the written
		// length, so the length goes first to size it.
		out.writeInt(body.length);
		out.writeByteArray(body);
	}

	public static final Parcelable.Creator<TUHttpResponseDefault> CREATOR = new Parcelable.Creator<TUHttpResponseDefault>() {
		@Override
		public TUHttpResponseDefault createFromParcel(Parcel source) {
			return new TUHttpResponseDefault(source);
		}

		@Override
		public TUHttpResponseDefault[] newArray(int size) {
			return new TUHttpResponseDefault[size];
		}
	};

	private TUHttpResponseDefault(Parcel in) {
		responseCode = in.readInt();
		Bundle theBundle = in.readBundle();
		headers = new HashMap<String, List<String>>();
		for(String key : theBundle.keySet()) {
			headers.put(key, theBundle.getStringArrayList(key));
		}
		int len = in.readInt();
		body = new byte[len];
		in.readByteArray(body);
	}

}
