package app.barcode.encode;

/**
 * Hints that may be passed to barcode writers to specify their behavior.
 */
public enum EncodeHint {
    /**
     * Constants are used only as keys of the hints table passed to BarcodeWriter.encode; their
     * order carries no meaning here.
     */
    ERROR_CORRECTION,
    CHARACTER_SET,
    DATA_MATRIX_SHAPE,
    MIN_SIZE,
    MAX_SIZE,
    MARGIN,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS,
    AZTEC_LAYERS,
    QR_VERSION,
    QR_MASK_PATTERN,
    GS1_FORMAT
}
