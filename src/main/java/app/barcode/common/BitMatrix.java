package app.barcode.common;

/**
 * A two-dimensional matrix of bits, as a writer returns it: get(x, y) is true for a set (dark)
 * module. Holds the matrix that ZXing's writer produced.
 */
public final class BitMatrix {

    private final com.google.zxing.common.BitMatrix bits;

    /**
     * Keeps the reference, so later changes to bits show through.
     */
    public BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
    }

    public int getWidth() {
        return bits.getWidth();
    }

    public int getHeight() {
        return bits.getHeight();
    }

    /**
     * x is the column (0 to width-1) and y is the row (0 to height-1).
     */
    public boolean get(int x, int y) {
        return bits.get(x, y);
    }
}
