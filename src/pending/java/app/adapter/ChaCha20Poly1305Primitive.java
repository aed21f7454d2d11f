/*
 * Passes a ChaCha20-Poly1305 key straight to the DBUtil constructor and adds no behaviour.
 */
package app.adapter;

import java.security.InvalidKeyException;

import mlkit.vision.DBUtil;

public final class ChaCha20Poly1305Primitive extends DBUtil {

    public ChaCha20Poly1305Primitive(final byte[] key) throws InvalidKeyException {
        super(key);
    }

}
