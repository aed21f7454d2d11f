package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.viewModels

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity

import ads.manager.AdManager
import ads.manager.AdUtils

import app.ui.AppViewModel
import settingsscreen.SettingsClickListener

import app.config.ViewUtils.hide

import callbacks.ActionCallback

import app.analytics.Analytics

import insets.applyWindowInsets

import databinding.ActivitySettingsBinding

import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.selectPlacementView

import analytics.EventParam
import analytics.EventType
import analytics.EventValue

import events.EventFactory

import language.LanguageUtils

// Main screen that displays the list of settings and handles ad/language setup
class SettingsActivity : BaseActivity() {
    // View binding for the screen
    private lateinit var binding: ActivitySettingsBinding
    // View model of the settings screen
    private val viewModel: AppViewModel by viewModels()

    private var adLoader: ActionCallback? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    // Returns the correct native ad view on the settings screen to load the ad into
    private fun getNativeAdLayout(): FrameLayout {
        val choice = AdPlacement.SETTING_NATIVE_BANNER_V71.selectPlacementView(
            top = binding.nativeAdSettingsTop,
            bottom = binding.nativeAdSettings,
            side = binding.nativeAdSettingsCenter
        )
        // Falls back to the middle ad view when pickPlacementView returns null, so the loader
        // always has a container.
        return (choice as FrameLayout?) ?: binding.nativeAdSettings
    }

    // Updates the language name and flag when the language is changed
    private fun refreshLanguage() {
        // Get the currently selected language code
        val languageCode = EventFactory.getSavedLanguage(this, "en")
        // If the saved code has no match below, the name still comes from LanguageUtils while the
        // flag stays the UK default.
        val lang = LanguageUtils.getLanguageName(this, languageCode)

        // Get the list of available languages
        val langSelected = LanguageUtils.getLanguages(this)

        // Find the flag for the language code
        var flag = R.drawable.flag_uk // fallback flag

        // Loops over the size of getLanguages but reads languageList, so both lists must have
        // matching order and at least that length or this throws IndexOutOfBounds.
        for (i in langSelected.indices) {
            if (LanguageUtils.languageList[i].languageAbbr == languageCode) {
                flag = LanguageUtils.languageList[i].languageFlag
                break
            }
        }

        // Update the flag and name on the screen
        binding.languageFlag.setImageResource(flag)
        binding.languageName.text = lang

    }

    // Handles the back button press and logs the event
    override fun onBackPressed() {
        // Log the back button click as an analytics event
        Analytics.logEvent(
            EventFactory.createEvent(
                EventType.BACK_PRESS,
                mapOf(EventParam.SCREEN_NAME to EventValue.SETTINGS)
            )
        )
        // Perform the original action (closes the screen)
        super.onBackPressed()
    }

    // This function runs when the activity is first created (opened)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the view binding and set it as the content
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply the window insets to the root view
        applyWindowInsets(binding.root, true)
        adLoader = ActionCallback(0)

        // Log that the settings screen was shown
        Analytics.logEvent(
            EventFactory.createEvent(
                EventType.SCREEN_SHOWN,
                mapOf(EventParam.SCREEN_NAME to EventValue.SETTINGS)
            )
        )

        // If the user is ad-free, hide the ad container
        if (AdUtils.isAdFree(this)) {
            // An ad-free user gets the whole container removed, so the inner ad views are never
            // touched.
            binding.adContainer.visibility = View.GONE
        } else {
            // Check if the user is ad-free
            if (AdUtils.isAdFree(this)) {
                // If the user is ad-free, hide the ad views
                binding.nativeAdSettingsTop.hide()
                // This branch only runs when the check above was false, so it is reached only if
                // isAdFree changes between the two calls.
                binding.nativeAdSettings.hide()
                binding.nativeAdSettingsCenter.hide()
            } else if (getNativeAdLayout().visibility == View.GONE) {
                // Otherwise load and show the ad
                AdManager.instance.loadAndShowNativeAd2(
                    this,
                    AdPlacement.SETTING_NATIVE_BANNER_V71,
                    getNativeAdLayout(),
                )
            }

            // The container is shown even before the ad finishes loading.
            binding.adContainer.visibility = View.VISIBLE
        }

        // Handle clicks on the back button
        binding.backButton.setOnClickListener(
            SettingsClickListener(this, 0)
        )
        // Handle clicks on the ad container
        binding.adContainer.setOnClickListener(
            SettingsClickListener(this, 1)
        )
        // Handle clicks on the language row
        binding.languageRow.setOnClickListener(
            SettingsClickListener(this, 2)
        )

        // Runs after the bindings are set, since it writes to languageFlag and languageName.
        refreshLanguage()
    }

    // When the user returns to this screen, marks the activity as visible
    override fun onResume() {
        super.onResume()
        Analytics.setActivityVisible(this, true)
        // Refreshes here as well, so a language picked on another screen appears when the user
        // returns.
        refreshLanguage()
    }
}
