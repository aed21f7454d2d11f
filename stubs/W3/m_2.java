// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native ad view, a
// frame that keeps the asset views it is given and the ad it shows.
package W3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;

public final class m_2 extends FrameLayout {
    public View headlineView, bodyView, callToActionView, iconView;
    public e_2 nativeAd;

    public m_2(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) { headlineView = view; }

    public void setBodyView(View view) { bodyView = view; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public void setIconView(View view) { iconView = view; }

    public void a(e_2 ad, MediaView mediaView) {
        nativeAd = ad;
    }
}
