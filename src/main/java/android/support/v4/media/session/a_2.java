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
import barcode.BarcodeField;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged helpers in this package; here the barcode bitmap encoders that
 * app/config/ViewUtils.kt calls, and the consent gate ConsentManager asks.
 */
public final class a_2 {

    private a_2() {}

    /** What Home runs when its Settings tab is selected; the Settings tab sets it. */
    public static Function0<?> D;
    // Hooks the scanner screen and Home set for each other while their views exist.
    /** Scanner: load the scan tab's ad. */
    public static Function0<?> C;
    /** Scanner: turn the torch off. */
    public static Function0<?> E;
    /** Closes a dialog left open over the scanner. */
    public static Function0<?> G;
    /** Home: a code was picked from the scanner; open its result. */
    public static Function0<?> q;
    /** Scanner: show a camera still with the codes read in it (a ManualBarcodeField) to pick from. */
    public static Function1<Object, Unit> r;
    /** Scanner: clear what was read and scan again. */
    public static Function0<?> s;
    /** Home: a code read by the camera, with the frame it was read in. */
    public static Function1<? super BarcodeField, ?> w;
    /** Home: called with true when the scan mode changes or a scan is cleared. */
    public static Function1<? super Boolean, ?> x;
    /** The image being scanned was shared into the app, not picked inside it. */
    public static boolean i;

    /** Draws text as a barcode of the given format, dark modules black on white. */
    public static Bitmap a(String text, BarcodeFormat format, int width, int height) throws WriterException {
        // Throws WriterException when the text cannot be encoded in the format.
        BitMatrix matrix = new EntryMapper(4).encode(text, format, width, height, null);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One int per module: a 500 by 500 code takes 250000 ints, or 1000000 bytes.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major order: module (x, y) goes to index y * w + x, so at width 500 row 2
                // starts at 1000.
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // The bitmap takes the matrix's size as the encoder returned it.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Draws text as a 500 by 500 QR code. */
    public static Bitmap b(String text) throws WriterException {
        return a(text, BarcodeFormat.QR_CODE, 500, 500);
    }

    /** Called by each create-input fragment once its view is ready; set by CreateInputActivity. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> o;

    /** Called by the apps grid when its list of installed apps is shown. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> p;

    /** Set when a creation is written, so lists of creations load again. */
    public static boolean b_4;

    /** Loads the Create tab's ads; set by CreateItemsFragment, run when Home shows that tab. */
    public static kotlin.jvm.functions.Function0<?> B;

    // Home's hooks, set while HomeActivity exists.
    /** Home: open the tab History's empty list points to (0 Scan, 1 Create). */
    public static Function1<Object, ?> h;
    /** Home: show the scan result over the tabs. */
    public static Function0<?> t;
    /** Home: close the scan result (after the scan-back ad). */
    public static Function0<?> u;
    /** Home: close the manual-entry result (after the scan-back ad). */
    public static Function0<?> v;
    /** Remote config has been fetched and applied in this process. */
    public static boolean c;
    /** The rating dialog was answered in this process, so it is not offered again. */
    public static boolean n;
    /** History tab hooks, set by HistoryFragment while its view lives: a_5 hands it the pending
     * result, A loads its native ad, F leaves its search, H/I/J log its favourite, delete and share
     * buttons. */
    public static kotlin.jvm.functions.Function0<?> a_5;
    public static kotlin.jvm.functions.Function0<?> A;
    public static kotlin.jvm.functions.Function0<?> F;
    public static kotlin.jvm.functions.Function0<?> H;
    public static kotlin.jvm.functions.Function0<?> I;
    public static kotlin.jvm.functions.Function0<?> J;
    /** The result sheet's back action, set while its view lives (run by Home and the splash callback). */
    public static kotlin.jvm.functions.Function0<?> z;

    /** Boxes the row count a database write returns (the coroutine bodies discard it). */
    public static Integer d(int count) {
        return count;
    }
    // Hooks the batch scan list sets while its view exists.
    /** Batch list: show these results. */
    public static Function1<? super java.util.ArrayList<com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel>, Unit> d;
    /** Batch list: show these results and close the search. */
    public static Function1<? super java.util.ArrayList<com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel>, Unit> e;
    /** Batch list: check the rows of these results, uncheck the others. */
    public static Function1<? super List<com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel>, Unit> f;
    /** Batch list: these results are the selection now. */
    public static Function1<? super List<com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel>, Unit> g;
    /** Batch list: show its empty state when no row is left. */
    public static Function0<Unit> y;

    /**
     * Whether the consent form should be gathered: the remote consent settings (carried by the ad
     * configs in use) may switch it off, or limit it to the countries their geo control lists.
     */
    public static boolean L(Context context) {
        List<AdConfig> configs = AdConfig.getAdConfigs();
        // Only the first config's consent settings count; a null or empty config list means no
        // settings.
        ConsentSettings settings = configs == null || configs.isEmpty() ? null : configs.get(0).getConsentSettings();
        // With no settings the form is always gathered.
        if (settings == null) return true;
        // Only an explicit false switches it off; a null shouldLoad goes on to the geo check.
        if (Boolean.FALSE.equals(settings.getShouldLoad())) return false;
        GeoControl geo = settings.getGeoControl();
        // The country list applies only when geo control is explicitly enabled and has a list.
        if (geo == null || !Boolean.TRUE.equals(geo.getEnabled()) || geo.getCountries() == null) return true;
        // The country comes from the first locale of the resources' configuration; e.g. en-US
        // gives US.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        for (String country : geo.getCountries()) {
            // Compared ignoring case, so a listed "us" matches US. An empty list matches nothing
            // and gives false.
            if (country.equalsIgnoreCase(locale.getCountry())) return true;
        }
        return false;
    }

    /**
     * Whether a monetization popup or paywall may show now under its config's display setting:
     * 0 never, -1 every time, -2 once in 24 hours, n > 0 every n-th time it comes up; any other
     * value never. Each placement keeps its own count and last-shown time.
     */
    public static boolean M(android.content.Context context, products.DiscountPlacement placement, int display) {
        android.content.SharedPreferences prefs =
                context.getSharedPreferences("display_frequency", android.content.Context.MODE_PRIVATE);
        // Keys come from the placement's enum name, so renaming a constant starts it over with no
        // count and no time.
        String key = placement.name();
        // -1 returns before any preference is read or written.
        if (display == -1) return true;
        if (display == -2) {
            long now = System.currentTimeMillis();
            long last = prefs.getLong(key + "_shown_at", 0L);
            // A stored 0 means never shown. Within 86400000 ms of the last show the call is
            // denied, and the stored time stays unchanged.
            if (last != 0L && now - last < 24L * 60 * 60 * 1000) return false;
            // apply writes in the background, but later reads through these preferences see the
            // new value at once.
            prefs.edit().putLong(key + "_shown_at", now).apply();
            return true;
        }
        // 0 and negatives other than -1 and -2 are denied without counting.
        if (display <= 0) return false;
        // The count rises on every call, shown or not; e.g. with a display of 3, calls 3, 6 and 9
        // show.
        int count = prefs.getInt(key + "_count", 0) + 1;
        prefs.edit().putInt(key + "_count", count).apply();
        return count % display == 0;
    }
}
