package com.pritavex.unitywrapper;

/**
 * Handed in by the game: told whether the SDK started after the API key check.
 */
public interface InitializationListener {
    void initialized();

    void failedToInitialize(String reason);
}
