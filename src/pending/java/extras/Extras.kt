/*
 * A typed key-value bag that starts with a copy of another bag's entries.
 */
package extras

class Extras(initialExtras: ExtrasBase = ExtrasDefaults) : ExtrasBase() {
    init {
        values.putAll(initialExtras.values)
    }

    /**
     * The unchecked cast relies on each stored value matching its key's type.
     */
    operator fun <T : Any> get(key: ExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    fun <T : Any> put(key: ExtrasKey<T>, value: T?) {
        values[key] = value
    }
}
