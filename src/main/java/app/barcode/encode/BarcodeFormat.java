package app.barcode.encode;

/**
 * Barcode formats. Stored scans keep a format as its ordinal here (ResultModel.format indexes
 * values()), so the constants follow ZXing's BarcodeFormat in the same order.
 */
public enum BarcodeFormat {
    /**
     * The order is stored in saved scans. Inserting or moving a constant changes the format of
     * every stored scan after it.
     */
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION;

    /** The same format in ZXing; null stays null. */
    public static com.google.zxing.BarcodeFormat toZxing(BarcodeFormat format) {
        // Matched by name, so every constant needs a ZXing constant of the same name, or valueOf
        // throws IllegalArgumentException.
        return format == null ? null : com.google.zxing.BarcodeFormat.valueOf(format.name());
    }
}
