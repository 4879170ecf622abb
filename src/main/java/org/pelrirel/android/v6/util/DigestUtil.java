/*
 * Provides two string digests: md5 returns the lowercase hex MD5 of a string, and doEncrypt3DES
 * encrypts text with Triple DES under a hex key and returns the ciphertext as hex through
 * bytesToHex.
 */
package org.pelrirel.android.v6.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.codec.binary.Hex;

public class DigestUtil {

	private DigestUtil() {
		// Hide public constructor
	}

    /**
     * Method md5 hashes a string using the MD5 algorithm
     *
     * @param input string to be hashed
     * @return the hash in hexadecimal format, or the input if MD5 is unavailable
     */
    public static String md5(String input) {
        String result = input;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different charsets.
            byte[] messageDigest = md.digest(input.getBytes());
            BigInteger number = new BigInteger(1, messageDigest);
            // A BigInteger built with signum 1 stays non-negative, but toString drops leading zero
            // digits.
            String md5 = number.toString(16);
            
            StringBuilder result16 = new StringBuilder(md5);
            // A result shorter than 32 digits gets one "0" prepended, so a 31-digit result reaches
            // 32.
            if (result16.length() < 32) {
            	result16.insert(0, "0");
            }
            result = result16.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("DigestUtil", "MD5 algotithm not found", e);
            return result;
        }
        return result;
    }
    
    public static String doEncrypt3DES(String key, String plainText) throws Exception {
		DESedeKeySpec keySpec;
		SecretKeyFactory secretKeyFactory;
		Cipher cipher;
		byte[] text = null;
		byte[] textEncrypt;
		String encode = "utf-8";
		
		// The key is hex text. DESedeKeySpec needs at least 24 bytes, i.e. 48 hex digits, and
		// decodeHex throws on odd length or non-hex characters.
		byte[] keyValue = Hex.decodeHex(key.toCharArray());
		
		keySpec = new DESedeKeySpec(keyValue);// DESedeKeySpec is 3des(168 bit),  DESKeySpec is des key
		
		secretKeyFactory = SecretKeyFactory.getInstance("DESede");	
		SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);

		// With NoPadding, the UTF-8 bytes of plainText must be a multiple of 8, otherwise doFinal
		// throws IllegalBlockSizeException.
		cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		text = plainText.getBytes(encode);
		textEncrypt = cipher.doFinal(text);
		
		return bytesToHex(textEncrypt);
	}

	private static String bytesToHex(byte[] bytes) {

		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) keeps the low two, e.g. byte
			// 0x0a becomes "10a" and then "0a".
			result += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}
    
}
