/*
 * Returns an AES/CBC/PKCS7 cipher, ready to encrypt, over a key kept under a fixed alias in the
 * Android key store. The key is created on the first call and reused on every later call.
 */
package crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Makes the cipher that binds a fingerprint authentication: AES/CBC with a key kept in the Android
 * key store that can only be used after the user has authenticated.
 */
public class CryptoFactory {
    private static final String KEY_NAME = "fingerprint_key";

    public Cipher create() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The key store must be loaded before any lookup; it takes no stream or password.
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
        // A key is generated only when none is stored under the alias, so every call uses the same
        // key.
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Since user authentication is required, the key cannot be used for encryption until
            // the user has authenticated.
            generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            key = generator.generateKey();
        }
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // Encrypt mode lets the cipher pick a fresh random IV, which can be read back through
        // getIV.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }
}
