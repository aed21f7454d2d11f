package android.support.v4.media.session;

import android.content.Context;
import android.graphics.Bitmap;
import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.ConsentSettings;
import com.hm.admanagerx.GeoControl;
import java.util.List;
import java.util.Locale;
import app.barcode.common.BitMatrix;
import app.barcode.encode.BarcodeFormat;
import app.barcode.encode.EntryMapper;
import app.barcode.encode.WriterException;

/**
 * The app's merged helpers in this package; here the barcode bitmap encoders that
 * app/config/ViewUtils.kt calls, and the consent gate ConsentManager asks.
 */
public final class a_2 {

    private a_2() {}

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

    /**
     * Whether the consent form should be gathered: the remote consent settings (carried by the ad
     * configs in use) may switch it off, or limit it to the countries their geo control lists.
     */
    public static boolean L(Context context) {
        List<AdConfig> configs = AdConfig.getAdConfigs();
        ConsentSettings settings = configs == null || configs.isEmpty() ? null : configs.get(0).getConsentSettings();
        if (settings == null) return true;
        if (Boolean.FALSE.equals(settings.getShouldLoad())) return false;
        GeoControl geo = settings.getGeoControl();
        if (geo == null || !Boolean.TRUE.equals(geo.getEnabled()) || geo.getCountries() == null) return true;
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        for (String country : geo.getCountries()) {
            if (country.equalsIgnoreCase(locale.getCountry())) return true;
        }
        return false;
    }
}
