/*
 * Acts as a single multi-purpose holder whose behaviour is selected by the kindInternal tag, with
 * two untyped slots, value0 and value1, that each constructor fills with a different pair of
 * objects. Every method casts those slots to the types it needs, so a method only works on an
 * instance built by the matching constructor. Media-source callbacks go through eventParameters,
 * which translates the window index and period id, and then post a runnable onto the handler of
 * the PlayerDispatcher held in value1. Other roles cache state lazily in value1 on first use: the
 * backend name map, the frozen map copy and the lock channel. The remaining roles are a per-class
 * value cache, enum conversion in both directions, closed-caption track setup, an atomic-file
 * backup step and gradient colour stops.
 */
package app.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.core.AdLoadCallback
import app.core.IncludedLayoutBinding
import app.core.Snapshot
import app.splash.ActionRunnable
import app.util2.Analytics

import cache.CacheEntry
import cache.Resettable
import callbacks.Callback
import clock.Clock
import common.AtomicFileWriter
import common.EventDispatcher
import common.Log2
import drm.EventListener2
import emoji.DynamicLayoutPatch
import emoji.TextWatcherAdapter
import extractor.TrackOutput
import extractor.TrackOutputProvider
import format.CaptionFormat
import format.FormatBuilder
import format.MimeUtil
import frame.Vector
import holder.IntHolder
import inject.ItemListener
import keys.Key
import logging.AdLogger
import mapper.EntryMapper
import mediasource.LoadEventInfo
import mediasource.MediaLoadData
import mediasource.MediaPeriodId
import mediasource.MediaSourceEventListener
import playlist.LoadErrorRunnable
import playlist.LoadEventRunnable
import playlist.MediaUtil
import playlist.PeriodQueue
import playlist.PlayerDispatcher
import provider.ProviderConfig
import serial.Value
import track.SampleReader
import valuecallback.Source
import androidx.viewbinding.ViewBinding
import worker.FieldSetting
import worker.SessionProvider
import worker.WorkerQueue

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.I_2
import com.google.common.util.concurrent.J_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.T_2

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.spi.AbstractInterruptibleChannel
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

open class DialogBinding : InterstitialAdHolder, ViewBinding, MediaSourceEventListener, EventListener2, ItemListener, AsyncCallable<Any?>, Resettable {
    /**
     * Tag fixed at construction; getRoot uses 2 for a LinearLayout root, toString uses 15 to
     * delegate, and the dedicated constructors set values such as 9 (lock file), 18 (cache) and 21
     * (atomic file).
     */
    val kindInternal: Int
    /**
     * Its meaning depends on the kind; for example, it holds the lock path for kind 9 and the base
     * File for kind 21.
     */
    var value0: Any? = null
    /**
     * Often holds lazily built state, so null here can mean "not built yet", as in
     * getBackendFactory, frozenMap and lockFile.
     */
    var value1: Any? = null

    /**
     * Note that the arguments are ordered value1 before value0, which is the reverse of the
     * four-argument constructor.
     */
    constructor(kindInternal: Int, value1: Any?, value0: Any?) {
        this.kindInternal = kindInternal
        this.value1 = value1
        this.value0 = value0
    }

