package android.Wei;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base {

	/** The text's UTF-8 bytes in Base64. */
	public static String encode(String str) {
		// NO_WRAP keeps the result on one line with no trailing newline.
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
