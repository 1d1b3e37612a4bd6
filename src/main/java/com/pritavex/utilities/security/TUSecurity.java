package com.pritavex.utilities.security;

import android.content.Context;
import android.util.Base64;

import com.pritavex.utilities.R;
import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TUSecurity provides a variety of methods for loading keystores,
 * managing certificates, and authenticating signatures.  
 */
public class TUSecurity {

    /**
     * stores the Certificate used for authenticating our responses
     */
    private static final String defaultCertificate = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApFT5CClGFiJPF3rPDb9FJatQ8fRw/S6ov/t/X/jr9YMD9gPY2TpRviJ7Z1z99tFYOJSKdUgbCVMIxhbqiV/h/1Z/QfGSmxWnLIwxgODSezH6M9EJ0OhIIUbWcCVf/ejWv4nD6d3QZyI1uRy7AgGAcl7cdk72ri5ibSZ8WqOopM6f2hFFSqcRNI+FdRSGpsfel9GSO9lf9oacMJVl1YuAxaq4xF7p7/0jvITnEVfDcJ9yBQd46RXWAA932D/htYDLqYgM4MweW08HiakZXaqGtMzdtxtlzDnz9beQklpQH64IBkDbOBk9qVmOBcxpEo8hgU0T3dmCVqaSuStr/nS7E4rhs+frszY3f+JZMR0GHy7rkswvahBHEkd/DGj1KmSQPKQoNuoPPPnToMEqhQCDzmQzxEeT0H1+KdD933SYkRGpnUDVs1H99TBcoHORL7R9JtHRWW31sTx3LaZMHNAO55Ya1vHzJE1ARbBj9zxlo3W9jDQuFyIF1yVux4lO8mqWJrzDj53LgnzUbxhiJe7axOOl2qQ0ytl7SacARfF1ZtU5hI0uI/u70akZiQFZab7j43n/Ohtopcktehl5hLEHnGgCb3vIm2uWRHMRSKOLw9HJKmVg3GjAtjlRyjcg3W+OMfiUlMlS7lTYXnLBqRmewXbEezLGiveZjm5WBjajoBkCAwEAAQ==";
    
    /**
     * stores the shared preference key used to load our certificate
     */
    private static final String sharedPreferenceGetCertificate = "GetCertificate";
    /**
     * The version number needs to be appended to your deployment key to match 
     * what we expect your deployment keys to be ("something_4" for example)
     */
    public static String VERSION_NUMBER = "_4";
    
    /**
     * The default cosigning certificate for signatures produced by our backend.
     */
    private static String DefaultCoSigningCertificate = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqns8TpoJkrcvZX4AZa33W/4NSdagbgi5VBBSwB1WUu1vq/Clx4RQb6tZCxEfBd9upYDEnETxfj/Vqw0KkmIq5+4/60NXFrX2Rde8uuv+Bh3ikHqI+SjFAmQlZrl9jftpjenGQHQcGvjzN3WaY8hwXGzCJl9S2jtzP5kVGLg677gRc0ctCEYonBiwCgnGJJx78K5iSY/DLCrCRkxGddQU0T4qY16xejp0FA/h8yAE9u60vtsbLt0k4ihqKTy8FogdrBHiglDycZkGGvptI8AJJxRDPVZ2HDIl9NmjunMZxSbi4Ytw7UFUWyvxCIZKIuL40DK6Aa83pRUpj9NUN+xC0QIDAQAB";

    /** 
     * the shared preference value for the certificates used to authenticate
     * requests not sent to our servers
     */
    private static String sharedPreferenceGetNonTutelaUploadCertificate =
            "GetNonTutelaUploadCertificate";
    
