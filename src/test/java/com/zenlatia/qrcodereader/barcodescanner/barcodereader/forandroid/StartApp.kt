package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid

import ads.manager.goOnline
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does, in Robolectric (not a test: its name keeps it out of `mvn test`;
 * run it with `-Dtest=StartApp`): the Application named in the manifest, the manifest's content
 * providers, the launcher activity, the main looper, then each activity that the app starts, in
 * turn; from Home, the app goes to the background and comes back. Each screen (and each Home tab)
 * is printed with its class and visible texts, and saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartApp {
    /**
     * The path is relative to the working directory the run starts in.
     */
    private val out = File("target/screens").apply { mkdirs() }
    /**
     * This counts screens. It numbers the printout and the PNG names, so screen 3 on Home is
     * "03-HomeActivity.png".
     */
    private var shown = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // Online, as a phone on Wi-Fi.
        goOnline(app)
        // Providers are created before the first activity, as they are when a process starts.
        createProviders(app)

        var controller = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show(controller.get())
        // At most 120 rounds. Each gives 1 s of looper time and a 20 ms real sleep, so background
        // threads can post their results.
        for (step in 0 until 120) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val current = controller.get()
            val next = shadowOf(current).nextStartedActivityForResult ?: continue
            val started = start(next.intent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            show(started.get())
            // Robolectric records a plain startActivity with request code -1. Only a start for a
            // result has a code of 0 or more.
            if (next.requestCode >= 0) {
                // A screen opened for a result (an onboarding step) is closed with back; its caller goes on.
                @Suppress("DEPRECATION") started.get().onBackPressed()
                shadowOf(Looper.getMainLooper()).idle()
                // The result is handed back to the caller, which would otherwise wait for it.
                shadowOf(current).receiveResult(next.intent, shadowOf(started.get()).resultCode, shadowOf(started.get()).resultIntent)
                started.pause().stop().destroy()
                controller.pause().resume()
            } else {
                // The screen it opened covers it: it stops, and is destroyed when it finished itself.
                controller.pause().stop()
                // Only a screen that finished itself is destroyed. Otherwise it stays stopped
                // underneath, as on a device.
                if (controller.get().isFinishing) controller.destroy()
                controller = started
                if (started.get() is HomeActivity) {
                    showTabs(started.get() as HomeActivity)
                    comeBack(started)
                    // The walk ends once Home has been shown and the app has come back to it.
                    return
                }
            }
        }
        println("No further screen opened.")
    }

    /** Creates the activity that [intent] names and takes it to resumed, as the system would. */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()

    /** The app goes to the background from [home] and comes back; what it then opens is shown. */
    private fun comeBack(home: ActivityController<out Activity>) {
        home.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // restart() and then resume() is the path an activity takes when the app returns from the
        // background.
        home.restart().resume()
        val next = shadowOf(home.get()).nextStartedActivity ?: return println("Nothing opened on return to the app.")
        show(start(next).get())
    }

    private fun showTabs(home: HomeActivity) {
        listOf(home.binding.firstTab, home.binding.secondTab, home.binding.thirdTab, home.binding.fourthTab).forEachIndexed { i, tab ->
            tab.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            show(home, "tab ${i + 1}")
        }
    }

    private fun show(activity: Activity, part: String = "") {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Screen ${++shown}: ${activity.javaClass.name} $part")
        texts.forEach { println("    $it") }
        // A root that was never laid out has a size of 0, so 1080 × 1920 is used instead.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(shown, activity.javaClass.simpleName))
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    saved ${file.path}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // Hidden views and everything under them are skipped, so only visible text is printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}

/**
 * Creates the manifest's content providers, as Android does when the process starts (Robolectric
 * creates none). AndroidX Startup's AppInitializer is a JVM-wide singleton bound to the first
 * Application it served, so it is dropped first.
 */
internal fun createProviders(app: Application) {
    // Clears the private static instance, so the next getInstance binds to this Application.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // GET_META_DATA brings each provider's meta-data into the ProviderInfo that create() receives.
    val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
    app.packageManager.getPackageInfo(app.packageName, flags).providers.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
}
