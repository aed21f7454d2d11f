/*
 * Adds branches for more kinds, where each constructor picks a kind and stores a target, and each
 * method casts that target to the type it needs. The single-kind constructor builds an empty list,
 * byte buffer, state flow, map or store; the other constructors wrap a connection planner, a call
 * list, a UUID or a new thread pool. Of these methods only onPerformAction reads kind, so calling
 * a method on a holder built for another kind fails at the cast. setState and currentState share
 * the state flow, and selectResponse and getSource share the planner.
 */
package app.holder

// Moved aside from app/holder/TaggedHolder.kt, lines unchanged: the kinds that no app code builds
// and that are SDK and library internals copied into the app (OkHttp's route planner, ExoPlayer's
// ID3 reader and image decoder support, a Pangle native ad listener, DataStore's state flow,
// kotlinx.serialization's JSON builder, Guava's splitter, the ad SDK's reward dispatch, Play's
// in-app update provider, AppCompat's toolbar menu, Material's swipe-dismiss and ViewPager2's
// accessibility action, a file channel source and the keyboard request that needs their view
// helpers).

import accessibility.AccessibilityViewCommand
import ads.manager.RewardDispatchTask
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.O_2
import androidx.lifecycle.H_2
import androidx.viewpager2.widget.ViewPager2
import app.update.AppUpdateManager
import audio.EventRunnable
import audio.InterstitialAdHolder
import androidx.viewbinding.ViewBinding
import capabilities.Capabilities
import channel.FileChannelSource
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleNativeAd
import com.google.android.material.behavior.SwipeDismissBehavior
import app.core.ComponentHolder
import component.Component
import connection.ConnectionFinder
import connection.ConnectionPlanner
import connection.DefaultConnectionPlanner
import connection.PooledConnection
import datastore.DataState
import datastore.InitialDataState
import datastore.ReadFailedState
import datastore.SkuBadgeMapping
import datastore.VersionedState
import ads.util.MainThreadExecutor
import extractor.PeekableInput
import flow.FlowUtilsKt
import flow.ProductsStateFlow
import java.io.EOFException
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import json.AdConfigProvider
import json.JsonElement
import json.JsonNode
import media.MimeTypeUtil
import media.ProductDisplayUpdater
import media.TrackFormat
import mediautil.ByteReader
import mediautil.MediaLog
import mediautil.NameExpression
import menu.MenuCallback
import menu.MenuModel
import metadata.FrameFilter
import metadata.TagDecoder
import provider.ValueProvider
import rewards.AdResultEvent
import rewards.RewardListener
import runtime.ExceptionUtils
import app.errors.UnmatchedBranchException
import split.SplitIterator
import split.SplitStrategy
import split.TextSplitter
import storage.SizedStore
import threading.WorkerThreadFactory
import viewcompat.KeyboardRunnable
import viewcompat.ViewRegistry
import widget.MenuHostCallback

