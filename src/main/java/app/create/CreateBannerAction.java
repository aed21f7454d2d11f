/*
 * Loads an ad into a FrameLayout that the fragment's loadAd returns for the chosen placement. Mode
 * 0 uses the native placement, and any other mode uses the banner placement. Both go through
 * AdDisplayKt.loadAndShowNativeAd2 with the shared AdManager instance and a FrameLayoutAction that
 * hides that same frame when invoked.
 */
package app.create;

import android.widget.FrameLayout;

import ads.AdDisplayKt;
import ads.AdPlacement;
import ads.manager.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CreateBannerAction implements Function0<Object> {
    public final int mode;
    public final CreateItemsFragment fragment;
    public final AppCompatActivity activity;

    public CreateBannerAction(CreateItemsFragment fragment, AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special; every other mode value, including negatives, falls to the banner
        // branch.
        switch (mode) {
            case 0:
                AdPlacement adPlacement = AdPlacement.CREATE_MAIN_NATIVE_V71;
                FrameLayout frame1 = this.fragment.loadAd(adPlacement);
                AdManager adManager = AdManager.instance;
                // Mode 2 here and mode 3 below both hide the frame in FrameLayoutAction, so the
                // two branches differ only in placement.
                FrameLayoutAction callback1 = new FrameLayoutAction(frame1, 2);
                AdDisplayKt.loadAndShowNativeAd2(adManager, this.activity, adPlacement, frame1, callback1, null, null, null);
                return Unit.INSTANCE;
            default:
                AdPlacement bannerPlacement = AdPlacement.CREATE_MAIN_BANNER_V71;
                FrameLayout frame = this.fragment.loadAd(bannerPlacement);
                AdManager adManager2 = AdManager.instance;
                FrameLayoutAction callback = new FrameLayoutAction(frame, 3);
                AdDisplayKt.loadAndShowNativeAd2(adManager2, this.activity, bannerPlacement, frame, callback, null, null, null);
                return Unit.INSTANCE;
        }
    }
}
