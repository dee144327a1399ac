/*
 * One static helper that turns a string into the hex digest the diary lock stores.
 */
package com.my.fiveyearsdiary.tools;

import java.security.MessageDigest;

public class MD5 {

    /**
     * The lower-case hex MD5 of the string's UTF-8 bytes, 32 characters.
     */
    public static String Md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte yields exactly two digits: byte -1 gives
                // "ff", 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked digest and encoding errors, and the NullPointerException from a null str,
            // all come out wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
