/*
 * Pairs abstract callbacks and codec hooks (typeface loading, status, result and failure notices,
 * a request builder, name filtering, byte decoding and string encoding) with a companion of
 * stand-alone helpers that take all their input as arguments. The helpers parse an HTTP-style
 * status line into protocol, code and message, and read an integer or a motion-easing interpolator
 * from the current theme. They also route a value to a serialization encoder, wrap a result as a
 * listenable future, and suppress layout on a view group depending on the platform level. Only the
 * layout helper keeps state between calls: the nativeCallEnabled flag, which it clears after a
 * failed call.
 */
package app.update

import ads.AdUtils

import network.StatusLine

import transition.LayoutTransitionHelper

import async.ResultValue

import pathdata.PathSegment

import events.EventFactory

import ads.util.MainThreadExecutor

import app.dispatch.ClipboardModeProvider
import app.dispatch.ResultActionHandler

import locales.LocaleListCompat

import ads.bridge.StringFormat

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.x_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.DynamicAdConfigManager
import com.shared.utils.TinyDB

import android.animation.TimeInterpolator
import android.app.Application
import android.app.Dialog
import android.app.LocaleManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.ToneGenerator
import android.os.Build
import android.os.LocaleList
import android.os.Vibrator
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.TextView

import androidx.datastore.preferences.protobuf.B_2

import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Method
import java.net.ProtocolException
import java.util.Arrays
import java.util.Locale
import java.util.Objects

import app.core.AdLoadCallback
import app.core.ComponentHolder
import app.core.FutureAdapters
import app.callbacks.ActionDispatcher
import app.callbacks.ConsentInfoSuccessListener
import mlkit.vision.DBUtil
import net.jalvovia.DelegateHolder
import net.jalvovia.DialogLayoutBinding
import request.RequestBuilder
import httpclient.Protocol
import serialization.Value
import encoding.Encoder
import prefs.NamedHolder
import delegate.AppLocales
import delegate.LocaleSetter
import delegate.LocaleTagsConverter

// Moved aside, lines unchanged, from app/update/AdPreferences.kt: the members no app code calls
// that need library internals (OkHttp status lines, kotlinx.serialization encoders, Tink, motion
// easing paths, layout suppression) that no file here holds.
abstract class AdPreferences {
    abstract fun onTypefaceLoaded(p0: Typeface?, p1: Boolean)

    abstract fun onStatus(p0: Int)

    abstract fun onResult(p0: ComponentHolder?)

    abstract fun onFailure(p0: Throwable?)

    abstract fun getRequestBuilder(): RequestBuilder

    abstract fun filterByName(p0: List<String?>?, p1: String?): MutableList<String?>?

    abstract fun collectInto(p0: x_2?, p1: MutableSet<String?>?)

    @Throws(B_2::class)
    abstract fun decodeBytes(p0: Int, p1: Int, p2: ByteArray?): String?

    abstract fun sizeOf(p0: x_2?): Int

    abstract fun getVersion(): Int?

    abstract fun encodeString(p0: String?, p1: ByteArray?, p2: Int, p3: Int): Int

