/*
 * DelegateHolder packs many unrelated callback and factory roles into one class. The integer
 * `type` picks the role, and `target` holds the object that role works on. Each method casts
 * `target` to the class it expects and forwards the call, so an instance should only get the calls
 * that match the constructor that built it: media codec input, SQLite argument binding, Room
 * migrations, Lottie stream loading, menu panels, billing continuations and more. Only `bindArgs`
 * and `getLabel` branch on `type`; every other method relies on the runtime class of `target`
 * alone.
 */
package net.jalvovia

import animation.CompositionLoader
import animation.LoadResult
import appcompat.Item
import appcompat.ViewHolder
import assembly.RuntimeFactory
import clock.ClockFactory
import codec.BufferQueue
import collection.IndexSet
import coroutines.CancellableContinuation
import creation.CreationFactory
import crypto.KeyHolder
import crypto.KeyLookup
import decoder.CryptoConfig
import net.jalvovia.DialogLayoutBinding
import descriptors.Descriptor
import drm.EventRecord
import drm.SessionError
import factory.ProviderFactory
import factory.Values
import inject.Factory
import inject.Providers
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerApi35
import insets.InsetsControllerBase
import keys.ValueSource
import logging.Logger
import media.MediaIds
import menu.MenuCallback
import menu.MenuHolder
import menu.MenuPresenterCallback
import app.database.migration.Migration
import platform.PlatformContext
import platform.PlatformEnvironment
import player.TaggedHolder
import preconditions.Checks
import room.StatementHolder
import runtime.ExecutorModule
import runtime.RuntimeComponent
import scheduling.SchedulerFactory
import schema.SchemaKey
import services.EnvironmentFactory
import sessions.SessionSource
import sqlite.SqlQuery
import sqlite.StatementBinder
import support.BoundFactory
import support.ComposedFactory
import support.Dispatcher
import support.LinkedFactory
import text.TextHelper
import toolbar.ActionHolder
import util.Log2
import video.FrameListener
import video.RenderTask
import video.VideoHolder
import widget.ProviderBundle

import android.content.Context
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Y_2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import javax.crypto.NoSuchPaddingException

import kotlin.Result

