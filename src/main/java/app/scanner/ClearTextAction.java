/*
 * Function that empties the wrapped EditText when invoked; kind 0 and every other kind do the same
 * and return Unit.
 */
package app.scanner;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearTextAction implements Function0 {
    public final int kind;
    public final EditText editText;

    public ClearTextAction(EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }

    @Override
    public final Object invoke() {
        // The kind only picks a branch, and both branches behave alike.
        switch (this.kind) {
            case 0:
                this.editText.setText("");
                return Unit.INSTANCE;
            default:
                this.editText.setText("");
                return Unit.INSTANCE;
        }
    }
}
