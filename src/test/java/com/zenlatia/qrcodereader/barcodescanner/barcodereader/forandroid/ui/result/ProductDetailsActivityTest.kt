/*
 * Opens ProductDetailsActivity the way the result screen does: an EventFactory call on a plain
 * host activity starts it, and openedScreen builds it from the host's next started intent. The
 * test runs with a bare Application, so the app's own application class does not start. One test
 * checks a food product's title, its details text and the image fallback. The other checks that
 * only a book's non-null fields reach the details.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result

import android.app.Application
import android.os.Looper
import android.view.View
import app.actions.ResultBook
import app.actions.ResultFood
import events.EventFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDetailsActivityTest {
    // The result screen that opens the details (the app calls from its result fragment).
    private val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * Each call consumes the host's next started intent, so it must follow exactly one
     * EventFactory open call.
     */
    private fun openedScreen(): ProductDetailsActivity =
        Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

    @Test
    fun foodLookUpOpensItsDetailsAndAMissingPictureFallsBackToThePlaceholder() {
        EventFactory.openFoodProduct(host, ResultFood("3017620422003", "Hazelnut spread", "e", "sugar, palm oil", null, null))
        val screen = openedScreen()

        assertEquals("Hazelnut spread", screen.titleView.text.toString())
        // The expected text has just these two lines, joined by a newline; the two null fields of
        // the ResultFood add none.
        assertEquals("Nutri-Score: e\nIngredients: sugar, palm oil", screen.detailsView.text.toString())
        // The picture is fetched in the background; with no address the spinner gives way to the placeholder.
        for (i in 0 until 100) {
            // Polls up to 100 times, 20 ms apart (about 2 s), because the picture load ends on a
            // background thread and only its posted result hides the spinner.
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.progressBar.visibility == View.GONE) break
            Thread.sleep(20)
        }
        assertEquals(View.GONE, screen.progressBar.visibility)
        assertEquals(com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R.drawable.food_placeholder,
            shadowOf(screen.imageView.drawable).createdFromResId)
    }

    @Test
    fun bookDetailsListOnlyTheFieldsThatHaveValues() {
        // The nulls among the nine ResultBook arguments are expected to be left out: only authors,
        // year, language and type appear, in that order.
        EventFactory.openBookProduct(host, ResultBook("9780140449136", "Crime and Punishment", "Fyodor Dostoevsky", "en", null, "2003", "BOOK", null, null))

        assertEquals(
            "Authors: Fyodor Dostoevsky\nPublished: 2003\nLanguage: en\nType: BOOK",
            openedScreen().detailsView.text.toString()
        )
    }
}
