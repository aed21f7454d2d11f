/*
 * Base exception whose fillInStackTrace returns null without recording frames, so creating any
 * subclass captures no stack trace.
 */
package app.barcode.encode;

public abstract class StacklessException extends Exception {

    public static final boolean IN_TEST = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
