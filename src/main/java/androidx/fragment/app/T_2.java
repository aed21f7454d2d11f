package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The app's merged activity-result contracts, chosen by kind: 3 starts an activity for its result
 * (the input screens' trip to the app settings).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class T_2 extends ActivityResultContract<Object, Object> {
    public final int kind;
    private final ActivityResultContract contract;

    public T_2(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kinds 1, 2 and 4 belong to the scanner, Home and splash screens.
            case 3:
            default:
                this.contract = new ActivityResultContracts.StartActivityForResult();
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
