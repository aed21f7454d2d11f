/*
 * Passes a dialog's show event to a one-argument function, calling it with Boolean.TRUE; the
 * dialog argument is ignored and a null function is skipped.
 */
package ads.manager;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Function1 callback;

    public DialogShowListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Function1 function1 = this.callback;
        if (function1 != null) {
            function1.invoke(Boolean.TRUE);
        }
    }
}
