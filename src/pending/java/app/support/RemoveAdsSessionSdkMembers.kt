/*
 * Holds an abstract base class and a set of static helpers in its companion. The variant field
 * decides toString and hashCode: variant 21 uses the simple class name. The helpers are unrelated
 * to one another. Icon accessors use reflection below API 28, and createIconCompat builds on them.
 * buildByteStringTrie sorts and prunes options and then calls the recursive buildTrie, which
 * encodes a trie as ints. WAV helpers peek chunk headers, findMigrationPath picks migration steps
 * greedily, and snapSeekValue shares a lazily created number format. The abstract members are left
 * for subclasses to implement.
 */
package app.support

import com.google.crypto.tink.shaded.protobuf.D_2
import widget.BrowserSignals
import adservices.AdServicesVersion31
import adservices.AdServicesVersion33
import android.adservices.measurement.MeasurementManager
import android.graphics.drawable.Icon
import android.widget.EdgeEffect
import androidx.core.graphics.drawable.IconCompat
import atomics.FieldOffset
import atomics.FieldRef
import atomics.UnsafeAccess
import blocking.BlockingBlock
import bytestring.ByteBuffer2
import bytestring.ByteStringOptions
import bytestring.ByteStringValue
import checks.Checks
import com.inmobi.media.ck
import coroutines.CoroutineLauncher
import dispatch.DispatchConfig
import extractor.ExtractorInput
import icons.IconApi
import json.JsonDecoder
import json.JsonEncoder
import keys.Key
import logging.LogHelper
import measurement.MeasurementLoader
import measurement.MeasurementManagerService
import measurement.MeasurementService
import media.ByteArrayHolder
import media.MediaLog
import migrations.MigrationRegistry
import parsing.MalformedDataException
import primitives.IntArrayView
import seekbar.SeekBarView
import serialization.Decoder
import serialization.Encoder
import subtitles.SubtitleStyle
import suppliers.BundleValue
import suppliers.SerializableBundleValue
import suppliers.WrappedBundleValue
import wav.WavChunkHeader
import widget.EdgeEffectApi21
import widget.EdgeEffectApi31
import java.io.Serializable
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.TreeMap
import kotlin.coroutines.EmptyCoroutineContext

// Members of RemoveAdsSession moved aside, lines unchanged: the SDK and library internals merged
// into it (icons, measurement, byte strings, JSON, WAV, subtitles, tries, atomics, edge effects,
// migrations) that no app code calls and whose types no file holds. In the pending compile this
// copy shows as a redeclaration of the class.

