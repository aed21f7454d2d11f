/*
 * View side of a player: gives out its root view, attaches and detaches, toggles visibility and
 * binds a target through a weak reference.
 */
package app.player;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import view.ViewAttachable;

public interface PlayerView extends ViewAttachable {
    View getView();

    void attach();

    void setBackgroundDrawable(Drawable drawable);

    void bindTarget(Object obj, WeakReference interactionRef, boolean showProgress);

    void setVisible(boolean visible);

    void detach();
}
