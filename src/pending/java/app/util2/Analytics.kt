package app.util2

import app.actions.ResultAction
import app.actions.UpcSearchResult
import android.adservices.topics.TopicsManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.preference.PreferenceManager
import android.support.v4.media.session.a_2
import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.protobuf.Y_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.i0_2
import app.barcode.encode.BarcodeFormat
import bits.ConsentInfoFailureListener
import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelDefaults
import channels.ConflatedBufferedChannel
import classes.Key
import com.google.crypto.tink.shaded.protobuf.A_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.IntArrayList
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.S
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite
import com.google.crypto.tink.shaded.protobuf.a0_2
import com.google.crypto.tink.shaded.protobuf.d_2
import com.google.crypto.tink.shaded.protobuf.l
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.shared.utils.TinyDB
import cues.CueGroup
import cues.CueQuery
import cues.CueTimeline
import decode.ImageDecodeException
import encoding.Decoder
import encoding.Encoder
import analytics.EventParam
import events.EventPayload
import analytics.EventValue
import exif.ExifReader
import app.intsource.FirstIntSource
import app.intsource.SecondIntSource
import fontfamily.FontFamilyEntry
import fontinfo.ConsentInfoSuccessListener
import fontmeta.FontMetadata
import ads.bridge.StringFormat
import helpers.KeysetHolder
import helpers.PackageHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.GeneralSecurityException
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.collections.o_2
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.text.p_2
import kotlin.text.q_2
import mapper.EntryMapper
import mlkit.vision.DBUtil
import media.CueConsumer
import media.Log2
import org.json.JSONArray
import parsed.AddressBookResult
import parsed.BookResult
import parsed.EmailResult
import parsed.EventResult
import parsed.ExpandedResult
import parsed.GeoResult
import parsed.ProductResult
import parsed.SmsResult
import parsed.TelResult
import parser.TextResult
import parsed.UriResult
import parsed.WifiCredentials
import polymorphic.PolymorphicErrors
import polymorphic.PolymorphicSerializerBase
import app.result.ScanTypeSwitchMap
import app.enums.ScanTypeHelper
import serializers.PolymorphicSerializer
import serializers.Serializer
import topics.TopicsClient
import topics.TopicsLoader
import topicsfactory.TopicsManagerFactory
import trace.TraceTagChecker
import app.config.UrlPatterns
import volley.NameExpression