class DelegateHolder : Factory, EnvironmentFactory, BufferQueue, SqlQuery, SessionSource, FrameListener,

    KeyLookup, ValueSource, MenuPresenterCallback, MediaViewListener,

    MenuCallback, BillingClientStateListener {

    // Selects which of the combined behaviours this instance provides.
    @JvmField
    val type: Int

    /**
     * The object every role method casts and forwards to; its runtime class must match the cast in
     * the method being called, or that method throws.
     */
    @JvmField
    var target: Any? = null

    /**
     * The flag parameter is not stored and `target` stays null, so this instance only suits
     * methods that never read `target`.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Uses type 10 with the SQL text as `target`; `getLabel` returns that string because only type
     * 7 takes the other branch.
     */
    constructor(query: String) {
        this.type = 10
        this.target = query
    }

    /**
     * Keeps only the cache as `target` and never stores the clock; `fromStream` and
     * `createEnvironment` both cast `target` back to Holder.
     */
    constructor(cache: Holder, clock: ClockFactory) {
        this.type = 0
        this.target = cache
    }

    constructor(view: TextView) {
        this.type = 19
        this.target = TextHelper(view)
    }

    /**
     * Checks SDK levels from highest to lowest, so 35 and up gets the Api35 controller, 30–34 the
     * Api30 one, 26–29 the Api26 one and anything older the base one; for example, SDK 33 gets
     * InsetsControllerApi30.
     */
    constructor(window: Window, view: View) {
        this.type = 12
        val keyboardController = Holder(view)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 35) {
            this.target = InsetsControllerApi35(window, keyboardController)
        } else if (sdk >= 30) {
            this.target = InsetsControllerApi30(window, keyboardController)
        } else if (sdk >= 26) {
            this.target = InsetsControllerApi26(window, keyboardController)
        } else {
            this.target = InsetsControllerBase(window, keyboardController)
        }
    }

    /**
     * The container depends on the type code: 11 starts an AtomicBoolean at false, 21 gives the
     * ConcurrentHashMap read by `lookup`, 25 gives the IndexSet used by `onItemToggled`, and every
     * other code gives the LinkedHashMap that `addMigration` fills.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            8 -> this.target = Y_2(19)
            11 -> this.target = AtomicBoolean(false)
            21 -> this.target = ConcurrentHashMap<Any, Any>(16)
            25 -> this.target = IndexSet()
            else -> this.target = LinkedHashMap<Any, Any>()
        }
    }

    /**
     * Requires a non-null TaggedHolder target; a null target makes the `!!` throw before any seek
     * happens.
     */
    fun setPosition(ms: Int) {

        val player = this.target as TaggedHolder?


        player!!.seek(ms)

    }

    fun onSessionStarted(statement: EventRecord) {}

    fun onEventBatch(events: EventRecord) {}

    /**
     * The buffer offset is always 0, and the crypto info comes from the binding passed in.
     */
    override fun queueSecureInput(index: Int, info: DialogLayoutBinding, time: Long, flags: Int) {

        val cryptoInfo = info.cryptoInfo

        val codec = this.target as MediaCodec?


        codec!!.queueSecureInputBuffer(index, 0, cryptoInfo, time, flags)

    }

    fun releaseResources() {
        val player = this.target as TaggedHolder?

        player!!.release()
    }

    /**
     * Toggles membership in the IndexSet built by the type-25 constructor, so `target` is that
     * set.
     */
    fun onItemToggled(index: Int, enabled: Boolean) {
        val indexSet = this.target as IndexSet
        if (enabled) {
            indexSet.add(index)
        } else {
            indexSet.remove(index)
        }
    }

    /**
     * Stores migrations as start version mapped to a TreeMap of end version to Migration. For
     * example, migrations 1→2 and 1→3 share the inner map under key 1, kept in the order 2 then 3.
     */
    fun addMigration(migration: Migration) {
        val migrationsMap = this.target as LinkedHashMap<Int, Any?>

        val migrationsByDestination: TreeMap<Int, Migration>

        val existing = migrationsMap.get(migration.startVersion)

        // The first migration from a start version creates and registers its inner TreeMap; later
        // migrations from the same version reuse it.
        if (existing == null) {

            migrationsByDestination = TreeMap<Int, Migration>()

            migrationsMap.put(migration.startVersion, migrationsByDestination)

        } else {

            migrationsByDestination = existing as TreeMap<Int, Migration>

        }

        val end = migration.endVersion

        // A second migration with the same start and end versions is logged as an override and
        // then replaces the first in the put below.
        if (migrationsByDestination.containsKey(end)) {

            val previous = migrationsByDestination[end]

            Log.w("ROOM", "Overriding migration $previous with $migration")

        }

        migrationsByDestination.put(end, migration)

    }

    /**
     * Builds the runtime component graph from the Context held in `target` and throws
     * IllegalStateException when no context was set.
     */
    fun buildComponent(): RuntimeComponent {
        val context = this.target as Context?
        if (context == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = RuntimeComponent()
        component.executorProvider = Providers.cached(ExecutorModule.DEFAULT)
        // Wraps the context in a new type-1 DelegateHolder, whose `get()` returns it to the
        // factories below.
        val contextHolder = DelegateHolder(context, 1)
        component.contextHolder = contextHolder
        val creationFactory = CreationFactory(contextHolder, 0)
        component.registryProvider = Providers.cached(Dispatcher(1, contextHolder, creationFactory))
        val holder = component.contextHolder
        component.storeFactory = BoundFactory(holder, 6)
        val schemaProvider = Providers.cached(CreationFactory(holder, 1))
        component.schemaProvider = schemaProvider
        // Reads `storeFactory` back from the component, so its assignment above must come first;
        // the same holds for the executor and registry providers read below.
        val storeFactory = component.storeFactory
        val storeProvider = Providers.cached(ProviderFactory(storeFactory, false, schemaProvider, 6))
        component.storeProvider = storeProvider
        val clockFactory = ClockFactory(4)
        val sharedHolder = component.contextHolder
        val composedFactory = ComposedFactory(sharedHolder, storeProvider, clockFactory, 5)
        val executorProvider = component.executorProvider
        val registryProvider = component.registryProvider
        val schedulerFactory = SchedulerFactory(
            executorProvider,
            registryProvider,
            composedFactory,
            storeProvider,
            storeProvider,
            10
        )
        val providerBundle = ProviderBundle(
            sharedHolder,
            registryProvider,
            storeProvider,
            composedFactory,
            executorProvider,
            storeProvider,
            storeProvider,
            4
        )
        val linkedFactory = LinkedFactory(10, executorProvider, storeProvider, composedFactory, storeProvider)
        // The runtime provider is assigned last, because it combines the scheduler, the provider
        // bundle and the linked factory built from every earlier provider.
        component.runtimeProvider = Providers.cached(RuntimeFactory(schedulerFactory, providerBundle, linkedFactory))
        return component
    }

    /**
     * Chooses ZIP, GZIP or JSON parsing from the content type and from the URL path with its query
     * cut off at the first "?", and treats a null content type as JSON. For example,
     * "x/a.lottie?v=2" sent as "text/plain" is parsed as ZIP because its path ends with ".lottie".
     */
    @Throws(IOException::class)
    fun fromStream(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): LoadResult {
        var mimeType = contentType
        if (mimeType == null) {
            mimeType = "application/json"
        }
        val contains = mimeType.contains("application/zip")
        val cache = this.target as Holder
        val format: FileFormat
        val result: LoadResult
        // ZIP is tested before GZIP, and JSON is the fallback when neither the ZIP nor the GZIP
        // content types or extensions match.
        if (!contains && !mimeType.contains("application/x-zip") && !mimeType.contains("application/x-zip-compressed")
            && !url.split("?")[0].endsWith(".lottie")
        ) {
            if (!mimeType.contains("application/gzip") && !mimeType.contains("application/x-gzip")
                && !url.split("?")[0].endsWith(".tgs")
            ) {
                Logger.debug()
                format = FileFormat.JSON
                // With a cache key, the stream is first written to a temp file through the cache
                // and then parsed from that file with the URL as the loader key; without a key,
                // the stream is parsed directly with a null key.
                if (cacheKey != null) {
                    val file = cache.writeTempFile(url, stream, format)
                    result = CompositionLoader.fromJsonStream(FileInputStream(file.absolutePath), url)
                } else {
                    result = CompositionLoader.fromJsonStream(stream, null)
                }
            } else {
                Logger.debug()
                format = FileFormat.GZIP
                if (cacheKey != null) {
                    val file = cache.writeTempFile(url, stream, format)
                    result = CompositionLoader.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    result = CompositionLoader.fromJsonStream(GZIPInputStream(stream), null)
                }
            }
        } else {
            Logger.debug()
            format = FileFormat.ZIP
            if (cacheKey != null) {
                val file = cache.writeTempFile(url, stream, format)
                result = CompositionLoader.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = CompositionLoader.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // Only a successful parse with a cache key promotes the temp file, by removing ".temp"
        // from its path. A failed rename is only logged, and the parsed result is returned either
        // way.
        if (cacheKey != null && result.value != null) {
            val fileName = Holder.fileName(url, format, true)
            val tempFile = File(cache.cacheDir(), fileName)
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            Logger.debug()
            if (!renamed) {
                Logger.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Runs a two-level lookup, first by descriptor and then by schema key; a missing inner map or
     * a missing value both give null.
     */
    fun lookup(descriptor: Descriptor, key: SchemaKey): Any? {
        val map = (this.target as ConcurrentHashMap<Any, Any>).get(descriptor) as Map<Any?, Any?>?
        val value: Any?
        if (map != null) {
            value = map.get(key)
        } else {
            value = null
        }
        if (value == null) {
            return null
        }
        return value
    }

    override fun applyParameters(bundle: Bundle) {
        val codec = this.target as MediaCodec?


        codec!!.setParameters(bundle)
    }

    /**
     * Passes the `offset` argument as the buffer size and `ms` as the flags, with the buffer
     * offset fixed at 0 and `time` as the presentation time.
     */
    override fun queueInput(index: Int, offset: Int, ms: Int, time: Long) {
        val bufferFlags = ms
        val presentationTime = time

        val codec = this.target as MediaCodec?


        codec!!.queueInputBuffer(index, 0, offset, presentationTime, bufferFlags)

    }

    /**
     * Resolves the changed menu to its root and searches the panels for the one whose menu is that
     * root. A nested menu reports the panel closed with the submenu and then force-closes the
     * panel with true; a root menu closes it using `showIcons`.
     */
    override fun onMenuItemsChanged(menuHolder: MenuHolder?, showIcons: Boolean) {
        var tempMenuHolder = menuHolder

        val menuHolder2: MenuHolder? = tempMenuHolder!!.getRootMenu()

        val isNestedMenu = menuHolder2 !== tempMenuHolder

        tempMenuHolder = if (isNestedMenu) menuHolder2 else tempMenuHolder

        val viewHolder = this.target as ViewHolder?

        val panels = viewHolder!!.panels

        // A null panel array counts as empty, so the loop does not run and nothing is closed.
        val len = if (panels != null) panels.size else 0

        var item2: Item? = null

        var i = 0
        while (i < len) {
            val item = panels!![i]

            if (item != null && item.menu === tempMenuHolder) {

                item2 = item

                break

            } else {

                ++i

            }

        }

        if (item2 != null) {

            if (isNestedMenu) {

                viewHolder.callOnPanelClosed(item2.featureId, item2, menuHolder2)

                viewHolder.closePanel(item2, true)

                return

            }

            viewHolder.closePanel(item2, showIcons)

        }

    }

    /**
     * Binds arguments only for type 7; any other type returns without binding anything.
     */
    override fun bindArgs(binder: StatementBinder) {
        when (this.type) {
            7 -> {
                val statement = this.target as StatementHolder?


                val columnCount = statement!!.bindingTypes.size

                // Starts at index 1 and runs up to the binding-type array length, so slot 0 of
                // each array is never read.
                var i = 1

                while (i < columnCount) {

                    val columnType = statement.bindingTypes[i]

                    // Codes 1–5 select long, double, string, blob or null binding; any other code
                    // leaves that index unbound.
                    when (columnType) {
                        1 -> binder.bindLong(i, statement.longBindings[i])
                        2 -> binder.bindDouble(i, statement.doubleBindings[i])
                        3 -> binder.bindString(i, statement.stringBindings[i]!!)
                        4 -> binder.bindBlob(i, statement.blobBindings[i]!!)
                        5 -> binder.bindNull(i)
                    }


                    ++i

                }


            }

            else -> return
        }

    }

    /**
     * Requires a display surface. When the dispatcher has a handler, it posts a RenderTask stamped
     * with the elapsed-realtime clock. The first-frame flag is set whether or not a handler
     * exists.
     */
    override fun notifyFirstFrame() {

        val renderer = (this.target) as VideoHolder?

        Log2.checkNotNull(renderer!!.displaySurface)

        val surface = renderer.displaySurface

        val dispatcher = renderer.eventDispatcher

        val handler = dispatcher.handler as Handler?

        if (handler != null) {
            val startTimeMs = SystemClock.elapsedRealtime()

            handler.post(RenderTask(dispatcher, surface, startTimeMs, 0))

        }

        renderer.renderedFirstFrame = true

    }

    override fun flush() {}

    override fun shutdown() {}

    override fun start() {}

    /**
     * Returns false when the action menu view has no listener; otherwise it returns whatever the
     * owning Toolbar's call gives for this item.
     */
    override fun onMenuItemSelected(menu: MenuHolder?, item: MenuItem?): Boolean {
        val actionMenuView = this@DelegateHolder.target as ActionMenuView?

        val listener = actionMenuView!!.z

        val invokeResult = listener != null && ((listener as ActionHolder).owner as Toolbar).G.a(item)

        return invokeResult
    }

    /**
     * Returns `target` unchanged; this is how the type-1 context holder built in `buildComponent`
     * hands over its Context.
     */
    override fun get(): Any? {
        return this.target
    }

    override fun onDetach() {}

    /**
     * A submenu, meaning any menu other than its own root, returns true at once. For a root menu
     * on a holder with an action bar, the window callback is told the menu opened, unless the
     * callback is missing or the holder is destroyed.
     */
    override fun onSubMenuOpened(menu: MenuHolder?): Boolean {
        val rootMenu: MenuHolder? = menu!!.getRootMenu()

        if (menu !== rootMenu) {
            return true
        }

        val viewHolder = this.target as ViewHolder?


        if (viewHolder!!.hasActionBar) {

            val callback = viewHolder.window.callback

            if (callback != null && !viewHolder.destroyed) {

                callback.onMenuOpened(108, menu)

            }

        }

        return true

    }

    override fun onMenuClosed(menu: MenuHolder?) {
        val menuPresenter = (this.target as ActionMenuView?)!!.u

        if (menuPresenter != null) {

            menuPresenter.onMenuModeChange(menu)

        }

    }

    fun accepts(name: String?): Boolean {
        return false
    }

    /**
     * Reads the entry for `alias` from the KeyHolder target, passing null as the second argument.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getKeyStoreEntry(alias: String?): Any? {
        val keyStore = this.target as KeyHolder

        val entry: Any? = keyStore.getEntry(alias, null)

        return entry
    }

    /**
     * Forwards fixed counts of 0 and 1 to the video holder.
     */
    override fun onPlaybackEnded() {
        val skipped = 0

        val videoHolder = this.target as VideoHolder?

        videoHolder!!.updateFrameCounters(skipped, 1)
    }

    /**
     * Resumes only while the continuation is still active, so after setup has already resumed it
     * or it was cancelled, a disconnect delivers nothing.
     */
    override fun onBillingServiceDisconnected() {

        val continuation = this.target as CancellableContinuation<Boolean?>

        if (continuation.isActive) {
            continuation.resumeWith(Result.success(false))
        }

    }

    override fun onExitFullscreen(view: MediaView?) {

    }

    /**
     * Resumes with true only when the billing response code is 0, and with false for any other
     * code.
     */
    override fun onBillingSetupFinished(result: BillingResult) {

        val continuation = this.target as CancellableContinuation<Boolean?>

        if (continuation.isActive) {

            continuation.resumeWith(Result.success(result.getResponseCode() == 0))

        }

    }

    override fun onFullscreenForeground(view: MediaView?) {

    }

    override fun onFullscreenBackground(view: MediaView?) {

    }

    override fun onEnterFullscreen(view: MediaView?) {

    }

    override fun onPlay(view: MediaView?) {

    }

    override fun onPause(view: MediaView?) {

    }

    /**
     * Forwards completion to the native ad's callback when one is set; otherwise it does nothing.
     */
    override fun onComplete(view: MediaView) {

        val nativeAd = this.target as FacebookRtbNativeAd?


        val callback = nativeAd!!.v

        if (callback != null) {

            callback.onVideoComplete()

            return

        } else {

            return

        }

    }

    override fun onVolumeChange(view: MediaView?, volumePercent: Float) {

    }

    fun getVersion(): Int {
        return 1
    }

    fun getSessionId(): UUID {
        return MediaIds.DEFAULT_UUID
    }

    /**
     * Type 7 yields the statement's SQL; every other type requires `target` to be a String, such
     * as the query given to the string constructor.
     */
    override fun getLabel(): String {
        val obj = this
        when (obj.type) {
            7 -> return (obj.target as StatementHolder).sql
            else -> return obj.target as String
        }
    }

    fun getFontProvider(): CryptoConfig? {
        return null
    }

    fun getDataSource(): SessionError? {
        return this.target as SessionError?
    }

    /**
     * Expects a Holder target whose `source` is a PlatformContext, and builds the environment from
     * that context.
     */
    override fun createEnvironment(): Any {
        val appActivity = (this.target as Holder).source as PlatformContext


        return PlatformEnvironment(appActivity.context)

    }

    companion object {

        /**
         * Wraps `Values.of(value)`, checked non-null by Checks, in a type-15 holder.
         */
        @JvmStatic
        fun forValue(value: Int): DelegateHolder {
            return DelegateHolder(Checks.checkNotNull(Values.of(value)), 15)
        }

    }

}
