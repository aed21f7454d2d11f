package app.barcode.encode;

import app.barcode.common.BitMatrix;

import java.util.Hashtable;

/**
 * Implementations of this interface can encode a String into a {@link BitMatrix}
 * using a particular format.
 */
public interface BarcodeWriter {

    /**
     * Encode a barcode.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @param hints Additional parameters to supply to the encoder
     * @return {@link BitMatrix} representing encoded barcode image
     * @throws WriterException if contents cannot be encoded legally in a format
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable hints) throws WriterException;
}
