/*
 * Builds ChaCha20-Poly1305 primitives from raw key bytes and refuses when AdLogger.isAllowed(1) is
 * false. The constructor creates two primitives and discards them, so a bad key fails at
 * construction.
 */
package app.adapter;

import app.base.ViewFinder;
import logging.AdLogger;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import mlkit.vision.DBUtil;

public final class ChaCha20Poly1305Factory extends ViewFinder {

    public final int variant;
    public ChaCha20Poly1305Factory(byte[] keyBytes, int v) throws GeneralSecurityException {
        super();
        // variant must be set before the createCipher calls below, because createCipher switches
        // on it.
        variant = v;
        if (!AdLogger.isAllowed(1)) {
            throw new GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.");
        }
        createCipher(1, keyBytes);
        createCipher(0, keyBytes);
    }

    @Override
    public final DBUtil createCipher(int i, byte[] bytes) throws InvalidKeyException {
        switch (variant) {
            default: {
                return new ChaCha20Poly1305Primitive(bytes);
            }
        }
    }
}
