// Stand-in for Google's User Messaging Platform (com.google.android.ump), which the registry does
// not serve: an error of a consent form, with the members the app reads.
package com.google.android.ump;

/**
 * Carries only a message, unlike UMP's FormError, which also gives an error code through
 * getErrorCode().
 */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