abstract class Analytics {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    /**
     * The base class refuses this call. Only overrides for API 29 and up may implement it.
     */
    open fun createFromFontInfoWithFallback(context: Context?, list: List<*>?, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the stream into a temporary file from a_2.v and loads the typeface from it. The file
     * is deleted on every path. A RuntimeException gives null, and any other Throwable is rethrown
     * after deletion.
     */
    open fun typefaceFromStream(context: Context?, stream: InputStream?): Typeface? {
        val file = a_2.v(context) ?: return null
        var typeface: Typeface? = null
        try {
            if (a_2.l(stream, file)) {
                typeface = Typeface.createFromFile(file.path)
            }
        } catch (e: RuntimeException) {
            file.delete()
            return null
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        file.delete()
        return typeface
    }

    /**
     * Same temporary-file pattern as typefaceFromStream, with the font copied from a resource id.
     * path and style are not used.
     */
    open fun typefaceFromResource(context: Context?, resources: Resources?, id: Int, path: String?, style: Int): Typeface? {
        val file = a_2.v(context) ?: return null
        var typeface: Typeface? = null
        try {
            if (a_2.k(file, resources, id)) {
                typeface = Typeface.createFromFile(file.path)
            }
        } catch (e: RuntimeException) {
            file.delete()
            return null
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        file.delete()
        return typeface
    }

    // Picks the font whose weight and italic flag are closest to the requested style.
    open fun findBestInfo(fonts: Array<ConsentInfoSuccessListener>, style: Int): ConsentInfoSuccessListener? {
        EntryMapper(20)
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: ConsentInfoSuccessListener? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            val score = Math.abs(font.weight - weight) * 2 + (if (font.italic == italic) 0 else 1)
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun createFromFamilyEntry(context: Context?, entry: FontFamilyEntry?, resources: Resources?, style: Int): Typeface?

    abstract fun createFromFontInfos(context: Context?, fonts: Array<ConsentInfoSuccessListener>?, style: Int): Typeface?

    companion object {

        @JvmField
        var flag: Boolean = false

        @JvmField
        var traceTagApp: Long = 0L

        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var baseContext: Context? = null

        @JvmField
        @Volatile
        var ready: Boolean = false

        @JvmStatic
        fun colorStateListFrom(drawable: Drawable?): ColorStateList? {
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                return drawable.colorStateList
            }
            return null
        }

        @JvmStatic
        fun javaClassOf(kClass: Key): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            return jClass
        }

        // Primitive classes map to their boxed types, so int becomes java.lang.Integer.
        // Non-primitive classes are returned as they are.
        @JvmStatic
        fun javaObjectTypeOf(kClass: Key): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            val boxed: Class<*> = when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
            return boxed
        }

        @JvmStatic
        fun kotlinClassOf(cls: Class<*>): Key {
            return Reflection.getOrCreateKotlinClass(cls)
        }

        // Pairs are (string resource id, value). Labels appear only when more than one value is
        // present. Both loops must use the same null and q_2.F test, or showLabels would not match
        // the rows drawn.
        @JvmStatic
        fun buildDetailsHtml(context: Context, vararg taggedValues: Pair<*, *>): String {
            val builder = StringBuilder("<!DOCTYPE html><html><head><meta name= \"viewport\" content=\"width=device-width, initial-scale=1.0\"></head><body style=\"margin:0;padding:0;font-family:sans-serif;\"><table style = \"width:100%; border-collapse:collapse;\" width = 100% cellspacing=0 cellpadding=0>")
            // The colour is formatted as hex and the first two characters are dropped. 0xFF336699
            // gives "FF336699", which becomes "336699".
            val colorHex = String.format("%X", Integer.valueOf(context.getColor(2131035593)))
            val labelColor = colorHex.substring(2)
            var filledCount = 0
            for (pair in taggedValues) {
                val second = pair.second as String?
                if (second != null && !q_2.F(second)) {
                    filledCount++
                }
            }
            val showLabels = filledCount > 1
            var isFirst = true
            for (pair in taggedValues) {
                val second = pair.second as String?
                if (second != null && !q_2.F(second)) {
                    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    val label = if (showLabels)
                        StringFormat.join(
                            "<span style=\"color:#", labelColor, "; font-weight:400;\">",
                            context.getString((pair.first as Number).toInt()), ": </span>"
                        ) else ""
                    builder.append("<tr>")
                    // The first row gets no top padding and later rows get 14px. Text is 13px with
                    // labels and 15px without.
                    val paddingTop = if (isFirst) 0 else 14
                    val fontSize = if (showLabels) 13 else 15
                    val value = pair.second as String?
                    val valueHtml = if (value != null) Regex("\n").replace(TextUtils.htmlEncode(value), "<br>") else null
                    val cell = Y_2.t(
                        paddingTop, fontSize, "<td style=\"padding-top: ", "px; font-size: ",
                        "px; line-height: 1.2; text-wrap: balance; word-break: break-all; word-wrap: break-word; white-space: normal; \" align= "
                    )
                    Y_2.C(cell, "left", " valign= top>", label, "<span style=\"color:#222020; font-weight:500;\">")
                    builder.append(cell.append(valueHtml).append("</span></td>").toString())
                    builder.append("</tr>")
                    isFirst = false
                }
            }
            return builder.append("</table></body></html>").toString()
        }

        // On API 29 and up TraceTagChecker is used. Below that, Trace.isTagEnabled and
        // TRACE_TAG_APP are looked up by reflection once and cached in the companion fields.
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceTagChecker.isEnabled()
            }
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is rethrown: unwrapped if it is a
                // RuntimeException, otherwise wrapped. Only lookup or access failures are logged
                // and give false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun mergeGroupField(message: Any?, schema: a0_2, bs: ByteArray, offset: Int, limit: Int, endGroup: Int, registers: d_2): Int {
            val messageSchema = schema as S
            if (++registers.d >= 100) {
                throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val position = messageSchema.F(message, bs, offset, limit, endGroup, registers)
            registers.d--
            registers.c = message
            return position
        }

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun mergeMessageField(message: Any?, schema: a0_2, bs: ByteArray, offset: Int, limit: Int, registers: d_2): Int {
            var position = offset + 1
            var length = bs[offset].toInt()
            if (length < 0) {
                position = decodeVarint32Tail(length, bs, position, registers)
                length = registers.a
            }
            if (length < 0 || length > limit - position) {
                throw InvalidProtocolBufferException.j()
            }
            // Nesting depth shares registers.d with groups. It is incremented before parsing the
            // body and decremented after, so depth 100 is refused.
            if (++registers.d >= 100) {
                throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val end = position + length
            schema.f(message, bs, position, end, registers)
            registers.d--
            registers.c = message
            return end
        }

        // The highest extension version is tried first, and the order decides the second argument
        // to TopicsLoader. FirstIntSource is only queried on API 33 and up, and SecondIntSource
        // only on API 31 and 32; elsewhere both count as 0.
        @JvmStatic
        fun obtainTopicsClient(context: Context): TopicsClient? {
            val sdk = Build.VERSION.SDK_INT
            val fallback = 0
            if ((if (sdk >= 33) FirstIntSource.version() else 0) >= 11) {
                val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                return TopicsLoader(manager, 2)
            }
            if ((if (sdk >= 33) FirstIntSource.version() else 0) >= 5) {
                val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                return TopicsLoader(manager, 4)
            }
            if ((if (sdk >= 33) FirstIntSource.version() else 0) == 4) {
                val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                return TopicsLoader(manager, 3)
            }
            val extensionVersion = if (sdk != 31 && sdk != 32) 0 else SecondIntSource.version()
            if (extensionVersion >= 11) {
                val factory = TopicsManagerFactory(context, 1)
                var client: Any? = null
                try {
                    // If adservices classes are missing at runtime, NoClassDefFoundError is logged
                    // and null is returned instead of crashing.
                    client = factory.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val builder = StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=")
                    val current = Build.VERSION.SDK_INT
                    Log.d("TopicsManager", builder.append(if (current == 31 || current == 32) SecondIntSource.version() else fallback).toString())
                }
                return client as TopicsClient?
            }
            if ((if (sdk != 31 && sdk != 32) 0 else SecondIntSource.version()) >= 9) {
                val factory = TopicsManagerFactory(context, 2)
                var client: Any? = null
                try {
                    client = factory.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val builder = StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=")
                    val current = Build.VERSION.SDK_INT
                    Log.d("TopicsManager", builder.append(if (current == 31 || current == 32) SecondIntSource.version() else fallback).toString())
                }
                return client as TopicsClient?
            }
            return null
        }

        // The cues at event index last until the next event time. Non-empty cues at the final
        // index have no end and throw. Groups with zero or negative duration are dropped.
        @JvmStatic
        fun emitCuesAt(timeline: CueTimeline, index: Int, consumer: CueConsumer) {
            val eventTime = timeline.getEventTime(index)
            val cues = timeline.getCues(eventTime)
            if (!cues.isEmpty()) {
                if (index == timeline.eventTimeCount - 1) {
                    throw IllegalStateException()
                }
                val duration = timeline.getEventTime(index + 1) - timeline.getEventTime(index)
                if (duration > 0L) {
                    consumer.accept(CueGroup(cues, eventTime, duration))
                }
            }
        }

        // Takes the charset parameter from Content-Type. "text/html; charset=UTF-8" gives "UTF-8".
        // The parameter name match is case-sensitive. Without a header or parameter it falls back
        // to ISO-8859-1, the HTTP/1.1 default.
        @JvmStatic
        fun parseCharset(headers: Map<*, *>?): String {
            if (headers != null) {
                val contentType = headers["Content-Type"] as String?
                if (contentType != null) {
                    val parts = Pattern.compile(";").split(contentType, 0)
                    for (i in 1 until parts.size) {
                        val pair = Pattern.compile("=").split(parts[i].trim { it <= ' ' }, 0)
                        if (pair.size == 2 && pair[0] == "charset") {
                            return pair[1]
                        }
                    }
                }
            }
            return "ISO-8859-1"
        }

        // Parses an HTTP date such as "Sun, 06 Nov 1994 08:49:37 GMT" in GMT with a US locale and
        // returns epoch milliseconds. Any ParseException returns 0.
        @JvmStatic
        fun parseDateAsEpoch(s: String?): Long {
            try {
                val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")
                return format.parse(s).time
            } catch (e: ParseException) {
                // "0" and "-1" only log at debug level; other unparseable values log as errors.
                if ("0" != s && "-1" != s) {
                    Log.e("Volley", NameExpression.buildMessage("Unable to parse dateStr: %s, falling back to 0", s), e)
                } else {
                    NameExpression.debug("Unable to parse dateStr: %s, falling back to 0", s)
                }
                return 0L
            }
        }

        // MediaCodecList(1) lists all codecs. Encoders are skipped, and so are aliases on API 29
        // and up, so each decoder is counted once. The set removes duplicate levels across
        // decoders.
        @JvmStatic
        fun hevcProfileLevels(): JSONArray {
            val set = HashSet<String>()
            for (info in MediaCodecList(1).codecInfos) {
                if (!info.isEncoder && (Build.VERSION.SDK_INT < 29 || !info.isAlias)) {
                    val supportedTypes = info.supportedTypes
                    for (type in supportedTypes) {
                        if (type == "video/hevc") {
                            val capabilitiesForType = info.getCapabilitiesForType("video/hevc")
                            if (capabilitiesForType != null) {
                                val profileLevels = capabilitiesForType.profileLevels
                                for (profileLevel in profileLevels) {
                                    val level = profileLevel.level
                                    val fields = MediaCodecInfo.CodecProfileLevel::class.java.fields
                                    val length = fields.size
                                    var i = 0
                                    var levelName = ""
                                    // The level is named after the first int constant in
                                    // CodecProfileLevel whose name contains "HEVC" and whose value
                                    // equals it. With no such constant, the number itself is used.
                                    while (true) {
                                        if (i >= length) {
                                            levelName = level.toString()
                                            break
                                        }
                                        val field = fields[i]
                                        levelName = field.name
                                        if (field.type == Int::class.javaPrimitiveType && levelName.contains("HEVC")) {
                                            try {
                                                if (field.getInt(null) == level) {
                                                    break
                                                }
                                            } catch (e: IllegalAccessException) {
                                            }
                                        }
                                        i++
                                    }
                                    set.add(levelName)
                                }
                            }
                        }
                    }
                }
            }
            val array = JSONArray()
            for (s in set) {
                array.put(s)
            }
            return array
        }

        // Returns "sha256/" followed by the base64 SHA-256 of the encoded public key
        // (SubjectPublicKeyInfo), the usual pin format.
        @JvmStatic
        fun certificatePin(certificate: X509Certificate): String {
            if (certificate == null) {
                throw IllegalArgumentException("Certificate pinning requires X509 certificates")
            }
            val encoded: ByteArray = certificate.publicKey.encoded
            return "sha256/" + EntryMapper.byteStringOf(encoded).hash("SHA-256").base64()
        }

        // Finds the 'meta' table of the font and reads the root table of its Emji/emji entry.
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(buffer: MappedByteBuffer): FontMetadata {
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            val tableCount = data.getShort().toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            var index = 0
            var tableIndex = 0
            var metaOffset = -1L
            // Each table record is 16 bytes: tag, checksum, offset and length. Only tag and offset
            // are kept. If no tag matches, metaOffset ends as -1.
            while (true) {
                if (tableIndex >= tableCount) {
                    metaOffset = -1L
                    break
                }
                val tag = data.getInt()
                (data as Buffer).position(data.position() + 4)
                metaOffset = data.getInt().toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                if (1835365473 == tag) {
                    break
                }
                tableIndex++
            }
            if (metaOffset != -1L) {
                // Moves to the meta table, skips its version, flags and reserved words (12 bytes),
                // then reads the data map count. Each map is tag, offset and length, and its
                // offset is relative to the meta table start.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val entryCount = data.getInt().toLong() and 0xffffffffL
                while (index < entryCount) {
                    val tag = data.getInt()
                    val offset = data.getInt().toLong() and 0xffffffffL
                    data.getInt()
                    if (1164798569 != tag && 1701669481 != tag) {
                        index++
                        continue
                    }
                    (data as Buffer).position((offset + metaOffset).toInt())
                    val metadata = FontMetadata()
                    // The map payload is a FlatBuffer, so the order switches to little-endian. The
                    // root is at position plus the first int, and the vtable sits at the table
                    // minus the signed int stored there.
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = data.getInt(data.position())
                    val tablePosition = data.position() + rootOffset
                    metadata.buffer = data
                    metadata.offset = tablePosition
                    metadata.vtableStart = tablePosition - data.getInt(tablePosition)
                    metadata.vtableSize = (metadata.buffer as ByteBuffer).getShort(metadata.vtableStart).toInt()
                    return metadata
                }
            }
            // Thrown both when no meta table exists and when it has no matching map.
            throw IOException("Cannot read metadata.")
        }

        // Reads a value whose width grows to the next bit count whenever the previous part is all ones.
        @JvmStatic
        fun readVariableBits(bits: ConsentInfoFailureListener, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Every width must be at most 31 so 1 shl n stays positive. The sum of the three
            // maxima is checked with DBUtil.addChecked.
            Log2.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
            val firstMax = (1 shl firstBits) - 1
            val secondMax = (1 shl secondBits) - 1
            DBUtil.addChecked(DBUtil.addChecked(firstMax, secondMax), 1 shl thirdBits)
            if (bits.bitsLeft() >= firstBits) {
                var value = bits.readBits(firstBits)
                if (value == firstMax) {
                    if (bits.bitsLeft() < secondBits) {
                        return -1
                    }
                    val second = bits.readBits(secondBits)
                    value += second
                    if (second == secondMax) {
                        if (bits.bitsLeft() < thirdBits) {
                            return -1
                        }
                        return bits.readBits(thirdBits) + value
                    }
                }
                return value
            }
            return -1
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun serializeKeyset(handle: KeysetHolder): ByteArray {
            try {
                val stream = ByteArrayOutputStream()
                val keyset = handle.keysetMessage()
                try {
                    val size = keyset.a(null)
                    val bufferSize = if (size > 4096) 4096 else size
                    val output = l(stream, bufferSize)
                    keyset.f(output)
                    if (output.Q > 0) {
                        output.v0()
                    }
                } finally {
                    stream.close()
                }
                return stream.toByteArray()
            } catch (e: IOException) {
                throw GeneralSecurityException("Serialize keyset failed")
            }
        }

        // Skips 3 bits, then 8 bits, then reads two presence flags. Both flags come before either
        // optional field: 5 bits for the first and 6 bits for the second.
        @JvmStatic
        fun skipOptionalFields(bits: ConsentInfoFailureListener) {
            bits.skipBits(3)
            bits.skipBits(8)
            val firstPresent = bits.readBit()
            val secondPresent = bits.readBit()
            if (firstPresent) {
                bits.skipBits(5)
            }
            if (secondPresent) {
                bits.skipBits(6)
            }
        }

        // Mode 0 skips a fixed 6 bits. Other modes first read an entry count via
        // readVariableBits(5, 8, 16) + 1. When that read runs out of bits it returns -1, so the
        // count becomes 0.
        @JvmStatic
        fun skipGroupInfo(bits: ConsentInfoFailureListener) {
            val mode = bits.readBits(2)
            var angleBits = 6
            if (mode == 0) {
                bits.skipBits(6)
                return
            }
            var idBits = 5
            val count = readVariableBits(bits, 5, 8, 16) + 1
            if (mode == 1) {
                bits.skipBits(count * 7)
                return
            }
            // In mode 2 the precise flag widens fields. The id goes from 5 to 7 bits and the angle
            // from 6 to 8 bits, with scale 1 instead of 5. An imprecise angle of 36 therefore
            // means 180.
            if (mode == 2) {
                val precise = bits.readBit()
                val scale: Int
                if (precise) {
                    scale = 1
                } else {
                    scale = 5
                }
                if (precise) {
                    idBits = 7
                }
                if (precise) {
                    angleBits = 8
                }
                var index = 0
                while (index < count) {
                    val angle: Int
                    if (bits.readBit()) {
                        bits.skipBits(7)
                        angle = 0
                    } else {
                        if (bits.readBits(2) == 3 && bits.readBits(idBits) * scale != 0) {
                            bits.skipBit()
                        }
                        angle = bits.readBits(angleBits) * scale
                        // An extra bit follows only when the angle is neither 0 nor 180.
                        if (angle != 0 && angle != 180) {
                            bits.skipBit()
                        }
                        bits.skipBit()
                    }
                    if (angle != 0 && angle != 180 && bits.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }

        // Emits cue groups for query.startTimeUs. The first group covers startTime up to the next
        // event. Then every later event follows. With outputAllCues, the earlier events follow,
        // and last comes the piece from the previous event up to startTime.
        @JvmStatic
        fun outputCues(timeline: CueTimeline, query: CueQuery, consumer: CueConsumer) {
            val startTime = query.startTimeUs
            var index = 0
            var startIndex: Int
            // This start value means "from the beginning": every event from index 0 is emitted and
            // no partial group is made.
            if (startTime == -9223372036854775807L) {
                startIndex = 0
            } else {
                startIndex = timeline.getNextEventTimeIndex(startTime)
                if (startIndex == -1) {
                    startIndex = timeline.eventTimeCount
                }
                // When startTime falls exactly on an event, that event is the start, not the one
                // after it.
                if (startIndex > 0 && timeline.getEventTime(startIndex - 1) == startTime) {
                    startIndex--
                }
            }
            var emittedPartial: Boolean
            if (startTime != -9223372036854775807L && startIndex < timeline.eventTimeCount) {
                val cues = timeline.getCues(startTime)
                val eventTime = timeline.getEventTime(startIndex)
                if (!cues.isEmpty()) {
                    val start = query.startTimeUs
                    if (start < eventTime) {
                        consumer.accept(CueGroup(cues, start, eventTime - start))
                        emittedPartial = true
                    } else {
                        emittedPartial = false
                    }
                } else {
                    emittedPartial = false
                }
            } else {
                emittedPartial = false
            }
            var i = startIndex
            while (i < timeline.eventTimeCount) {
                emitCuesAt(timeline, i, consumer)
                i++
            }
            if (query.outputAllCues) {
                if (emittedPartial) {
                    // Example with events at 0, 10 and 20 and a start of 15. [15,20) has already
                    // been emitted. startIndex drops from 2 to 1, so index 0 gives [0,10) and the
                    // final group gives [10,15).
                    startIndex--
                }
                while (index < startIndex) {
                    emitCuesAt(timeline, index, consumer)
                    index++
                }
                if (emittedPartial) {
                    consumer.accept(
                        CueGroup(
                            timeline.getCues(startTime), timeline.getEventTime(startIndex),
                            startTime - timeline.getEventTime(startIndex)
                        )
                    )
                }
            }
        }

        // Bit 0 of mask resets capacity to 0, and bit 1 resets overflow to SUSPEND. Capacity -2
        // takes ChannelDefaults.defaultCapacity, -1 is the conflated request, 0 is rendezvous and
        // Int.MAX_VALUE is unbounded.
        @JvmStatic
        fun createChannel(capacity: Int, mask: Int, onBufferOverflow: BufferOverflow?): BufferedChannel {
            var size = capacity
            var overflow = onBufferOverflow
            if ((mask and 1) != 0) {
                size = 0
            }
            if ((mask and 2) != 0) {
                overflow = BufferOverflow.SUSPEND
            }
            if (size != -2) {
                if (size != -1) {
                    if (size != 0) {
                        if (size != Int.MAX_VALUE) {
                            if (overflow == BufferOverflow.SUSPEND) {
                                return BufferedChannel(size)
                            }
                            // Any overflow other than SUSPEND goes through
                            // ConflatedBufferedChannel with the same size.
                            return ConflatedBufferedChannel(size, overflow)
                        }
                        return BufferedChannel(Int.MAX_VALUE)
                    }
                    if (overflow == BufferOverflow.SUSPEND) {
                        return BufferedChannel(0)
                    }
                    // Zero capacity with a dropping overflow still needs one slot to drop into.
                    return ConflatedBufferedChannel(1, overflow)
                }
                // Per the message, capacity -1 only accepts SUSPEND here and always becomes one
                // slot with DROP_OLDEST.
                if (overflow != BufferOverflow.SUSPEND) {
                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                }
                return ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
            }
            if (overflow == BufferOverflow.SUSPEND) {
                return BufferedChannel(ChannelDefaults.defaultCapacity)
            }
            return ConflatedBufferedChannel(1, overflow)
        }

        @JvmStatic
        fun beginTraceSection(name: String) {
            // Trace section names longer than 127 characters are rejected by Trace.beginSection,
            // so longer names are cut to their first 127 characters.
            Trace.beginSection(if (name.length > 127) name.substring(0, 127) else name)
        }

        // Defaults to true when the flag has never been written.
        @JvmStatic
        fun shouldLoadOpenAd(context: Context): Boolean {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return defaultSharedPreferences.getBoolean("loadOpenAd", true)
        }

        // Returns null for null or empty text and for any encoding failure. The matrix is
        // requested at 800x300, and set modules become opaque black with the rest opaque white.
        @JvmStatic
        fun createPdf417Bitmap(text: String?): Bitmap? {
            val format = BarcodeFormat.PDF_417
            try {
                if (!TextUtils.isEmpty(text)) {
                    val matrix = app.barcode.encode.EntryMapper(4).encode(text, format, 800, 300, null)
                    val width = matrix.width
                    val height = matrix.height
                    val pixels = IntArray(width * height)
                    for (y in 0 until height) {
                        val rowOffset = y * width
                        for (x in 0 until width) {
                            pixels[rowOffset + x] = if (matrix.get(x, y)) -16777216 else -1
                        }
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                    return bitmap
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @JvmStatic
        fun createViewModelLazy(
            fragment: Fragment,
            viewModelClass: Key,
            storeProducer: Function0<*>,
            factoryProducer: Function0<*>
        ): ViewModelLazy<*> {
            return ViewModelLazy(viewModelClass, storeProducer, factoryProducer, i0_2.i)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeRotatedBitmap(length: Int, bytes: ByteArray): Bitmap {
            var rotation = 0
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, null)
                ?: throw ImageDecodeException.create("Could not decode image data", IllegalStateException())
            val exif = ByteArrayInputStream(bytes).use { stream -> ExifReader(stream) }
            val orientationTag = exif.getAttribute("Orientation")
            val orientation: Int
            if (orientationTag != null) {
                orientation = try {
                    orientationTag.getIntValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                    1
                }
            } else {
                orientation = 1
            }
            // Orientations 3 and 4 rotate 180, 6 and 7 rotate 90, and 5 and 8 rotate 270 degrees.
            // Every other value leaves the bitmap as decoded.
            when (orientation) {
                3, 4 -> rotation = 180
                5, 8 -> rotation = 270
                6, 7 -> rotation = 90
            }
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        // Reads a length-delimited bytes field into registers.c and returns the position after it.
        // Length 0 yields ByteString.b. A negative length or one running past the array throws.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeBytes(bs: ByteArray, position: Int, registers: d_2): Int {
            val start = decodeVarint32(bs, position, registers)
            val length = registers.a
            if (length < 0) {
                throw InvalidProtocolBufferException.h()
            }
            if (length > bs.size - start) {
                throw InvalidProtocolBufferException.j()
            }
            if (length == 0) {
                registers.c = ByteString.b
                return start
            }
            registers.c = ByteString.d(start, length, bs)
            return start + length
        }

        // Little-endian fixed 32-bit read. Bytes 01 00 00 00 give 1, and FF FF FF FF give -1. Each
        // byte is masked with 0xff first so sign extension cannot smear into the higher bits.
        @JvmStatic
        fun decodeFixed32(position: Int, bs: ByteArray): Int {
            val low = (bs[position].toInt() and 0xff) or ((bs[position + 1].toInt() and 0xff) shl 8) or
                ((bs[position + 2].toInt() and 0xff) shl 16)
            return ((bs[position + 3].toInt() and 0xff) shl 24) or low
        }

        // Little-endian fixed 64-bit read with the same masking as decodeFixed32. The caller must
        // ensure eight bytes remain.
        @JvmStatic
        fun decodeFixed64(position: Int, bs: ByteArray): Long {
            val low = (bs[position].toLong() and 0xffL) or ((bs[position + 1].toLong() and 0xffL) shl 8) or
                ((bs[position + 2].toLong() and 0xffL) shl 16) or ((bs[position + 3].toLong() and 0xffL) shl 24) or
                ((bs[position + 4].toLong() and 0xffL) shl 32) or ((bs[position + 5].toLong() and 0xffL) shl 40) or
                ((bs[position + 6].toLong() and 0xffL) shl 48)
            return ((bs[position + 7].toLong() and 0xffL) shl 56) or low
        }

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeMessageList(schema: a0_2, tag: Int, bs: ByteArray, offset: Int, limit: Int, list: A_2, registers: d_2): Int {
            val message = schema.d()
            var position = mergeMessageField(message, schema, bs, offset, limit, registers)
            schema.b(message)
            registers.c = message
            list.add(message)
            while (position < limit) {
                val next = decodeVarint32(bs, position, registers)
                if (tag != registers.a) {
                    break
                }
                val nextMessage = schema.d()
                position = mergeMessageField(nextMessage, schema, bs, next, limit, registers)
                schema.b(nextMessage)
                registers.c = nextMessage
                list.add(nextMessage)
            }
            return position
        }

        // Reads one field of unknown number and stores it by its wire type.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeUnknownField(tag: Int, bs: ByteArray, offset: Int, limit: Int, unknownFields: UnknownFieldSetLite, registers: d_2): Int {
            var position = offset
            // Field number 0 is never valid, whatever the wire type.
            if (tag ushr 3 == 0) {
                throw InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).")
            }
            val wireType = tag and 7
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType != 2) {
                        if (wireType != 3) {
                            if (wireType != 5) {
                                throw InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).")
                            }
                            unknownFields.d(tag, decodeFixed32(position, bs))
                            position += 4
                            return position
                        }
                        val group = UnknownFieldSetLite.c()
                        // The matching end-group tag keeps the field number and sets wire type 4.
                        // For example, tag 0x0B (field 1, type 3) ends at 0x0C.
                        val endTag = (tag and 7.inv()) or 4
                        // Each nested group or message adds one to registers.d, and 100 levels
                        // aborts. This bounds recursion on deeply nested input.
                        if (++registers.d >= 100) {
                            throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                        }
                        var lastTag = 0
                        while (position < limit) {
                            position = decodeVarint32(bs, position, registers)
                            lastTag = registers.a
                            if (lastTag == endTag) {
                                break
                            }
                            position = decodeUnknownField(lastTag, bs, position, limit, group, registers)
                        }
                        registers.d--
                        if (position > limit || lastTag != endTag) {
                            throw InvalidProtocolBufferException.i()
                        }
                        unknownFields.d(tag, group)
                        return position
                    }
                    val start = decodeVarint32(bs, position, registers)
                    val length = registers.a
                    if (length < 0) {
                        throw InvalidProtocolBufferException.h()
                    }
                    // The declared length must fit in the rest of the array; it is checked against
                    // bs.size, not limit. A negative length means the varint overflowed past 31
                    // bits.
                    if (length > bs.size - start) {
                        throw InvalidProtocolBufferException.j()
                    }
                    // A zero length stores ByteString.b instead of slicing an empty range.
                    if (length == 0) {
                        unknownFields.d(tag, ByteString.b)
                    } else {
                        unknownFields.d(tag, ByteString.d(start, length, bs))
                    }
                    return start + length
                }
                unknownFields.d(tag, decodeFixed64(position, bs))
                position += 8
                return position
            }
            val end = decodeVarint64(bs, position, registers)
            unknownFields.d(tag, registers.b)
            return end
        }

        // Finishes a varint whose first byte had its high bit set; firstByte is that byte and
        // position points just past it. Bytes 0x96 0x01 give 0x16 | (1 << 7) = 150. After five
        // bytes, later continuation bytes are skipped and only the low 32 bits are kept in
        // registers.a.
        @JvmStatic
        fun decodeVarint32Tail(firstByte: Int, bs: ByteArray, position: Int, registers: d_2): Int {
            val bits0 = firstByte and 0x7f
            val next1 = position + 1
            val byte1 = bs[position]
            if (byte1 >= 0) {
                registers.a = bits0 or (byte1.toInt() shl 7)
                return next1
            }
            val bits1 = bits0 or ((byte1.toInt() and 0x7f) shl 7)
            val next2 = position + 2
            val byte2 = bs[next1]
            if (byte2 >= 0) {
                registers.a = bits1 or (byte2.toInt() shl 14)
                return next2
            }
            val bits2 = bits1 or ((byte2.toInt() and 0x7f) shl 14)
            val next3 = position + 3
            val byte3 = bs[next2]
            if (byte3 >= 0) {
                registers.a = bits2 or (byte3.toInt() shl 21)
                return next3
            }
            val bits3 = bits2 or ((byte3.toInt() and 0x7f) shl 21)
            var current = position + 4
            val byte4 = bs[next3]
            if (byte4 >= 0) {
                registers.a = bits3 or (byte4.toInt() shl 28)
                return current
            }
            // The fifth byte's top bits fall beyond bit 31 and are lost. The loop only advances
            // past any further bytes whose high bit is set.
            val bits4 = bits3 or ((byte4.toInt() and 0x7f) shl 28)
            var next = 0
            while (true) {
                next = current + 1
                if (bs[current] >= 0) {
                    break
                }
                current = next
            }
            registers.a = bits4
            return next
        }

        // Single-byte fast path: a non-negative signed byte is a complete varint (0..127). The
        // value goes in registers.a and the return is the next read position.
        @JvmStatic
        fun decodeVarint32(bs: ByteArray, position: Int, registers: d_2): Int {
            val next = position + 1
            val first = bs[position]
            if (first >= 0) {
                registers.a = first.toInt()
                return next
            }
            return decodeVarint32Tail(first.toInt(), bs, next, registers)
        }

        @JvmStatic
        fun decodeVarint32List(tag: Int, bs: ByteArray, offset: Int, limit: Int, list: A_2, registers: d_2): Int {
            val ints = list as IntArrayList
            var position = decodeVarint32(bs, offset, registers)
            ints.addInt(registers.a)
            while (position < limit) {
                val next = decodeVarint32(bs, position, registers)
                if (tag != registers.a) {
                    break
                }
                position = decodeVarint32(bs, next, registers)
                ints.addInt(registers.a)
            }
            return position
        }

        // 64-bit varint into registers.b. Each byte adds 7 bits, starting at shift 0, 7, 14 and so
        // on. There is no cap on the byte count, so a run of set high bits reads until one clears
        // or the array ends.
        @JvmStatic
        fun decodeVarint64(bs: ByteArray, position: Int, registers: d_2): Int {
            val next = position + 1
            val first = bs[position].toLong()
            if (first >= 0L) {
                registers.b = first
                return next
            }
            var current = position + 2
            var b = bs[next]
            var value = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = bs[current]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
                current++
            }
            registers.b = value
            return current
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Null-safe equality: two nulls are equal, and a null never equals a non-null.
            return first === second || first != null && first.equals(second)
        }

        // Looks up a serializer by serial name s under the base class, then asks the default
        // deserializer provider. If neither yields one, a not-registered error is raised.
        @JvmStatic
        fun findPolymorphicDeserializer(serializer: PolymorphicSerializerBase, decoder: Decoder, s: String?): Serializer {
            val module = decoder.module()
            val polymorphic = serializer as PolymorphicSerializer
            val baseClass = polymorphic.baseClass
            val byName = (module.subclassSerializersByName as Map<*, *>)[baseClass] as Map<*, *>?
            var found: Serializer?
            if (byName != null) {
                found = byName[s] as Serializer?
            } else {
                found = null
            }
            if (found == null) {
                @Suppress("UNCHECKED_CAST")
                val function = (module.defaultDeserializerProviders as Map<*, *>)[baseClass] as? (String?) -> Any?
                if (function != null) {
                    found = function.invoke(s) as Serializer?
                } else {
                    found = null
                }
            }
            if (found == null) {
                PolymorphicErrors.throwSubtypeNotRegistered(s, baseClass)
            }
            return found
        }

        @JvmStatic
        fun findPolymorphicSerializer(serializer: PolymorphicSerializerBase, encoder: Encoder, value: Any): Serializer {
            val module = encoder.module()
            val polymorphic = serializer as PolymorphicSerializer
            val baseClass = polymorphic.baseClass
            var found: Serializer?
            if (baseClass.isInstance(value)) {
                val byClass = (module.subclassSerializers as Map<*, *>)[baseClass] as Map<*, *>?
                if (byClass != null) {
                    found = byClass[Reflection.getOrCreateKotlinClass(value.javaClass)] as Serializer?
                } else {
                    found = null
                }
                if (found == null) {
                    @Suppress("UNCHECKED_CAST")
                    val function = (module.defaultSerializerProviders as Map<*, *>)[baseClass] as? (Any) -> Any?
                    if (function != null) {
                        found = function.invoke(value) as Serializer?
                    } else {
                        found = null
                    }
                }
            } else {
                found = null
            }
            if (found == null) {
                val subClass = Reflection.getOrCreateKotlinClass(value.javaClass)
                // Anonymous classes have no simple name, so the error names the class by toString
                // instead.
                val simpleName = subClass.simpleName
                PolymorphicErrors.throwSubtypeNotRegistered(simpleName ?: subClass.toString(), baseClass)
            }
            return found
        }

    }
}
