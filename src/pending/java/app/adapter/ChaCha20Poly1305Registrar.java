/*
 * Declares a final Aead type with no fields or methods of its own.
 */
package app.adapter;

import app.primitive.Aead;

public final class ChaCha20Poly1305Registrar implements Aead {}
