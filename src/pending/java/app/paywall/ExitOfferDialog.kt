package app.paywall

import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingSession
import app.dispatch.Assertions
import app.dispatch.ClockFactory
import app.dispatch.Event
import app.dispatch.HandlerCallback
import app.dispatch.HandlerDispatcher
import app.dispatch.ListenerCallback
import app.dispatch.ListenerHolder
import app.dispatch.MessageBuilder
import app.dispatch.QueuedEvent
import app.home.HomeActions
import iap.model.ProductSku
import app.ui.binding.ReviewRowBinding
import app.ui.dialog.ActionSheetDialog
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The fields hold either the exit-offer dialog state or the listener-set state,
 * depending on which constructor built the instance.
 */
class ExitOfferDialog {
    // Guarded by mLock
    var released = false
    val activity: Any
    val session: Any
    val onExit: Any
    val onDismissed: Any
    val binding: Any
    val dialogView: Any
    var mLock: Any? = null
    var mCheckThread = false

    constructor(
        activity: AppCompatActivity,
        sku: ProductSku,
        remainingSeconds: Long,
        session: BillingSession,
        monthlyStyle: Boolean,
        onExit: HomeActions,
        onDismissed: HomeActions
    ) {
        this.activity = activity
        this.session = session
        this.onExit = onExit
        this.onDismissed = onDismissed

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // The monthly layout inflates with a null root only; the other passes attachToRoot false
        // explicitly.
        binding = if (monthlyStyle) ReviewRowBinding.bind(inflater.inflate(2131493235, null))
                  else ReviewRowBinding.bind(inflater.inflate(2131493234, null, false))

        dialogView = ActionSheetDialog(activity)
    }

    constructor(looper: Looper, clock: ClockFactory, callback: ListenerCallback) :
        this(CopyOnWriteArraySet<ListenerHolder>(), looper, clock, callback, true)

    constructor(
        listeners: CopyOnWriteArraySet<ListenerHolder>,
        looper: Looper,
        clock: ClockFactory,
        callback: ListenerCallback,
        checkThread: Boolean
    ) {
        // In listener-set mode, activity holds the clock, onDismissed the listener set, onExit the
        // callback, and binding and dialogView two event queues.
        this.activity = clock
        this.onDismissed = listeners
        this.onExit = callback
        mLock = Any()
        binding = ArrayDeque<Runnable>()
        dialogView = ArrayDeque<Runnable>()
        session = clock.createHandler(looper, HandlerCallback(this))
        mCheckThread = checkThread
    }

    /**
     * Registers a listener unless the set has already been released.
     */
    fun addListener(listener: Any) {
        // mLock is only set by the listener-set constructors; calling this on a dialog instance
        // throws on the null assertion.
        synchronized(mLock!!) {
            if (!released) {
                (onDismissed as CopyOnWriteArraySet<ListenerHolder>).add(ListenerHolder(listener))
            }
        }
    }

    /**
     * Marks the set as released, hands pending flags of each listener to the callback
     * and removes all listeners.
     */
    fun release() {
        ensureThread()
        // Setting released under the lock stops addListener from registering new holders once
        // release has begun.
        synchronized(mLock!!) { released = true }

        val listeners = onDismissed as CopyOnWriteArraySet<ListenerHolder>
        for (holder in listeners) {
            val callback = onExit as ListenerCallback
            // Each holder is marked released before its pending flags are delivered, then the
            // whole set is cleared.
            holder.released = true
            if (holder.hasPendingFlags) {
                holder.hasPendingFlags = false
                val flags = holder.flagsBuilder.build()
                callback.invoke(holder.listener, flags)
            }
        }
        listeners.clear()
    }

    /**
     * Runs all queued events, unless a flush is already in progress.
     */
    fun flush() {
        ensureThread()
        val queuedEvents = dialogView as ArrayDeque<Runnable>
        if (queuedEvents.isEmpty()) return

        // Post a what=1 message at the front of the handler queue unless one is pending
        val dispatcher = session as HandlerDispatcher
        // At most one what=1 message is kept pending, placed ahead of other queued messages.
        if (!dispatcher.handler.hasMessages(1)) {
            val msg: MessageBuilder = HandlerDispatcher.obtainBuilder()
            msg.message = dispatcher.handler.obtainMessage(1)
            dispatcher.handler.sendMessageAtFrontOfQueue(msg.message)
            msg.send()
        }

        // Move all the pending events to the flushing queue.
        val flushingEvents = binding as ArrayDeque<Runnable>
        // Captured before adding: only a flush that found the flushing queue empty drains it, so a
        // nested flush from a running event only appends.
        val eventsToFlush = flushingEvents.isEmpty()
        flushingEvents.addAll(queuedEvents)
        queuedEvents.clear()

        // Only the outermost flush runs the events
        if (eventsToFlush) {
            while (!flushingEvents.isEmpty()) {
                // The event is removed after it runs, so the queue stays non-empty during the run
                // and nested flushes skip draining.
                flushingEvents.peekFirst().run()
                flushingEvents.removeFirst()
            }
        }
    }

    /**
     * Adds an event to the internal event queue.
     */
    fun enqueue(i: Int, event: Event) {
        ensureThread()
        // Events capture a copy of the listener set at enqueue time; listeners added later do not
        // receive them.
        val snapshot = CopyOnWriteArraySet(onDismissed as CopyOnWriteArraySet<ListenerHolder>)
        (dialogView as ArrayDeque<Runnable>).add(QueuedEvent(snapshot, i, event, 11))
    }

    /**
     * Enqueues an event and flushes the queue.
     */
    fun post(eventFlag: Int, event: Event) {
        enqueue(eventFlag, event)
        flush()
    }

    fun ensureThread() {
        if (!mCheckThread) return
        // Only enforced when checkThread is true; the short constructor always enables it.
        Assertions.checkState(
            Thread.currentThread() === (session as HandlerDispatcher).handler.looper.thread
        )
    }

    companion object {
        @JvmStatic
        fun formatCountdown(totalSeconds: Long): SpannableString {
            var total = totalSeconds
            // Negative input shows as zero. Example: 3725 gives 01h : 02m : 05s.
            if (total < 0) total = 0
            val hours = total / 3600
            val minutes = (total % 3600) / 60
            val seconds = total % 60

            val formatted = String.format("%02dh  :  %02dm  :  %02ds", hours, minutes, seconds)
            val spannable = SpannableString(formatted)

            // Smaller units: h, m, s
            for (index in formatted.indices) {
                val c = formatted[index]
                // Every h, m or s character in the formatted string is shrunk to about five sixths
                // size.
                if (c == 'h' || c == 'm' || c == 's') {
                    spannable.setSpan(
                        RelativeSizeSpan(0.8333333f),
                        index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            return spannable
        }

        @JvmStatic
        fun styleSlashSizes(leftSizePx: Int, rightWithSlashSizePx: Int, input: String): SpannableString {
            val slashIndex = input.indexOf('/')
            // A slash at index 0 or no slash makes the whole string use the left size. Example:
            // "9.99/mo" sizes "9.99" left and "/mo" right.
            val leftLength = if (slashIndex > 0) slashIndex else input.length

            val spannable = SpannableString(input)
            spannable.setSpan(AbsoluteSizeSpan(leftSizePx, true), 0, leftLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (leftLength < spannable.length) {
                spannable.setSpan(
                    AbsoluteSizeSpan(rightWithSlashSizePx, true),
                    leftLength, spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
    }
}
