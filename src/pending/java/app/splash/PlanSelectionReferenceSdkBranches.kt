package app.splash

// Moved aside, lines unchanged, from app/splash/PlanSelectionReference.kt: branch 3 (Room's invalidation
// broadcast to other instances, on Room internals no file holds) and the default (an error handler
// that nothing passes in), which no app code selects, with their imports.
import android.os.RemoteException
import android.util.Log
import app.error.ErrorHandler
            3 -> {
                // Room invalidation: forwards the invalidated table names of each observer to the multi-instance service
                val tableIds = p1 as Set<Int>
                val tracker = receiver as J1.l
                val lock = tracker.e
                // lock() is taken before the try, so the unlock in finally runs only when the lock
                // is actually held.
                lock.lock()
                val wrappers: List<J1.t_2>
                try {
                    // The wrappers are copied under the lock so the remote calls below run without
                    // holding it.
                    wrappers = tracker.d.values.toList()
                } finally {
                    lock.unlock()
                }
                for (wrapper in wrappers) {
                    val ids = wrapper.b
                    // An observer with no table ids always gets an empty set and is never
                    // notified.
                    val invalidated: Set<String> = when (ids.size) {
                        0 -> emptySet()
                        // With a single table id, the whole precomputed name set is reused. With
                        // several ids, only names at matching indices are collected.
                        1 -> if (tableIds.contains(ids[0])) wrapper.d else emptySet()
                        else -> buildSet {
                            // Names are taken from wrapper.c at the same index as the id in
                            // wrapper.b, so wrapper.c needs a name for every position of
                            // wrapper.b.
                            ids.forEachIndexed { index, id ->
                                if (tableIds.contains(id)) add(wrapper.c[index])
                            }
                        }
                    }
                    if (invalidated.isNotEmpty()) {
                        val observer: p2.r_2 = wrapper.a
                        val client = observer.c as J1.o_2
                        // Clients whose flag is set are skipped, and the loop moves on to the next
                        // wrapper.
                        if (client.e.get()) {
                            continue
                        }
                        try {
                            // With no bound service (g is null), nothing is sent and nothing is
                            // logged.
                            client.g?.b(client.f, invalidated.toTypedArray())
                        } catch (e: RemoteException) {
                            // A failed remote call is logged and the remaining observers are still
                            // notified.
                            Log.w("ROOM", "Cannot broadcast invalidation", e)
                        }
                    }
                }
                Unit
            }

            else -> {
                // Any kind outside 0 to 8 is treated as an error report.
                val error = p1 as Throwable
                // The Throwable cast runs first, so a wrong param type throws before the receiver
                // is checked.
                val errorHandler = receiver as ErrorHandler
                errorHandler.handleError(error)
                Unit
            }