    /**
     * Events whose period eventParameters cannot match are dropped; matched ones are posted to the
     * dispatcher's handler together with the translated window index and period id.
     */
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?, error: IOException?, wasCanceled: Boolean) {
        val pair = eventParameters(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((value1 as PlayerDispatcher).handler as EventDispatcher).post(LoadErrorRunnable(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 0))
        }
    }

    /**
     * This call shares LoadEventRunnable with onLoadCanceled and onDownstreamFormatChanged; the
     * trailing 1 is what tells this variant apart from 2 and 0.
     */
    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        val pair = eventParameters(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((value1 as PlayerDispatcher).handler as EventDispatcher).post(LoadEventRunnable(this, pair, loadEventInfo, mediaLoadData, 1))
        }
    }

    /**
     * Same path as onLoadCompleted, but it tags the runnable with 2.
     */
    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        val pair = eventParameters(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((value1 as PlayerDispatcher).handler as EventDispatcher).post(LoadEventRunnable(this, pair, loadEventInfo, mediaLoadData, 2))
        }
    }

    /**
     * Only the caller whose compareAndSet moves value0 from NOT_RUN to STARTED runs the
     * AsyncCallable in value1. Every later caller gets T_2.a when it is non-null, or a new T_2
     * otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): ListenableFuture<Any?> {
        val sequencerState = J_2.e
        val notRun = I_2.NOT_RUN
        val started = I_2.STARTED
        if (!(value0 as J_2).compareAndSet(notRun, started)) {
            val cancelled = T_2.a
            if (cancelled != null) {
                return cancelled as ListenableFuture<Any?>
            }
            return T_2()
        }
        return (value1 as AsyncCallable<Any?>).call()
    }

    @Suppress("UNCHECKED_CAST")
    override fun lookup(key: Key): Value {
        val store = value1 as ConcurrentHashMap<Any, Any>
        val javaClass = Analytics.getJavaClass(key)
        var entry = store[javaClass]
        if (entry == null) {
            entry = CacheEntry((value0 as Function1<Key, Any?>).invoke(key) as Value)
            val previous = store.putIfAbsent(javaClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return (entry as CacheEntry).value
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData?) {
        val pair = eventParameters(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((value1 as PlayerDispatcher).handler as EventDispatcher).post(ActionRunnable(this, pair, mediaLoadData, 2))
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        val pair = eventParameters(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((value1 as PlayerDispatcher).handler as EventDispatcher).post(LoadEventRunnable(this, pair, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * Each call builds a new WorkerQueue from fresh EntryMapper(8) and IntHolder(8) instances, the
     * session obtained from the AdLoadCallback in value0, and the Clock in value1.
     */
    override fun get(): Any? {
        val entryMapper = EntryMapper(8)
        val intHolder = IntHolder(8)
        val setting = FieldSetting.DEFAULT
        val session = (value0 as AdLoadCallback).get()
        return WorkerQueue(entryMapper, intHolder, setting, session as SessionProvider, value1 as Clock)
    }

    /**
     * Kind 2 casts the root to LinearLayout; every other kind casts it to ConstraintLayout, which
     * throws ClassCastException when value0 holds anything else.
     */
    override fun getRoot(): View {
        return when (kindInternal) {
            2 -> value0 as LinearLayout
            else -> value0 as ConstraintLayout
        }
    }

    // Creates one text track per configured closed caption format.
    fun createTracks(extractorOutput: TrackOutputProvider, idGenerator: SampleReader) {
        var i = 0
        while (true) {
            // The output array was sized to the format list in the constructor, so index i
            // addresses matching entries in both slots.
            val outputs = value1 as Array<TrackOutput?>
            if (i >= outputs.size) {
                return
            }
            // A new id is generated for each format, so every caption format gets its own track
            // id.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val format = (value0 as List<*>)[i] as CaptionFormat
            val mimeType = format.sampleMimeType
            // Only CEA-608 and CEA-708 MIME types pass this check.
            Log2.checkArgument("application/cea-608" == mimeType || "application/cea-708" == mimeType,
                    "Invalid closed caption MIME type provided: $mimeType")
            var id = format.id
            // A format without an id takes the generator's current format id instead.
            if (id == null) {
                idGenerator.checkInitialized()
                id = idGenerator.formatId
            }
            val builder = FormatBuilder()
            builder.id = id
            builder.sampleMimeType = MimeUtil.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            output.format(CaptionFormat(builder))
            // Storing the output keeps value1 index-aligned with the format list in value0.
            outputs[i] = output
            i++
        }
    }

    @Throws(GeneralSecurityException::class)
    fun fromProtoEnum(protoEnum: Enum<*>): Any {
        // Forward lookup in the value0 map; an unmapped enum raises GeneralSecurityException
        // rather than returning null.
        val value = (value0 as Map<*, *>)[protoEnum]
        if (value == null) {
            throw GeneralSecurityException("Unable to convert proto enum: $protoEnum")
        }
        return value
    }

    /**
     * On the first call the name-to-class map is built and cached in value1, and later calls reuse
     * it. An empty map is cached as well when metadata is missing, so the package lookup is not
     * repeated.
     */
    fun getBackendFactory(backendName: String?): CctBackendFactory? {
        if (value1 == null) {
            val context = value0 as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                    // serviceInfo.metaData to be filled in.
                    val serviceInfo = packageManager.getServiceInfo(ComponentName(context,
                            TransportBackendDiscovery::class.java), 128)
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.EMPTY_MAP
            } else {
                // Maps each name listed under a "backend:" meta-data key to the class name after the prefix.
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // For example, the key "backend:com.x.Factory" with the value "cct, log" maps
                    // both "cct" and "log" to "com.x.Factory". substring(8) removes the
                    // 8-character "backend:" prefix, and blank names are skipped.
                    if (value is String && key.startsWith("backend:")) {
                        val names = value.split(",")
                        for (name in names) {
                            val trimmed = name.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            value1 = map
        }
        // An unknown or null backend name finds no entry, so the method returns null without any
        // reflection.
        val className = (value1 as Map<*, *>)[backendName] as String?
        if (className == null) {
            return null
        }
        try {
            // The class is created through its public no-argument constructor. The listed
            // reflection failures are logged, and the method then returns null.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                    .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    // Returns null when the period does not belong to this holder.
    fun eventParameters(windowIndex: Int, mediaPeriodId: MediaPeriodId?): Pair<*, *>? {
        // The period's windowSequenceNumber is compared against each id in the holder's list. On
        // the first match, the period uid is wrapped as the pair (holder.uid, original periodUid).
        // If nothing matches, the method returns null.
        val holder = value0 as PeriodQueue
        var childPeriodId: MediaPeriodId? = null
        if (mediaPeriodId != null) {
            var index = 0
            while (true) {
                if (index < holder.mediaPeriodIds.size) {
                    if ((holder.mediaPeriodIds[index] as MediaPeriodId).windowSequenceNumber != mediaPeriodId.windowSequenceNumber) {
                        index++
                        continue
                    }
                    val uid = holder.uid
                    val periodCount = MediaUtil.count
                    childPeriodId = mediaPeriodId.copyWithPeriodUid(Pair.create(uid, mediaPeriodId.periodUid))
                } else {
                    childPeriodId = null
                }
                if (childPeriodId == null) {
                    return null
                }
                break
            }
        }
        // The window index is shifted by the holder's firstWindowIndex; for example, window 2 with
        // firstWindowIndex 5 becomes 7. A null mediaPeriodId skips the scan and yields a pair with
        // a null id.
        return Pair.create(windowIndex + holder.firstWindowIndex, childPeriodId)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun frozenMap(): Map<*, *> {
        if (value1 == null) {
            value1 = Collections.unmodifiableMap(HashMap(value0 as HashMap<Any?, Any?>))
        }
        return value1 as Map<*, *>
    }

    /**
     * Returns the Source held in value1, which is null for a kind-7 instance built by the int
     * constructor.
     */
    fun valueFor(frameInfo: Vector): Any? {
        return value1 as Source?
    }

    fun resolve(startFrame: Float, endFrame: Float, startValue: Any?, endValue: Any?, linearProgress: Float, interpolatedProgress: Float, overallProgress: Float): Any? {
        // The single Vector is reused, so each call overwrites the fields written by the previous
        // call before handing it to valueFor.
        val frameInfo = value0 as Vector
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return valueFor(frameInfo)
    }

    @Throws(IOException::class)
    fun lockFile() {
        // The path comes from the String constructor, for example "app" becomes "app.lck"; a
        // non-null channel means the lock is already held, so repeat calls do nothing.
        val path = value0 as String
        if (value1 as FileChannel? != null) {
            return
        }
        try {
            val file = File(path)
            val parent = file.parentFile
            if (parent != null) { parent.mkdirs() }
            val channel = FileOutputStream(file).channel
            // The channel is stored before lock() so the catch block can close it when locking
            // fails.
            value1 = channel
            channel?.lock()
        } catch (error: Throwable) {
            // Any failure closes the channel, clears value1 so a later call can retry, and
            // rethrows as IllegalStateException.
            val fileChannel: AbstractInterruptibleChannel? = value1 as FileChannel?
            fileChannel?.close()
            value1 = null
            throw IllegalStateException("Unable to lock file: '$path'.", error)
        }
    }

    @Throws(IOException::class)
    fun openAtomicFile(): AtomicFileWriter {
        // If a backup already exists, the base file is deleted and the backup is kept. Otherwise
        // the base file is renamed to the backup, and a failed rename is only logged.
        val baseFile = value0 as File
        if (baseFile.exists()) {
            val backupFile = value1 as File
            if (backupFile.exists()) {
                baseFile.delete()
            } else if (!baseFile.renameTo(backupFile)) {
                Log2.warn("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
            }
        }
        try {
            return AtomicFileWriter(baseFile)
        } catch (e: FileNotFoundException) {
            // When the writer cannot be opened, the parent directories are created and the open is
            // tried once more. A missing parent, or a false result from mkdirs, ends in an
            // IOException.
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(AdLogger.describe(baseFile, "Couldn't create "), e)
            }
            try {
                return AtomicFileWriter(baseFile)
            } catch (retryError: FileNotFoundException) {
                throw IOException(AdLogger.describe(baseFile, "Couldn't create "), retryError)
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    fun toProtoEnum(value: Any?): Enum<*> {
        // Reverse of fromProtoEnum, using the value1 map; an unmapped value also raises
        // GeneralSecurityException.
        val protoEnum = (value1 as Map<*, *>)[value] as Enum<*>?
        if (protoEnum == null) {
            throw GeneralSecurityException("Unable to convert object enum: $value")
        }
        return protoEnum
    }

    /**
     * Kind 15 reports the wrapped AsyncCallable's text; all other kinds use the default Object
     * form.
     */
    override fun toString(): String = when (kindInternal) { 15 -> (value1 as AsyncCallable<*>).toString(); else -> super.toString() }

    /**
     * Arguments are ordered value0 then value1, the opposite of the three-argument constructor.
     */
    constructor(value0: Any?, flag: Boolean, value1: Any?, kindInternal: Int) {
        this.kindInternal = kindInternal
        this.value0 = value0
        this.value1 = value1
    }

    /**
     * value1 stays null until lockFile opens the channel.
     */
    constructor(filename: String) {
        kindInternal = 9
        value0 = "$filename.lck"
    }

    /**
     * Sets up the fresh Vector that resolve fills in and the Source that valueFor returns.
     */
    constructor(source: Source) {
        kindInternal = 7
        value0 = Vector(0)
        value1 = source
    }

    /**
     * The output array starts all null, one slot per format, and createTracks fills it.
     */
    constructor(closedCaptionFormats: List<*>) {
        kindInternal = 20
        value0 = closedCaptionFormats
        value1 = arrayOfNulls<TrackOutput>(closedCaptionFormats.size)
    }

    /**
     * For example, "data.bin" gets the backup path "data.bin.bak".
     */
    constructor(file: File) {
        kindInternal = 21
        value0 = file
        value1 = File(file.path + ".bak")
    }

    /**
     * Kind 7 gets an empty Vector and kind 8 leaves both slots null. Kind 12 copies the template's
     * Snapshot and the first 10 longs of its array, with copyOf padding zeros when the array is
     * shorter. Any other kind gets an empty HashMap in value0, which is the form frozenMap
     * expects.
     */
    constructor(kindInternal: Int) {
        this.kindInternal = kindInternal
        when (kindInternal) {
            7 -> {
                value0 = Vector(0)
                value1 = null
            }
            8 -> {
            }
            12 -> {
                val template = Defaults.template
                value0 = Snapshot(template.value0 as Snapshot)
                value1 = Arrays.copyOf(template.value1 as LongArray, 10)
            }
            else -> value0 = HashMap<Any?, Any?>()
        }
    }

    /**
     * value1 starts null so that getBackendFactory reads the manifest metadata on first use.
     */
    constructor(context: Context) {
        kindInternal = 1
        value1 = null
        value0 = context
    }

    /**
     * Pairs the compute function with the concurrent map that lookup fills.
     */
    constructor(compute: Function1<*, *>) {
        kindInternal = 18
        value0 = compute
        value1 = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Builds parallel arrays, so colors[i] is paired with positions[i]; the positions list needs
     * at least as many entries as the colors list.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kindInternal = 10
        val size = colors.size
        value0 = IntArray(size)
        value1 = FloatArray(size)
        for (i in 0 until size) {
            (value0 as IntArray)[i] = colors[i] as Int
            (value1 as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two colour stops, at 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kindInternal = 10
        value0 = intArrayOf(startColor, endColor)
        value1 = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colour stops, at 0, 0.5 and 1.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kindInternal = 10
        value0 = intArrayOf(startColor, centerColor, endColor)
        value1 = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Registers the watcher first, then sets up the shared DynamicLayoutPatch once with a
     * double-checked lock. The ChangeWatcher class is loaded without running its initializer, and
     * a failed load leaves original unset. The patch is installed as the editable factory on each
     * EditText.
     */
    constructor(editText: EditText) {
        kindInternal = 17
        value0 = editText
        val watcher = TextWatcherAdapter(editText)
        value1 = watcher
        editText.addTextChangedListener(watcher)
        if (DynamicLayoutPatch.trace == null) {
            val lock = DynamicLayoutPatch.instance
            synchronized(lock) {
                if (DynamicLayoutPatch.trace == null) {
                    val patch = DynamicLayoutPatch()
                    try {
                        DynamicLayoutPatch.original = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                                DynamicLayoutPatch::class.java.classLoader)
                    } catch (e: Throwable) {
                        // left unset when the class cannot be loaded
                    }
                    DynamicLayoutPatch.trace = patch
                }
            }
        }
        editText.setEditableFactory(DynamicLayoutPatch.trace)
    }

    /**
     * Only value1 is set; value0 stays null.
     */
    constructor(callback: Callback) {
        kindInternal = 16
        value1 = callback
    }

    companion object {
        @JvmStatic
        fun newCache(): IncludedLayoutBinding {
            // Both slots are replaced with empty HashMaps, discarding whatever the kind-12
            // constructor placed there.
            val binding = IncludedLayoutBinding(12)
            binding.value0 = HashMap<Any?, Any?>()
            binding.value1 = HashMap<Any?, Any?>()
            return binding
        }

        @JvmStatic
        fun create(config: ProviderConfig): DialogBinding {
            return DialogBinding(0, config, Prefs.forKey(config.getKey()))
        }
    }
}
