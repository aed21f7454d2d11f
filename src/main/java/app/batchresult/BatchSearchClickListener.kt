/*
 * Handles clicks on the batch result toolbar. Kind 0 acts as the back button and any other kind
 * opens the search field, and both log an analytics event before they touch any views.
 */
package app.batchresult

import app.analytics.Analytics
import android.view.View
import app.callbacks.ActionRunnable
import android.support.v4.media.session.a_2
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue

class BatchSearchClickListener(private val owner: BatchResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Analytics.track((EventFactory.create(EventType.BACK_PRESS, mapOf<EventParam, Any>(EventParam.SCREEN_NAME to EventValue.BATCH_RESULT))))
                // While the search field is open, back only closes the search. Otherwise a_2.x,
                // when set, is called with true.
                if (owner.binding.etSearch.visibility == View.VISIBLE) {
                    owner.clearSearch()
                } else {
                    a_2.x?.invoke(true)
                }
            }
            else -> {
                Analytics.track(
                    (EventFactory.create(
                        EventType.CTA_CLICK, mapOf<EventParam, Any>(
                            EventParam.ELEMENT to EventValue.SEARCH_BAR,
                            EventParam.SCREEN_NAME to EventValue.BATCH_RESULT
                        )
                    ))
                )
                owner.binding.countText.visibility = View.GONE
                owner.binding.titleText.visibility = View.GONE
                // The runnable is posted, so it runs after this handler returns and after the
                // field below has been made visible.
                owner.binding.etSearch.post(ActionRunnable(owner.binding.etSearch, 24))
                owner.binding.etSearch.visibility = View.VISIBLE
            }
        }
    }
}
