package app.barcode.encode;

/**
 * A shared {@link StacklessException} instance with an empty stack trace.
 */
public final class SilentWriterException extends StacklessException {

    /**
     * One shared instance is thrown instead of allocating a new exception each time, so it carries
     * no per-throw state.
     */
    public static final SilentWriterException INSTANCE;

    static {
        INSTANCE = new SilentWriterException();
        // The stack trace is set empty here because fillInStackTrace never records one for this
        // type.
        INSTANCE.setStackTrace(NO_STACK_TRACE);
    }
}
