/*
 * Builds four ChaCha20-Poly1305 registry entries at class load and converts between key variants
 * and output prefix types. The entries pair either one shared type-URL value or a key or format
 * class with an adapter object chosen by a small integer.
 */
package app.adapter;

import app.aead.ChaCha20Poly1305Key;
import app.aead.ChaCha20Poly1305KeyFormat;
import app.aead.Variant;
import app.data.Bytes;
import app.proto.OutputPrefixType;
import app.util.KeyManagerEntry;
import app.util.KeyTemplateEntry;
import app.util.Prefs;
import app.util.PublicKeyManagerEntry;
import app.util.ScanResultRefresher;

import java.security.GeneralSecurityException;

public abstract class ChaCha20Poly1305Protos {
    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";

    public static final KeyManagerEntry keyManager;

    public static final ScanResultRefresher keyTypeManager;

    public static final PublicKeyManagerEntry publicKeyManager;

    public static final KeyTemplateEntry keyTemplate;

    static {
        // Converted once and shared by the type-manager entry and the template entry.
        Bytes typeUrl = Prefs.toBytes(TYPE_URL);
        keyManager = new KeyManagerEntry(ChaCha20Poly1305Key.class, new KeyProtoAdapter(1));
        keyTypeManager = new ScanResultRefresher(typeUrl, new KeyTypeDispatcher(1));
        publicKeyManager = new PublicKeyManagerEntry(ChaCha20Poly1305KeyFormat.class, new MultiTypeAdapter(2));
        keyTemplate = new KeyTemplateEntry(typeUrl, new KeyProtoAdapter(2));
    }

    public static OutputPrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        // Calling equals on the constant lets a null variant reach the throw, whose message then
        // ends in null.
        if (Variant.CHACHA_TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (Variant.CHACHA_CRUNCHY.equals(variant)) {
            return OutputPrefixType.CRUNCHY;
        }
        if (Variant.CHACHA_RAW.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // Switches on ordinal, while the error reports getNumber. Ordinals 2 and 4 both give
        // CHACHA_CRUNCHY, and toOutputPrefixType maps that back only to CRUNCHY, so the ordinal-4
        // type does not survive a round trip.
        switch (outputPrefixType.ordinal()) {
            case 1:
                return Variant.CHACHA_TINK;
            case 3:
                return Variant.CHACHA_RAW;
            case 2:
            case 4:
                return Variant.CHACHA_CRUNCHY;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }


}
