package app.scanner;

// Moved aside from app/scanner/DeferredActionInvoker.java, lines unchanged: the cases of that
// grab-bag that only InMobi and Unity Ads SDK code selects (neither SDK is served).

import com.inmobi.media.Ej;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.domain.adquality.AndroidUpdateAdQualitySessionToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one deferred action chosen by kind. Kinds 0 and 1 log scan tips status, and the rest
 * delegate to SDK helpers and return their results.
 */
public final class DeferredActionInvoker implements Function0 {
    public final int kind;
    public final String value;

    public DeferredActionInvoker(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 have no case of their own and reach default, so they run the token helper
        // like any kind above 3.
        switch (this.kind) {
            case 2:
                return Ej.m(this.value);
            case 3:
                return WebViewAdPlayer.b(this.value);
            // Any kind above 3 falls through to the token helper.
            default:
                return AndroidUpdateAdQualitySessionToken.a(this.value);
        }
    }
}
