// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native ad, with the
// assets the app's loader shows. Only a test's own ad fills here.
package W3;

import android.graphics.drawable.Drawable;

public class e_2 {
    /** An image asset: a is its drawable. */
    public static final class Image {
        public final Drawable a;

        public Image(Drawable drawable) {
            a = drawable;
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;

    public e_2(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getHeadline() { return headline; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public Image getIcon() { return icon; }

    /** Releases the ad; nothing is held here. */
    public void destroy() {}
}
