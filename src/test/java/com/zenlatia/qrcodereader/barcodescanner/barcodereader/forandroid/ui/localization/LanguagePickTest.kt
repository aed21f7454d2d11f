/*
 * Checks that tapping the German row in LanguageActivity's list updates the view model's selected
 * code, saves the code through EventFactory and sets the application locales in LocaleManager. The
 * row's position comes from the view model's language list. The RecyclerView is then scrolled,
 * measured and laid out by hand so that a view holder exists at that position.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization

import android.app.LocaleManager
import android.os.Looper
import android.view.View
import events.EventFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: a tapped language row becomes the app's language, saved and handed to the platform. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickTest {
    @Test
    fun pickingALanguageChangesTheAppLocale() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.getBinding().languageList
        val position = activity.viewModel.uiState.value.languages.indexOfFirst { it.languageAbbr == "de" }
        list.scrollToPosition(position)
        // Robolectric runs no layout pass by itself; without this measure and layout at 1080×1920,
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("de", activity.viewModel.uiState.value.selectedCode)
        // "en" is only the fallback passed to getSavedLanguage, so getting "de" back shows that
        // the pick was stored.
        assertEquals("de", EventFactory.getSavedLanguage(activity, "en"))
        assertEquals("de", activity.getSystemService(LocaleManager::class.java).applicationLocales.toLanguageTags())
    }
}
