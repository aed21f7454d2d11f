/*
 * Holds INITIAL_STATE, fixed at 0, in a class that cannot be instantiated directly.
 */
package ads.manager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppConstants {

    public static final int INITIAL_STATE = 0;

    static {
        new AtomicBoolean(false);
    }
}
