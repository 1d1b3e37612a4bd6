package com.pritavex.utilities.dsc;

/**
 * Receives the result of an asynchronous configuration lookup.
 */
public interface UpdateCallback<T> {
    void onSuccess(T result);
    void onFailure(Exception cause);
}
