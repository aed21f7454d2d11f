/*
 * Builds a lookup table from CreateActions ordinals to case numbers 1 to 34, in the order
 * CLIPBOARD, URL, TEXT and onward to CODABAR. Code can then branch on an action by reading
 * SWITCH_MAP at its ordinal. Each slot is filled once in the static initializer, and the array is
 * published only after all assignments.
 */
package app.create;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions;

public abstract class CreateActionOrdinalMap {
    /**
     * Indexed by CreateActions.ordinal(), it holds the case number for that action, or 0 for any
     * constant not assigned below. For example, if URL has ordinal 3 then SWITCH_MAP[3] is 2, and
     * a switch on SWITCH_MAP[CreateActions.URL.ordinal()] takes its case 2.
     */
    public static final int[] SWITCH_MAP;

    static {
        // Sized from values() so every ordinal present at run time has a slot, even for constants
        // this table does not name; those slots stay 0.
        int[] a = new int[CreateActions.values().length];
        // Each assignment sits in its own try. A constant absent from CreateActions at run time
        // raises NoSuchFieldError, which is swallowed, so only that slot is left at 0 and the
        // remaining entries are still filled.
        try {
            a[CreateActions.CLIPBOARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CONTACT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EMAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.SMS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.GEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.TEL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EVENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.WIFI.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.MY_CARD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.FACEBOOK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.INSTAGRAM.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.WHATSAPP.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.YOUTUBE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.SPOTIFY.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.TWITTER.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.VIBER.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.PAY_PAL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.APPS.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.PRODUCT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.PDF417.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.DATAMATRIX.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.AZTEC.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.ISBN.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EAN_8.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EAN_13.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.UPC_E.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.UPC_A.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODE39.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODE93.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODE128.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.ITF.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODABAR.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        // Assigned last, so the final field refers to a fully populated table.
        SWITCH_MAP = a;
    }
}
