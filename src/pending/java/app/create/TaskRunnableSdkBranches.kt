/*
 * Performs one deferred action chosen by a kind number, casting target and argument to the types
 * that kind expects, so a mismatched pair throws ClassCastException. The branches cover player
 * state updates and message delivery, audio and video analytics events, network request callbacks
 * with tracing, a delayed profile install, typeface delivery and hiding the keyboard of a showing
 * dialog. Any kind without its own branch falls to the else branch. Several branches only post or
 * execute another task object instead of doing the work inline, so their effect happens later on
 * that handler, dispatcher or request.
 */
package app.create

// Moved aside, lines unchanged, from app/create/TaskRunnable.kt: its imports and branches 2 to 4,
// 7 to 10, 12, 14 to 18, 21 to 24, 27, 28 and the default, which only ExoPlayer, Cronet, Android
// transport, profile installer, typeface and InMobi SDK code selects (kind 16 only from a Cronet
// branch of app/splash/ActionRunnable.java that is moved aside too); and kind 25, which nothing
// selects and whose window-insets classes (copies of AndroidX internals) no file here holds.
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.Log
import app.audio.AudioEventTask
import app.audio.AudioRenderer
import app.audio.AudioTrackConfig
import app.buffer.ReadBuffer
import app.callbacks.ListenerEvent
import app.core.AudioEventDispatcher
import app.core.TaggedHolder
import app.events.AnalyticsEvent
import app.executor.SequentialExecutor
import app.extractor.SeekIndex
import app.extractor.UnseekableIndex
import app.font.TypefaceCallback
import app.media.PlayerTimeline
import app.media.VideoDimensions
import app.net.FinishedListener
import app.net.NetOperation
import app.net.NetRequest
import app.net.NetTask
import app.net.RequestInfo
import app.net.ResponseInfo
import app.player.DecoderStats
import app.player.MediaSourceHolder
import app.player.PlaybackSnapshot
import app.player.PlaybackUpdate
import app.player.PlayerException
import app.player.PlayerImpl
import app.player.PlayerListener
import app.player.PlayerMessage
import app.player.PlaylistTimeline
import app.player.VideoSizeEvent
import app.profile.AsyncHandlers
import app.profile.ProfileInstallTask
import app.sink.AudioSinkListener
import app.source.MediaPeriodKey
import app.source.ProgressivePeriod
import app.tasks.RedirectTask
import app.trace.Tracing
import app.util.Diagnostics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Ai
import com.inmobi.media.Bi
import com.inmobi.media.Ej
import com.inmobi.media.J3_2
import com.inmobi.media.s3
import java.util.Arrays
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import app.dialog.ActionSheetDialog
import app.insets.InsetsController26
import app.insets.InsetsController30
import app.insets.InsetsController35
import app.insets.InsetsControllerBase
import app.keyboard.KeyboardController

            2 -> {
                // Applies a playback update only once every outstanding operation acknowledgement
                // has been counted. For example, 3 pending minus an update carrying 2 leaves 1, so
                // only the discontinuity flag and reason are recorded and the rest of the update
                // is not applied.
                val player = target as PlayerImpl
                val metadata = argument as PlaybackUpdate
                player.pendingOperationAcks -= metadata.operationAcks
                val pendingAcks = player.pendingOperationAcks
                if (metadata.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = metadata.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                // Everything below runs only when the pending count reaches exactly zero.
                if (pendingAcks == 0) {
                    val timeline = (metadata.playbackInfo as PlaybackSnapshot).timeline
                    // When the timeline goes from non-empty to empty, the masked window index and
                    // position are reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // Each child timeline is handed to the media source holder at the same
                        // index, and the check requires both lists to have the same length.
                        val timelines = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        Diagnostics.checkState(timelines.size == player.mediaSourceHolders.size)
                        for (i in timelines.indices) {
                            (player.mediaSourceHolders.get(i) as MediaSourceHolder).timeline = (timelines.get(
                                i
                            ) as PlayerTimeline)
                        }
                    }
                    // The discontinuity flag starts true and the position starts unset; the flag
                    // falls back to false when nothing is pending or nothing changed.
                    var positionDiscontinuity = true
                    // -9223372036854775807L stands for an unset time
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is reported only if the period or the start
                        // position differs from the current playback info. An identical period and
                        // position turn it off.
                        if ((metadata.playbackInfo as PlaybackSnapshot).periodId != player.playbackInfo.periodId || (metadata.playbackInfo as PlaybackSnapshot).discontinuityStartPositionUs != player.playbackInfo.positionUs) {
                        } else {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // Ad periods and empty timelines use the raw start position. Otherwise
                            // the period's offset in its window is added, so 2,000,000 us plus an
                            // offset of 500,000 us gives 2,500,000 us.
                            if (timeline.isEmpty() || (metadata.playbackInfo as PlaybackSnapshot).periodId.isAd()) {
                                discontinuityPositionUs = (metadata.playbackInfo as PlaybackSnapshot).discontinuityStartPositionUs
                            } else {
                                var source = metadata.playbackInfo as PlaybackSnapshot
                                val periodId: MediaPeriodKey = source.periodId
                                val positionUs: Long = source.discontinuityStartPositionUs
                                timeline.getPeriodByUid(
                                    periodId.periodUid,
                                    player.period
                                )
                                discontinuityPositionUs = positionUs + player.period.positionInWindowUs
                            }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    // The pending flag is cleared before updatePlaybackInfo, so a later update
                    // starts fresh.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        metadata.playbackInfo as PlaybackSnapshot,
                        1,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1
                    )
                    return
                }
                return
            }
            3 -> {
                val message = argument as PlayerMessage
                // The empty synchronized block waits until no other thread holds the message's
                // monitor. markAsProcessed runs even if handleMessage throws. A PlayerException is
                // logged and rethrown wrapped in RuntimeException, while other throwables pass
                // unchanged.
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (exception: PlayerException) {
                    Diagnostics.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        exception
                    )
                    throw RuntimeException(exception)
                }
            }
            4 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
                return
            }
            7 -> {
                // Sends an analytics event stamped with the event time of the collector's reading
                // period. The counters are only locked and released here, not passed on.
                val dispatcher = target as AudioEventDispatcher
                val counters = argument as DecoderStats
                synchronized(counters) {}
                val listener = (dispatcher.listener as PlayerListener)
                val analytics = listener.player.analyticsCollector
                analytics.sendEvent(
                    (analytics.generateEventTime(
                        analytics.periodTracker.readingPeriod as MediaPeriodKey
                    )),
                    1013,
                    AnalyticsEvent(
                        8
                    )
                )
                return
            }
            8 -> {
                val config = argument as AudioTrackConfig
                // Forwards the config as an audio event posted on the dispatcher's handler; with
                // no handler the event is dropped.
                val dispatcher = ((target as AudioSinkListener).renderer as AudioRenderer).eventDispatcher
                val handler = dispatcher.handler as Handler?
                if (handler != null) {
                    handler.post(
                        AudioEventTask(
                            dispatcher,
                            config,
                            2
                        )
                    )
                    return
                }
                return
            }
            9 -> {
                // On API 28 and above the main-looper handler comes from AsyncHandlers; below that
                // a plain Handler is used.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 ms plus Random().nextInt(1000), so the install task runs 5000
                // to 5999 ms later.
                handler.postDelayed(
                    ProfileInstallTask(argument as Context, 0),
                    (5000 + Random().nextInt(Math.max(1000, 1))).toLong()
                )
                return
            }
            10 -> {
                val callback = target as Runnable
                val executor = argument as SequentialExecutor
                try {
                    callback.run()
                } finally {
                    executor.scheduleNext()
                }
                return
            }
            12 -> {
                val period = target as ProgressivePeriod
                val seekIndex = argument as SeekIndex
                // Streams with icy headers get an unseekable index with an unset duration instead
                // of the extractor's index, although durationUs still comes from the extractor's
                // index.
                period.seekMap =
                    if (period.icyHeaders == null) {
                        seekIndex
                    } else {
                        UnseekableIndex(
                            -9223372036854775807L
                        )
                    }
                period.durationUs = seekIndex.getDurationUs()
                val isLive: Boolean
                // The period counts as live only when its length is unknown and the index has no
                // duration. A known length, or any duration, makes it non-live.
                if (!period.isLengthKnown && seekIndex.getDurationUs() == -9223372036854775807L) {
                    isLive = true
                } else {
                    isLive = false
                }
                period.isLive = isLive
                // data type 7 for a live stream, 1 otherwise
                period.dataType = if (isLive) 7 else 1
                // A prepared period reports the refreshed info to its listener, while an
                // unprepared one tries to finish preparation instead.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(
                        period.durationUs,
                        seekIndex.isSeekable(),
                        period.isLive
                    )
                } else {
                    period.maybeFinishPrepare()
                }
                return
            }
            14 -> {
                val listener = target as FinishedListener
                val request = argument as RequestInfo
                // Exceptions from the listener are logged and swallowed so they do not escape this
                // task; Errors, which are not Exceptions, still propagate.
                try {
                    listener.onRequestFinished(request)
                } catch (e: Exception) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e)
                }
                return
            }
            15 -> {
                val dataSink = argument as NetTask
                Tracing.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + (target as String) + " running callback")
                // The trace section is ended on both paths. If ending it throws after run failed,
                // that error is attached as suppressed to the original, which is then rethrown.
                try {
                    dataSink.run()
                } catch (th: Throwable) {
                    try {
                        Trace.endSection()
                    } catch (th2: Throwable) {
                        th.addSuppressed(th2)
                    }
                    throw th
                }
                Trace.endSection()
                return
            }
            16 -> {
                val request = target as NetRequest
                // The redirect URL is read now and passed to a RedirectTask, which is posted on
                // the request's callback dispatcher under the label onRedirectReceived.
                val redirectUrl = request.redirectUrl
                val dispatcher = request.callbackDispatcher
                dispatcher.post(RedirectTask(dispatcher, argument as ResponseInfo, redirectUrl, 6), "onRedirectReceived")
                return
            }
            17 -> {
                val request = target as NetRequest
                // The read into the buffer is wrapped in a NetTask and executed through the
                // request under the label read.
                request.execute(NetTask(request, argument as ReadBuffer, 2), "read")
                return
            }
            18 -> {
                (target as TypefaceCallback).deliver(argument as Typeface)
                return
            }
            21 -> {
                val holder = target as TaggedHolder
                val player = (holder.listener as PlayerListener).player
                // The new size is stored on the player before event 25 carrying it is sent to the
                // listeners.
                player.videoSize = argument as VideoDimensions
                val videoSize = player.videoSize
                val event = VideoSizeEvent(videoSize)
                player.listeners.sendEvent(25, event)
                return
            }
            22 -> {
                val holder = target as TaggedHolder
                val counters = argument as DecoderStats
                synchronized(counters) {}
                val listener = (holder.listener as PlayerListener)
                val analytics = listener.player.analyticsCollector
                // One event time is computed and used both for sendEvent and inside the
                // ListenerEvent, which also carries the counters.
                val eventTime = analytics.generateEventTime(
                    analytics.periodTracker.readingPeriod as MediaPeriodKey
                )
                analytics.sendEvent(
                    eventTime,
                    1020,
                    ListenerEvent(
                        eventTime,
                        counters,
                        14
                    )
                )
                return
            }
            23 -> {
                // The runnable runs only if the operation has not been cancelled; for a cancelled
                // operation the task ends without running it.
                if (!((target as NetOperation).cancelled as AtomicBoolean).get()) {
                    (argument as java.lang.Runnable).run()
                    return
                } else {
                    return
                }
            }
            24 -> {
                val banner = target as InMobiBanner
                InMobiBanner.a(
                    banner,
                    argument as Function0<Unit>
                )
                return
            }
            27 -> {
                val callback = target as Function1<*, Unit>
                Bi.a(
                    callback,
                    argument as Ai
                )
                return
            }
            28 -> {
                val ej = target as Ej
                Ej.d(
                    ej,
                    argument as String
                )
                return
            }
            else -> {
                // Reached by every kind without its own branch, and each such kind must carry the
                // types cast below.
                val s3Var = target as s3
                J3_2.a(
                    s3Var,
                    argument as J3_2
                )
                return
            }
            25 -> {
                val actionSheetDialog = target as ActionSheetDialog
                // Hides the keyboard only while the dialog is showing and has a window; otherwise
                // the task does nothing.
                if (actionSheetDialog.isShowing) {
                    val window = actionSheetDialog.window
                    if (window != null) {
                        val editText = argument as EditText
                        val keyboardController =
                            KeyboardController(editText as View)
                        // The insets controller class follows the API level: 35 and up, 30 to 34,
                        // 26 to 29, and below 26 each get their own class.
                        val sdkInt = Build.VERSION.SDK_INT
                        // 8 is the IME insets type
                        (if (sdkInt >= 35) {
                            InsetsController35(window, keyboardController)
                        } else if (sdkInt >= 30) {
                            InsetsController30(window, keyboardController)
                        } else if (sdkInt >= 26) {
                            InsetsController26(window, keyboardController)
                        } else {
                            InsetsControllerBase(window, keyboardController)
                        }).hide(8)
                    }
                }
                return
            }
