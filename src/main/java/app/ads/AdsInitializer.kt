/*
 * Starts the ads SDK from an AppDelegate whose application context must be an Application. When
 * gt0.a.b() is false, it first schedules work on a one-thread pool. It then builds the SDK
 * component once under a lock and hands the config's b value to one of its parts. Finally it
 * blocks until mc1 finishes with the status tracker and listener.
 */
package app.ads

import Y7.I_2
import app.adsinit.AdResult as d_2
import app.adsinit.InitListener as w_2
import ads_mobile_sdk.et0
import ads_mobile_sdk.fb0
import ads_mobile_sdk.ft0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.mc1
import ads_mobile_sdk.qq2
import ads_mobile_sdk.uc1
import ads_mobile_sdk.vb3
import android.app.Application
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

object AdsInitializer {

  @JvmField val lock = Any()

  @JvmStatic
  fun initialize(context: AppDelegate, initializationConfig: d_2, listener: w_2) {
    // The context is checked before any SDK state changes, so a bad context leaves nothing half
    // set up.
    val applicationContext =
        when (val appContext = context.applicationContext) {
          is Application -> appContext
          else ->
              throw IllegalArgumentException(
                  "The provided application context is not an instance of Application. " +
                      "The Google Mobile Ads SDK should not be used from contexts like " +
                      "BroadcastReceivers, only Services and Activities.",
              )
        }

    val sdkHolder = gt0.a
    // While the SDK is not yet initialized, warm up the WebView on a dedicated single-thread pool.
    if (!sdkHolder.b()) {
      val threadFactory = vb3(null, "WebView")
      // One thread, zero keep-alive and an unbounded queue mean queued tasks run one at a time in
      // submission order.
      val executor =
          ThreadPoolExecutor(
              1,
              1,
              0L.toDuration(DurationUnit.SECONDS).inWholeSeconds,
              TimeUnit.SECONDS,
              LinkedBlockingQueue(),
              threadFactory,
          )
      I_2.v(I_2.b(executor.asCoroutineDispatcher()), null, et0(applicationContext, null), 3)
    }

    gt0.b = false
    val factory = ft0(context, applicationContext, initializationConfig)
    // The SDK component is created once and reused afterwards.
    val adsSdk =
        synchronized(sdkHolder) {
          // The null check sits inside the lock, so concurrent callers invoke the factory only
          // once.
          if (sdkHolder.a == null) {
            sdkHolder.a = factory.invoke()
          }
          sdkHolder.a
              ?: throw UninitializedPropertyAccessException(
                  "lateinit property backingField has not been initialized",
              )
        } as fb0
    (adsSdk.a1.get() as qq2).a(initializationConfig.b)
    val statusTracker = adsSdk.T2.get() as uc1
    // Blocks the calling thread until mc1 completes.
    runBlocking(block = mc1(statusTracker, listener, null))
    // This block is empty, so it returns only once no other thread holds lock.
    synchronized(lock) {}
  }
}
