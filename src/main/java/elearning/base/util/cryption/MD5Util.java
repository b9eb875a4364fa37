/*
 * Hashes text with MD5 and writes the sixteen-byte digest as lowercase hex.
 */
package elearning.base.util.cryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
	 */
	public static String getMD5String(String text) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) {
			// Masking with 0xff turns a negative byte into 0 to 255, so %02x gives exactly two
			// digits, e.g. byte -1 gives "ff".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
