package app.paywall

import android.os.Looper
import app.dispatch.Assertions
import app.dispatch.ClockFactory
import app.dispatch.Event
import app.dispatch.HandlerCallback
import app.dispatch.HandlerDispatcher
import app.dispatch.ListenerCallback
import app.dispatch.ListenerHolder
import app.dispatch.MessageBuilder
import app.dispatch.QueuedEvent
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArraySet

// The listener-set half of ExitOfferDialog moved aside, lines unchanged: a media player's
// listener set and event queue (its constructors and addListener, release, flush, enqueue, post,
// ensureThread) merged into the class, on player internals no file holds; no app code creates it.
// In the pending compile this copy shows as a redeclaration of the class.

class ExitOfferDialog {
    /**
     * This form starts with a new, empty listener set.
     */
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
        // The handler runs on the given looper, and ensureThread compares callers against that
        // looper's thread.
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
        // With checking on, a call from another thread fails before anything is marked released.
        ensureThread()
        // Setting released under the lock stops addListener from registering new holders once
        // release has begun.
        synchronized(mLock!!) { released = true }

        val listeners = onDismissed as CopyOnWriteArraySet<ListenerHolder>
        for (holder in listeners) {
            // onExit is cast only inside the loop, so an empty set never checks its type.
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
        // A second release finds the set empty, so no flags are delivered twice.
        listeners.clear()
    }

    /**
     * Runs all queued events, unless a flush is already in progress.
     */
    fun flush() {
        ensureThread()
        val queuedEvents = dialogView as ArrayDeque<Runnable>
        // When nothing is queued, no what=1 message is posted and no drain starts.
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
        // Events enqueued by a running event land here again. A nested flush moves them across,
        // and the outer loop runs them in the same pass.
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
        // Like flush, enqueue needs the looper thread when checking is on, and the queue itself
        // takes no lock.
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
        // post always flushes, so events left by earlier enqueue calls run first, in queue order.
        flush()
    }

    fun ensureThread() {
        if (!mCheckThread) return
        // Only enforced when checkThread is true; the short constructor always enables it.
        Assertions.checkState(
            Thread.currentThread() === (session as HandlerDispatcher).handler.looper.thread
        )
    }

}
