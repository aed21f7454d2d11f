package app.input

// Moved aside from app/input/CheckedChangeListener.kt, lines unchanged: its branch for any type
// but 0, which no app code selects and which reads a Material Chip internal (R8 name `i`).

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

class CheckedChangeListenerChip(val target: Any, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        // Every type reaches else, so target must be a Chip. A null i skips the call without
        // error.
        when (type) {
            else -> (target as Chip).i?.onCheckedChanged(v, isChecked)
        }
    }
}
