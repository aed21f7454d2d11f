package app.splash

import activity.BackDispatcher
import ads_mobile_sdk.do_
import ads_mobile_sdk.hq0
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import billing.PremiumStatus
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import dispatch.AdViewRemover
import dispatch.TableSyncTask
import analytics.EventValue
import kotlinx.coroutines.cancel
import logging.Logger
import tasks.Blocking
import app.core.showMessage
import java.util.concurrent.locks.withLock
import kotlin.jvm.internal.FunctionReferenceImpl

/** Runs the no-argument function reference picked by [selector] on its bound receiver. */
class DeferredActionTask(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val selector: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * The receiver type depends on the selector, and the cast fails with ClassCastException on a
     * mismatch.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> {
            val activity = receiver as SplashActivity
            // A destroyed or finishing splash does nothing, so no navigation starts from a screen
            // that is going away.
            if (!activity.isDestroyed && !activity.isFinishing) {
                Logger.trace("Splash paywall within 2 sec closed")
                if (PremiumStatus.isPremium(activity)) {
                    Logger.log("Premium after the paywall - going straight to Home", "Splash")
                    SplashActivity.trackRoute("purchased", EventValue.HOME)
                    activity.openHome()
                } else {
                    // The close time is recorded before splash resumes, so later steps can measure
                    // time since the paywall closed.
                    activity.paywallClosedAt = SystemClock.elapsedRealtime()
                    activity.resumeSplash()
                    activity.proceed()
                }
            }
            Unit
        }
        1 -> {
            val database = receiver as AdViewRemover
            // Coroutines are cancelled first, so no new work starts while the invalidation client
            // and the pool are torn down.
            database.coroutineScope.cancel()
            val client = database.tracker.instanceClient
            // compareAndSet makes the teardown run at most once per client, even if close is
            // called more than once.
            if (client != null && client.stopped.compareAndSet(false, true)) {
                val registry = client.registry
                val observer = client.observer
                // The observer is removed under the observer lock; a null result means it was
                // already gone, and then no counts change.
                val wrapper = registry.observerLock.withLock { registry.observers.remove(observer) }
                if (wrapper != null) {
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
                    // The sync runs only when some table's count went from 1 to 0.
                    if (changed) {
                        Blocking.run(TableSyncTask(registry, null))
                    }
                }
                try {
                    // With no bound service there is nothing to unregister; a RemoteException is
                    // logged and teardown continues, so unbinding still happens.
                    client.service?.unregister(client.callback, client.clientId)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
                }
                client.context.unbindService(client.serviceConnection)
            }
            // The connection pool is closed last, after the invalidation client is detached,
            // whether or not a client existed.
            database.connectionManager.connectionPool.close()
            Unit
        }
        2 -> { (receiver as PaywallHostActivity).leavePaywall(); Unit }
        3 -> {
            val activity = receiver as PaywallHostActivity
            val message = activity.getString(2131821285)
            showMessage(activity, message)
            // The message is shown first, then the screen either finishes or moves on, depending
            // on the flag.
            if (activity.returnToCaller) {
                activity.finish()
            } else {
                activity.goHome()
            }
            Unit
        }
        // false is the default passed for the flag lookup; the result is cast to Boolean.
        4 -> (receiver as hq0).a("gads:attribution_reporting:enabled", false, do_.b_4) as Boolean
        5 -> (receiver as hq0).a("gads:topics_signal:enabled", false, do_.b_4) as Boolean
        6 -> { (receiver as BackDispatcher).dispatch(); Unit }
        else -> { (receiver as BackDispatcher).dispatch(); Unit }
    }
}
