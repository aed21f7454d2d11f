/*
 * Holds the suspended state of AdUtils.notifyPendingAdLoaders. On resume it stores the result,
 * sets label's top bit, and calls that function again with itself.
 */
package ads.manager;

import app.continuation.Continuation;
import app.coroutine2.AbstractContinuation;

import java.util.Iterator;

public final class IteratorContinuation extends AbstractContinuation {
    public Object result;
    public int label;
    public int index;
    public Iterator iterator;

    public IteratorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return AdUtils.notifyPendingAdLoaders(this);
    }
}
