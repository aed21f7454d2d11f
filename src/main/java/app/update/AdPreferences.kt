/*
 * Gathers static helpers in the companion of an abstract class that is never instantiated here.
 * They cover a cached process-name lookup, reading a Reader to a string, tinting and clickability
 * of a text field's icon button, and mapping small integer codes to scale types, other codes and
 * type names. They also cover app locale switching, beep and vibration feedback gated by stored
 * flags, cropping a bitmap around a box, and a one-time flexible update offer driven by a remote
 * config value. The only shared mutable state is cachedProcessName, filled by
 * getCurrentProcessName, and updateOffered, which stops tryShowUpdate after its first run; the
 * other helpers need no call order.
 */
package app.update






import events.EventFactory

import ads.util.MainThreadExecutor

import app.dispatch.ClipboardModeProvider



import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import update.AppUpdateHelper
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


import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Method
import java.net.ProtocolException
import java.util.Arrays
import java.util.Locale
import java.util.Objects


abstract class AdPreferences {
    /**
     * Everything lives in the companion, so callers use the members through the class name without
     * any instance.
     */
    companion object {
        var nativeCallEnabled: Boolean = true

        @Volatile
        var ready: Boolean = true

        /**
         * Holds the raw name, with any ':' still in place; null or empty means the next
         * getCurrentProcessName call looks it up again.
         */
        var cachedProcessName: String? = null

        /**
         * Returns the cache when it is non-empty; otherwise it tries Application.getProcessName on
         * API 28 and up, then falls back to reflection, storing whatever it finds.
         */
        fun getCurrentProcessName(): String? {
            val processName: String?
            if (!TextUtils.isEmpty(AdPreferences.cachedProcessName)) {
                processName = AdPreferences.cachedProcessName
            } else {
                // Below API 28 the cache is cleared so that the reflective lookup below runs.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        AdPreferences.cachedProcessName = Application.getProcessName()
                    } catch (t: Throwable) {
                        AdPreferences.cachedProcessName = null
                    }
                } else {
                    AdPreferences.cachedProcessName = null
                }
                if (!TextUtils.isEmpty(AdPreferences.cachedProcessName)) {
                    processName = AdPreferences.cachedProcessName
                } else {
                    // Stays null unless the reflective call returns a String, so any failure
                    // leaves the cache empty and later calls retry.
                    var reflectedName: String? = null
                    try {
                        val cls: Class<*> =
                            Class.forName(
                                "android.app.ActivityThread",
                                false,
                                Application::class.java.classLoader
                            )
                        // The lookup uses getDeclaredMethod and setAccessible because the method
                        // is not public API; any Throwable from the lookup or the invoke is
                        // swallowed.
                        val declaredMethod: Method = cls.getDeclaredMethod("currentProcessName")
                        declaredMethod.isAccessible = true

                        val invoked: Any? = declaredMethod.invoke(null)
                        if (invoked is String) {
                            reflectedName = invoked
                        }
                    } catch (e: Throwable) {
                    }
                    AdPreferences.cachedProcessName = reflectedName
                    processName = AdPreferences.cachedProcessName
                }
            }
            // ':' in a process name is replaced so the result can be used as a name suffix
            return if (!TextUtils.isEmpty(processName) && processName!!.contains(":")) {
                // Only the returned value is rewritten: a name such as "app:remote" comes back as
                // "app_remote" while the cache keeps "app:remote".
                processName.replace(":", "_")
            } else {
                processName
            }
        }

        /**
         * Copies 8192 chars at a time into a StringWriter until read returns -1; a read of 0 just
         * loops again, and the reader is left open for the caller to close.
         */
        @Throws(IOException::class)
        fun readFully(bufferedReader: Reader): String {
            val reader: Reader = bufferedReader
            val stringWriter = StringWriter()
            val cbuf = CharArray(8192)
            var read: Int = reader.read(cbuf)
            while (read >= 0) {
                stringWriter.write(cbuf, 0, read)
                read = reader.read(cbuf)
            }
            return stringWriter.toString()
        }

        /**
         * Mutates the button's drawable so the tint does not spread to other users of the same
         * drawable state. With a stateful list it resolves one color from the layout's and the
         * button's states combined. Otherwise it applies the list as given, and null clears the
         * tint.
         */
        fun applyIconTint(
            textInputLayout: TextInputLayout,
            checkableImageButton: CheckableImageButton,
            colorStateList: ColorStateList?,
            mode: PorterDuff.Mode?
        ) {
            var drawable: Drawable? = checkableImageButton.getDrawable()
            if (drawable != null) {
                drawable = drawable.mutate()
                if (colorStateList != null && colorStateList.isStateful()) {
                    val drawableState: IntArray = textInputLayout.getDrawableState()
                    val drawableState2: IntArray = checkableImageButton.getDrawableState()
                    val length: Int = drawableState.size
                    // The combined array holds the layout states first, then the button's: 3
                    // layout states and 2 button states give a length of 5, with the button's at
                    // indexes 3 and 4.
                    val copyOf: IntArray = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                    java.lang.System.arraycopy(
                        drawableState2,
                        0,
                        copyOf,
                        length,
                        drawableState2.size
                    )
                    // The tint becomes a single-color list, so it will not follow later state
                    // changes until this method or tintIconByState runs again.
                    drawable.setTintList(
                        ColorStateList.valueOf(
                            colorStateList.getColorForState(
                                copyOf,
                                colorStateList.getDefaultColor()
                            )
                        )
                    )
                } else {
                    drawable.setTintList(colorStateList)
                }
                // A null mode leaves the drawable's current tint mode in place.
                if (mode != null) {
                    drawable.setTintMode(mode)
                }
            }
            // The drawable is set back only when mutate returned a different object, which also
            // covers the case where the button had no drawable.
            if (checkableImageButton.getDrawable() != drawable) {
                checkableImageButton.setImageDrawable(drawable)
            }
        }

        /**
         * Does the same combined-state color resolution as applyIconTint but acts only when the
         * drawable exists and the list is stateful; in every other case nothing changes, including
         * the tint mode.
         */
        fun tintIconByState(
            textInputLayout: TextInputLayout,
            checkableImageButton: CheckableImageButton,
            colorStateList: ColorStateList?
        ) {
            val drawable: Drawable? = checkableImageButton.getDrawable()
            if (drawable != null && colorStateList != null && colorStateList.isStateful()) {
                val drawableState: IntArray = textInputLayout.getDrawableState()
                val drawableState2: IntArray = checkableImageButton.getDrawableState()
                val length: Int = drawableState.size
                val copyOf: IntArray = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                java.lang.System.arraycopy(
                    drawableState2,
                    0,
                    copyOf,
                    length,
                    drawableState2.size
                )
                val colorForState: Int =
                    colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor())
                val mutate: Drawable = drawable.mutate()
                mutate.setTintList(ColorStateList.valueOf(colorForState))
                checkableImageButton.setImageDrawable(mutate)
            }
        }

        /**
         * Derives the button's interaction flags from its listeners. It is focusable when it has a
         * click listener or the given long-click listener is non-null. It is clickable and
         * pressable only with click listeners, and long-clickable only with a long-click listener.
         * The listener itself is not attached here.
         */
        fun updateClickableState(
            checkableImageButton: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?
        ) {
            val hasOnClickListeners: Boolean = checkableImageButton.hasOnClickListeners()
            val z2 = onLongClickListener != null
            val z3 = hasOnClickListeners || z2
            checkableImageButton.setFocusable(z3)
            checkableImageButton.isClickable = hasOnClickListeners
            checkableImageButton.isPressable = hasOnClickListeners
            checkableImageButton.isLongClickable = z2


            // Accessibility importance gets one constant when the button has either kind of
            // listener and another when it has none.
            checkableImageButton.setImportantForAccessibility(if (!z3) 2 else 1)
        }

        /**
         * Maps 0, 1, 2, 3, 5 and 6 to FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER_CROP and
         * CENTER_INSIDE; 4 and every other value, including negatives, fall through to CENTER.
         */
        fun scaleTypeFromIndex(b: Int): ImageView.ScaleType {
            return if (b != 0) {
                if (b != 1) {
                    if (b != 2) {
                        if (b != 3) {
                            if (b != 5) {
                                if (b != 6) ImageView.ScaleType.CENTER else ImageView.ScaleType.CENTER_INSIDE
                            } else {
                                ImageView.ScaleType.CENTER_CROP
                            }
                        } else {
                            ImageView.ScaleType.FIT_END
                        }
                    } else {
                        ImageView.ScaleType.FIT_CENTER
                    }
                } else {
                    ImageView.ScaleType.FIT_START
                }
            } else {
                ImageView.ScaleType.FIT_XY
            }
        }

        @JvmStatic
        fun mapBarcodeFormatFlag(i: Int): Int {
            if (i == 1) return 4
            if (i == 2) return 2
            if (i == 4) return 3
            if (i == 8) return 1
            if (i == 16) return 5
            if (i == 32) return 7
            if (i == 64) return 6
            if (i == 128) return 8
            if (i == 256) return 11
            if (i == 512) return 14
            if (i == 1024) return 15
            if (i == 2048) return 10
            return if (i == 4096) 0 else 100
        }

        @JvmStatic
        fun parsedTypeName(b: Int): String {
            return when (b) {
                1 -> "ADDRESSBOOK"
                2 -> "EMAIL_ADDRESS"
                3 -> "ISBN"
                4 -> "TEL"
                5 -> "PRODUCT"
                6 -> "SMS"
                7 -> "TEXT"
                8 -> "URI"
                9 -> "WIFI"
                10 -> "GEO"
                11 -> "CALENDAR"
                else -> ""
            }
        }

        /**
         * A null dialog is ignored; otherwise a ClipboardModeProvider built with the dialog in
         * both arguments is queued on MainThreadExecutor rather than run inline.
         */
        fun runOnDialog(dialog: Dialog?) {
            if (dialog == null) return
            MainThreadExecutor.post(
                ClipboardModeProvider(
                    dialog,
                    dialog
                )
            )
        }

        fun forEachLine(
            reader: BufferedReader,
            action: (String) -> Unit
        ) {
            // useLines closes the reader after the last line, and also when action throws.
            reader.useLines { lines ->
                lines.forEach(action)
            }
        }

        /**
         * Saves the code through EventFactory.saveLanguage before switching. It uses LocaleManager
         * on API 33 and up, or AppCompatDelegate below that. If the LocaleManager service is null,
         * the per-app locale is not set, but the later steps still run.
         */
        fun setAppLocale(context: Context, languageCode: String): Context {
            EventFactory.saveLanguage(context, languageCode)
            if (Build.VERSION.SDK_INT >= 33) {
                val localeManager: LocaleManager? =
                    context.getSystemService(LocaleManager::class.java)
                if (localeManager != null) {
                    localeManager.setApplicationLocales(LocaleList.forLanguageTags(languageCode))
                }
            } else {
                val locales: LocaleListCompat = LocaleListCompat.forLanguageTags(languageCode)
                Objects.requireNonNull(locales)
                AppCompatDelegate.setApplicationLocales(locales)
            }
            // Locale(String) treats the whole argument as the language, while the list calls above
            // parse it as a language tag; the JVM default and the returned context use this
            // Locale.
            val create: Locale = Locale(languageCode)
            Locale.setDefault(create)
            val configuration: Configuration = context.getResources().getConfiguration()
            configuration.setLocale(create)
            configuration.setLayoutDirection(create)
            // The new locale reaches resources only through the returned context, so the caller
            // must use that context rather than the one passed in.
            return context.createConfigurationContext(configuration)
        }

        /**
         * Zero passes; only negative values throw, with msg as the exception message unchanged.
         */
        fun checkNonNegative(l: Long, msg: String) {
            if (l < 0L) {
                throw IllegalArgumentException(msg)
            }
        }

        fun checkNonNegativeWithValue(l: Long, str: String) {
            if (l < 0L) {
                // For checkNonNegativeWithValue(-5, "count") the message reads "count (-5) must be
                // >= 0".
                throw IllegalArgumentException("$str ($l) must be >= 0")
            }
        }

        fun playBeepIfEnabled(context: Context) {
            // The stored flag defaults to true, so the beep plays until the flag is explicitly
            // stored as false.
            if (!TinyDB.getInstance(context).getBoolean(2131821260, true)) {
                return
            }
            // The generator is created at volume 100 on each call, and the tone lasts 200 ms.
            ToneGenerator(3, 100).startTone(24, 200)
        }

        fun vibrateIfEnabled(context: Context) {
            // Like the beep, this defaults to enabled when no value has been stored.
            if (!TinyDB.getInstance(context).getBoolean(2131821261, true)) {
                return
            }


            // API 26 and up gets a 200 ms one-shot effect at the default amplitude; older versions
            // use the plain duration overload with the same 200 ms.
            if (Build.VERSION.SDK_INT >= 26) {
                (context.getSystemService("vibrator") as Vibrator).vibrate(
                    VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                (context.getSystemService("vibrator") as Vibrator).vibrate(200L)
            }
        }

        /**
         * Checks only the prefix and the final parenthesis. isFunctionCall("max(1,2)", "max") and
         * isFunctionCall("max()", "max") are true. "max(1)x" and "maximum(1)" are false, and
         * brackets inside are not checked for balance.
         */
        fun isFunctionCall(str: String, function: String): Boolean {
            return str.startsWith("$function(") && str.endsWith(")")
        }

        /**
         * Reads the current value for "inapp_update_type" on each call; tryShowUpdate compares it
         * with "normal".
         */
        fun updateType(): String {
            val string: String =
                FirebaseRemoteConfig.getInstance().getString("inapp_update_type")
            return string
        }

        // Crops the box with 40px padding, shifting the origin when the padded box would leave the bitmap.
        fun cropBitmapAroundBox(
            bmp: Bitmap,
            rect: Rect
        ): Bitmap? {
            // Every branch crops a region rect.width()+40 by rect.height()+40, so only the origin
            // changes from case to case. A region that still does not fit makes createBitmap
            // throw, and the catch turns that into null.
            val paddedRight = rect.left + rect.width() + 40
            val paddedBottom = rect.top + rect.height() + 40
            try {
                // In a 100x100 bitmap with a box from (70,70) to (90,90), both padded edges reach
                // 130. diffX and diffY are 30, so the crop starts at (40,40), is 60x60 and ends
                // exactly at 100.
                if (paddedBottom > bmp.height) {
                    val diffY = paddedBottom - bmp.height
                    val diffX = paddedRight - bmp.width
                    return Bitmap.createBitmap(
                        bmp,
                        rect.left - diffX,
                        rect.top - diffY,
                        rect.width() + 40,
                        rect.height() + 40,
                        null,
                        false
                    )
                }
                if (paddedRight > bmp.width && rect.top >= 0 && paddedBottom > bmp.height) {
                    val w = bmp.width
                    val diffY = paddedBottom - bmp.height
                    return Bitmap.createBitmap(
                        bmp, 0, rect.top - diffY,
                        rect.width() + 40,
                        rect.height() + 40,
                        null,
                        false
                    )
                }
                val left = rect.left
                // A box starting left of the bitmap is cropped from x 0 at the box's own top.
                if (left < 0 && rect.top >= 0) {
                    val w2 = bmp.width
                    return Bitmap.createBitmap(
                        bmp, 0, rect.top,
                        rect.width() + 40,
                        rect.height() + 40, null, false
                    )
                }
                val top = rect.top
                // A box starting above the bitmap is cropped from y 0, shifted left by the amount
                // the padded right edge overhangs.
                if (top < 0 && left >= 0) {
                    val diffX = paddedRight - bmp.width
                    return Bitmap.createBitmap(
                        bmp, rect.left - diffX,
                        0, rect.width() + 40,
                        rect.height() + 40, null, false
                    )
                }
                val startX = left - 20
                val startY = top - 20
                val extendedBottom = top + rect.height() + 40
                // startX below 0 means the box begins less than 20 px from the left edge; the crop
                // then starts at x 0.
                if (startX < 0) {
                    return Bitmap.createBitmap(
                        bmp, 0, top,
                        rect.width() + 40, rect.height() + 40, null, false
                    )
                }
                // A box less than 20 px from the top gets a crop starting at y 10, shifted left by
                // the right-edge overhang.
                if (startY < 0) {
                    val diffX = paddedRight - bmp.width
                    return Bitmap.createBitmap(
                        bmp,
                        rect.left - diffX, 10,
                        rect.width() + 40, rect.height() + 40, null, false
                    )
                }
                if (extendedBottom > bmp.height) {
                    val diffY = extendedBottom - bmp.height
                    val diffX = paddedRight - bmp.width
                    return Bitmap.createBitmap(
                        bmp, rect.left - diffX, rect.top - diffY,
                        rect.width() + 40,
                        rect.height() + 40, null, false
                    )
                }
                if (extendedBottom > bmp.height) {
                    val w3 = bmp.width
                    val diffY = paddedBottom - bmp.height
                    return Bitmap.createBitmap(
                        bmp, rect.left,
                        rect.top - diffY, rect.width() + 40,
                        rect.height() + 40, null, false
                    )
                }
                // Only the right side overhangs here, so just x moves left by the overhang, and
                // the box's top is kept.
                if (paddedRight > bmp.width) {
                    val diffX = paddedRight - bmp.width
                    val h = bmp.height
                    return Bitmap.createBitmap(
                        bmp, rect.left - diffX,
                        rect.top, rect.width() + 40,
                        rect.height() + 40, null, false
                    )
                }
                if (extendedBottom > bmp.height && paddedRight > bmp.width) {
                    val diffX = paddedRight - bmp.width
                    val diffY = paddedBottom - bmp.height
                    return Bitmap.createBitmap(
                        bmp, rect.left - diffX,
                        rect.top - diffY, rect.width() + 40,
                        rect.height() + 40, null, false
                    )
                }
                // The default places the box 10 px in from the crop's top and left, leaving 30 px
                // beyond it on the right and bottom. A box from (50,50) to (70,70) in a 200x200
                // bitmap gives a 60x60 crop at (40,40).
                return Bitmap.createBitmap(
                    bmp, rect.left - 10,
                    rect.top - 10, rect.width() + 40,
                    rect.height() + 40, null, false
                )
            } catch (unused: Exception) {
                return null
            }
        }

        /**
         * Writes every question marks separated by commas: 3 appends "?,?,?", 1 appends "?", and 0
         * or a negative count appends nothing.
         */
        fun appendPlaceholders(every: Int, str: StringBuilder) {
            for (i2 in 0 until every) {
                str.append("?")
                if (i2 < every - 1) {
                    str.append(",")
                }
            }
        }

        fun isInRange(start: Int, endExclusive: Int, amount: Double): Boolean {
            // The range is half-open: with start 1 and end 5, 4.99 is inside and 5.0 is not.
            return amount >= start.toDouble() && amount < endExclusive
        }

        fun walkParentViews(editorInfo: EditorInfo?, inputConnection: InputConnection?, editText: TextView?) {
            // editorInfo must be non-null whenever inputConnection is, and editText must be
            // non-null past this check, because both are dereferenced with !!.
            if (inputConnection == null || editorInfo!!.hintText != null) {
                return
            }
            // Walks up the parent chain; the reached view is not used.
            var vp: ViewParent? = editText!!.getParent()
            while (vp is View) {
                vp = vp.getParent()
            }
        }

        /**
         * Parses list[i] as a Float, so a bad index or non-numeric text throws before the range
         * check. Both 0 and 1 are accepted: "0.4" returns 0.4f and "1.2" throws.
         */
        fun parseControlPoint(i: Int, list: Array<String>): Float {
            val parseFloat: Float = list[i].toFloat()
            if (parseFloat < 0.0f || parseFloat > 1.0f) {
                throw java.lang.IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: " + parseFloat
                )
            }
            return parseFloat
        }


        /** Counts one more new scan ("scan_count"). */
        fun countScan(context: Context) {
            val prefs = TinyDB.getInstance(context)
            // The count starts from 0 when nothing is stored.
            prefs.putInt("scan_count", prefs.getInt("scan_count", 0) + 1)
        }

        /**
         * This flag lives only as long as the process and is never reset, so at most one update
         * check runs per process.
         */
        private var updateOffered = false

        /**
         * With the "normal" update type Home checks for no update when it opens; a new scan offers
         * an available one instead, as a flexible update, once per process.
         */
        fun tryShowUpdate(activity: android.app.Activity) {
            if (updateOffered || updateType() != "normal") return
            // The flag is set before the asynchronous lookup, so no second check runs in this
            // process even when the lookup fails or finds no update.
            updateOffered = true
            val manager = AppUpdateHelper.getUpdateManager(activity)
            manager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Only UPDATE_AVAILABLE starts the flow; the activity passed in hosts the
                    // flexible update prompt.
                    manager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                }
            }
        }

        /** The key a banner or native ad is cached under in the ad centre, its manager's name. */
        fun cacheKey(adConfigManager: com.hm.admanagerx.AdConfigManagerRef, adConfig: com.hm.admanagerx.AdConfig): String =
            ads.manager.EventFactory.keyFor(adConfigManager)
    }
}
