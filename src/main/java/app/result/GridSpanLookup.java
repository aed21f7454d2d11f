/*
 * Overrides two per-position values according to mode: modes 0 and 1 give position 0 a value of 4
 * and every other position 1, while mode 2 reduces the position modulo the span count.
 */
package app.result;

import android.util.SparseIntArray;

import androidx.recyclerview.widget.E_2;

public final class GridSpanLookup extends E_2 {

    public final int mode;

    public GridSpanLookup(int mode) {
        super();
        this.mode = mode;
        this.a = new SparseIntArray();
        this.b = new SparseIntArray();
    }

    /**
     * Example in mode 2: position 7 with spanCount 4 gives 3; any other mode defers to the
     * superclass.
     */
    @Override
    public int i(int position, int spanCount) {
        switch (this.mode) {
            case 2:
                return position % spanCount;
            default:
                return super.i(position, spanCount);
        }
    }

    // The first item spans the full width of 4 columns.
    @Override
    public final int j(int position) {
        switch (this.mode) {
            case 0:
                return position == 0 ? 4 : 1;
            case 1:
                return position == 0 ? 4 : 1;
            default:
                return 1;
        }
    }
}
