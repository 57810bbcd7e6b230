/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or an empty
 * string when MD5 or UTF-8 is unavailable.
 */
package com.jaltavo.loadh5.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public Md5Util() {
    }

    public static String md5(String info) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(info.getBytes("UTF-8"));
            byte[] encryption = digest.digest();
            StringBuffer strBuf = new StringBuffer();

            for (int i = 0; i < encryption.length; ++i) {
                // 255 & byte turns a signed byte into 0 to 255, and the added zero keeps every
                // byte two digits wide, so byte 0x0A becomes 0a, not a.
                if (Integer.toHexString(255 & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(255 & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(255 & encryption[i]));
                }
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

}
