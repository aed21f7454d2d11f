/*
 * Wraps a Context in a ThemedContext carrying the overlay theme read from view attributes. It then
 * layers optional extra styles and a theme attribute on top. wrapContext is the variant with no
 * extra attributes.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import wrapper.ThemedContext;

public abstract class ThemeOverlayHelper {
    public static final int[] OVERLAY_ATTRS = {2130903953};
    public static final int[] THEME_ATTRS = {16842752, 2130904489};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int i, int i2) {
        return wrapContextWithStyle(context, attributeSet, i, i2, new int[0]);
    }

    public static Context wrapContextWithStyle(Context context, AttributeSet attributeSet, int i, int i2, int[] iArr) {
        ThemedContext themedContext;
        int[] iArr2 = new int[1];
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, i, i2);
        iArr2[0] = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        int i3 = iArr2[0];
        // Returns the original context when no overlay is set, or when it is already a
        // ThemedContext with the same theme. This avoids stacking identical wrappers.
        if ((!(context instanceof ThemedContext) || ((ThemedContext) context).themeResId != i3) && i3 != 0) {
            themedContext = new ThemedContext(context, i3);
            int length = iArr.length;
            int[] iArr3 = new int[length];
            if (iArr.length > 0) {
                // Extra style ids are read from the original context and attributes, not the new
                // wrapper. A missing attribute yields 0.
                TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
                for (int i4 = 0; i4 < iArr.length; i4++) {
                    iArr3[i4] = obtainStyledAttributes2.getResourceId(i4, 0);
                }
                obtainStyledAttributes2.recycle();
            }
            for (int i5 = 0; i5 < length; i5++) {
                int i6 = iArr3[i5];
                // Zero ids mean the attribute was absent, so they are skipped.
                if (i6 != 0) {
                    themedContext.getTheme().applyStyle(i6, true);
                }
            }
            TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int resourceId = obtainStyledAttributes3.getResourceId(0, 0);
            int resourceId2 = obtainStyledAttributes3.getResourceId(1, 0);
            obtainStyledAttributes3.recycle();
            // The first THEME_ATTRS entry takes precedence. The second is used only when the first
            // resolves to 0.
            if (resourceId == 0) {
                resourceId = resourceId2;
            }
            if (resourceId != 0) {
                // This style is applied last with force set, so its values override the overlay
                // and the extra styles.
                themedContext.getTheme().applyStyle(resourceId, true);
            }
            return themedContext;
        }
        return context;
    }
}
