/*
 * Encrypts and decrypts strings with DES in ECB mode, exchanging ciphertext as Base64 text. Both
 * directions derive the key from the key string through buildDesKey. Keys shorter than 8
 * characters are rejected with an exception, null input returns null, and any other failure
 * returns the input unchanged.
 */
package app.util2;

import android.os.Build;

import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 对称加密，可逆
 */
public class DesCipher {
    public static final String IV_STRING = "12345678";
    public static final String ALGORITHM = "DES";
    // DES是加密方式 ECB是工作模式 PKCS5Padding是填充模式
    public static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    public static final String CHARSET_NAME = "UTF-8";
    public static final String DEFAULT_KEY = "YOUR_DES_KEY";

    /**
     * DES加密字符串
     *
     * @param key 加密密钥，长度不能够小于8位
     * @param encryptString 待加密的字符串
     * @return 加密后内容
     */
    public static String encrypt(String key, String encryptString) {
        // DESKeySpec uses only the first 8 bytes of the UTF-8 key, so keys that share those bytes
        // encrypt alike.
        if (key == null || key.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }

        if (encryptString == null) {
            return null;
        }

        try {
            Key secretKey = buildDesKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 用密匙初始化Cipher对象
            IvParameterSpec iv = new IvParameterSpec(IV_STRING.getBytes(CHARSET_NAME));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // 执行加密操作
            byte[] encryptedData = cipher.doFinal(encryptString.getBytes(CHARSET_NAME));
            String str = "";
            // java.util.Base64 is used only from Android O on; below that, the method returns an
            // empty string.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                str = new String(Base64.getEncoder().encode(encryptedData));
            }
            return str;
        } catch (Exception e) {
            // 异常处理
            e.printStackTrace();
        }
        // Reached only after an exception, in which case the plaintext is returned as is.
        return encryptString;
    }

    /**
     * DES解密字符串
     *
     * @param key 解密密钥，长度不能够小于8位
     * @param decryptString 待解密的字符串
     * @return 解密后内容
     */
    public static String decrypt(String key, String decryptString) {
        if (key == null || key.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }

        if (decryptString == null) {
            return null;
        }

        try {
            Key secretKey = buildDesKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 用密匙初始化Cipher对象
            IvParameterSpec iv = new IvParameterSpec(IV_STRING.getBytes(CHARSET_NAME));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            String str = "";
            // Below Android O nothing is decoded, and an empty string is returned.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 解密
                byte [] bs = Base64.getDecoder().decode(decryptString.getBytes(CHARSET_NAME));

                // If doFinal throws, for example on bad padding, the Base64 input string is
                // returned unchanged.
                byte[] decryptedData = cipher.doFinal(bs);
                str = new String(decryptedData, CHARSET_NAME);
            }

            return str;
        } catch (Exception e) {
            // 异常处理
            e.printStackTrace();
        }
        return decryptString;
    }


    public static Key buildDesKey(String key) throws Exception {
        // The key bytes are the UTF-8 encoding of the string. DESKeySpec throws if there are fewer
        // than 8 of them.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(DesCipher.CHARSET_NAME));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DesCipher.ALGORITHM);
        return keyFactory.generateSecret(desKeySpec);
    }
}
