/*
 * Turns text into a barcode bit matrix with ZXing's MultiFormatWriter. The app's format and hint
 * keys are mapped to ZXing's enums by constant name. ZXing's matrix comes back wrapped in the
 * app's BitMatrix.
 */
package app.barcode.encode;

import app.barcode.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Writer selected by kind; kind 4, the only one the app creates, encodes any format that ZXing's
 * MultiFormatWriter supports.
 */
public final class EntryMapper implements BarcodeWriter {

    private final int kind;

    public EntryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable hints)
            throws WriterException {
        if (kind != 4) {
            throw new IllegalStateException("No writer of kind " + kind);
        }
        // Null hints stay null for ZXing. Each key must be an EncodeHint whose name matches an
        // EncodeHintType constant, or the cast or valueOf throws.
        Map<EncodeHintType, Object> zxingHints = null;
        if (hints != null) {
            zxingHints = new EnumMap<>(EncodeHintType.class);
            for (Object key : hints.keySet()) {
                zxingHints.put(EncodeHintType.valueOf(((EncodeHint) key).name()), hints.get(key));
            }
        }
        try {
            return new BitMatrix(new MultiFormatWriter()
                    .encode(contents, BarcodeFormat.toZxing(format), width, height, zxingHints));
        } catch (com.google.zxing.WriterException e) {
            // ZXing's checked exception is rethrown as the app's WriterException, the only one
            // encode declares.
            throw new WriterException(e);
        }
    }
}
