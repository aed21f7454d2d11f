/*
 * Builds four XChaCha20-Poly1305 registry entries at class load and converts between its three key
 * variants and output prefix types.
 */
package app.adapter;

import app.aead.Variant;
import app.aead.XChaCha20Poly1305Key;
import app.aead.XChaCha20Poly1305KeyFormat;
import app.data.Bytes;
import app.proto.OutputPrefixType;
import app.util.KeyManagerEntry;
import app.util.KeyTemplateEntry;
import app.util.Prefs;
import app.util.PublicKeyManagerEntry;
import app.util.ScanResultRefresher;

import java.security.GeneralSecurityException;

public abstract class XChaCha20Poly1305Protos {

    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";

    public static final KeyManagerEntry keyManager;

    public static final ScanResultRefresher keyTypeManager;

    public static final PublicKeyManagerEntry publicKeyManager;

    public static final KeyTemplateEntry keyTemplate;

    static {
        // Built once and reused by both type-URL entries.
        Bytes typeUrl = Prefs.toBytes(TYPE_URL);
        // This key type uses adapter selector numbers 4 and 5.
        keyManager = new KeyManagerEntry(XChaCha20Poly1305Key.class, new MultiTypeAdapter(4));
        keyTypeManager = new ScanResultRefresher(typeUrl, new KeyProtoAdapter(4));
        publicKeyManager = new PublicKeyManagerEntry(XChaCha20Poly1305KeyFormat.class, new KeyTypeDispatcher(4));
        keyTemplate = new KeyTemplateEntry(typeUrl, new MultiTypeAdapter(5));
    }

    public static OutputPrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        // Comparing from the constant side lets a null variant fall through to the throw, whose
        // message then ends in null.
        if (Variant.XCHACHA_TINK.equals(variant)) {
            return OutputPrefixType.TINK;
        }
        if (Variant.XCHACHA_CRUNCHY.equals(variant)) {
            return OutputPrefixType.CRUNCHY;
        }
        if (Variant.XCHACHA_RAW.equals(variant)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // Works on ordinal, while the error shows getNumber. For example, ordinal 4 yields
        // XCHACHA_CRUNCHY, which toOutputPrefixType turns into CRUNCHY, so after a round trip it
        // cannot be told apart from ordinal 2.
        switch (outputPrefixType.ordinal()) {
            case 1:
                return Variant.XCHACHA_TINK;
            case 2:
            case 4:
                return Variant.XCHACHA_CRUNCHY;
            case 3:
                return Variant.XCHACHA_RAW;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }

}
