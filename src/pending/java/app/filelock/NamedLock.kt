/*
 * Gives each file name one ReentrantLock shared by all NamedLock instances in the process, plus a
 * DialogBinding built from the same name when cross-process support is requested.
 */
package app.filelock

import app.util.DialogBinding
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

internal class NamedLock(
    filename: String,
    supportCrossProcess: Boolean,
) {
    companion object {
        /**
         * getOrPut hands back the existing lock for a name already seen.
         */
        private val locksByName = LinkedHashMap<String, ReentrantLock>()
    }

    private val threadLock: ReentrantLock
    private val channel: DialogBinding?

    init {
        // One shared lock per file name, guarded by the companion instance
        this.threadLock =
            synchronized(NamedLock.Companion) {
                locksByName.getOrPut(filename) {
                    ReentrantLock()
                }
            }
        // No channel is created when supportCrossProcess is false.
        this.channel = if (supportCrossProcess) DialogBinding(filename) else null
    }
}
