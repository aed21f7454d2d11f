/*
 * Checked exception for encoding failures, built with no message, a message, or a cause.
 */
package app.barcode.encode;

public final class WriterException extends Exception {

    public WriterException() {}

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
