package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The app's activity-result contracts, merged into one class that picks by number:
 * 1 asks for several permissions (String[] in, Map of granted flags out), 2 asks for one
 * permission (String in, Boolean out), 3 starts an activity for its result (Intent in,
 * ActivityResult out), 4 starts an intent sender such as the in-app update flow
 * (IntentSenderRequest in, ActivityResult out). Kotlin callers name the input and output types,
 * e.g. {@code T_2<Intent, ActivityResult>(3)}, the output being the type its callback takes.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class T_2<I, O> extends ActivityResultContract<I, O> {

    // The number this contract was built with. Any number other than 1, 2 or 4, kind 3 included,
    // gets the start-activity contract.
    public final int a;
    private final ActivityResultContract contract;

    public T_2(int kind) {
        this.a = kind;
        switch (kind) {
            case 1:
                contract = new ActivityResultContracts.RequestMultiplePermissions();
                break;
            case 2:
                contract = new ActivityResultContracts.RequestPermission();
                break;
            case 4:
                contract = new ActivityResultContracts.StartIntentSenderForResult();
                break;
            default:
                contract = new ActivityResultContracts.StartActivityForResult();
                break;
        }
    }

    @Override
    public Intent createIntent(Context context, I input) {
        return contract.createIntent(context, input);
    }

    @Override
    public O parseResult(int resultCode, Intent intent) {
        // Unchecked cast: O must be the output type of the chosen kind, or the callback receives a
        // value of another type.
        return (O) contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        // Only the permission contracts answer here, when the permission is already granted. Then
        // no intent is launched.
        return contract.getSynchronousResult(context, input);
    }
}