    companion object {
        var helper: AdLoadCallback? = null

        @Volatile
        var cachedFactory: DelegateHolder? = null

        /**
         * Follows the same visibility rule as cachedFactory.
         */
        @Volatile
        var cachedLoader: DialogLayoutBinding? = null

        /**
         * Accepts three prefixes: HTTP/1.0 or HTTP/1.1, with the code at index 9; ICY, at index 4
         * and treated as HTTP/1.0; and SOURCETABLE, at index 12 and treated as HTTP/1.1. Any other
         * prefix or malformed remainder throws ProtocolException with the whole line. For example,
         * "HTTP/1.1 404 Not Found" gives HTTP_1_1, 404 and "Not Found", and "ICY 200" gives
         * HTTP_1_0, 200 and an empty message.
         */
        fun parseStatusLine(str: String): StatusLine {
            var offset: Int
            val protocol: Protocol
            if (str.startsWith("HTTP/1.")) {
                // Index 8 must be the space after the version, so "HTTP/1.1" alone or
                // "HTTP/1.1x200" is rejected before any digit is read.
                if (str.length < 9 || str.get(8) != ' ') {
                    throw ProtocolException("Unexpected status line: " + str)
                }
                // Subtracting 48, the code of '0', turns the character after "HTTP/1." into a
                // number. '0' maps to HTTP/1.0, '1' maps to HTTP/1.1, and any other character,
                // including a non-digit, throws below.
                val httpMinorVersion: Int = str.get(7).code - 48
                if (httpMinorVersion == 0) {
                    protocol = Protocol.HTTP_1_0
                    offset = 9
                } else {
                    if (httpMinorVersion != 1) {
                        throw ProtocolException("Unexpected status line: " + str)
                    }
                    protocol = Protocol.HTTP_1_1
                    offset = 9
                }
            } else if (str.startsWith("ICY ")) {
                protocol = Protocol.HTTP_1_0
                offset = 4
            } else {
                if (!str.startsWith("SOURCETABLE ")) {
                    throw ProtocolException("Unexpected status line: " + str)
                }
                protocol = Protocol.HTTP_1_1
                offset = 12
            }

            // The three-character code must fit after the prefix. For "ICY 20" the length 6 is
            // under 7, so the line is rejected.
            if (str.length < (offset + 3)) {
                throw ProtocolException("Unexpected status line: " + str)
            }
            val substring: String = str.substring(offset, offset + 3)
            // A non-numeric code such as "2x0" becomes null here, and that null raises the
            // ProtocolException.
            val result: Int = substring.toIntOrNull()
                ?: throw ProtocolException("Unexpected status line: " + str)
            val message: String
            // Text after the code must follow a single separating space, and everything after that
            // space becomes the message. So "HTTP/1.0 200  OK" keeps a leading space in " OK",
            // while a line ending right after the code gets an empty message.
            if (str.length > offset + 3) {
                if (str.get(offset + 3) != ' ') {
                    throw ProtocolException("Unexpected status line: " + str)
                }
                message = str.substring(offset + 4)
            } else {
                message = ""
            }
            return StatusLine(protocol, result, message)
        }

        fun resolveAdConfig(adConfigManager: DynamicAdConfigManager, adConfig: AdConfig): String? {
            return EventFactory.getConfigKey(adConfigManager)
        }

        fun createNamed(name: String): NamedHolder {
            return NamedHolder(name)
        }

        /**
         * Uses the attribute's data only when its resolved type is 16, TypedValue.TYPE_INT_DEC. A
         * missing attribute, or one of another type such as a color or dimension, yields the
         * fallback i2.
         */
        fun getThemeIntegerAttr(context: Context, i: Int, i2: Int): Int {
            val typedValue: TypedValue? = DBUtil.getTypedValue(context, i)
            return if (typedValue != null && typedValue.type == 16) typedValue.data else i2
        }

        /**
         * When the descriptor is nullable, the value goes straight to encodeSerializableValue,
         * null included. Otherwise a null is written with encodeNull and a non-null value goes
         * through the serializer.
         */
        fun encodeNullableValue(
            encoder: Encoder,
            serializer: Value,
            obj: Any?
        ) {
            if (!serializer.descriptor.isNullable) {
                if (obj == null) {
                    encoder.encodeNull()
                } else {
                    encoder.encodeSerializableValue(serializer, obj)
                }
            } else {
                encoder.encodeSerializableValue(serializer, obj)
            }
        }

        fun toFuture(value: ResultValue) = FutureAdapters.toListenableFuture(ActionDispatcher(value, 1))

        /**
         * Suspends only as long as adUtils.execute does, and passes the possibly null title
         * through together with a ResultActionHandler of kind 7.
         */
        suspend fun fetchAndWait(adUtils: AdUtils, title: String?) {
            adUtils.execute(title, ResultActionHandler(7))
        }

        fun resolveMotionEasing(context: Context, i: Int, i2: Interpolator): TimeInterpolator {
            val outValue: TypedValue = TypedValue()
            if (!context.getTheme().resolveAttribute(i, outValue, true)) {
                return i2
            }
            if (outValue.type == 3) {
                val asStr: String = outValue.string.toString()
                if (AdPreferences.isFunctionCall(asStr, "cubic-bezier")
                    || AdPreferences.isFunctionCall(asStr, "path")
                ) {
                    if (AdPreferences.isFunctionCall(asStr, "cubic-bezier")) {
                        // Drops the 13 characters of "cubic-bezier(" and the closing parenthesis,
                        // then splits on commas. For example, "cubic-bezier(0.4,0,0.2,1)" yields
                        // "0.4", "0", "0.2" and "1", read by index as the x1, y1, x2 and y2
                        // control values.
                        val control: Array<String> = asStr.substring(13, asStr.length - 1)
                            .split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (control.size == 4) {
                            return PathInterpolator(
                                AdPreferences.parseControlPoint(
                                    0,
                                    control
                                ),
                                AdPreferences.parseControlPoint(
                                    1,
                                    control
                                ),
                                AdPreferences.parseControlPoint(
                                    2,
                                    control
                                ),
                                AdPreferences.parseControlPoint(
                                    3,
                                    control
                                )
                            )
                        }
                        // Any other count, for example three values, ends here with that count in
                        // the message.
                        throw java.lang.IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + control.size
                        )
                    } else if (AdPreferences.isFunctionCall(asStr, "path")) {
                        val curve: String = StringFormat.getControl(1, 5, asStr)
                        val path: Path = Path()
                        val nodes = EventFactory.parsePathNodes(curve)
                        // A RuntimeException while building the path is rethrown with the path
                        // text in its message and the original exception as its cause.
                        try {
                            PathSegment.nodesToPath(
                                nodes,
                                path
                            )
                        } catch (e: java.lang.RuntimeException) {
                            throw java.lang.RuntimeException("Error in parsing $curve", e)
                        }
                        return PathInterpolator(path)
                    } else {
                        throw java.lang.IllegalArgumentException("Invalid motion easing type: $asStr")
                    }
                } else {
                    return AnimationUtils.loadInterpolator(context, outValue.resourceId)
                }
            }
            throw java.lang.IllegalArgumentException(
                "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
            )
        }

        /**
         * From API 29 the call goes straight to LayoutTransitionHelper. Below that it is tried
         * only while nativeCallEnabled is true. The first NoSuchMethodError clears the flag, so
         * every later call below API 29 returns without trying, and other errors propagate.
         */
        fun setLayoutTransitionEnabled(viewGroup: ViewGroup, z: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                LayoutTransitionHelper.suppressLayout(viewGroup, z)
                return
            }
            if (AdPreferences.nativeCallEnabled) {
                try {
                    LayoutTransitionHelper.suppressLayout(viewGroup, z)
                } catch (e: java.lang.NoSuchMethodError) {
                    AdPreferences.nativeCallEnabled = false
                }
            }
        }
    }
}
