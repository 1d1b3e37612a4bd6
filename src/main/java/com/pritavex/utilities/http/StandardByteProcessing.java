package com.pritavex.utilities.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 
 * This class provides static byte processing helpers using native Java classes.
 * 
 */
public final class StandardByteProcessing {
	/**
	 * Initial capacity of the output buffer only; it grows as needed and does not cap how much is
	 * read.
	 */
	protected static final int BYTE_BUFFER_DEFAULT = 1024;

	private StandardByteProcessing() {

	}

	/**
	 * Used to get a String from a byte[], decoded as UTF-8.
	 * 
	 * @param toConvert
	 *            the byte[] to convert to a String.
	 */
	public static String getString(byte[] toConvert) {
		String result;

		// If we have a null or empty byte array then return an
		// empty string.
		if ( (toConvert == null) || (toConvert.length == 0)) {
			result = "";
		} else {
			String temp;
			try {
				// Named charset lookup can throw only if UTF-8 is unavailable, in which case the
				// platform default charset is used instead.
				temp = new String(toConvert, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				temp = new String(toConvert);
			}
			result = temp;
		}
		return result;
	}

	/**
	 * Used to get a byte[] from an InputStream.
	 * 
	 * @param is
	 *            An InputStream.
	 * @param length
	 *            The length in bytes when loading, or -1 to load to the end of the stream. Also accepts 0, in which case it returns an
	 *            empty array.
	 * @throws IOException
	 *             if there is a parsing problem.
	 * @return a byte[] containing the data parsed.
	 */
	public static byte[] getDataFromInputStream(InputStream is, int length) throws IOException {
		// A length of 0 returns this empty array without reading the stream at all.
		byte[] data = new byte[0];
		if (length != 0) {
			ByteArrayOutputStream output = new ByteArrayOutputStream(BYTE_BUFFER_DEFAULT);
			int count = 0;
			int value;
			// With a limit, count is compared before each read, so at most length bytes are read
			// and kept; for length 5, no sixth byte is read.
			while ( (length == -1 || count < length) && (value = is.read()) != -1) {
				count++;
				output.write(value);
			}
			data = output.toByteArray();
		}
		return data;
	}

}