    /** 
     * This method attempts to validate the signature header given the
     * signature and public key using SHA256withRSA
     * 
     * @param bodyBytes is the bytes of the contents of the message
     * @param pubKeyBytes is the bytes of the public key
     * @param totalBytes is the bytes of the signature
     * @return a boolean that when true indicates a valid signature header
     */
    private static boolean verifySignature(byte[] bodyBytes, byte[] pubKeyBytes, byte[] totalBytes) {
        boolean ok = false;
        try {
            // The public key bytes must be a DER-encoded X.509 SubjectPublicKeyInfo; other formats
            // throw InvalidKeySpecException and the method returns false.
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(pubKeySpec);
            // Signatures are made with SHA256
            Signature signChecker = Signature.getInstance("SHA256withRSA");
            signChecker.initVerify(publicKey);
            signChecker.update(bodyBytes, 0, bodyBytes.length);
            // A mismatched signature returns false; every caught exception also leaves the result
            // false.
            ok = signChecker.verify(totalBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /** 
     * This method attempts to validate a signature header given the message body
     * the signature and public key using SHA256withRSA.  If a salt is passed in,
     * the method attempts to recreate the salt by taking the salt + body to form 
     * a message that is then verfied in the other signature base method.
     * @param deploymentKey is the string value of the deployment key
     * @param bodyString is the contents of the message
     * @param certificate the certificate used in the verification
     * @param salt is an encoded string salt
     * @param signatureHeader is a hex string of the signature
     * 
     * @return a boolean that if true indicates a valid signature header; false if any of
     *  the parameters are null or the check fails
     * @throws TUException declared but not thrown; failures are caught and reported as false
     */
    public static boolean checkSignature(String deploymentKey, String bodyString,
            String certificate, String salt, String signatureHeader) throws TUException {
        boolean ok = false;
        try { /*Little bit of fudging in here in case someone puts in null string*/
            // A null in any argument throws here, is caught below and gives false, so callers
            // never see the exception.
            if (deploymentKey == null || bodyString == null || certificate == null ||
                    salt == null || signatureHeader == null) {
                // null certificate or signature headers doesn't make sense.
                throw new TUException("Device has failed security check");
            }
            // The certificate string is the Base64 form of the public key bytes used for
            // verification.
            byte[] certificateBytes = Base64.decode(certificate, Base64.DEFAULT);
            byte[] bodyOfResponseInBytes = bodyString.getBytes("UTF-8");
            byte[] bodyBytes = bodyOfResponseInBytes;
            // Always true after the null check above, so the prefix is always built; an empty salt
            // string still takes this branch.
            if (salt != null) {
                /* 
                 * Prefix the body with the encoded deployment key and the decoded salt
                 */
                byte[] prefixDK = TUConversions.decode(
                        TUConversions.encode(deploymentKey.getBytes("UTF-8")));
                byte[] prefixBytes = TUConversions.decode(salt);
                
                // The signed message is deployment key bytes, then salt bytes, then body. For
                // example, a 3-byte key, a 16-byte salt and a 100-byte body give 119 bytes.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(
                        prefixDK.length + prefixBytes.length + bodyOfResponseInBytes.length);
                baos.write(prefixDK, 0, prefixDK.length);
                baos.write(prefixBytes, 0, prefixBytes.length);
                baos.write(bodyOfResponseInBytes, 0, bodyOfResponseInBytes.length);
                bodyBytes = baos.toByteArray();
            }
            
            // The signature header is hex, two characters per byte.
            byte[] sigBytes = TUConversions.hexStringToByteArray(signatureHeader);
            ok = verifySignature(bodyBytes, certificateBytes, sigBytes);
        } catch (Exception e) {
            //Null parameters or a failed conversion end up here
            e.printStackTrace();
        }
        return ok;
    }
    
    /**
     * This method calls checkSignature then if that passes it calls checkSignature using the
     * cosigning certificate
     *  
     * @param cont the application context
     * @param deploymentKey the deployment key to use when calculating a signature
     * @param newConfig the body being checked
     * @param encodedSanitizedSalt encoded salt to ensure integrity of the body
     * @param signature is the hex string signature to check
     * @return a boolean that when true indicates the config has a valid signature, meaning it
     *  came from our servers and hasn't been tampered with
     * @throws TUException declared by checkSignature
     */
    public static boolean passesSecurityCheck(Context cont, String deploymentKey,
            String newConfig, String encodedSanitizedSalt, String signature
            ) throws TUException
    {
        //Append the version number
        boolean success = TUSecurity.checkSignature(
                deploymentKey+VERSION_NUMBER, newConfig, defaultCertificate,
                encodedSanitizedSalt, signature);
        if(success){
            //Get co signing certificate
            String cosigningCertificate = TUSecurity.getCertificate(cont);
            //the co-signing signature follows the last '}' of the config
            String config = newConfig;
            // With no '}' present, lastIndexOf gives -1, so the index is 0: the config part is
            // empty and the whole string is treated as the signature.
            int index = config.lastIndexOf("}") + 1;
            String cosigning = config.substring(index, config.length());
            
            config = config.substring(0, index);
            
            // The second check uses an empty deployment key and an empty salt, so only the config
            // part up to the last '}' is verified against the co-signing certificate.
            success = TUSecurity.checkSignature("",
                    config, cosigningCertificate,
                    "",
                    cosigning);
        }
        return success;
    }
    
    /** 
     * This retrieves the default certificate used for co-signing a request
     * 
     * @param cont the application context
     * @return the string value of the certificate, or the default value if none is found
     */
    private static String getCertificate(Context cont){
        String certificate = TUConfiguration.getValueFromPreferenceKey(
                cont, sharedPreferenceGetCertificate);
        // An empty stored value counts as missing and falls back to the built-in co-signing
        // certificate.
        if (certificate ==  null || certificate.equals("")) {
            certificate = DefaultCoSigningCertificate;
        }
        return certificate;
    }
    
    /** 
     * This method sets the default co-signing certificate 
     * @param cont the application context
     * @param cert the string value of the certificate
     */
    public static void setCertificate(Context cont, String cert) {
        TUConfiguration.setValueFromPreferenceKey(
                cont, sharedPreferenceGetCertificate, cert);
    }
    
    /** 
     * this method removes the saved certificate from shared preferences
     * @param cont the application context
     */
    public static void removeCertificate(Context cont) {
        TUConfiguration.removeValueFromPreferenceKey(
                cont, sharedPreferenceGetCertificate);
    }
    
    /** 
     * this method retrieves the custom certificate used to authenticate a request
     * @param cont the application context
     * @return the string value of the certificate to authenticate upload requests
     */
    public static String getNonTutelaUploadDataCertificate(Context cont) {
        String certificate = TUConfiguration.getValueFromPreferenceKey(
                cont, sharedPreferenceGetNonTutelaUploadCertificate);
        // Empty is normalized to null, so callers only need to test for null.
        if (certificate ==  null || certificate.equals("")) {
            certificate = null;
        }
        return certificate;
    }
    
    /** 
     * this method saves a custom certificate in shared preferences
     * @param cont the application context
     * @param cert the certificate to use
     */
    public static void setNonTutelaUploadCertificate(Context cont, int cert) {
        // The int is stored as its decimal string, so a later read returns that text, not a
        // certificate body.
        TUConfiguration.setValueFromPreferenceKey(
                cont, sharedPreferenceGetNonTutelaUploadCertificate, String.valueOf(cert));
    }
    
    /** 
     * this method removes a saved certificate from shared preferences
     * @param cont the application context
     */
    public static void removeNonTutelaUploadCertificate(Context cont) {
        TUConfiguration.removeValueFromPreferenceKey(
                cont, sharedPreferenceGetNonTutelaUploadCertificate);
    }
    
    /** 
     * Returns an empty KeyStore with type BKS
     * 
     * @return an empty keystore with type BKS
     */
    public static KeyStore getKeyStore() {
        KeyStore keyStore = null;
        try {
            // Returns null if the platform has no BKS keystore type.
            keyStore = KeyStore.getInstance("BKS");
        } catch (KeyStoreException e) {
            // Should never have key store exception
            e.printStackTrace();
        }
        return keyStore;
    }
    
    /** 
     * this method attempts to load the keystore from the raw folder
     * 
     * @param cont the application context
     * @param key the keystore object that was created in getKeyStore()
     * @param password the keystore password or null if the keystore doesn't have a password.
     * @param inputCert an input stream holding the contents of a keystore to load.
     * @return the keystore that was loaded from the raw folder
     * @throws TUException if there was an exception loading the keystore from the raw folder
     * @throws NoSuchAlgorithmException the keystore was of an incorrect algorithm
     * @throws CertificateException the certificate may not be in the key store
     * @throws IOException the file doesn't have an associated keystore
     */
    public static KeyStore loadKeyStore(Context cont, KeyStore key, String password,
            InputStream inputCert) 
            throws TUException, NoSuchAlgorithmException, CertificateException, IOException {
        InputStream in;
        /* Find the keystore in the jar */
        if (inputCert == null) {
            try {
                // Lookup order is a classpath resource first, then a raw resource found by name in
                // the host app, then this library's own raw resource.
                URL keystoreURL = TUSecurity.class.getClassLoader()
                            .getResource("tutelastore.bks");
                if (keystoreURL == null) {
                    in = cont.getResources().openRawResource(
                            cont.getApplicationContext().getResources().getIdentifier(
                            "tutelastore", "raw", cont.getApplicationContext().getPackageName()));
                    if (in == null) {
                        in = cont.getResources().openRawResource(R.raw.tutelastore);
                    }
                } else {
                    in = keystoreURL.openStream();
                }
            } catch (Exception e) {
                // Any failure while locating the bundled keystore is reported as this TUException
                // instead of the original cause.
                throw new TUException("The Certificate provided with this SDK has failed," +
                          " Please update SDK to fix issue");
            }
        } else {
            in = inputCert;
        }
        /* Load it into memory, using an empty password when none is given */
        char[] pass;
        if (password != null) {
            pass = password.toCharArray();
        } else {
            // A null password is loaded as an empty char array.
            pass = "".toCharArray();
        }
        key.load(in, pass);
        // The stream is closed here, including a stream passed in by the caller.
        in.close();
        return key;
    }
    
    /** 
     * this method builds an SSLSocketFactory that trusts the certificates in the loaded KeyStore
     * 
     * @param thisContext the application context
     * @param in an input stream holding a keystore, or null to load the bundled keystore
     * @return the SSLSocketFactory built from the keystore
     * @throws NoSuchAlgorithmException the algorithm is incorrect
     * @throws KeyStoreException the KeyStore was wrong, should never get this
     * @throws KeyManagementException the key file was wrong
     * @throws CertificateException the certificate may be expired
     * @throws TUException if the keystore could not be found
     * @throws IOException most likely because the certificate failed
     * @throws Exception not sure what would happen here
     */
    public static  SSLSocketFactory getSSLFactory(Context thisContext, InputStream in) 
            throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException, 
            CertificateException, TUException,
            IOException, Exception {     
        // The bundled or supplied keystore is always opened with an empty password.
        KeyStore key = TUSecurity.loadKeyStore(thisContext, TUSecurity.getKeyStore(), "", in);
        /* Now create the trust manager factory from the key store */
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(key);
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; the null random source selects
        // the default.
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx.getSocketFactory();
    }
}
