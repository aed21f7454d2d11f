package app.signals

import Y7.F_2
import Y7.I_2
import Y7.N0_2
import Y7.Q0_2
import ads_mobile_sdk.au0
import ads_mobile_sdk.cr
import ads_mobile_sdk.do_
import ads_mobile_sdk.dt0
import ads_mobile_sdk.e03
import ads_mobile_sdk.ed3
import ads_mobile_sdk.eq
import ads_mobile_sdk.ev0
import ads_mobile_sdk.fb1
import ads_mobile_sdk.fq
import ads_mobile_sdk.g23
import ads_mobile_sdk.hq0
import ads_mobile_sdk.it0
import ads_mobile_sdk.l13
import ads_mobile_sdk.pt0
import ads_mobile_sdk.pu0
import ads_mobile_sdk.q03
import ads_mobile_sdk.qt0
import ads_mobile_sdk.s23
import ads_mobile_sdk.td3
import ads_mobile_sdk.tt0
import ads_mobile_sdk.vt0
import ads_mobile_sdk.vu0
import ads_mobile_sdk.wt0
import ads.bridge.D5_2
import ads.bridge.D8_2
import ads.bridge.b1_2
import ads.bridge.u7
import ads.bridge.y7_2
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import model.AdLoadCallback

class SignalCollector(
  val signalSourceConfigs: Set<s23>,
  val uiScope: F_2,
  val backgroundScope: F_2,
  val flags: hq0,
  val baseRequest: AdLoadCallback,
  val internalAdRequestEventEmitter: b1_2,
) {
  /** Collect the signals from all the providers into a [SignalContainer] and return the result. */
  suspend fun collectSignals(): D8_2 {
    internalAdRequestEventEmitter.a(baseRequest)
    val completionHandler = I_2.e()

    // Initialize the signals container.
    val signals = SignalContainer()

    // Remove signal ids to skip from signal ids to collect.
    y7_2.t(flags, signalIdsToSkipFlag, "")
    val signalIdsToSkip =
      flags
        .a(signalIdsToSkipFlag, "", do_.o)
        .split(",")
        .toSet()

    // Entries that fail to parse as integers, such as the single empty entry from the "" default,
    // or that vu0.a rejects by throwing, are dropped.
    val skippedSignals =
      signalIdsToSkip.mapNotNull {
        try {
          vu0.a(it.toInt())
        } catch (e: Exception) {
          // If the signal id is invalid, we'll just ignore it.
          null
        }
      }

    val signalsToBeSkipped = skippedSignals.toSet()

    val filteredSignalConfigs =
      signalSourceConfigs
        .filter { it.e == null || it.e.invoke() }
        .filter { !signalsToBeSkipped.contains(it.b().a()) }

    // Sources of type [cr] are updated one by one first; all other sources are collected afterwards.
    val (sequentialSources, collectSources) =
      filteredSignalConfigs.fold(
        initial = Pair(mutableListOf<cr>(), mutableListOf<s23>()),
      ) { acc, signal -> acc.apply { if (signal is cr) first.add(signal) else second.add(signal) } }

    // Sequential updates all finish before any async job is created.
    try {
      sequentialSources.forEach { signal ->
        val update = signal.f.k() as D5_2?
        if (update == null) {
          // A sequential source with no update is not dropped; it joins the remaining sources and
          // is collected like any other.
          collectSources.add(signal)
        } else {
          ed3.a(pu0.CUI_NAME_SIGNAL_UPDATE_SIGNALS, emptyList(), true).use { trace ->
            try {
              ed3
                .a()
                .e()
                .t = g23(signal.f.a())
              update.a(signals)
            } catch (e: Throwable) {
              trace.b(e)
              // u7 is rethrown as is, before trace.a records it; au0 is recorded but not wrapped,
              // and every other throwable is wrapped by type.
              if (e is u7) {
                throw e
              }
              trace.a(e)
              when (e) {
                is N0_2 -> throw ev0(e)
                is CancellationException -> throw dt0(e)
                is au0 -> throw e
                else -> throw it0(e)
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      // Every early return calls completionHandler.a(null) first; the success return at the end
      // does not.
      completionHandler.a(null)
      return qt0(e)
    }

    // Split the remaining signal sources into async and sync ones.
    val (asyncCollectSignals, syncCollectSignals) =
      collectSources.partition { it.b == q03.ASYNC }

    // Kick off all async signal collection in parallel
    val jobs =
      asyncCollectSignals.map { signal ->
        val connectionPool =
          when (signal.c.ordinal) {
            // Ordinal 0 runs on backgroundScope and 1 on uiScope; any other ordinal throws.
            0 -> backgroundScope
            1 -> uiScope
            else -> throw NoWhenBranchMatchedException()
          }
        I_2.g(connectionPool, completionHandler) {
          collectSingleSignal(signal, signals)
        }
      }

    try {
      // Run all sync signals on the current thread
      syncCollectSignals.forEach { collectSingleSignal(it, signals) }

      I_2.h(jobs)
    } catch (e: e03) {
      completionHandler.a(null)
      return tt0(e.a, fb1.INTERNAL_ERROR)
    } catch (e: Exception) {
      completionHandler.a(null)
      return qt0(e)
    }

    return vt0(signals)
  }

  /**
   * Collect signals from all configured signal providers with an overall timeout. A timeout is
   * returned as a failed result.
   */
  suspend fun collectAdRequestSignals(): D8_2 =
    ed3.a(pu0.CUI_NAME_ADREQUEST_SIGNALS, emptyList(), true).use { trace ->
      try {
        val result: D8_2 =
          try {
            val overallTimeout = flags.s0()
            val signalsResult = Q0_2.c(overallTimeout) { collectSignals() }
            internalAdRequestEventEmitter.g()
            signalsResult
          } catch (te: N0_2) {
            // An overall timeout becomes a wt0 result instead of propagating.
            wt0(te, 1)
          }
        if (result is pt0) {
          td3.a(result, false)
        }
        result
      } catch (e: Throwable) {
        trace.b(e)
        if (e is u7) {
          throw e
        }
        trace.a(e)
        when (e) {
          is N0_2 -> throw ev0(e)
          is CancellationException -> throw dt0(e)
          is au0 -> throw e
          else -> throw it0(e)
        }
      }
    }

  /** Collects signal from the given source and stores it in the given signal container. */
  suspend fun collectSingleSignal(signal: s23, signals: SignalContainer) {
    val result =
      try {
        val timeout =
          if (eq.a() == fq.INTEGRATION_TEST) {
            // In integration tests a positive timeout from the flags is the lower bound of the
            // signal's own timeout.
            val timeoutBasedOnFlags = flags.v0()
            // For example, a 2s signal timeout with a 5s flag gives 5s, and with a 1s flag gives
            // 2s. A zero or negative flag leaves the signal's own timeout.
            if (timeoutBasedOnFlags > Duration.ZERO) maxOf(signal.c(), flags.v0()) else signal.c()
          } else {
            signal.c()
          }
        Q0_2.c(timeout) { signal.collect() }
      } catch (e: Exception) {
        qt0(e)
      }

    if (result is vt0) {
      ed3.a(pu0.CUI_NAME_SIGNAL_UPDATE_SIGNALS, emptyList(), true).use { trace ->
        try {
          ed3
            .a()
            .e()
            .t = g23(signal.b().a())
          (result.a() as D5_2).a(signals)
        } catch (e: Throwable) {
          trace.b(e)
          if (e is u7) {
            throw e
          }
          trace.a(e)
          when (e) {
            is N0_2 -> throw ev0(e)
            is CancellationException -> throw dt0(e)
            is au0 -> throw e
            else -> throw it0(e)
          }
        }
      }
    } else if (result is pt0) {
      // A failed non-REQUIRED source is ignored, so its signal is just absent from the container.
      if (signal.a() == l13.REQUIRED) {
        throw e03(
          "Required signal with id ${signal.b().a().name} failed: $result",
        )
      }
    }
  }

  private companion object {
    /**
     * The value is a comma-separated list of integer signal ids, e.g. "3,7".
     */
    const val signalIdsToSkipFlag = "gad:signal_ids_to_skip"
  }
}
