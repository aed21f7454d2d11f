package app.input

import android.widget.CompoundButton

class CheckedChangeListener(val target: Any, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        // Type 0 needs an EventFormFragment target; a mismatched target makes the cast throw.
        when (type) {
            0 -> (target as EventFormFragment).updateDateLabels()
        }
    }
}
