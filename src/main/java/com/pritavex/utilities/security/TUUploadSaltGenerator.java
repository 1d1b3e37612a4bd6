package com.pritavex.utilities.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * TUUploadSaltGenerator creates a unique String based on a given input
 */
public class TUUploadSaltGenerator {
    
    /**
     * @param fil is the file used
     * @param DeploymentKey is the dk of the app
     * @param DevID is the dev id
     * @return the String of the encoded salt
     */
    public static String getSalt(FileInputStream fil, String DeploymentKey, String DevID) {
        // The stream is read to its end and closed by computeCRC32, so it cannot be reused
        // afterwards.
        String crc = computeCRC32(fil);
        //key + crc + devid
        String valueToTest = DeploymentKey + crc + DevID;
        // getBytes without a charset uses the platform default, so non-ASCII keys or IDs can hash
        // differently on devices with different defaults.
        byte[] shuffledBytes = shuffleBits(valueToTest.getBytes());
        String finalSalt = hashAString(shuffledBytes);
        if (finalSalt != null) {
            finalSalt = finalSalt.toLowerCase(); 
        }
        return finalSalt;
    }
    
    /**
     * @param fil is the file used
     * @param DeploymentKey is the dk of the app
     * @param DevID is the dev id
     * @return the String of the encoded salt
     */
    public static String getSalt(File fil, String DeploymentKey, String DevID) {
        String crc = computeCRC32(fil);
        //key + crc + devid
        String valueToTest = DeploymentKey + crc + DevID;
        byte[] shuffledBytes = shuffleBits(valueToTest.getBytes());
        String finalSalt = hashAString(shuffledBytes);
        if (finalSalt != null) {
            finalSalt = finalSalt.toLowerCase(); 
        }
        return finalSalt;
    }
    
    
    /**
     * @param value2Hash is the value to hash
     * @return is the hashed String 
     */
    private static String hashAString(byte[] value2Hash) {
        String s;
        try { //SHA-256
            MessageDigest md = MessageDigest.getInstance("SHA-256");
        
            byte[] result = md.digest(value2Hash);

            int len = result.length;
            StringBuilder sb = new StringBuilder(len * 2);

            for (int i = 0; i < len; i++) {
                // Each digest byte becomes two uppercase hex digits, so 32 bytes give 64
                // characters; callers lowercase the result.
                sb.append(String.format("%02X", result[i]));
            }
            s = sb.toString();
            System.out.println("hash (" + s.length() + "): " + s);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            s = null;
        }
        return s;
    }
    
    /**
     * @param fil is the file to be used in the crc
     * @return a string of the crc code
     */
    private static String computeCRC32(File fil) {
        // "0" is returned if reading fails, so the salt is still produced from a fixed CRC string.
        String crc = "0";
        try {
            FileInputStream fis = new FileInputStream(fil);
            CRC32 crcMaker = new CRC32();
            byte[] buffer = new byte[65536];
            int bytesRead;
            while((bytesRead = fis.read(buffer))!= -1) {
                crcMaker.update(buffer, 0, bytesRead);
            }
            long crcValue = crcMaker.getValue();
            System.out.println("CRC code is " + crcValue);
            fis.close();
            
            // Zero-padded to 8 hex digits, for example 255 becomes "000000ff".
            crc = String.format("%08x", crcValue);
            System.out.println("CRC code is " + crc);
            
            
        } catch(IOException e) {
            e.printStackTrace();
        }
        return crc;
        
    }
    
    /**
     * @param fis is the input stream with the file to create the crc on
     * @return a string of the crc code
     */
    private static String computeCRC32(FileInputStream fis) {
        String crc = "0";
        try {
            CRC32 crcMaker = new CRC32();
            byte[] buffer = new byte[65536];
            int bytesRead;
            while((bytesRead = fis.read(buffer))!= -1) {
                crcMaker.update(buffer, 0, bytesRead);
            }
            long crcValue = crcMaker.getValue();
            System.out.println("CRC code is " + crcValue);
            fis.close();
            
            crc = String.format("%08x", crcValue);
            System.out.println("CRC code is " + crc);
            
            
        } catch(IOException e) {
            e.printStackTrace();
        }
        return crc;
        
    }
    
    /**
     * @param bitsToShuffle bits to shuffle in order to make them more useful and unique
     * @return the shuffled bytes
     */
    private static byte[] shuffleBits(byte[] bitsToShuffle) {
        byte[] shufflingBits; 
        // Empty input yields a single zero byte, so the hash input is never empty.
        if (bitsToShuffle.length == 0) {
            shufflingBits = new byte[1];
        } else {
            shufflingBits = new byte[bitsToShuffle.length];
            /* Each byte is rotated right by its index and then inverted */
            for (int i = 0; i < bitsToShuffle.length; i++) {
                /* The index can be greater than 7; rightRotateBits reduces it */
                byte tmp = bitsToShuffle[i];
                // The rotation amount is the byte's index; for example, index 9 rotates like index
                // 1.
                tmp = rightRotateBits(tmp, i);
                tmp = (byte) ~tmp;
                shufflingBits[i] = tmp;
            }
        }
        return shufflingBits;
    }
    
    /**
     * @param inputChar is the char to rotate
     * @param numberOfBitsToRotate is the number of bits to rotate
     * @return the modified byte
     */
    public static byte rightRotateBits(byte inputChar, int numberOfBitsToRotate) {
        int numberOfBitsWide = 8;
        if (numberOfBitsToRotate >= numberOfBitsWide || numberOfBitsToRotate <= -numberOfBitsWide) { 
            //Reduce to the remainder of the byte width
            numberOfBitsToRotate = numberOfBitsToRotate % numberOfBitsWide;
            
        }
        // The left shift moves the low bits to the top and the right shift moves the remaining
        // bits down; the cast keeps the low 8 bits.
        return (byte) (inputChar << (numberOfBitsWide - numberOfBitsToRotate)
                                | (byte) (inputChar >> numberOfBitsToRotate));
    }
    
}
