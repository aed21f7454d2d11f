/*
 * Runs one of ten numbered history-screen actions behind a single zero-argument callback, where
 * the code given at construction picks the branch in invoke. Most branches read the binding's
 * radio buttons to find the active tab (all, scans or creations) and then log analytics, refresh
 * an adapter or reset search. The class works on state held elsewhere: the fragment's binding,
 * adapters, isSearching flag, filter lists and bottomSheet, plus statics on HistoryCallbacks and
 * a_2. Action 5 builds a second HistoryActions with code 8 and uses it as the ad's shouldShow
 * check, so that check reads the list's item count when the callback runs. Only actions 0 and 8
 * return a value of their own.
 */
package app.history

import app.analytics.Analytics
import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.manager.AdManager
import ads.manager.AdUtils
import app.config.ViewUtils
import app.config.ViewUtils.show
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import logging.AnalyticsLogger
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.support.v4.media.session.a_2
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity

/**
 * This is a zero-argument callback that the fragment's code runs by action code. Action 0 returns
 * the DAO of scans and creations, action 8 returns a Boolean, and every other action returns Unit.
 */
class HistoryActions(
    val fragment: HistoryFragment,
    val action: Int
) : Function0<Any?> {
    /**
     * Dispatches on action; any branch without its own return falls through to the final return
     * Unit.
     */
    override fun invoke() : Any? {
        when (action) {
            0 -> {
                // When the fragment is detached, context is null, so this safe-call chain yields
                // null and invoke returns null instead of throwing.
                val appContext = fragment.context?.applicationContext
                return (appContext as? AppDelegate)?.dependencies()
            }
            1 -> {
                // Action 1 records a favorite click for the active tab. Only the all and scan tabs
                // are handled, so with the creation tab selected nothing is logged.
                val binding = fragment.binding
                    if ((binding.radioAll as RadioButton).isChecked) {
                        // The named event needs a Context and is skipped when the fragment is
                        // detached, but the structured CTA_CLICK event below is tracked either
                        // way.
                        fragment.context?.let { ctx ->
                            AnalyticsLogger.logEvent(ctx, "history_all_fav_click")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.FAVORITE_ALL,
                                    EventParam.SCREEN_NAME to EventValue.HISTORY
                                )
                            )
                        )
                    } else if ((binding.radioScan as RadioButton).isChecked) {

                        fragment.context?.let { ctx ->
                            AnalyticsLogger.logEvent(ctx, "history_scan_fav_click")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.FAVORITE_ITEM,
                                    EventParam.SCREEN_NAME to EventValue.HISTORY
                                )
                            )
                        )

                    }
                }
            2 -> {
                // Action 2 follows the same two-event pattern as action 1 for delete clicks, using
                // DELETE_ALL or DELETE_ITEM as the element.
                val binding = fragment.binding
                    if ((binding.radioAll as RadioButton).isChecked) {

                        fragment.context?.let { ctx ->
                            AnalyticsLogger.logEvent(ctx, "history_all_delete_click")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.DELETE_ALL,
                                    EventParam.SCREEN_NAME to EventValue.HISTORY
                                )
                            )
                        )

                    } else if ((binding.radioScan as RadioButton).isChecked) {

                        fragment.context?.let { ctx ->
                            AnalyticsLogger.logEvent(ctx, "history_scan_delete_click")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.DELETE_ITEM,
                                    EventParam.SCREEN_NAME to EventValue.HISTORY
                                )
                            )
                        )

                    }
                }
            3 -> {
                // Action 3 follows the same pattern for share clicks, using SHARE_ALL or
                // SHARE_ITEM as the element.
                val binding = fragment.binding
                    if ((binding.radioAll as RadioButton).isChecked) {

                        fragment.context?.let { ctx ->
                            AnalyticsLogger.logEvent(ctx, "history_all_share_click")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.SHARE_ALL,
                                    EventParam.SCREEN_NAME to EventValue.HISTORY
                                )
                            )
                        )

                    } else if ((binding.radioScan as RadioButton).isChecked) {

                        fragment.context?.let { ctx ->
                            AnalyticsLogger.logEvent(ctx, "history_scan_share_click")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.SHARE_ITEM,
                                    EventParam.SCREEN_NAME to EventValue.HISTORY
                                )
                            )
                        )

                    }
                }
            4 -> {
                // Hands the stored HistoryCallbacks.pendingResult to the fragment, and only after
                // that sets a_2.b_4 to false.
                fragment.onResult(HistoryCallbacks.pendingResult)
                a_2.b_4 = false
            }
            5 -> {
                // Action 5 runs only while the fragment is attached and visible, because
                // requireActivity further down throws on a detached fragment.
                if (fragment.isAdded && fragment.isVisible) {
                    val binding = fragment.binding
                        val list = binding.recyclerView.adapter
                        // A missing adapter counts as zero items; for example, an adapter holding
                        // 3 rows gives hasItems = true.
                        val hasItems = (list?.itemCount ?: 0) > 0

                        if (hasItems) {
                            val adManager = AdManager.instance
                            val activity = fragment.requireActivity() as AppCompatActivity
                            // When AdUtils allows ads, the two native ad views in the binding are
                            // shown. Otherwise the banner placement is loaded into adContainer,
                            // but only while that container is GONE, so a container that is
                            // already visible is not loaded again.
                            if (AdUtils.canShowAds(activity)) {
                                binding.nativeAdHistory.show()
                                binding.nativeAdHistoryBottom.show()
                            } else if (fragment.isVisible && fragment.adContainer().visibility == View.GONE) {
                                // shouldShow builds a fresh action 8, so whether the loaded ad is
                                // shown depends on the item count at the moment the callback runs.
                                // The Boolean cast holds because action 8 always returns a
                                // Boolean.
                                adManager.loadAndShowNativeAd2(
                                    activity = fragment.requireActivity() as AppCompatActivity, adConfigManager = AdPlacement.HISTORY_NATIVE_BANNER_V71,
                                    adFrame = fragment.adContainer(),
                                    shouldShow = { HistoryActions(fragment, 8).invoke() as Boolean },
                                )
                            }
                        } else {
                            // With an empty list, no ad is loaded and the container is simply made
                            // visible.
                            fragment.adContainer().show()
                        }
                    }
                }
            6 -> {
                // Action 6 dismisses the filter sheet that the click listener stored; it does
                // nothing when no sheet is stored.
                fragment.bottomSheet?.dismiss()
                }
            7 -> {
                // Action 7 fully leaves search: it clears the text, hides the keyboard and cursor,
                // clears the isSearching flag and empties both filter lists. The keyboard stays up
                // if the fragment has no activity.
                val binding = fragment.binding
                binding.etSearch.setText("")
                fragment.activity?.let { ctx ->
                    ViewUtils.hideKeyboard(ctx)
                }
                binding.etSearch.setCursorVisible(false)
                fragment.isSearching = false
                fragment.filterResults.clear()
                fragment.filterCreations.clear()
                }
            8 ->{
                val binding = fragment.binding
                val list = binding.recyclerView.adapter
                // Returns true only when an adapter is attached and has at least one row.
                return (list?.itemCount ?: 0) > 0
            }
            9 -> {
                // Action 9 clears only the field, cursor and keyboard. Unlike action 7, it leaves
                // isSearching and the filter lists unchanged.
                val binding = fragment.binding
                binding.etSearch.setText("")
                binding.etSearch.setCursorVisible(false)
                fragment.activity?.let { ctx ->
                    ViewUtils.hideKeyboard(ctx)
                }
                }
            else -> {
                // Any other code resubmits the active tab's full list, with date headers inserted
                // by HistoryListBuilder, to that tab's adapter.
                val binding = fragment.binding
                    // the reversed copies are discarded; each list is submitted in stored order
                    if ((binding.radioAll as RadioButton).isChecked) {
                        fragment.allAdapter?.let { all ->
                            val combinedList = fragment.allItems
                            combinedList.asReversed().toTypedArray()
                            all.setItems(HistoryListBuilder.withDateHeaders(combinedList))
                        }
                    } else if ((binding.radioScan as RadioButton).isChecked) {
                        fragment.resultsAdapter?.let { scans ->
                            val results = fragment.checkedResults
                            results.asReversed().toTypedArray()
                            scans.setItems(HistoryListBuilder.withDateHeaders(results))
                        }
                    } else if (fragment.binding.radioCreation.isChecked) {
                        fragment.creationsAdapter?.let { ads ->
                            val creations = fragment.checkedCreations
                            creations.asReversed().toTypedArray()
                            ads.setItems(HistoryListBuilder.withDateHeaders(creations))
                        }
                    }

                    // These three steps run even when no tab is checked or the adapter is null.
                    // Passing null to onSelectionChanged reports that nothing is selected.
                    fragment.updateEmptyState()
                    fragment.resetSearch()
                    HistoryCallbacks.onSelectionChanged?.invoke(null)
                }
            }
        return Unit
        }
    }
