/*
 * Hashes strings to lower-case hex SHA-256, either as given or followed by the current millisecond
 * time and a fixed salt. The string constants here are not read by either method.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.Logger;

/**
 * 加密工具类
 */
public class SignUtil {
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String TOKEN_URL = "https://oauth-login.cloud.huawei.com/oauth2/v3/token";

    // Lower-case hex SHA-256 of the input; null for null or empty input
    public static String getPwdSign(String param) throws Exception {
        String newsign;
        if (param != null && !param.isEmpty()) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(param.getBytes());
                byte[] bytes = messageDigest.digest();
                StringBuilder builder = new StringBuilder(bytes.length * 2);
                for (byte b : bytes) {
                    // Masking with 0xff turns the signed byte into 0–255, and a one-digit result
                    // gets a leading zero; e.g. byte 0x0a becomes "0a", so the 32-byte digest
                    // always gives 64 characters.
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append('0');
                    }
                    builder.append(hex);
                }
                newsign = builder.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                newsign = null;
            }
        } else {
            newsign = null;
        }
        return newsign;
    }

    // Signs the input together with the current time and a fixed salt
    public static String getTimestampSign(String param) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        Logger.log("taglx", "" + currentTimeMillis);
        // Hashes param, then the decimal milliseconds, then the salt, e.g. "abc" at 1000 hashes
        // "abc1000" plus the salt. A null param becomes the text "null", so the input is never
        // empty, and two calls differ unless they fall in the same millisecond.
        return getPwdSign(String.format("%s%s%s", param, Long.valueOf(currentTimeMillis), "YOUR_SIGN_SALT"));
    }
}
