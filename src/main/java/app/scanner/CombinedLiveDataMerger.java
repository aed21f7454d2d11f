/*
 * Callback that recomputes a merged value from two sources. On each call it reads both sources'
 * current values, passes them to the combiner, and hands the combiner's result to
 * mergedLiveData.i. The argument it receives is ignored, so whichever source changed, the merged
 * value is rebuilt from the latest state of both. Kind 0 and every other kind run the same steps.
 */
package app.scanner;

import app.input.CheckedChangeHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CombinedLiveDataMerger implements Function1<Object, Unit> {
    public final int kind;
    public final androidx.lifecycle.G_2 mergedLiveData;
    public final CheckedChangeHandler combiner;
    public final androidx.lifecycle.H_2 firstSource;
    public final androidx.lifecycle.H_2 secondSource;

    public CombinedLiveDataMerger(androidx.lifecycle.G_2 mergedLiveData, CheckedChangeHandler combiner, androidx.lifecycle.H_2 firstSource, androidx.lifecycle.H_2 secondSource, int kind) {
        this.kind = kind;
        this.mergedLiveData = mergedLiveData;
        this.combiner = combiner;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    public final Unit invoke(Object value) {
        // Sources that hold no value yet are passed to the combiner as null.
        switch (this.kind) {
            case 0: {
                Object firstValue = this.firstSource.getValue();
                // A source that has never been set reads as null.
                Object notSet = null;
                Object first = firstValue == notSet ? null : firstValue;
                Object secondValue = this.secondSource.getValue();
                Object second = secondValue == notSet ? null : secondValue;
                // Argument order is fixed: firstSource's value goes first and secondSource's value
                // second.
                Object combined = this.combiner.invoke(first, second);
                this.mergedLiveData.i(combined);
                return Unit.INSTANCE;
            }
            default: {
                Object firstValue = this.firstSource.getValue();
                Object notSet = null;
                Object first = firstValue == notSet ? null : firstValue;
                Object secondValue = this.secondSource.getValue();
                Object second = secondValue == notSet ? null : secondValue;
                Object combined = this.combiner.invoke(first, second);
                this.mergedLiveData.i(combined);
                return Unit.INSTANCE;
            }
        }
    }
}
