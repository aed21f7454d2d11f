/*
 * Checks that BaseActivity opens in the language saved through EventFactory: with nothing saved, a
 * new screen is English, and after saving "de" the next new screen is German. It runs on a plain
 * Application rather than the app's own class.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base

import android.app.Application
import events.EventFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityLanguageTest {
    @Test
    fun screenOpensInThePickedLanguage() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("en", Robolectric.setupActivity(BaseActivity::class.java).resources.configuration.locales[0].language)

        EventFactory.saveLanguage(context, "de")
        // A new activity is set up after saving; the first one is not checked again.
        val activity = Robolectric.setupActivity(BaseActivity::class.java)
        assertEquals("de", activity.resources.configuration.locales[0].language)
    }
}
