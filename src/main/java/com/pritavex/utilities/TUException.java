/*
 * Checked exception whose message is normally one of the public text constants below, passed in by
 * the caller; the same text is kept in the exception field and returned by getException. The
 * no-argument constructor leaves the message null but sets that field to "Exception".
 */
package com.pritavex.utilities;

/**
 * Class for generating TUExceptions that store the
 * exception given up the exception stack
 *
 * @hide
 */
public class TUException extends Exception {

    //Exception types
    public static final String InvalidCertificateException = "The Certificate provided with this SDK has failed, " +
            "Please update SDK to fix issue";
    public static final String InitializationException = "Initialization Exception. Please initialize the SDK.";
    public static final String InvalidTokenException = "The input deployment tokens is invalid. Please check that it was input correctly. " +
            "If this problem persists, please contact your token provider.";
    public static final String DeviceNotRegisteredException = "This device is currently not registered. Please register the SDK using the API call provided to continue.";
    public static final String DefaultAPIKeyException = "Your Lumora API Key is an invalid API key. Please initialize with a valid API key.";
    public static final String DeviceNotSupported = "This device is currently not supported.";
    /**
     * Thrown by the byte-limit setters in the database utilities when a limit falls outside its
     * allowed range.
     */
    public static final String OutOfBoundsException = "Specified value is below minimum or above maximum threshold. See the Documentation for help.";
    public static final String SecurityCheckException = "Device has failed security check";
    public static final String InvalidAPIKeyException = "Missing API key. Please initialize with a valid API key.";
    public static final String ApplicationMissingException = "Missing application reference. Please initialize with application reference.";

    
    
    /**
     * Short.MIN_VALUE is -32768, so getDefaultTestNotPerformedCode returns -16384.
     */
    private static int defaultErrorCode = Short.MIN_VALUE;
    /**
     * Package-private, so classes in the same package can read or change it directly.
     */
    String exception = "Exception";


    public static int getDefaultErrorCode() {
		return defaultErrorCode;
	}
    
    public static int getDefaultTestNotPerformedCode() {
		return defaultErrorCode / 2;
	}


	public TUException() {
		exception = "Exception";
    }

    public TUException(String error) {
        super(error);
        this.exception = error;
    }

    public String getException() {
        return exception;
    }
}
