package com.mbridge.msdk.video.bt.component;

import java.util.List;

/**
 * One of the app's merged helper classes (R8 put it in this package): here the list lookup that
 * Home's last-scan view uses.
 */
public final class e_2 {

    private e_2() {}

    /** The item {@code fromEnd} places from the end of the list: 1 gives the last one. */
    public static Object b(int fromEnd, List<?> list) {
        // A fromEnd of 0, or one above the list's size, throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }
}
