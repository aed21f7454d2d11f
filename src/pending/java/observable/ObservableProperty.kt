package observable

import com.inmobi.media.Hg
import reflect.KProperty

/** A base class for a property that requires action to be taken after a change in the property's value.
 * Property delegation is supported through getValue/setValue. */
abstract class ObservableProperty(initialValue: Hg?) : ReadWriteProperty<Any?, Any?> {
    /**
     * Starts as the constructor argument, so reads before any set return it without calling either
     * hook.
     */
    private var value: Any? = initialValue

    /** The action to be taken after a change in the property's value. */
    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    /** The action to be taken prior to a change in the property's value (returning false cancels the update). */
    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return true
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value

        // A false veto leaves the stored value unchanged and skips afterChange entirely.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value

        // Runs after the store, so a getValue from inside afterChange already sees the new value.
        afterChange(property, oldValue, value)
    }

    override fun toString() = "ObservableProperty(value=$value)"
}
