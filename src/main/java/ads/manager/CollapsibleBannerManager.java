package ads.manager;

import android.widget.FrameLayout;

import com.hm.admanagerx.AdConfigManagerRef;

import app.dispatch.ClipboardModeProvider;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CollapsibleBannerManager {
    /**
     * The view is created on first access, not when the manager is constructed.
     */
    public final Lazy view = LazyKt.lazy(new ClipboardModeProvider(this, 9));

    public boolean visible;

    /** The config the banner was loaded under, and whether it has loaded. */
    public AdConfigManagerRef mAdConfigManager;

    public boolean loaded;

    public final boolean isLayoutLoaded() {
        return loaded;
    }

    public final void attachLayout(FrameLayout frameLayout) {
    }
}