abstract class RemoveAdsSession(
    // Selects the behaviour of toString/hashCode; 21 uses the simple class name.
    @JvmField val variant: Int,
) : BrowserSignals {

    companion object {
        /**
         * On API 28 and above, IconApi answers directly. Below that, getResPackage is called by
         * reflection on the icon's runtime class. Each of the three reflective failures is logged
         * and yields null, while other exceptions propagate.
         */
        @JvmStatic
        fun getIconPackage(icon: Any): String? {
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getResPackage(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getResPackage")
                    method.invoke(icon) as String?
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon package", e)
                    null
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon package", e)
                    null
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon package", e)
                    null
                }
            }
        }

        /**
         * Uses the same reflection scheme but returns -1 on failure. createIconCompat treats -1
         * like any unknown type and wraps the raw icon.
         */
        @JvmStatic
        fun getIconType(icon: Any): Int {
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getType(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getType")
                    method.invoke(icon) as Int
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon type $icon", e)
                    -1
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon type $icon", e)
                    -1
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon type $icon", e)
                    -1
                }
            }
        }

        /**
         * Returns null when the reflective lookup fails. createIconCompat applies !! to this
         * result for types 4 and 6, so a failed lookup there throws a NullPointerException.
         */
        @JvmStatic
        fun getIconUri(icon: Any): Uri? {
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getUri(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getUri")
                    method.invoke(icon) as Uri?
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon uri", e)
                    null
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon uri", e)
                    null
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon uri", e)
                    null
                }
            }
        }

        /**
         * A descending range is refused only when skipDescending is set. Otherwise the result
         * needs enabled to be true and from to be outside excludedStarts, and a null set excludes
         * nothing. For example, 5 to 3 with skipDescending gives false, and 3 to 5 with {3}
         * excluded also gives false.
         */
        @JvmStatic
        fun isEnabledForRange(config: DispatchConfig, from: Int, to: Int): Boolean {
            if (from > to && config.skipDescending) {
                return false
            }
            val excluded = config.excludedStarts
            return config.enabled && (excluded == null || !excluded.contains(from))
        }

        /**
         * Both wrapper types are checked before Serializable, so a value that is already wrapped
         * comes back unchanged and wrapping twice is a no-op. A non-serializable value becomes the
         * delegate of a new WrappedBundleValue.
         */
        @JvmStatic
        fun wrapSerializable(value: BundleValue): BundleValue {
            return when (value) {
                is WrappedBundleValue -> value
                is SerializableBundleValue -> value
                is Serializable -> SerializableBundleValue(value)
                else -> {
                    val holder = WrappedBundleValue()
                    holder.delegate = value
                    holder
                }
            }
        }

        /**
         * The AdServices extension version counts only on API 33 and above, and is 0 below. At 5
         * or more, the platform MeasurementManager is used. Otherwise, only API 31 and 32 with an
         * S-extension of 9 or more try the loader, and a NoClassDefFoundError there is logged and
         * yields null. Every other case returns null.
         */
        @JvmStatic
        fun obtainMeasurementService(context: Context): MeasurementService? {
            val builder = StringBuilder("AdServicesInfo.version=")
            val sdk = Build.VERSION.SDK_INT
            Log.d("MeasurementManager", builder.append(if (sdk >= 33) AdServicesVersion33.extensionVersion() else 0).toString())
            if ((if (sdk >= 33) AdServicesVersion33.extensionVersion() else 0) >= 5) {
                val manager = context.getSystemService(MeasurementManager::class.java)
                return MeasurementManagerService(manager)
            }
            val extensionS = if (sdk != 31 && sdk != 32) 0 else AdServicesVersion31.extensionVersion()
            var service: MeasurementService? = null
            if (extensionS >= 9) {
                val loader = MeasurementLoader(context, 0)
                var loaded: Any? = null
                try {
                    loaded = loader.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val builder1 = StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=")
                    val current = Build.VERSION.SDK_INT
                    Log.d(
                        "MeasurementManager",
                        builder1.append(if (current == 31 || current == 32) AdServicesVersion31.extensionVersion() else 0).toString(),
                    )
                }
                service = loaded as MeasurementService?
            }
            return service
        }

        /**
         * Returns a trie plus the options in caller order. Empty input yields the trie [0, -1]: a
         * select node with no choices and no prefix match.
         */
        @JvmStatic
        fun buildByteStringTrie(vararg byteStrings: ByteStringValue): ByteStringOptions {
            if (byteStrings.isEmpty()) {
                return ByteStringOptions(arrayOf(), intArrayOf(0, -1))
            }
            val list = arrayListOf(*byteStrings)
            list.sort()
            val size = list.size
            // indexes maps each sorted position to the caller's position, so results name the
            // caller's order. For example, caller ["b", "a"] sorts to ["a", "b"] with indexes [1,
            // 0].
            val indexes = ArrayList<Int>(size)
            for (i in 0 until size) {
                indexes.add(-1)
            }
            var callerIndex = 0
            for (byteString in byteStrings) {
                // binarySearch relies on the list being sorted. A duplicate would claim one slot
                // twice, but the duplicate check below throws before that matters.
                indexes[list.binarySearch(byteString)] = callerIndex
                callerIndex++
            }
            // After sorting, an empty option would come first, so checking only list[0] covers
            // them all.
            if (list[0].size() <= 0) {
                throw IllegalArgumentException("the empty byte string is not a supported option")
            }
            // Drop options that are shadowed by an earlier-listed prefix.
            var a = 0
            // An entry is removed when it begins with the prefix at a and the caller listed it
            // later, because the earlier prefix would always match first. For example, ["ab",
            // "abc"] loses "abc", while ["abc", "ab"] keeps both. Equal length with the same bytes
            // means a duplicate and throws.
            while (a < list.size) {
                val prefix = list[a]
                var b = a + 1
                while (b < list.size) {
                    val byteString = list[b]
                    if (!byteString.rangeEquals(0, prefix, prefix.size())) {
                        break
                    }
                    if (byteString.size() == prefix.size()) {
                        throw IllegalArgumentException("duplicate option: $byteString")
                    }
                    if (indexes[b] > indexes[a]) {
                        list.removeAt(b)
                        indexes.removeAt(b)
                        continue
                    }
                    b++
                }
                a++
            }
            // buildTrie writes 4-byte ints, and reading the buffer back gives one trie slot per
            // int.
            val trieBytes = ByteBuffer2()
            buildTrie(0L, trieBytes, 0, list, 0, list.size, indexes)
            val trie = IntArray((trieBytes.size / 4).toInt())
            for (i in trie.indices) {
                trie[i] = trieBytes.readInt()
            }
            // Returns the caller's original array rather than the pruned list, so the trie's
            // result indexes point into the caller's order.
            return ByteStringOptions(arrayOf(*byteStrings), trie)
        }

        /**
         * On API 31 and above, the platform reports how much of the pull it consumed. Below that,
         * onPull runs and the whole delta is reported as consumed.
         */
        @JvmStatic
        fun onEdgePull(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
            }
            EdgeEffectApi21.onPull(effect, deltaDistance, displacement)
            return deltaDistance
        }

        /**
         * With no style, a null id list gives null, one id gives the map lookup (which may be
         * null), and several ids chain into a new style. A given style is chained in place and
         * returned. An empty id array returns style as it is, which is null when no style was
         * given.
         */
        @JvmStatic
        fun resolveStyle(style: SubtitleStyle?, styleIds: Array<String>?, styleMap: Map<String, SubtitleStyle>): SubtitleStyle? {
            if (style == null) {
                if (styleIds == null) {
                    return null
                }
                if (styleIds.size == 1) {
                    return styleMap[styleIds[0]]
                }
                if (styleIds.size > 1) {
                    val chained = SubtitleStyle()
                    for (id in styleIds) {
                        chained.chain(styleMap[id])
                    }
                    return chained
                }
            } else {
                if (styleIds != null && styleIds.size == 1) {
                    style.chain(styleMap[styleIds[0]])
                    return style
                }
                if (styleIds != null && styleIds.size > 1) {
                    for (id in styleIds) {
                        style.chain(styleMap[id])
                    }
                }
            }
            return style
        }

        /**
         * Runs the block to completion on the calling thread through runBlocking on an empty
         * context and returns its result.
         */
        @JvmStatic
        fun runUninterruptibly(block: Function2<*, *, *>): Any? {
            // Clears a pending interrupt so the blocking call is not cancelled at once.
            Thread.interrupted()
            val task = BlockingBlock(block, null)
            return CoroutineLauncher.runBlocking(EmptyCoroutineContext, task)
        }

        /**
         * Uses a safe cast. Any decoder that is not a JsonDecoder throws an IllegalStateException
         * that names its runtime class. asJsonEncoder below applies the same rule to encoders.
         */
        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            val jsonDecoder = decoder as? JsonDecoder
            if (jsonDecoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class,
                )
            }
            return jsonDecoder
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): JsonEncoder {
            val jsonEncoder = encoder as? JsonEncoder
            if (jsonEncoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class,
                )
            }
            return jsonEncoder
        }

        /**
         * Peeks each header and returns the first one whose id matches. Every other chunk is
         * skipped whole, header included.
         */
        @JvmStatic
        @Throws(MalformedDataException::class)
        fun skipToChunk(chunkId: Int, input: ExtractorInput, scratch: ByteArrayHolder): WavChunkHeader {
            var header = WavChunkHeader.peek(input, scratch)
            var id: Int
            while (true) {
                id = header.id
                if (id == chunkId) {
                    return header
                }
                LogHelper.logWithValue(id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                val size = header.size
                // Chunks are padded to an even size.
                var bytesToSkip = 8L + size
                // Adds one byte for odd sizes. For example, size 5 skips 8 + 5 + 1 = 14 bytes.
                if (size % 2L != 0L) {
                    bytesToSkip = 9L + size
                }
                // The bound is checked before toInt, so skipFully never gets a truncated or
                // negative count. A chunk that is too large ends the search with a
                // MalformedDataException naming its id.
                if (bytesToSkip > 2147483647L) {
                    break
                }
                input.skipFully(bytesToSkip.toInt())
                header = WavChunkHeader.peek(input, scratch)
            }
            throw MalformedDataException.withMessage("Chunk is too large (~2GB+) to skip; id: $id")
        }

        /**
         * An empty input returns the shared empty list. Otherwise the values are exposed through
         * an IntArrayView spanning indexes 0 to size.
         */
        @JvmStatic
        fun intsAsList(vararg values: Int): List<Int> {
            if (values.isEmpty()) {
                return Collections.emptyList()
            }
            return IntArrayView(0, values.size, values)
        }

        /**
         * For an IntArrayView, only its [start, end) range is copied. Any other collection has
         * each element cast to Number and truncated by toInt, so 2.9 becomes 2, and a null or
         * non-number element throws.
         */
        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            if (collection is IntArrayView) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val boxed = collection.toTypedArray()
            val length = boxed.size
            val result = IntArray(length)
            for (i in 0 until length) {
                result[i] = (boxed[i] as Number).toInt()
            }
            return result
        }

        // Writes one trie node for byteStrings[fromIndex, toIndex) at byteStringOffset, recursing into child nodes.
        @JvmStatic
        fun buildTrie(
            nodeOffset: Long,
            sink: ByteBuffer2,
            byteStringOffset: Int,
            byteStrings: ArrayList<ByteStringValue>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // A select node is laid out as [choiceCount, prefixIndex, choice bytes, one entry per
            // choice]. A scan node is laid out as [-byteCount, prefixIndex, bytes, one entry]. An
            // entry of 0 or more is a result index, and a negative entry is minus the int offset
            // of a child node.
            var from = fromIndex
            require(from < toIndex)
            for (i in from until toIndex) {
                require(byteStrings[i].size() >= byteStringOffset)
            }
            var fromByteString = byteStrings[from]
            val lastByteString = byteStrings[toIndex - 1]
            var prefixIndex = -1
            // When the first option ends exactly at this offset, it matches as a prefix. Its index
            // becomes prefixIndex and it leaves the range.
            if (byteStringOffset == fromByteString.size()) {
                prefixIndex = indexes[from]
                from++
                fromByteString = byteStrings[from]
            }
            // Because the range is sorted, first and last differ at this byte only if at least two
            // distinct bytes occur here, which needs a select node. Otherwise every option shares
            // the byte and a scan node is built.
            if (fromByteString.getByte(byteStringOffset) != lastByteString.getByte(byteStringOffset)) {
                // Select node: one branch per distinct byte.
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1].getByte(byteStringOffset) != byteStrings[i].getByte(byteStringOffset)) {
                        selectChoiceCount++
                    }
                }
                // Children follow this node. Its size is 2 header ints plus one byte and one entry
                // per choice, hence 2 + 2 × count.
                val childNodesOffset = sink.size / 4 + nodeOffset + 2 + selectChoiceCount * 2
                sink.writeInt(selectChoiceCount)
                sink.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i].getByte(byteStringOffset)
                    if (i == from || rangeByte != byteStrings[i - 1].getByte(byteStringOffset)) {
                        sink.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = ByteBuffer2()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].getByte(byteStringOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].getByte(byteStringOffset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A lone option that ends right after this byte stores its index directly. For
                    // example, options "a" and "b" at offset 0 give [2, -1, byte a, byte b, 0, 1].
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size()) {
                        sink.writeInt(indexes[rangeStart])
                    } else {
                        // The child's position is stored negated. The child is written into its
                        // own buffer, which is appended after all choices so the precomputed
                        // offsets hold.
                        sink.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                        buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                sink.writeAll(childNodes)
                return
            }
            // Scan node: the bytes shared by all options in the range.
            val min = Math.min(fromByteString.size(), lastByteString.size())
            var scanByteCount = 0
            var i = byteStringOffset
            while (i < min && fromByteString.getByte(i) == lastByteString.getByte(i)) {
                scanByteCount++
                i++
            }
            // The size is 2 header ints, plus one int per scanned byte, plus one entry.
            val childNodesOffset = sink.size / 4 + nodeOffset + 2 + scanByteCount + 1L
            sink.writeInt(-scanByteCount)
            sink.writeInt(prefixIndex)
            val scanEnd = byteStringOffset + scanByteCount
            for (j in byteStringOffset until scanEnd) {
                sink.writeInt(fromByteString.getByte(j).toInt() and 0xff)
            }
            // When a single option remains, it must end exactly at the scan end, or check fails.
            // Its index is stored directly.
            if (from + 1 == toIndex) {
                check(scanEnd == byteStrings[from].size())
                sink.writeInt(indexes[from])
                return
            }
            val childNodes = ByteBuffer2()
            // The child buffer is still empty here, so the entry is just the negated child offset.
            sink.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
            buildTrie(childNodesOffset, childNodes, scanEnd, byteStrings, from, toIndex, indexes)
            sink.writeAll(childNodes)
        }

        @JvmStatic
        fun snapSeekValue(view: SeekBarView, step: Float, x: Float): Float {
            // The format is created once and then shared. The '.' separator makes the later
            // toFloat parse work in any default locale.
            if (decimalFormat == null) {
                val symbols = DecimalFormatSymbols(Locale.ENGLISH)
                symbols.decimalSeparator = '.'
                decimalFormat = DecimalFormat("#.##", symbols)
            }
            val format: NumberFormat = decimalFormat!!
            // The position as a fraction of the width is rounded to 2 decimals and snapped to a
            // multiple of step. For example, left 0, width 200, x 150 gives 0.75. With step 0.25
            // that stays 0.75, and with an Int tag of 3 the result is 3 - 0.25 = 2.75.
            val snapped = Math.round(format.format(((x - view.left) / view.width).toDouble()).toFloat() / step) * step
            return format.format(((view.tag as Int) - (1.0f - snapped)).toDouble()).toFloat()
        }

        /**
         * Reads only the first header and the 4 bytes after it, using peek calls. The header id
         * must equal one of two constants and the form type must equal a third. Any mismatch
         * returns false, and a wrong form type is also logged.
         */
        @JvmStatic
        fun sniffWav(input: ExtractorInput): Boolean {
            val scratch = ByteArrayHolder(8)
            val riffId = WavChunkHeader.peek(input, scratch).id
            if (riffId != 1380533830 && riffId != 1380333108) {
                return false
            }
            input.peekFully(scratch.data, 0, 4, false)
            scratch.setPosition(0)
            val formType = scratch.readInt()
            if (formType != 1463899717) {
                MediaLog.logMessage("WavHeaderReader", "Unsupported form type: $formType")
                return false
            }
            return true
        }

        /**
         * Truncates and then compares back. For example, 3000000000 becomes -1294967296, and the
         * mismatch goes to checkArgument with "Out of range".
         */
        @JvmStatic
        fun checkedToInt(value: Long): Int {
            val result = value.toInt()
            Checks.checkArgument(value, result.toLong() == value, "Out of range: %s")
            return result
        }

        /**
         * The maximum is fixed at 1073741823, and a larger min throws. Otherwise the value is
         * clamped. For example, (5, 10) gives 10, and (2000000000, 0) gives 1073741823.
         */
        @JvmStatic
        fun clampToCapacity(value: Int, min: Int): Int {
            if (min > 1073741823) {
                throw IllegalArgumentException(
                    AppUtilsKt.formatMessage("min (%s) must be less than or equal to max (%s)", min, 1073741823),
                )
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun createIconCompat(icon: Icon): IconCompat {
            // Type 2 builds a resource icon from its id and package. Types 4 and 6 keep the URI as
            // a string. Every other type, including -1 from a failed lookup, wraps the platform
            // icon itself with type -1.
            val type = getIconType(icon)
            if (type != 2) {
                if (type != 4) {
                    if (type != 6) {
                        val compat = IconCompat(-1)
                        compat.mObj1 = icon
                        return compat
                    }
                    val uri = getIconUri(icon)!!.toString()
                    val compat = IconCompat(6)
                    compat.mObj1 = uri
                    return compat
                }
                val uri = getIconUri(icon)!!.toString()
                val compat = IconCompat(4)
                compat.mObj1 = uri
                return compat
            }
            val pkg = getIconPackage(icon)
            return IconCompat.b(getIconResId(icon), pkg)
        }

        /**
         * Walks greedily from start toward end. Equal versions give an empty list, and a dead end
         * gives null. For example, with steps 1→2, 1→3 and 3→4, going from 1 to 4 takes 1→3 and
         * then 3→4.
         */
        @JvmStatic
        fun findMigrationPath(registry: MigrationRegistry, start: Int, end: Int): List<Any>? {
            if (start == end) {
                return emptyList()
            }
            val upgrade = end > start
            val result = ArrayList<Any>()
            var current = start
            while (if (upgrade) current < end else current > end) {
                @Suppress("UNCHECKED_CAST")
                val migrations = registry.migrations as LinkedHashMap<Int, TreeMap<Int, Any>>
                val targets: Pair<Map<Int, Any>, Set<Int>>?
                if (upgrade) {
                    val map = migrations[current]
                    // Upgrades try targets from the highest down, so the largest jump that does
                    // not pass end wins. Downgrades try keys in ascending order, which finds the
                    // lowest target at or above end first.
                    targets = if (map != null) map to map.descendingKeySet() else null
                } else {
                    val map = migrations[current]
                    targets = if (map != null) map to map.keys else null
                }
                if (targets == null) {
                    return null
                }
                val migrationsByTarget = targets.component1()
                val targetVersions = targets.component2()
                var found = false
                for (targetVersion in targetVersions) {
                    val inRange = if (upgrade) {
                        current + 1 <= targetVersion && targetVersion <= end
                    } else {
                        end <= targetVersion && targetVersion < current
                    }
                    if (!inRange) {
                        continue
                    }
                    // The value stored for that target is added. current then moves to the target,
                    // and the search restarts from there.
                    result.add(migrationsByTarget[targetVersion]!!)
                    current = targetVersion
                    found = true
                    break
                }
                if (!found) {
                    return null
                }
            }
            return result
        }

        @JvmStatic
        fun intFromBytes(bytes: ByteArray): Int {
            // Reads the first 4 bytes as a big-endian int and ignores any bytes after them. Fewer
            // than 4 bytes throw.
            val length = bytes.size
            if (bytes.size < 4) {
                throw IllegalArgumentException(AppUtilsKt.formatMessage("array too small: %s < %s", length, 4))
            }
            val b1 = bytes[0]
            val b2 = bytes[1]
            val b3 = bytes[2]
            // The first byte is not masked, because shifting by 24 pushes its sign bits out. For
            // example, bytes 01 02 03 04 give 16909060.
            return (bytes[3].toInt() and 0xff) or
                ((b1.toInt() shl 24) or ((b2.toInt() and 0xff) shl 16) or ((b3.toInt() and 0xff) shl 8))
        }

        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            // Below API 31, the distance is always reported as 0.
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.getDistance(edgeEffect)
            }
            return 0.0f
        }

        @JvmStatic
        fun getIconResId(icon: Any): Int {
            // Returns 0 when the reflective lookup fails. createIconCompat passes that 0 on to
            // IconCompat.b unchanged.
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getResId(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getResId")
                    method.invoke(icon) as Int
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon resource", e)
                    0
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon resource", e)
                    0
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon resource", e)
                    0
                }
            }
        }
    }

    override fun hashCode(): Int {
        return when (variant) {
            // For variant 21, the hash follows toString, so two instances of the same class hash
            // alike. Other variants use the inherited hash.
            21 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (variant) {
            21 -> {
                // simpleName is null for anonymous classes, so !! throws there.
                val simpleName = this::class.simpleName
                simpleName!!
            }
            else -> super.toString()
        }
    }

    /**
     * Only subclasses implement these members: key-based copying, field links, compare-and-set
     * operations that return a Boolean, key resolution and UTF-8 decoding. No helper here calls
     * them.
     */
    abstract fun withKey(key: Key, source: ck): RemoveAdsSession

    abstract fun linkFieldRefs(first: FieldRef, second: FieldRef)

    abstract fun assignThreadField(ref: FieldRef, thread: Thread)

    abstract fun compareAndSetOffset(access: UnsafeAccess, expect: FieldOffset, update: FieldOffset): Boolean

    abstract fun compareAndSetValue(access: UnsafeAccess, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetField(access: UnsafeAccess, expect: FieldRef, update: FieldRef): Boolean

    abstract fun resolve(key: Key): Any?
    @Throws(D_2::class)
    abstract fun decodeUtf8(index: Int, size: Int, bytes: ByteArray): String

}
