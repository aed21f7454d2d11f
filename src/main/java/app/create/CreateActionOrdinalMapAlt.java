/*
 * Builds an ordinal-to-case table over CreateActions of the same shape, but with its own
 * numbering: CLIPBOARD 1, MY_CARD 2, EMAIL 3, and on to PDF417 34. Numbers from this table do not
 * line up with CreateActionOrdinalMap, so a switch must read the table its case labels were
 * written for.
 */
package app.create;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions;

public abstract class CreateActionOrdinalMapAlt {
    /**
     * Read as SWITCH_MAP[action.ordinal()]. For example, TEXT yields 23 here but 3 in
     * CreateActionOrdinalMap. An action this table does not assign yields 0, which matches no case
     * from 1 to 34.
     */
    public static final int[] SWITCH_MAP;

    static {
        // One slot per CreateActions constant known at run time, all starting at 0 until assigned
        // below.
        int[] a = new int[CreateActions.values().length];
        // Each store is guarded separately. A missing constant throws NoSuchFieldError, which is
        // caught, so only its entry stays 0 and the later assignments still run.
        try {
            a[CreateActions.CLIPBOARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.MY_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.FACEBOOK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.WHATSAPP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.VIBER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.TWITTER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.GEO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.INSTAGRAM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.APPS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.PAY_PAL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.TEL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.PRODUCT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.ISBN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EAN_13.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.SMS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.SPOTIFY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.URL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.WIFI.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.YOUTUBE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CONTACT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.TEXT.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.EAN_8.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.UPC_E.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.UPC_A.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.ITF.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODABAR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODE39.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODE93.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.CODE128.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.DATAMATRIX.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.AZTEC.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            a[CreateActions.PDF417.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        // Published only after every guarded assignment has run, so readers of the static field
        // see the complete table.
        SWITCH_MAP = a;
    }
}
