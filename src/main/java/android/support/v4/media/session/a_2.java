package android.support.v4.media.session;

import android.graphics.Bitmap;
import app.barcode.common.BitMatrix;
import app.barcode.encode.BarcodeFormat;
import app.barcode.encode.EntryMapper;
import app.barcode.encode.WriterException;
import kotlin.jvm.functions.Function0;

/**
 * The app's merged helpers in this package; here the barcode bitmap encoders that
 * app/config/ViewUtils.kt calls.
 */
public final class a_2 {

    private a_2() {}

    /** What Home runs when its Settings tab is selected; the Settings tab sets it. */
    public static Function0<?> D;

    /** Draws text as a barcode of the given format, dark modules black on white. */
    public static Bitmap a(String text, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new EntryMapper(4).encode(text, format, width, height, null);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Draws text as a 500 by 500 QR code. */
    public static Bitmap b(String text) throws WriterException {
        return a(text, BarcodeFormat.QR_CODE, 500, 500);
    }
}
