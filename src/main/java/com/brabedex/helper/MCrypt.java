package com.brabedex.helper;

import android.util.Log;

import com.brabedex.utils.Constants;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode without padding, the scheme of the server's mcrypt side. The plain text's
 * UTF-8 bytes are right-padded with NUL bytes to a multiple of 16, and the cipher text is
 * returned as lowercase hex, high nibble first (see Constants.HEX_CHARS). The IV (fresh for each
 * encryption) and the default key are 16 printable ASCII characters each, so the receiving side can split
 * "hex + iv" and "hex + iv + key" by length and strip the trailing NULs after decrypting.
 */
public class MCrypt {

	private static final String TAG = "[MCrypt] : ";

	/**
	 * Initial IV; encrypt replaces it with a random one, sent in clear text behind every cipher text.
	 */
	private static final String IV = "q7Lm2Xv9Rt4Kc8Wp";

	private IvParameterSpec ivParameterSpec;
	private SecretKeySpec secretKeySpec;
	private Cipher cipher;

	public MCrypt() throws Exception {
		Log.i(TAG, "MCrypt() called");
		ivParameterSpec = new IvParameterSpec(IV.getBytes("UTF-8"));
		// A fresh key, 16 printable characters like the IV, until setSecretKeySpec sets the one the
		// server handed out at /apiinit; urlLogin sends it inside its token.
		secretKeySpec = new SecretKeySpec(randomIv().getIV(), "AES");
		cipher = Cipher.getInstance("AES/CBC/NoPadding");
	}

	public IvParameterSpec getIvParameterSpec() {
		return ivParameterSpec;
	}

	public SecretKeySpec getSecretKeySpec() {
		return secretKeySpec;
	}

	/**
	 * @param key the 16 character key from the server; null throws NullPointerException.
	 */
	public void setSecretKeySpec(String key) {
		Log.i(TAG, "setSecretKeySpec() called");
		secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
	}

	/**
	 * @return the cipher text of text as lowercase hex, 32 characters per 16 byte block.
	 */
	public String encrypt(String text) throws Exception {
		Log.i(TAG, "encrypt() called");
		ivParameterSpec = randomIv();
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
		return bytesToHex(cipher.doFinal(padString(text)));
	}

	// Returns a random IV of 16 printable ASCII characters ('!' to '~').
	private static IvParameterSpec randomIv() {
		SecureRandom random = new SecureRandom();
		byte[] iv = new byte[16];
		for (int i = 0; i < iv.length; i++) {
			iv[i] = (byte) ('!' + random.nextInt(94));
		}
		return new IvParameterSpec(iv);
	}

	// Right-pads the UTF-8 bytes with NUL bytes to a multiple of the block size.
	private static byte[] padString(String text) throws Exception {
		byte[] source = text.getBytes("UTF-8");
		int length = ((source.length + 15) / 16) * 16;
		byte[] padded = new byte[length];
		System.arraycopy(source, 0, padded, 0, source.length);
		return padded;
	}

	private static String bytesToHex(byte[] data) {
		char[] hex = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			hex[i * 2] = Constants.HEX_CHARS[(data[i] >> 4) & 0x0f];
			hex[i * 2 + 1] = Constants.HEX_CHARS[data[i] & 0x0f];
		}
		return new String(hex);
	}
}
