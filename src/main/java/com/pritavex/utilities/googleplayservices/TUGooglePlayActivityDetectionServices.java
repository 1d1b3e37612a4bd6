package com.pritavex.utilities.googleplayservices;

/**
 * The activity-recognition sibling of TUGooglePlayLocationServices. Its only user keeps an
 * instance as a global, so it holds no behaviour of its own.
 */
public class TUGooglePlayActivityDetectionServices {
}