class TaggedHolder : ViewBinding, ValueProvider, FileChannelSource, SplitStrategy, Component, RewardListener,
        AccessibilityViewCommand, MenuHostCallback, MenuCallback, PAGNativeAdInteractionListener, ConnectionFinder {
    /**
     * Kind 25 keeps the planner that selectResponse and getSource cast back.
     */
    constructor(routePlanner: DefaultConnectionPlanner) {
        this.kind = 25
        this.target = routePlanner
    }

    /**
     * Kinds 9, 10, 15 and 19 each get their own fresh target; any other kind gets a SizedStore.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> this.target = CopyOnWriteArrayList<Any?>()
            10 -> this.target = ByteReader(10)
            // Starts in the initial state, which setState replaces with whatever state arrives
            // first.
            15 -> this.target = FlowUtilsKt.createStateFlow(InitialDataState.INSTANCE)
            19 -> this.target = LinkedHashMap<Any?, Any?>()
            else -> this.target = SizedStore(17)
        }
    }

    constructor(callsToExecute: List<*>) {
        this.kind = 23
        this.target = callsToExecute
    }

    constructor(uuid: UUID, value: Int, bytes: ByteArray) {
        this.kind = 18
        this.target = uuid
    }

    constructor(threadFactory: WorkerThreadFactory) {
        this.kind = 24
        // Core size 0 with a SynchronousQueue means each task goes straight to an idle thread or a
        // new one. The pool can grow to Integer.MAX_VALUE threads, and idle threads end after 60
        // seconds.
        val threadPoolExecutor = ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(),
                threadFactory
        )
        this.target = threadPoolExecutor
    }

    override fun dispatchRewardItem(rewardItem: AdResultEvent) {
        // The dispatch runs on the main thread, not on the caller's thread.
        MainThreadExecutor.runOnMainThread(RewardDispatchTask(target as H_2, rewardItem, 1))
    }

    /** Selects a [PooledConnection] for the next call. @throws IOException. */
    override fun selectResponse(): PooledConnection {
        // The first IOException is kept, and later ones are attached to it as suppressed, so the
        // final throw carries every failed attempt.
        var causedIOException: IOException? = null
        // Loops until a connection is returned, the call is canceled, or hasNext reports nothing
        // left after a failure.
        while (!(target as DefaultConnectionPlanner).call.canceled) {
            try {
                val plan = (target as DefaultConnectionPlanner).plan()

                // A plan that is already ready skips connecting and goes straight to
                // handleSuccess.
                if (!plan.isReady()) {
                    var selection = plan.connectTcp()
                    if (selection.nextPlan == null && selection.failure == null) {
                        // The first step succeeded; run the remaining connect steps.
                        selection = plan.connectTlsEtc()
                    }

                    val nextPlan = selection.nextPlan
                    val failure = selection.failure
                    // When the failure is an IOException, throwing it lands in the catch below,
                    // where it is recorded and the next attempt is decided.
                    if (failure != null) {
                        throw failure
                    }

                    // A follow-up plan is tried first on the next pass.
                    if (nextPlan != null) {
                        (target as DefaultConnectionPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // For example, if the first failure is e1 and a later one is e2, e2 is added as
                // suppressed to e1, and e1 is what gets thrown.
                causedIOException = if (causedIOException == null) e else { ExceptionUtils.addSuppressed(causedIOException, e); causedIOException }
                // If hasNext returns true, the loop tries again; if it returns false, the
                // collected exception is thrown.
                val canContinue = (target as DefaultConnectionPlanner).hasNext(null)
                if (canContinue) continue
                throw causedIOException
            }
        }
        // Reached only when cancellation is seen at the top of the loop.
        throw IOException("Canceled")
    }

    @Throws(IOException::class)
    override fun openFileChannel(): FileChannel {
        val fd = target as ParcelFileDescriptor
        // statSize is -1 when the descriptor is not a regular file. The descriptor is closed
        // before throwing so it does not stay open.
        val fileSize = fd.statSize
        if (fileSize == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
    }

    override fun getSource(): ConnectionPlanner {
        return target as DefaultConnectionPlanner
    }

    override fun onPerformAction(parent: View): Boolean {
        var handled = false
        // Kind 13 pages forward. The index comes from the pager passed in, but the move is applied
        // to the ViewPager2 in the target's fourth slot, and only when its r is set. The action
        // reports handled either way.
        if (kind == 13) {
            val pager = parent as ViewPager2
            val nextItem = pager.currentItem + 1
            val targetPager = (target as ComponentHolder).fourth as ViewPager2
            if (targetPager.r) {
                targetPager.b(nextItem)
            }
            return true
        }

        // Every other kind expects a SwipeDismissBehavior target.
        val behavior = target as SwipeDismissBehavior<View>
        if (behavior.v(parent)) {
            val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDir = behavior.e
            // Start-to-end in RTL, or end-to-start in LTR, slides the view left by its width;
            // otherwise it slides right. For example, width 300, LTR and end-to-start give an
            // offset of -300.
            val rtlSwipe = (swipeDir == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) ||
                    (swipeDir == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)
            val offset = if (rtlSwipe) -parent.width else parent.width
            val viewMap = ViewRegistry.views
            // The view is moved a full width and made transparent before the listener runs, so the
            // listener sees it already dismissed.
            parent.offsetLeftAndRight(offset)
            val listener = behavior.b
            parent.alpha = 0f
            if (listener != null) listener.onDismiss(parent)
            handled = true
        }
        // Returns false when v rejects the view, so the action counts as not handled.
        return handled
    }

    fun buildHeaders(): AdConfigProvider {
        // Expects the kind 19 map, which putElement also writes into.
        return AdConfigProvider(target as LinkedHashMap<*, *>)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        target as Toolbar
        return false
    }

    /**
     * Reads the flow's current value without waiting; setState is the writer.
     */
    val currentState: DataState
        get() = (target as ProductsStateFlow).value as DataState

    fun onAudioSinkError(exception: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exception)
        // The error reaches listeners only through the dispatcher's handler. Without a handler it
        // is only logged.
        val eventDispatcher = (target as InterstitialAdHolder).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(EventRunnable(eventDispatcher, exception, 4))
        }
    }

    override fun notifyMenuChanged(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a_5.presenter
        // While the overflow menu is showing, providers are not told about the menu change.
        if (presenter != null && presenter.isOverflowMenuShowing()) return
        // The copy-on-write list lets this iteration continue even if providers are added or
        // removed at the same time.
        for (provider in toolbar.G.menuProviders as CopyOnWriteArrayList<*>) { (provider as O_2).a.s(menu) }
    }

    /**
     * Peeks each consecutive tag at the start of the input, decoding only the first and skipping
     * the rest. It then leaves the peek position just past all of them. Returns null when the
     * input does not start with a tag.
     */
    fun readId3Tag(lengthBuffer: PeekableInput, flags: FrameFilter): ProductDisplayUpdater? {
        var metadata: ProductDisplayUpdater? = null
        var lengthRead = 0

        val buffer = target as ByteReader
        while (true) {
            try {
                // Read the ID3 tag header
                lengthBuffer.peekFully(buffer.data, 0, 10, false)
            } catch (e: EOFException) {
                // Hitting the end of input while peeking a 10-byte header ends the scan without
                // error.
                break
            }
            buffer.setPosition(0)
            val tag = buffer.readUnsignedInt24()
            // 4801587 is "ID3"
            if (tag != 4801587) break
            // Skips the version and flag bytes to reach the synchsafe size field.
            buffer.skipBytes(3)
            val tagSize = buffer.readSynchSafeInt()
            // The size field excludes the 10-byte header, so a size of 1000 means 1010 bytes in
            // total.
            val totalSize = tagSize + 10
            if (metadata == null) {
                // The decoder gets header and body in one array, with the header copied from the
                // peek buffer.
                val id3Data = ByteArray(totalSize)
                System.arraycopy(buffer.data, 0, id3Data, 0, 10)
                lengthBuffer.peekFully(id3Data, 10, tagSize, false)
                metadata = TagDecoder(flags).decode(totalSize, id3Data)
            } else {
                lengthBuffer.advancePeekPosition(tagSize, false)
            }
            lengthRead += totalSize
        }
        // Rewinds, then advances past every tag. For example, tags of 1010 and 60 bytes leave the
        // peek position at 1070.
        lengthBuffer.peekPosition = 0
        lengthBuffer.advancePeekPosition(lengthRead, false)
        return metadata
    }

    fun putElement(key: String, element: JsonElement): JsonNode? {
        // Returns the value that was under the key before, or null if the key was new.
        return (target as LinkedHashMap<String, Any?>).put(key, element) as JsonNode?
    }

    override fun findMatches(splitter: TextSplitter, sequence: CharSequence): Iterator<*> {
        // Each call creates a new iterator that starts at offset 0 and uses this holder as its
        // strategy.
        return SplitIterator(this, splitter, sequence, 0)
    }

    fun focusAndShowKeyboard() {
        val view = target as View?
        if (view != null) {
            // A text editor, or a view in edit mode, takes focus itself. Otherwise the view that
            // already has focus in the hierarchy is used.
            val targetView = if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else {
                view.rootView.findFocus()
            }
            // Falls back to the content view when nothing has focus, and posts the keyboard
            // request only if that view's window has focus.
            val finalView = targetView ?: view.rootView.findViewById<View>(android.R.id.content)
            if (finalView != null && finalView.hasWindowFocus()) {
                finalView.post(KeyboardRunnable(0, finalView))
            }
        }
    }

    override fun onAdClicked() {
        // When x is null, the click is not reported.
        val listenerAd = (target as PangleNativeAd).x
        if (listenerAd != null) {
            listenerAd.reportAdClicked()
        }
    }

    override fun onAdDismissed() {}

    override fun onAdShowed() {
        val listenerAd = (target as PangleNativeAd).x
        if (listenerAd != null) {
            listenerAd.reportAdImpression()
        }
    }

    fun getFormatSupport(format: TrackFormat): Int {
        val sampleMimeType = format.sampleMimeType
        // Non-image formats get 0 in every field. Image formats get a support level from their
        // MIME type and SDK level.
        if (sampleMimeType != null && MimeTypeUtil.isImage(sampleMimeType)) {
            val sdkInt = NameExpression.sdkInt
            val sampleMimeType2 = format.sampleMimeType
            val baseIndex = when (sampleMimeType2) {
                "image/avif" -> 0
                "image/heic" -> 1
                "image/heif" -> 1
                "image/jpeg", "image/png", "image/bmp", "image/webp" -> 3
                else -> -1
            }
            val version = NameExpression.sdkInt
            // AVIF needs SDK 34 and HEIC/HEIF need SDK 26 to get 4; below those levels, and for
            // unlisted image types, the result is 1. JPEG, PNG, BMP and WebP always get 4. For
            // example, image/heic on SDK 30 gives 4.
            val support = when (baseIndex) {
                0 -> if (version < 34) 1 else 4
                1 -> if (version < 26) 1 else 4
                3 -> 4
                else -> 1
            }
            return Capabilities.create(support, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    fun setState(newState: DataState) {
        while (true) {
            // Compare-and-set loop: each pass re-reads the value and retries if another writer
            // changed it between the read and the set.
            val state = target as ProductsStateFlow
            val currentState = state.value as DataState

            // Initial and read-failed states are replaced outright. A versioned state is replaced
            // only by a strictly higher version, so current 3 with new 3 stays, and new 4 replaces
            // it. A SkuBadgeMapping is never replaced.
            val targetState = when (currentState) {
                is ReadFailedState, InitialDataState.INSTANCE -> newState
                is VersionedState -> if (newState.version > currentState.version) newState else currentState
                is SkuBadgeMapping -> currentState
                else -> throw UnmatchedBranchException(0)
            }

            // If the kept state equals the current one, the set still succeeds when nobody changed
            // it, which ends the loop.
            if (state.compareAndSet(currentState, targetState)) break
        }
    }

    override fun provideValue(): Any {
        // Delegates to the wrapped provider and throws instead of returning a null result.
        val value = (target as ValueProvider).provideValue() as AppUpdateManager?
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return value
    }
}
