/*
 * Fetches a URL into a TUHttpResponse, either by blocking or through a callback. Every path ends
 * in doRawBlockingDownload, which opens the connection, picks the error or normal stream by status
 * and reads the body; any failure there becomes null. A blocking call made on the main thread runs
 * in an AsyncTask and is waited on. A callback request runs on the shared pool and reports on the
 * main thread only when it was made from there.
 */
package com.pritavex.utilities.http.downloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritavex.utilities.http.StandardByteProcessing;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.TUHttpResponseDefault;
import com.pritavex.utilities.security.TUSecurity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;

/**
 * 
 * This class provides the default implementation of TUDownloader.
 * 
 */
public class TUDownloaderImpl extends RequestHandler implements TUDownloader {

	protected TUDownloaderImpl() {

	}

	@Override
	public TUHttpResponse downloadAsResponse(URL where, Context cont) {
		TUHttpResponse toReturn;
		// On the main thread the network work moves to an AsyncTask, while any other thread
		// downloads directly.
		final boolean isUI = isUIThread();
		if (isUI) {
			toReturn = doDownloadOffUIThread(where, cont);
		} else {
			toReturn = doRawBlockingDownload(where, cont);
		}
		return toReturn;
	}

	@Override
	public void downloadAsResponse(final DownloadRequest<TUHttpResponse> whereWhat, final Context cont) {
		// Checked on the calling thread before submitting, since inside run() the current thread
		// is always a pool worker.
		final boolean isUI = isUIThread();
		es.execute(new Runnable() {
			@Override
			public void run() {
				final TUHttpResponse res = doRawBlockingDownload(whereWhat.getUrl(), cont);
				if (isUI) {
					Bundle b = new Bundle();
					// A null result is stored as null, which InternalCallback reports as the
					// standard failure.
					b.putParcelable(RESULT, res);
					Message msg = new Message();
					msg.setData(b);
					Handler.Callback cb = new RequestHandler.InternalCallback<TUHttpResponse>(whereWhat.getCallback());
					Handler h = new Handler(Looper.getMainLooper(), cb);
					h.sendMessage(msg);
				} else {
					// Callers off the main thread get their callback on the pool worker itself.
					if (res != null)
						whereWhat.getCallback().onSuccess(res);
					else
						whereWhat.getCallback().onFailure(getStandardFailureException());
				}
			}
		});
	}

	private TUHttpResponse doDownloadOffUIThread(final URL where, final Context cont) {
		TUHttpResponse toReturn = null;
		AsyncTask<Void, Void, TUHttpResponse> at = new AsyncTask<Void, Void, TUHttpResponse>() {

			@Override
			protected TUHttpResponse doInBackground(Void... params) {
				return doRawBlockingDownload(where, cont);
			}
		};
		at.execute();
		try {
			// get() blocks the caller until doInBackground returns; an interrupt or execution
			// error leaves the result null.
			toReturn = at.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return toReturn;
	}

	private TUHttpResponse doRawBlockingDownload(final URL where, final Context cont) {
		try {
			if (where != null) {
				URLConnection connection = where.openConnection();
				if (connection instanceof HttpsURLConnection) {
					HttpsURLConnection https = (HttpsURLConnection) connection;
					// We have SSL.
					if (where.getHost().contains("vendor.example")) {
						// The custom socket factory is applied only when the URL host contains
						// this text.
						https.setSSLSocketFactory(TUSecurity.getSSLFactory(cont, null));
					}
				}
				// A null URL, or a connection that is not HTTP, falls through to return null.
				if (connection instanceof HttpURLConnection) {
					HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
					int responseCode = httpURLConnection.getResponseCode();
					Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
					// getContentLength gives -1 when the length is unknown, which makes the body
					// read run to the end of the stream; 0 gives an empty body.
					int length = httpURLConnection.getContentLength();
					InputStream toUse;
					if (isErrorResponse(responseCode)) {
						toUse = httpURLConnection.getErrorStream();
					} else {
						toUse = httpURLConnection.getInputStream();
					}
					byte[] body = StandardByteProcessing.getDataFromInputStream(toUse, length);
					return new TUHttpResponseDefault(responseCode, headerFields, body);
				}
			}
		} catch (IOException e) {
			// Already set to return null, this covers all IOException
			// circumstances.
		} catch (Exception e) {
			// Same as above.
		}
		return null;
	}

	/**
	 * Tests the first digit of the decimal code: 404 and 503 read the error stream, while 200 or
	 * 302 read the normal one.
	 */
	private boolean isErrorResponse(int responseCode) {
		String rCode = "" + responseCode;
		return rCode.startsWith("4") || rCode.startsWith("5");
	}

}
