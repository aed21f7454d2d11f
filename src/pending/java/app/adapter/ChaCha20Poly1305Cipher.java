/*
 * Obtains a ChaCha20-Poly1305 Cipher from the provider policy and returns it only after it passes
 * a fixed known-answer decryption. Any other outcome ends in a GeneralSecurityException.
 */
package app.adapter;

import app.primitive.Aead;
import app.subtle.EngineFactory;
import app.subtle.Hex;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ChaCha20Poly1305Cipher implements Aead {

    public static final byte[] TEST_KEY = Hex.decode("808182838485868788898a8b8c8d8e8f909192939495969798999a9b9c9d9e9f");

    public static final byte[] TEST_NONCE = Hex.decode("070000004041424344454647");

    public static final byte[] TEST_TAG = Hex.decode("a0784d7a4716f3feb4f64e7f4b39bf04");

    // Decrypts an empty-plaintext test vector twice with the same key and nonce to check that the provider works.
    public static Cipher newVerifiedCipher() throws GeneralSecurityException {
        // getInstance sits outside the try, so a lookup failure propagates as its own exception
        // rather than as the generic message below.
        Cipher cipher = (Cipher) EngineFactory.CIPHER.policy.getInstance("ChaCha20-Poly1305");
        try {
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    new SecretKeySpec(TEST_KEY, "ChaCha20"),
                    new IvParameterSpec(TEST_NONCE));
            // TEST_TAG is the whole 16-byte input with no ciphertext before it, so a working
            // decrypt yields zero bytes; any other length rejects the provider.
            if (cipher.doFinal(TEST_TAG).length == 0) {
                cipher.init(
                        Cipher.DECRYPT_MODE,
                        new SecretKeySpec(TEST_KEY, "ChaCha20"),
                        new IvParameterSpec(TEST_NONCE));
                if (cipher.doFinal(TEST_TAG).length == 0) {
                    // The returned cipher is still set up for decryption under the test key, so
                    // callers must init it again before use.
                    return cipher;
                }
            }
        } catch (GeneralSecurityException ignored) {
        }
        // Reached after a swallowed GeneralSecurityException or a nonempty decrypt result.
        throw new GeneralSecurityException("JCE does not support algorithm: ChaCha20-Poly1305");
    }

}
