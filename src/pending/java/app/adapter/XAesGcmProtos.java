/*
 * Builds four XAES-GCM registry entries at class load and converts between its two key variants
 * and output prefix types. Unlike the ChaCha types, it has no crunchy variant.
 */
package app.adapter;

import app.aead.Variant;
import app.aead.XAesGcmKey;
import app.aead.XAesGcmKeyFormat;
import app.data.Bytes;
import app.proto.OutputPrefixType;
import app.util.KeyManagerEntry;
import app.util.KeyTemplateEntry;
import app.util.Prefs;
import app.util.PublicKeyManagerEntry;
import app.util.ScanResultRefresher;

import java.security.GeneralSecurityException;

public abstract class XAesGcmProtos {

    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.XAesGcmKey";

    public static final KeyManagerEntry keyManager;

    public static final ScanResultRefresher keyTypeManager;

    public static final PublicKeyManagerEntry publicKeyManager;

    public static final KeyTemplateEntry keyTemplate;

    static {
        Bytes typeUrl = Prefs.toBytes(TYPE_URL);
        // Uses the same entry classes as the other key types, but with adapter selector numbers 2
        // and 3.
        keyManager = new KeyManagerEntry(XAesGcmKey.class, new KeyTypeDispatcher(2));
        keyTypeManager = new ScanResultRefresher(typeUrl, new MultiTypeAdapter(3));
        publicKeyManager = new PublicKeyManagerEntry(XAesGcmKeyFormat.class, new KeyProtoAdapter(3));
        keyTemplate = new KeyTemplateEntry(typeUrl, new KeyTypeDispatcher(3));
    }

    public static OutputPrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        // Calls equals on the argument, so a null variant throws NullPointerException rather than
        // the GeneralSecurityException below.
        if (variant.equals(Variant.XAES_GCM_TINK)) {
            return OutputPrefixType.TINK;
        }
        if (variant.equals(Variant.XAES_GCM_RAW)) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // Only ordinals 1 and 3 are accepted; any other throws, including the ordinals that other
        // key types read as crunchy. Both accepted values map back to TINK and RAW, so they
        // round-trip.
        switch (outputPrefixType.ordinal()) {
            case 1:
                return Variant.XAES_GCM_TINK;
            case 3:
                return Variant.XAES_GCM_RAW;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }
}
