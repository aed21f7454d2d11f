package ads.bridge

import ads_mobile_sdk.at1
import ads_mobile_sdk.au0
import ads_mobile_sdk.dt0
import ads_mobile_sdk.ed3
import ads_mobile_sdk.et1
import ads_mobile_sdk.ev0
import ads_mobile_sdk.gd3
import ads_mobile_sdk.it0
import ads_mobile_sdk.pu0
import ads_mobile_sdk.rc3
import ads_mobile_sdk.wt2

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.PowerManager
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import coroutines.TimeoutCancellation

import math.roundToInt

import java.util.concurrent.CancellationException

/**
 * Returns the display metrics for this [Context].
 */
fun Context.getDisplayMetrics(): DisplayMetrics = resources.displayMetrics

/**
 * Converts pixels to device-independent pixels (dp).
 */
fun Context.pxToDp(px: Int): Int {
    val density = getDisplayMetrics().density
    // Example: 300 px at density 2.625 gives 114.28, which becomes 114 dp.
    return (px / density).roundToInt()
}

/**
 * Converts device-independent pixels (dp) to pixels.
 */
fun Context.dpToPx(dp: Int): Int {
    val displayMetrics = getDisplayMetrics()
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        displayMetrics
    )
    // toInt truncates toward zero, unlike pxToDp. 1 dp at density 2.625 gives 2.625, which becomes
    // 2 px.
    return px.toInt()
}

/**
 * Converts a pixel Rect (left, top, right, bottom) to dp values.
 */
fun Context.rectPxToDp(rect: Rect): Rect {
    val density = getDisplayMetrics().density
    return Rect(
        (rect.left / density).roundToInt(),
        (rect.top / density).roundToInt(),
        (rect.right / density).roundToInt(),
        (rect.bottom / density).roundToInt()
    )
}

/**
 * Gets the actual content size of an Activity in dp.
 * Returns Pair(width, height) in dp.
 */
fun Activity.getContentSizeDp(): Pair<Int, Int> {
    val contentView = window?.findViewById<View>(android.R.id.content)
    // Fallback: if there is no content view, use 0
    val (widthPx, heightPx) = if (contentView != null) {
        // Width and height are 0 until the view has been laid out, so the result is then 0 dp too.
        Pair(contentView.width, contentView.height)
    } else {
        Pair(0, 0)
    }

    return Pair(
        (widthPx / resources.displayMetrics.density).roundToInt(),
        (heightPx / resources.displayMetrics.density).roundToInt()
    )
}

/**
 * Gets the top and bottom edges of an Activity's content view in dp.
 * Returns Pair(top, bottom) in dp.
 */
fun Activity.getContentInsetsDp(): Pair<Int, Int> {
    val contentView = window?.findViewById<View>(android.R.id.content)
    // Fallback: if there is no content view, use 0
    val (topPx, bottomPx) = if (contentView != null) {
        // top and bottom are relative to the content view's parent, not to the screen.
        Pair(contentView.top, contentView.bottom)
    } else {
        Pair(0, 0)
    }

    return Pair(
        (topPx / resources.displayMetrics.density).roundToInt(),
        (bottomPx / resources.displayMetrics.density).roundToInt()
    )
}

/**
 * Escapes a byte array for display in C-style format.
 */
fun escapeBytes(input: ByteArray): String {
    val builder = StringBuilder(input.size)
    for (i in input.indices) {
        // The mask turns negative bytes into 128..255, so they reach the octal branch.
        val b = input[i].toInt() and 0xff
        when (b) {
            '\"'.code -> builder.append("\\\"")
            '\''.code -> builder.append("\\\'")
            '\\'.code -> builder.append("\\\\")
            '\u0007'.code -> builder.append("\\a")
            '\b'.code -> builder.append("\\b")
            '\t'.code -> builder.append("\\t")
            '\n'.code -> builder.append("\\n")
            // Kotlin has no '\v' escape, so vertical tab is matched by its code.
            0x0b -> builder.append("\\v")
            '\u000c'.code -> builder.append("\\f")
            '\r'.code -> builder.append("\\r")
            else -> if (b < 0x20 || b > 0x7e) {
                // Three octal digits, for example UTF-8 "é" (0xC3 0xA9) becomes "\303\251". Output
                // can reach four times the initial capacity.
                builder.append('\\')
                builder.append(((b ushr 6 and 0x3) + '0'.code).toChar())
                builder.append(((b ushr 3 and 0x7) + '0'.code).toChar())
                builder.append(((b and 0x7) + '0'.code).toChar())
            } else {
                builder.append(b.toChar())
            }
        }
    }
    return builder.toString()
}


