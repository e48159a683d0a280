package com.brabedex.stub;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server side of the app's helper.MCrypt scheme: AES/CBC/NoPadding over UTF-8 text padded
 * with NUL bytes to a multiple of 16, the cipher text written as lowercase hex; IV and keys are
 * 16 printable ASCII characters.
 */
final class Crypt {

	static final int KEY_LENGTH = 16;
	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private Crypt() {
	}

	/** Decrypts hex cipher text with the key and IV strings and strips the trailing NULs. */
	static String decrypt(String hex, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		byte[] plain = cipher.doFinal(fromHex(hex));
		int length = plain.length;
		while (length > 0 && plain[length - 1] == 0) {
			length--;
		}
		return new String(plain, 0, length, StandardCharsets.UTF_8);
	}

	/** Decrypts "hex + iv(16)" with the key, or null when it cannot be read. */
	static String decryptWithTrailingIv(String value, String key) {
		try {
			if (value == null || key == null || value.length() <= KEY_LENGTH) {
				return null;
			}
			int ivStart = value.length() - KEY_LENGTH;
			return decrypt(value.substring(0, ivStart), key, value.substring(ivStart));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A new 16-character key of letters and digits. */
	static String newKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < KEY_LENGTH; i++) {
			key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
		}
		return key.toString();
	}

	/** A random lowercase hex string of the given number of bytes. */
	static String newHex(int bytes) {
		byte[] data = new byte[bytes];
		RANDOM.nextBytes(data);
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] fromHex(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
