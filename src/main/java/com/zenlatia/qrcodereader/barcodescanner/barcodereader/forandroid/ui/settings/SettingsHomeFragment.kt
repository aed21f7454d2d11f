/*
 * Shows the settings layout inside a fragment and keeps its native ad views in step with the
 * user's ad-free status. The binding exists only from onCreateView to onDestroyView and is read
 * with !!, so the ad helpers must run only while the view exists; handleClick checks for null
 * before calling them. onResume toggles the whole ad container, then updateAdVisibility either
 * hides the three placement views or asks AdManager to load a native ad into the chosen one.
 * getNativeAdLayout picks that view through selectPlacementView, falling back to the bottom slot.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.dispatch.ClipboardModeProvider

import app.callbacks.ClickDispatcher

import databinding.ActivitySettingsBinding as FragmentClipboardBinding

import ads.manager.AdManager
import ads.manager.AdUtils

import callbacks.ActionCallback

import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.selectPlacementView

/**
 * The main screen that shows the list of settings options.
 */
class SettingsHomeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no view after it is
     * torn down.
     */
    private var binding: FragmentClipboardBinding? = null
    private var adLoader: ActionCallback? = null

    private fun getNativeAdLayout(): FrameLayout {
        val chosen = AdPlacement.SETTING_NATIVE_BANNER_V71.selectPlacementView(
            top = binding!!.nativeAdSettingsTop,
            bottom = binding!!.nativeAdSettings,
            side = binding!!.nativeAdSettingsCenter
        )
        // A null result falls back to nativeAdSettings, so callers get a FrameLayout.
        return (chosen as FrameLayout?) ?: binding!!.nativeAdSettings
    }

    private fun updateAdVisibility() {
        if (AdUtils.isAdFree(requireContext())) {
            binding!!.nativeAdSettingsTop.visibility = View.GONE
            binding!!.nativeAdSettings.visibility = View.GONE
            binding!!.nativeAdSettingsCenter.visibility = View.GONE
        } else {
            // Only a chosen view that is still GONE triggers a load; a visible one is left as it
            // is.
            if (getNativeAdLayout().visibility == View.GONE) {
                // If the host activity is not an AppCompatActivity, the method returns without
                // loading an ad.
                val ctx = requireActivity() as? AppCompatActivity ?: return
                AdManager.instance.loadAndShowNativeAd2(
                    ctx,
                    AdPlacement.SETTING_NATIVE_BANNER_V71,
                    getNativeAdLayout()
                )
            }
        }
    }

    /** Runs when Home selects the Settings tab: the ad views are brought up to date. */
    fun handleClick() {
        if (binding != null) updateAdVisibility()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragBinding = FragmentClipboardBinding.inflate(inflater, container, false)
        binding = fragBinding
        return fragBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The container is set first, then updateAdVisibility handles the three placement views.
        binding!!.adContainer.visibility = if (AdUtils.isAdFree(requireContext())) View.GONE else View.VISIBLE
        updateAdVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adLoader = ActionCallback(0)
        android.support.v4.media.session.a_2.D = ClipboardModeProvider(this, 11)

        binding!!.adContainer.setOnClickListener(ClickDispatcher(this, 6))
    }
}
