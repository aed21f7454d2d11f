/*
 * Handles a view click according to kind. Kind 0 forwards the click to a ClickDispatcher and then
 * calls onFailure(1) on a PlayStoreSignals target. Kind 2 toggles whether the code on
 * QRCreatedActivity is a favourite, using aux as a Ref.BooleanRef shared with the code that built
 * the listener, so the flag carries over between clicks. Each kind 2 click logs analytics, updates
 * the toast and icons, inverts the flag and, if there is a creation model, saves the new state on
 * the IO context. Other kinds do nothing.
 */
package app.holder

// Moved aside from app/holder/SwitchClickListener.kt, lines unchanged: its kind 2, the favourite
// button of another version's created-code screen (binding.favoriteButton, adInfo,
// createViewModel), which no app code selects; QRCreatedActivity here handles its own favourite.
// Also its kind 0 (a PlayStoreSignals listener with onFailure that no file holds), selected by no
// code.

import android.support.v4.media.session.AdCallbacks
import android.view.View
import app.callbacks.ClickDispatcher
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import app.create.AdLoadCoroutine
import app.create.BannerLoadCoroutine
import app.dispatchers.CoroutineContexts
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import kotlin.jvm.internal.Ref

class SwitchClickListener(
    val kind: Int,
    val target: Any,
    val aux: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> run {
                val openListener = target as PlayStoreSignals
                (aux as ClickDispatcher).onClick(view)
                // onFailure runs only after the dispatcher's onClick has returned, so an exception
                // there skips it.
                openListener.onFailure(1)
            }
            2 -> run {
                    val activity = target as QRCreatedActivity
                    AnalyticsLogger.logEvent(activity, "create_result_screen_add_fav_click", arrayOf())
                    Analytics.track(EventFactory.createEvent(EventType.CTA_CLICK, mapOf(Pair(
                        EventParam.ELEMENT, EventValue.ADD_FAVORITE),
                    Pair(EventParam.SCREEN_NAME, EventValue.CREATE_RESULT))))
                    val shouldMakeCreationSave = aux as Ref.BooleanRef
                    // The flag holds the state before this click: true means the code was a
                    // favourite, so this path shows the removal toast and the outline icon.
                    if (shouldMakeCreationSave.element) {
                        val unfavoriteToastMessage = activity.getString(R.string.toast_msg_removed_fav)
                        activity.showToast(unfavoriteToastMessage)
                        activity.binding.favoriteButton.setImageResource(R.drawable.ic_favorite_outline)
                        activity.binding.adInfo.imageView.setImageResource(R.drawable.ripefavorite)
                    } else {
                        val favoriteToastMessage = activity.getString(R.string.toast_msg_added_fav)
                        activity.showToast(favoriteToastMessage)
                        activity.binding.favoriteButton.setImageResource(R.drawable.ic_favorite)
                        activity.binding.adInfo.imageView.setImageResource(R.drawable.unripefavorite)
                    }

                    // Inverted after the UI update, so everything below reads the new state; for
                    // example, false before the click becomes true, and true is what gets saved.
                    shouldMakeCreationSave.element = !shouldMakeCreationSave.element

                    val creationModel = activity.creationModel
                    // Without a creation model, only the UI and the flag change, and nothing is
                    // saved.
                    if (creationModel != null) {
                        // On first-time saves, AdLoadCoroutine is launched without the user_Id and
                        // return@run skips the second launch below; later saves use
                        // BannerLoadCoroutine with the user_Id.
                        if (activity.isFirstTime) {
                            val viewModel = activity.createViewModel.value
                            val setFavorite = shouldMakeCreationSave.element
                            AdCallbacks.favoritesChanged = true

                            CoroutineLauncher.launch(viewModel.viewModelScope, CoroutineContexts.IO, AdLoadCoroutine(viewModel, setFavorite, null), 2)
                            return@run
                        }
                        val viewModel = activity.createViewModel.value
                        val setFavorite = shouldMakeCreationSave.element
                        val rawCode = creationModel.user_Id
                        AdCallbacks.favoritesChanged = true

                        CoroutineLauncher.launch(viewModel.viewModelScope, CoroutineContexts.IO, BannerLoadCoroutine(viewModel, setFavorite, rawCode, null), 2)

                    }
                }
        }
    }
}
