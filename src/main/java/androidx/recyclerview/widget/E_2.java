package androidx.recyclerview.widget;

import android.util.SparseIntArray;

/**
 * The app's merged span-size lookup: GridLayoutManager's SpanSizeLookup with its two caches (a, b),
 * its span index (i) and its span size (j) under their merged names.
 */
public abstract class E_2 extends GridLayoutManager.SpanSizeLookup {
    public SparseIntArray a;
    public SparseIntArray b;

    /**
     * Uses the base class's computation, so overriding i changes getSpanIndex.
     */
    public int i(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
    }

    /**
     * Spans the item at position takes; GridLayoutManager rejects a size above its span count.
     */
    public abstract int j(int position);

    @Override
    public int getSpanSize(int position) {
        return j(position);
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        return i(position, spanCount);
    }
}
