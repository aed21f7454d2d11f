package logging

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.MonetizationConfig

/**
 * Logs the app's plain named analytics events (a name and no fixed parameters) and answers whether
 * this is the user's first start. The ads SDK's error models extend it.
 */
open class AnalyticsLogger {

    companion object {

        /** Logs [name]; [params] are key and value in turn. */
        @JvmStatic
        @JvmOverloads
        fun logEvent(context: Context?, name: String, params: Array<String> = emptyArray()) {
            // With no context there is nothing to log to, so the event is dropped without notice.
            if (context == null) return
            val bundle = Bundle()
            // Pairs are read as key then value; with an odd count the last key is skipped, so [a,
            // 1, b] puts only a=1.
            for (i in 0 until params.size - 1 step 2) bundle.putString(params[i], params[i + 1])
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
        }

        /**
         * These six log [name] with no parameters, exactly as logEvent does.
         */
        @JvmStatic fun logSelection(context: Context?, name: String) = logEvent(context, name)
        @JvmStatic fun logClick(context: Context?, name: String) = logEvent(context, name)
        @JvmStatic fun log(context: Context?, name: String) = logEvent(context, name)
        @JvmStatic fun record(context: Context?, name: String) = logEvent(context, name)
        @JvmStatic fun logScreen(context: Context?, name: String) = logEvent(context, name)
        @JvmStatic fun logscreenRightTopIconClicks(context: Context?, name: String) = logEvent(context, name)

        /**
         * True for the launch under way while it is a first one: no splash run has got through yet
         * ("isFirstTimeStart"), or every session counted so far was a first-splash attempt.
         */
        @JvmStatic
        fun isFirstTime(context: Context): Boolean = PreferenceManager.getDefaultSharedPreferences(context).let {
            // With no flag saved, every launch counts as first. Otherwise 3 sessions against 3
            // first-splash attempts is still first, while 4 against 3 is not.
            !it.getBoolean("isFirstTimeStart", false) || it.getInt("app_session_count", 0) <= it.getInt("first_splash_attempts", 0)
        }

        /**
         * Both give the same answer as isFirstTime.
         */
        @JvmStatic fun isFirstOpen(context: Context): Boolean = isFirstTime(context)
        @JvmStatic fun isFirstLaunch(context: Context): Boolean = isFirstTime(context)

        @JvmStatic
        fun newRequestQueue(context: Context): RequestQueue = Volley.newRequestQueue(context)
    

        /** Every product the monetization config offers: the paywalls' plans, their discounts, remove-ads and the exit offer. */
        @JvmStatic
        fun productIds(config: MonetizationConfig): Set<String> {
            // A linked set keeps config order and holds an id once even when several placements
            // share it.
            val ids = LinkedHashSet<String>()
            for (placement in listOf(config.onboarding, config.splash, config.main)) {
                placement.skus.forEach { ids.add(it.skuId) }
                ids.add(placement.discountPopup.skuId)
            }
            ids.add(config.removeAds.skuId)
            ids.add(config.exitDiscount.skuId)
            // A placement with no product carries an empty id, which is removed so it is never
            // returned.
            ids.remove("")
            return ids
        }

        /** The products that only remove ads and never grant premium. */
        @JvmStatic
        fun adRemovalProductIds(config: MonetizationConfig): Set<String> =
            setOf(config.removeAds.skuId) - ""

        /** Keeps [view]'s content clear of the system bars (the bottom one too when [bottom] is set). */
        @JvmStatic
        fun applyInsets(activity: android.app.Activity, view: android.view.View, bottom: Boolean) {
            // This replaces any insets listener already set on [view], and the padding is set anew
            // on each pass rather than added to.
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                // With [bottom] off, the bottom padding is forced to 0, overriding any the layout
                // gave.
                v.setPadding(bars.left, bars.top, bars.right, if (bottom) bars.bottom else 0)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }

        /** The manual barcode field's status line: how many characters it holds, hidden while empty. */
        @JvmStatic
        fun bindInput(input: android.widget.EditText, status: android.widget.TextView) {
            input.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) {
                    // Null text clears the line; empty text gives "0", but the line is hidden
                    // then.
                    status.text = s?.length?.toString()
                    status.visibility = if (s.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
                }
            })
        }
    }
}
