/*
 * Builds, once at class load, a table indexed by AdFormat ordinal that gives each known format a
 * fixed case number from 1 to 11. Switches compare against these table values, not against the
 * ordinals themselves.
 */
package ads.manager;

// Maps each AdFormat ordinal to its case index for switch statements.
public abstract class AdFormatOrdinals {
    public static final int[] $SwitchMap$ads$manager$AdFormat;

    static {
        // Sized from the enum at runtime. Any ordinal with no assignment below stays 0, the Java
        // default for int arrays.
        int[] ordinals = new int[AdFormat.values().length];
        // Each assignment is guarded on its own: if a constant is absent at runtime, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the rest still fill. For example,
        // BANNER_AD maps to 1 whatever its ordinal.
        try {
            ordinals[AdFormat.BANNER_AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.COLLAPSIBLE_BANNER_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.INTER_AD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.NEW_INTER_AD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.SPLASH_INTER_AD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.NATIVE_AD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.NATIVE_FULL_SCREEN_AD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.REWARDED_AD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.REWARDED_INTERSTITIAL_AD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.APP_OPEN_AD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdFormat.APP_LEVEL_OPEN_AD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$manager$AdFormat = ordinals;
    }
}
