/*
 * Runs a deferred action on a receiver chosen by kind. Branch 1 tears down a database: it cancels
 * its coroutine scope, detaches the multi-instance invalidation client and closes the connection
 * pool. Branches 4 and 5 read boolean flags with a default of false. Branch 6 and the else branch
 * dispatch a back event.
 */
package app.splash

// Moved aside, lines unchanged, from app/splash/DeferredActionTask.kt: its imports and branches 1 (Room's
// multi-instance invalidation teardown), 4 and 5 (Google Mobile Ads SDK flags), 6 and the default
// (a back dispatcher), which only library and SDK code selects.
import activity.BackDispatcher
import ads_mobile_sdk.do_
import ads_mobile_sdk.hq0
import android.os.RemoteException
import android.util.Log
import dispatch.AdViewRemover
import dispatch.TableSyncTask
import kotlinx.coroutines.cancel
import tasks.Blocking
import java.util.concurrent.locks.withLock
        /**
         * The order matters: the scope is cancelled first, the client is stopped next and the pool
         * is closed last. The compareAndSet lets only the first teardown run the client steps,
         * while the pool close runs on every call.
         */
        1 -> {
            val database = receiver as AdViewRemover
            database.coroutineScope.cancel()
            val client = database.tracker.instanceClient
            if (client != null && client.stopped.compareAndSet(false, true)) {
                val registry = client.registry
                val observer = client.observer
                // The observer is removed under the observer lock. A null wrapper means the
                // observer was already gone, and then no table counts change.
                val wrapper = registry.observerLock.withLock { registry.observers.remove(observer) }
                if (wrapper != null) {
                    // Counts drop under the counter lock. The trigger sync runs only after the
                    // lock is released. For example, a count going from 2 to 1 changes nothing,
                    // while a count going from 1 to 0 sets needsSync.
                    val counter = registry.tableStates.counter
                    var changed = false
                    counter.lock.withLock {
                        for (id in wrapper.tableIds) {
                            // a table that loses its last observer needs its triggers synced
                            if (counter.counts[id]-- == 1L) {
                                counter.needsSync = true
                                changed = true
                            }
                        }
                    }
                    if (changed) {
                        Blocking.run(TableSyncTask(registry, null))
                    }
                }
                try {
                    // A RemoteException is only logged, so the service is still unbound and the
                    // pool still closed.
                    client.service?.unregister(client.callback, client.clientId)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
                }
                client.context.unbindService(client.serviceConnection)
            }
            database.connectionManager.connectionPool.close()
            Unit
        }
        /**
         * Branches 4 and 5 read their flag with false as the default. The result is cast to
         * Boolean.
         */
        4 -> (receiver as hq0).a("gads:attribution_reporting:enabled", false, do_.b_4) as Boolean
        5 -> (receiver as hq0).a("gads:topics_signal:enabled", false, do_.b_4) as Boolean
        6 -> { (receiver as BackDispatcher).dispatch(); Unit }
        else -> { (receiver as BackDispatcher).dispatch(); Unit }
