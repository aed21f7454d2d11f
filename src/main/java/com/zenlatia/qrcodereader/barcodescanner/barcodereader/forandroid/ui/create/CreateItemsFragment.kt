/*
 * Builds the create screen: onViewCreated fills three vertical LinearLayouts from the binding with
 * rows of four action cells for the social, content and other groups of CreateActionGroups, and
 * every cell gets the same CallbackRouter for taps. The content grid also gets an empty, hidden
 * FrameLayout after its first row, kept in adContainer. The title label opens a filter popup whose
 * options end in applyFilter, which shows or hides each group's caption and grid and closes the
 * popup. loadAd picks the frame an ad goes into for a placement.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import ads.AdPlacement
import ads.selectPlacementView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import app.splash.CallbackRouter
import app.create.CreateActionGroups
import app.create.CreateAdInvoker
import app.create.CreateFilter
import app.create.ActionQueue
import app.ui.binding.FragmentCreateBinding as ReviewRowBinding
import app.config.ViewUtils.dpToPx as dp
import app.config.ViewUtils.hide
import app.config.ViewUtils.show
import app.callbacks.ClickDispatcher
import callbacks.ActionCallback
import itembinding.ActionItemBinding
import app.holder.SwitchClickListener
import app.create.ShareCategoryClickListener
import app.ui.binding.PopupCreateFilterBinding

class CreateItemsFragment : Fragment() {
    /**
     * Set in onCreateView; loadAd and applyFilter read it, so calling them before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ReviewRowBinding
    val adHelper = ActionCallback(0)
    /**
     * Null until onViewCreated creates the frame and adds it to lyQrGrid.
     */
    var adContainer: FrameLayout? = null
    /** Opens the input screen of a tapped cell (TaskRunnable kind 1). */
    val actionQueue = ActionQueue(this)
    var adLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReviewRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One router instance is handed to every cell of all three grids.
        val navigator = CallbackRouter(this, 1)

        binding.rootLayout.setOnClickListener(ClickDispatcher(this, 3))
        // The filter label opens the ALL / QR / SOCIAL / OTHER popup.
        binding.titleView.setOnClickListener { showFilterPopup() }

        // Social
        binding.lySocialGrid.addActionGrid(this, CreateActionGroups.socialActions, navigator)

        // Content
        val content = CreateActionGroups.contentActions
        // Example: 10 content actions give a row of 4, then the ad frame, then rows of 4 and 2
        // from rest. With 4 or fewer actions, rest is empty and the frame ends the grid.
        val firstFour = content.take(4)
        val rest = content.drop(4)
        binding.lyQrGrid.addActionRow(firstFour, navigator)

        adContainer = FrameLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The negative side margins make the frame 16dp wider than the grid on each side.
                topMargin = dp(20)
                marginStart = -dp(16)
                marginEnd = -dp(16)
            }
            // GONE keeps the empty frame from taking any space until something makes it visible.
            visibility = View.GONE
        }
        // Added before the remaining rows so it sits between the first row and the rest; since
        // childCount is then above zero, the next row gets its 20dp top margin.
        binding.lyQrGrid.addView(adContainer)
        rest.chunked(4).forEach { row ->
            binding.lyQrGrid.addActionRow(row, navigator)
        }

        // Other
        binding.lyOtherGrid.addActionGrid(this, CreateActionGroups.otherActions, navigator)

        android.support.v4.media.session.a_2.B = CreateAdInvoker(this, 0)
    }

    /** Shows the filter popup under the filter label; each option applies its filter (kinds 0 to 3). */
    fun showFilterPopup() {
        val popupBinding = PopupCreateFilterBinding.inflate(layoutInflater)
        // Passing true makes the popup focusable, so it takes key input such as back while it is
        // open.
        val popup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The list index becomes the filter kind: All 0, QR 1, Social 2, Other 3. Reordering this
        // list changes which filter each option applies.
        listOf(popupBinding.optionAll, popupBinding.optionQr, popupBinding.optionSocial, popupBinding.optionOther)
            .forEachIndexed { kind, option -> option.setOnClickListener(ShareCategoryClickListener(popupBinding, this, popup, kind)) }
        popup.showAsDropDown(binding.titleView)
    }

    /**
     * Falls back to adFrameCreate when no view is chosen for the placement.
     */
    fun loadAd(placement: AdPlacement): FrameLayout {
        // The nullable cast lets a null result fall through to the check below; a view that is not
        // a FrameLayout throws ClassCastException.
        var view =
            placement.selectPlacementView(top = binding.frameTwo, bottom = binding.adFrameCreate) as FrameLayout?
        if (view == null) {
            view = binding.adFrameCreate
        }

        // Identity check. When the ad goes into adFrameCreate, nativeAdCreate is hidden. Otherwise
        // nativeAdCreate is shown only while adFrameCreate is GONE, and left unchanged when that
        // frame is visible or invisible.
        if (view === binding.adFrameCreate) {
            binding.nativeAdCreate.hide()
        } else if (binding.adFrameCreate.visibility == View.GONE) {
            binding.nativeAdCreate.show()
        }

        return view
    }

    companion object {
        fun LinearLayout.addActionRow(
            actions: List<CreateActions>,
            navigator: CallbackRouter
        ) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

            val rowParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // childCount is the parent grid's, read before this row is added, so the first row
                // of a grid has no top margin and every later row has 20dp.
                if (childCount > 0) {
                    topMargin = dp(20)
                }
            }

            // There are always four 64dp slots with a weighted zero-size spacer before slots 1 to
            // 3, which share the leftover width equally, so cells line up in columns across rows.
            // Example: 2 actions give cell, spacer, cell, spacer, blank, spacer, blank.
            repeat(4) { index ->
                if (index > 0) {
                    val spacer = View(context)
                    val spacerParams = LinearLayout.LayoutParams(0, 0, 1f)
                    row.addView(spacer, spacerParams)
                }
                // Only the first four actions are used; any beyond index 3 are never drawn.
                if (index < actions.size) {
                    val action = actions[index]
                    val actionBinding = ActionItemBinding.inflate(LayoutInflater.from(context), row, false)
                    val item = actionBinding.root
                    actionBinding.actionIcon.setImageResource(CreateActionGroups.iconResource(action))
                    actionBinding.actionTitle.setText(action.title)
                    item.setOnClickListener(SwitchClickListener(1, navigator, action))
                    val cellParams = LinearLayout.LayoutParams(dp(64), LinearLayout.LayoutParams.WRAP_CONTENT)
                    row.addView(item, cellParams)
                } else {
                    // INVISIBLE, not GONE, so the blank keeps its 64dp and a short row keeps the
                    // columns of full rows.
                    val spacer = View(context).apply { visibility = View.INVISIBLE }
                    val cellParams = LinearLayout.LayoutParams(dp(64), LinearLayout.LayoutParams.WRAP_CONTENT)
                    row.addView(spacer, cellParams)
                }
            }

            addView(row, rowParams)
        }

        fun LinearLayout.addActionGrid(
            @Suppress("UNUSED_PARAMETER") fragment: CreateItemsFragment,
            actions: List<CreateActions>,
            navigator: CallbackRouter
        ) {
            // An empty list adds no rows; a last chunk shorter than four is padded with blanks by
            // addActionRow.
            actions.chunked(4).forEach { addActionRow(it, navigator) }
        }

        fun applyFilter(fragment: CreateItemsFragment, popupWindow: PopupWindow, filter: CreateFilter, title: CharSequence) = with(fragment.binding) {
            titleView.text = title
            // Each group shows for ALL or for its own filter; e.g. SOCIAL shows captionTwo and
            // lySocialGrid and hides the other four views.
            val showSocial = filter == CreateFilter.ALL || filter == CreateFilter.SOCIAL
            val showQr = filter == CreateFilter.ALL || filter == CreateFilter.QR
            val showOther = filter == CreateFilter.ALL || filter == CreateFilter.OTHER
            captionTwo.visibility = if (showSocial) View.VISIBLE else View.GONE
            lySocialGrid.visibility = if (showSocial) View.VISIBLE else View.GONE
            captionOne.visibility = if (showQr) View.VISIBLE else View.GONE
            lyQrGrid.visibility = if (showQr) View.VISIBLE else View.GONE
            subtitleView.visibility = if (showOther) View.VISIBLE else View.GONE
            lyOtherGrid.visibility = if (showOther) View.VISIBLE else View.GONE
            // The popup closes only after the views are updated, once per chosen option.
            popupWindow.dismiss()
        }
    }
}
