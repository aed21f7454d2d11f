package app.barcode.encode;

/**
 * Pairs a text with its barcode kind; both fields are final and may be null, since the constructor
 * does not check them.
 */
public final class TextEntry {

    public final BarcodeFormat kind;
    public final String text;

    public TextEntry(String text, BarcodeFormat kind) {
        // The current time is read but not kept.
        System.currentTimeMillis();
        this.text = text;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return text;
    }
}
