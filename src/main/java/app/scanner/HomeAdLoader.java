/*
 * Loads and shows a home-screen native ad for the scanner fragment. Kind 0 uses the
 * HOME_BANNER_V71 placement with FrameLayoutAction variant 5, and any other kind uses
 * HOME_NATIVE_V71 with variant 4. In both cases the fragment first resolves the FrameLayout for
 * the placement. That same layout goes both to the ad call and into the callback, so the callback
 * acts on the frame the ad was placed in.
 */
package app.scanner;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdDisplayKt;
import ads.AdPlacement;
import ads.manager.AdManager;
import app.create.FrameLayoutAction;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeAdLoader implements Function0<Unit> {
    public final int kind;
    public final AppCompatActivity activity;
    public final ScannerFragment fragment;

    public HomeAdLoader(ScannerFragment scannerFragment, AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.fragment = scannerFragment;
        this.activity = appCompatActivity;
    }

    @Override
    public final Unit invoke() {
        // Any kind other than 0 takes the native placement, not only kind 1.
        switch (this.kind) {
            case 0: {
                AdPlacement adPlacement = AdPlacement.HOME_BANNER_V71;
                ScannerFragment scannerFragment = this.fragment;
                FrameLayout layout = scannerFragment.resolveAdFrame(adPlacement);
                AdManager adManager = AdManager.instance;
                AppCompatActivity appCompatActivity = this.activity;
                FrameLayoutAction callback = new FrameLayoutAction(layout, 5);
                // The callback differs only by its variant number.
                AdDisplayKt.loadAndShowNativeAd2(adManager, appCompatActivity, adPlacement, layout, callback, null, null, null);
                return Unit.INSTANCE;
            }
            default: {
                AdPlacement adPlacement = AdPlacement.HOME_NATIVE_V71;
                ScannerFragment scannerFragment = this.fragment;
                FrameLayout layout = scannerFragment.resolveAdFrame(adPlacement);
                AdManager adManager = AdManager.instance;
                AppCompatActivity appCompatActivity = this.activity;
                FrameLayoutAction callback = new FrameLayoutAction(layout, 4);
                AdDisplayKt.loadAndShowNativeAd2(adManager, appCompatActivity, adPlacement, layout, callback, null, null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
