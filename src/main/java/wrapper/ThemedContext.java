package wrapper;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context themed with an overlay, keeping the overlay's id where ThemeOverlayHelper reads it. */
public class ThemedContext extends ContextThemeWrapper {
    /**
     * A public copy of the overlay id; the wrapper applies the theme itself.
     */
    public final int themeResId;

    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
