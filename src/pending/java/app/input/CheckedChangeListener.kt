package app.input

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

class CheckedChangeListener(val target: Any, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        // Type 0 needs an EventFormFragment target and any other type a Chip; a mismatched target
        // makes the cast throw.
        when (type) {
            0 -> (target as EventFormFragment).updateDateLabels()
            else -> (target as Chip).i?.onCheckedChanged(v, isChecked)
        }
    }
}
