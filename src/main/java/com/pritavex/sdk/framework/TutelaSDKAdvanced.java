package com.pritavex.sdk.framework;

import android.content.Context;

import com.pritavex.utilities.security.TUSecurity;

/**
 * Static pass-throughs to TUSecurity with no checks of their own, so the Context and arguments
 * reach it exactly as given.
 */
public class TutelaSDKAdvanced 
{
	/**
	 * Sets the certificate used to verify the DSC.
	 * 
	 * @param certificate - the certificate to be used for verification.
	 */
	public static void verifyDSCUsingCertificate(Context cont, String certificate)
	{
		TUSecurity.setCertificate(cont, certificate);
	}
	
	/**
	 * Sets the certificate, identified by its ID, that is used for uploads.
	 * 
	 * @param certificateID - the key ID to be used for the upload
	 */
	public static void uploadUsingCertificate(Context cont, int certificateID)
	{
		// Only an integer ID is passed on here, never certificate text.
		TUSecurity.setNonTutelaUploadCertificate(cont, certificateID);
	}
}
