/*
 * Wraps a nullable Drawable as a read-only property for callers.
 */
package ads.model

import android.graphics.drawable.Drawable
import android.net.Uri

class DrawableResult(val drawable: Drawable?, uri: Uri) {
}
