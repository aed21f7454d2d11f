package app.intsource;

import platform.IntValues;

public final class FirstIntSource {
    public static final FirstIntSource INSTANCE = new FirstIntSource();

    public final int getValue() {
        // Delegates on every call, so the value is never cached here.
        return IntValues.firstValue();
    }
}