fun combineHashCodes(hashOne: Int, hashTwo: Int): Int {
    return HashCombiner.combine(hashOne, hashTwo, 31)
}

fun appendNumber(text: String, number: Int): String {
    return androidx.datastore.preferences.protobuf.Y_2.j(number, text)
}

/**
 * False only when the screen is interactive, the keyguard is unlocked and this process is in the
 * foreground; also false when a required system service or the process list is unavailable.
 */
val Context.isUserPresent: Boolean
    get() {
        val keyguardManager = getSystemService(KeyguardManager::class.java) ?: return false
        val powerManager = getSystemService(PowerManager::class.java) ?: return false
        val activityManager = getSystemService(ActivityManager::class.java) ?: return false
        val appProcesses = activityManager.runningAppProcesses ?: return false

        // If this process is absent from the list, the loop ends and the getter returns true.
        for (processInfo in appProcesses) {
            if (Process.myPid() == processInfo.pid) {
                return if (powerManager.isInteractive &&
                    !keyguardManager.isKeyguardLocked &&
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    false
                } else {
                    true
                }
            }
        }
        return true
    }

/**
 * Sets the background of the view to a Base64-encoded image.
 */
fun setBase64Background(
    context: Context,
    view: View,
    base64String: String?
) {
    // These are cleared before any input checks, so empty or invalid input still leaves the view
    // non-clickable and non-focusable.
    view.isClickable = false
    view.isFocusable = false
    if (!TextUtils.isEmpty(base64String)) {
        // applicationContext can be null for a context not yet attached, hence the fallback.
        val appContext = context.applicationContext ?: context
        val resources = appContext.resources
        val displayMetrics = resources?.displayMetrics
        if (resources != null && displayMetrics != null) {
            val imageData = try {
                Base64.decode(base64String, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                // Invalid Base64 leaves the existing background untouched.
                return
            }
            val bm = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            val bd = BitmapDrawable(resources, bm)
            // The bitmap is scaled to the screen density instead of the bitmap's default density.
            bd.setTargetDensity(displayMetrics.densityDpi)
            // The image repeats in both directions to fill views larger than the bitmap.
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            view.background = bd
        }
    }
}

/**
 * Creates the native ad model from the provided view.
 */
fun createNativeAdModel(
    rootTraceCreator: wt2,
    traceMetaSet: gd3,
    nativeAdUtil: et1,
    adForm: FrameLayout?,
    assetViews: Map<String, View>,
    mediaviewScaleType: ImageView.ScaleType,
): at1 {
    val nativeAdSignalTraceMessage = pu0.CUI_NAME_NATIVE_AD_SIGNAL
    // Both branches build the model identically. Only the trace differs: a new root trace from
    // rootTraceCreator, or one from ed3.a.
    return if (ed3.b().a == null) {
        val rootTracer = wt2.a(rootTraceCreator, nativeAdSignalTraceMessage, emptyList(), traceMetaSet)
        createModelAndLeave(rootTracer, mediaviewScaleType, nativeAdUtil, adForm, assetViews)
    } else {
        val scopedRc = ed3.a(nativeAdSignalTraceMessage, emptyList(), true)
        createModelAndLeave(scopedRc, mediaviewScaleType, nativeAdUtil, adForm, assetViews)
    }
}

/**
 * Builds the native ad model inside the given trace, recording and wrapping any failure, and
 * closes the trace afterwards.
 */
private fun createModelAndLeave(
    rootTracer: rc3,
    mediaviewScaleType: ImageView.ScaleType,
    nativeAdUtil: et1,
    adForm: FrameLayout?,
    assetViews: Map<String, View>
): at1 =
    rootTracer.use {
        // use closes the trace on both success and failure.
        try {
            at1(
                nativeAdUtil.a(adForm, mediaviewScaleType, assetViews),
                nativeAdUtil.c(adForm),
                nativeAdUtil.b(adForm),
                nativeAdUtil.a(adForm),
                nativeAdUtil.a(),
            )
        } catch (e: Throwable) {
            // b records every failure. TracedException is rethrown unchanged before a sees it.
            rootTracer.b(e)
            if (e is TracedException) {
                throw e
            }
            rootTracer.a(e)
            // TimeoutCancellation is tested before the general CancellationException, so it
            // becomes ev0 even if it is also a CancellationException.
            if (e is TimeoutCancellation) {
                throw ev0(e)
            }
            if (e is CancellationException) {
                throw dt0(e)
            }
            // au0 passes through as is. Any other failure is wrapped in it0.
            if (e is au0) {
                throw e
            }
            throw it0(e)
        }
    }
