/*
 * Table from entry indices to case numbers 1 to 12, built once when the class loads.
 */
package app.result;

import enums.EnumValues;

public abstract class ScanTypeSwitchMap {
    public static final int[] switchMap;

    static {
        // The length comes from EnumValues.of(12); it must be at least 12, or the fixed writes
        // below throw while the class initializes.
        int[] map = new int[EnumValues.of(12).length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Index 10 is placed out of order and gets 4, so indices 3 to 9 map to 5 to 11 and
            // index 11 to 12.
            map[10] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[8] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[11] = 12;
        } catch (NoSuchFieldError e) {}
        switchMap = map;
    }
}
