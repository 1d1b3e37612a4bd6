/*
 * Posts form-encoded parameters to a URL and wraps the reply in a TUHttpResponse, either by
 * blocking or through a callback. Threading matches the downloader: a blocking call on the main
 * thread waits on an AsyncTask, and callback requests run on the shared pool, reporting through a
 * main-looper Handler only when made from the main thread. doRawBlockingUpload does the work: it
 * picks a socket factory for HTTPS, writes the body, then reads the error or normal stream by
 * status. Any exception is printed and turns into null.
 */
package com.pritavex.utilities.http.uploader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritavex.utilities.TUException;
import com.pritavex.utilities.http.StandardByteProcessing;
import com.pritavex.utilities.http.TUHttpResponse;
import com.pritavex.utilities.http.TUHttpResponseDefault;
import com.pritavex.utilities.http.downloader.RequestHandler;
import com.pritavex.utilities.security.TUSecurity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;

/**
 * 
 * This class implements TUUploader.
 * 
 */
public class TUUploaderImpl extends RequestHandler implements TUUploader {

	@Override
	public TUHttpResponse uploadWithResponse(URL where, Map<String, String> parameters, Context context) {
		TUHttpResponse toReturn;
		// Main-thread callers move to an AsyncTask and are waited on; others upload directly.
		final boolean isUI = isUIThread();
		if (isUI) {
			toReturn = doUploadOffUIThread(where, parameters, context);
		} else {
			toReturn = doRawBlockingUpload(where, parameters, context);
		}
		return toReturn;
	}

	@Override
	public void uploadWithResponse(final UploadRequest<TUHttpResponse> whereWhat, final Context context) {
		// Captured before submission because run() always executes on a pool worker.
		final boolean isUI = isUIThread();
		es.execute(new Runnable() {
			@Override
			public void run() {
				// getUploadParameters returns a read-only view, which is only iterated below.
				final Map<String, String> parameters = whereWhat.getUploadParameters();
				final TUHttpResponse res = doRawBlockingUpload(whereWhat.getUrl(), parameters, context);
				if (isUI) {
					Bundle b = new Bundle();
					b.putParcelable(RESULT, res);
					Message msg = new Message();
					msg.setData(b);
					Handler.Callback cb = new RequestHandler.InternalCallback<TUHttpResponse>(whereWhat.getCallback());
					Handler h = new Handler(Looper.getMainLooper(), cb);
					h.sendMessage(msg);
				} else {
					if (res != null)
						whereWhat.getCallback().onSuccess(res);
					else
						whereWhat.getCallback().onFailure(getStandardFailureException());
				}
			}
		});
	}

	private TUHttpResponse doUploadOffUIThread(final URL where, final Map<String, String> parameters, final Context context) {
		TUHttpResponse toReturn = null;
		AsyncTask<Void, Void, TUHttpResponse> at = new AsyncTask<Void, Void, TUHttpResponse>() {

			@Override
			protected TUHttpResponse doInBackground(Void... params) {
				return doRawBlockingUpload(where, parameters, context);
			}
		};
		at.execute();
		try {
			// Blocks until doInBackground finishes; an interrupt or execution error leaves null.
			toReturn = at.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return toReturn;
	}

	private TUHttpResponse doRawBlockingUpload(URL where, Map<String, String> parameters, Context context) {
		try {
			if (where != null) {
				URLConnection connection = where.openConnection();
				if (connection instanceof HttpsURLConnection) {
					// The configured certificate id is parsed with Integer.parseInt, so a
					// non-numeric value throws NumberFormatException, and the last catch turns
					// that into null.
					HttpsURLConnection https = (HttpsURLConnection) connection;
					// We have SSL.
					if (where.getHost().contains("vendor.example")) {
						// Hosts containing that text get the factory built with no keystore
						// stream. Other hosts take the next branch only when a certificate id is
						// configured; otherwise the connection keeps its default factory.
						https.setSSLSocketFactory(TUSecurity.getSSLFactory(context, null));
					} else if (TUSecurity.getNonTutelaUploadDataCertificate(context) != null) {
						// Another server: trust the keystore the app named by its raw resource id.
						https.setSSLSocketFactory(TUSecurity.getSSLFactory(context, context.getResources().openRawResource(
								Integer.parseInt(TUSecurity.getNonTutelaUploadDataCertificate(context)))));
					}
				}
				if (connection instanceof HttpURLConnection) {
					HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
					// Both must be set before getOutputStream connects, and setDoOutput(true) is
					// what allows getOutputStream to be called.
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
					// A null map makes entrySet throw, and the last catch returns null; an empty
					// map sends an empty POST body.
					boolean moreParams = false;
					// Pairs are written as key=value joined by &, in the map's iteration order, each
					// key and value form encoded as UTF-8; for a=1 and b=x y this gives a=1&b=x+y.
					for (Map.Entry<String, String> entry : parameters.entrySet()) {
						if (moreParams) {
							wr.writeBytes("&");
						}
						wr.writeBytes(URLEncoder.encode(entry.getKey(), "UTF-8") + "="
								+ URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
						moreParams = true;
					}
					wr.flush();
					wr.close();
					// The body is flushed and closed before getResponseCode, which completes the
					// request and waits for the reply.
					int responseCode = httpURLConnection.getResponseCode();
					Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
					// A value of -1 for an unknown length reads to the end of the stream.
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
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (TUException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same first-digit test as the downloader: 401 or 500 select the error stream, and 201 the
	 * input stream.
	 */
	private boolean isErrorResponse(int responseCode) {
		String rCode = "" + responseCode;
		return rCode.startsWith("4") || rCode.startsWith("5");
	}

}
