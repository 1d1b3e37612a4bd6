/*
 * Gives request handlers a fixed pool of worker threads and a way to hand a parcelled result back
 * to the main thread. A worker puts its result in a Message Bundle under RESULT, and a Handler on
 * the main looper runs InternalCallback, which turns that entry into onSuccess or onFailure.
 */
package com.pritavex.utilities.http.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base class for request handlers, providing a shared thread pool and main thread callback delivery.
 */
public abstract class RequestHandler {
	protected static final int MAXTHREADS = 10;
	protected static final String RESULT = "RESULT";
	protected final ExecutorService es;

	protected RequestHandler() {
		// Each instance builds its own pool of ten threads.
		es = Executors.newFixedThreadPool(MAXTHREADS);
	}

	public static final boolean isUIThread() {
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

	protected static RuntimeException getStandardFailureException() {
		return new RuntimeException("Problem with Request.");
	}

	public static class InternalCallback <T extends Parcelable> implements Handler.Callback {

		private final DownloadCallback<T> callback;

		public InternalCallback(DownloadCallback<T> callbackIn) {
			callback = callbackIn;
		}

		// Delivers the parcelled result stored under RESULT to the wrapped callback.
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			T res = null;
			try {
				// A missing or null entry, or one of another type, leaves res null, so the
				// callback gets the standard failure instead.
				res = (T) msg.getData().getParcelable(RESULT);
			} catch (ClassCastException e) {

			}
			if (res != null)
				callback.onSuccess(res);
			else
				callback.onFailure(getStandardFailureException());
			return true;
		}
	}

}
