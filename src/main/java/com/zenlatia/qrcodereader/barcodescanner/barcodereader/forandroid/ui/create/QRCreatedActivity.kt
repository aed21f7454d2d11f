/*
 * Shows a freshly created or stored code and the actions around it. onCreate takes its data either
 * from a CreationModel in the intent or from text shared through ACTION_SEND. It fills the shared
 * fields (formattedData, createType, isUrl, userNotes), renders the bitmap and fills the labels,
 * and the click handlers read those fields later. Saving copies the drawn ImageView into a bitmap
 * and writes it to DCIM, through MediaStore on API 29+ or as a plain file below that. Leaving, by
 * system back or the back icon, goes through closeWithAd, which shows an interstitial ad first
 * unless the user is premium.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import B6.CreateBinding
import datautil.PrintJobBuilder
import app.create.CreationViewModel
import app.create.CreateActionGroups.iconResource as getCreateActionResId
import app.home.HomeNavigation.startHomeActivity
import events.EventFactory.addEventParams
import events.EventFactory.createEvent
import app.scanner.ResultViewModel
import ads.manager.AdManager
import ads.manager.AdUtils
import app.config.DialogHelper
import app.config.MediaScanHelper as MediaScanner
import app.config.ViewUtils.renderCreationBitmap as generateQr
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.getPermissions
import app.config.ViewUtils.hide as gone
import ads.manager.AdUtils.isPremium
import app.config.ViewUtils.isWebUrl as isUrl
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.logAndOpenCreateActivity
import app.analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import logging.AnalyticsLogger
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.AdPlacement
import ads.selectPlacementView
import ads.loadNativeAd
import ads.showInterstitialAd
import analytics.EventParam
import analytics.EventType
import analytics.EventValue

class QRCreatedActivity : BaseActivity() {

    /**
     * Set only from the "creation_object_key" extra. Null means the screen shows shared text, and
     * the delete, share, icon and save-name branches all switch on this.
     */
    internal var creationModel: CreationModel? = null
    /**
     * Read from "is_first_time_key". Only the delete action uses it, to choose
     * deleteAllPendingCreations over deleteCreation.
     */
    internal var isFirstTime = false

    /**
     * Comes from isUrl() on the model's data or on the shared text. It picks the link colour, the
     * URL icon and the web_link or plain_text labels.
     */
    internal var isUrl = false

    /**
     * Taken only from the model. When it is non-empty it is shown in place of formattedData.
     */
    private var qrTitle: String? = null

    /**
     * The encoded payload, either the model's data or the shared text. It goes to the bitmap
     * renderer, copy, share and search, and stays null for an intent that is neither.
     */
    internal var formattedData: String? = null

    /**
     * Taken only from the model, so it stays null for shared text. The type label then falls back
     * to isUrl, and the per-type save analytics are skipped.
     */
    internal var createType: CreateActions? = null

    /**
     * Cleared by copyToClipboard, so a share after a copy passes null notes.
     */
    internal var userNotes: String? = null

    /**
     * Null when rendering failed, in which case print shows an error toast. Saving does not use
     * it, because it captures the ImageView instead.
     */
    private var qrBitmap: Bitmap? = null

    private var sharedText: String? = null

    /**
     * Registered as a field initializer so it exists before the activity starts. A grant simply
     * runs saveQrImage again.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> handlePermissionResult(isGranted)}

    internal lateinit var binding: CreateBinding

    private val activityViewModel by viewModels<CreationViewModel>()
    /**
     * Held as the Lazy itself, not delegated, so every call site goes through viewModel.value.
     */
    private val viewModel = viewModels<ResultViewModel>()

    /**
     * Cleared by the first save attempt in saveBitmapToStorage. Every later save in this activity
     * instance only shows qr_exists and returns false.
     */
    private var canSaveToGallery = true


    /**
     * Enabled from construction (true), so system back always reaches closeWithAd instead of
     * finishing directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeWithAd(this@QRCreatedActivity)
        }
    }


    /**
     * Resolves to the first non-null container, checked in the order top, nativeAd, between.
     */
    private val nativeAdLayoutParent by lazy {
        var nativeAdParent = binding.nativeAdTop
        nativeAdParent = nativeAdParent ?: binding.nativeAd
        nativeAdParent ?: binding.nativeAdCreatedBetween
    }


    /**
     * Order matters here: the intent is read into the fields first, then the views are filled,
     * because every label below reads those fields.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsLogger.applyInsets(this, binding.root, true)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        FirebaseAnalytics.getInstance(this)

        if (intent.hasExtra("creation_object_key")) {
            // The cast is unchecked at compile time, so an extra of another type throws
            // ClassCastException here.
            creationModel = intent.getSerializableExtra("creation_object_key") as CreationModel
        }
        if (intent.hasExtra("is_first_time_key")) {
            isFirstTime = intent.getSerializableExtra("is_first_time_key") as Boolean
        }
        if (creationModel != null) {
            // Analytics.isNewCreation is a global flag. The delete action reads it later to choose
            // between finish() and startHomeActivity.
            Analytics.isNewCreation = false
            qrTitle = creationModel!!.title
            formattedData = creationModel!!.formattedData
            isUrl = formattedData?.isUrl()!!
            createType = creationModel!!.type!!
        } else {
            Analytics.isNewCreation = true

            // Without a model, only an ACTION_SEND intent with an EXTRA_TEXT extra supplies data.
            // Any other intent leaves formattedData null, and nothing here finishes the activity.
            if (Intent.ACTION_SEND.equals(intent.action, ignoreCase = true)) {
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)

                    if (!sharedText.isNullOrEmpty()) {
                        isUrl = sharedText?.isUrl()!!
                        // Sets the activity title, not the QR title
                        title = if (isUrl) getString(R.string.web_link) else getString(
                            R.string.plain_text
                        )
                        formattedData = sharedText
                    } else {

                        // finish() only schedules the close, so the rest of onCreate still runs
                        // with formattedData null.
                        Toast.makeText(this, getString(R.string.no_text), Toast.LENGTH_SHORT).show()
                        finish()
                    }

                }
            }
        }

        AnalyticsLogger.logEvent(this, "create_result_screen_show")
        Analytics.trackEvent(createEvent(
            EventType.SCREEN_SHOWN, mapOf(
                EventParam.SCREEN_NAME to EventValue.CREATE_RESULT
            )
        )
        )
        // Toolbar clicks are sent into onOptionsItemSelected, so print and delete share the
        // activity's menu handler.
        binding.toolbar.inflateMenu(R.menu.result_toolbar_menu)
        binding.toolbar.setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }

        binding.ivCopy.setOnClickListener { copyToClipboard() }
        binding.ivShare.setOnClickListener { share() }
        // createType's title is used when present; otherwise web_link or plain_text is chosen by
        // isUrl.
        binding.tvType.text = createType?.let { getString(it.title) }
            ?: if (isUrl) getString(R.string.web_link) else getString(R.string.plain_text)

        // A missing, zero or negative dateInMillis falls back to the current time. The pattern
        // pairs 24-hour HH with the aa marker.
        val time = creationModel?.dateInMillis?.takeIf { it > 0 } ?: System.currentTimeMillis()
        binding.tvDate.text = SimpleDateFormat("MMM dd, yyyy HH:mm aa", Locale.getDefault()).format(
            Date(time)
        )

        // A mutable holder shared by the click listener and the IO coroutine below, so both read
        // and write the same favourite flag.
        val favIcon = Ref.BooleanRef()
        binding.ivFavorite.setOnClickListener {
            // The icon is flipped at once. Persisting it only happens when a model exists, and the
            // stored row is found again by its raw data.
            favIcon.element = !favIcon.element
            updateStatus(favIcon)
            // The stored creation with this data takes the new state, whether it came from the
            // history or was just saved (its id is not known here then).
            creationModel?.let { model ->
                activityViewModel.createFromRawData(model.formattedData) { stored ->
                    stored?.let { it.isfavorite = favIcon.element; activityViewModel.updateCreation(it) }
                }
            }
        }

        binding.ivSearch.setOnClickListener { openSearchDialog() }
        binding.ivBack.setOnClickListener { closeWithAd(this) }

        if (creationModel != null) {
            // The favourite lookup runs on the IO dispatcher. updateStatus hops back to Main
            // itself before touching the view.
            CoroutineScope(Dispatchers.IO).launch {
                favIcon.element = activityViewModel.isFavoriteCreation(creationModel!!)
                updateStatus(favIcon)
            }
            binding.ivTypeIcon.setImageResource(getCreateActionResId(createType!!))
            if (isUrl) {
                binding.tvContent.text = qrTitle?.takeIf { it.isNotEmpty() }
                    ?: formattedData
                binding.tvContent.setTextColor(
                    resources.getColor(R.color.blue_1_dark_theme)
                )
            } else {
                binding.tvContent.text = qrTitle?.takeIf { it.isNotEmpty() }
                    ?: formattedData
            }
            // Only a null userNotes hides the notes block. An empty string still shows the title
            // and an empty text.
            if (creationModel?.userNotes != null) {
                userNotes = creationModel?.userNotes

                binding.tvNotes.visibility = View.VISIBLE
                binding.tvNotesTitle.visibility = View.VISIBLE
                binding.tvNotes.text = userNotes
            } else {
                userNotes = null
                binding.tvNotes.movementMethod = ScrollingMovementMethod()
                binding.tvNotes.visibility = View.GONE
                binding.tvNotesTitle.visibility = View.GONE
                binding.tvNotes.text = ""
            }
        } else {

            Analytics.logFirstLaunch(this, false)
            if (isUrl) {
                binding.ivTypeIcon.setImageResource(R.drawable.ic_category_url)
                binding.tvContent.text = qrTitle?.takeIf { it.isNotEmpty() }
                    ?: formattedData
                binding.tvContent.setTextColor(
                    resources.getColor(R.color.blue_1_dark_theme)
                )
            } else {
                binding.ivTypeIcon.setImageResource(R.drawable.ic_category_text)
                binding.tvContent.text = qrTitle?.takeIf { it.isNotEmpty() }
                    ?: formattedData
            }
        }

        binding.tvContent.setOnClickListener { copyToClipboard() }

        // For shared text the renderer gets a null model and only the string.
        qrBitmap = generateQr(creationModel ,formattedData)

        // PDF417 gets CENTER_INSIDE so the wide symbol is fitted inside the view instead of using
        // the layout's scale type.
        if (createType == CreateActions.PDF417) {
            binding.ivCreatedQr.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        qrBitmap?.let {
            binding.ivCreatedQr.setImageBitmap(it)
        } ?: run {
            Toast.makeText(this, "Error Generating QR.", Toast.LENGTH_SHORT).show()
        }

        // Save and create-new are wired after the bitmap is set, so saving always captures the
        // ImageView as it is shown.
        binding.btnSave.setOnClickListener { saveQrImage() }
        binding.btnCreateNew.setOnClickListener { createNewQr() }

        binding.itemText.icon.setImageResource(R.drawable.ic_icon_text_no_divider)
        binding.itemText.label.setText(R.string.text)
        // Each shortcut passes a fixed CreateActions value to logAndOpenCreateActivity. The Text
        // entry opens the URL flow, and More types opens CONTACT.
        binding.itemText.container.setOnClickListener { handleCreateAction(CreateActions.URL) }

        binding.itemMoreTypes.icon.setImageResource(R.drawable.ic_more_types_icon_no_divider)
        binding.itemMoreTypes.label.setText(R.string.more_types)
        binding.itemMoreTypes.container.setOnClickListener { handleCreateAction(CreateActions.CONTACT) }

        binding.itemProducts.icon.setImageResource(R.drawable.ic_category_products_no_divider)
        binding.itemProducts.label.setText(R.string.products)
        binding.itemProducts.container.setOnClickListener { handleCreateAction(CreateActions.PRODUCT) }

        binding.itemApps.icon.setImageResource(R.drawable.ic_category_apps_no_divider)
        binding.itemApps.label.setText(R.string.apps)
        binding.itemApps.container.setOnClickListener { handleCreateAction(CreateActions.APPS) }
    }

    /**
     * Handles print and delete, then always returns the superclass result whatever was clicked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_print -> {
                AnalyticsLogger.logEvent(this, "create_result_screen_print_click")
                Analytics.trackEvent(
                    createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.PRINT,
                            EventParam.SCREEN_NAME to EventValue.CREATE_RESULT
                        )
                    )
                )
                // Print uses the rendered qrBitmap rather than a capture of the view, so it has no
                // view background.
                qrBitmap?.let {
                    @SuppressLint("SimpleDateFormat") val timeStamp: String = SimpleDateFormat(
                        "ddMMyyyy_HHmm",
                        Locale.getDefault()
                    ).format(Date())

                    Analytics.logFirstLaunch(this, false)

                    // The job name is "QR Scanner-Print_" followed by a ddMMyyyy_HHmm timestamp.
                    PrintJobBuilder(this@QRCreatedActivity, 0)
                        .apply { size = 1 }
                        .printBitmap("QR Scanner-Print_$timeStamp", it)
                } ?: run {
                    Toast.makeText(this, "Error printing QR.", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.action_delete -> {
                AnalyticsLogger.logEvent(this, "create_result_screen_delete_click")
                Analytics.trackEvent(
                    createEvent(
                        EventType.CTA_CLICK, mapOf(
                            EventParam.ELEMENT to EventValue.DELETE,
                            EventParam.SCREEN_NAME to EventValue.CREATE_RESULT
                        )
                    )
                )
                // All three branches end the same way: the qr_deleted toast, then finish() for a
                // new creation or startHomeActivity otherwise. Only the view model call differs,
                // and without a model nothing stored is removed.
                if (creationModel != null) {
                    if (isFirstTime) {
                        // On a first-time visit the model has no id yet: the row stored with its
                        // data is removed.
                        viewModel.value.deleteAllPendingCreations(creationModel!!)
                        Toast.makeText(
                            this, getString(R.string.qr_deleted),
                            Toast.LENGTH_SHORT
                        ).show()

                        if (Analytics.isNewCreation) {
                            finish()
                        } else {
                            startHomeActivity(this)
                        }
                    } else {
                        // A revisited creation is removed through the model itself, unlike the
                        // first-time path.
                        viewModel.value.deleteCreation(creationModel!!)
                        Toast.makeText(
                            this, getString(R.string.qr_deleted),
                            Toast.LENGTH_SHORT
                        ).show()

                        if (Analytics.isNewCreation) {
                            finish()
                        } else {
                            startHomeActivity(this)
                        }
                    }
                } else {
                    Toast.makeText(
                        this, getString(R.string.qr_deleted),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (Analytics.isNewCreation) {
                        finish()
                    } else {
                        startHomeActivity(this)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Legacy permission callback. Request code 57 with write access granted captures and saves,
     * and runCatching swallows any error from saving.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 57 && hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val bitmap = captureView(binding.ivCreatedQr)
            runCatching {
                // The file name starts with the enum name for a stored creation, or "TEXT" for
                // shared text.
                val valueToDisplay = if (creationModel != null) createType!!.name else "TEXT"
                saveBitmapToStorage(this, bitmap, valueToDisplay, getString(R.string.app_name))
            }
        } else {
            // When Android wants a rationale for storage, the method returns without showing the
            // dialog.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
            // The settings dialog is skipped when the activity is finishing, destroyed or being
            // recreated. Its positive action launches the storage request again through
            // permissionLauncher.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
                !isFinishing && !isDestroyed && !isChangingConfigurations
            ) {
                DialogHelper.show(
                    this,
                    0,
                    R.string.allow_sd_storage_title,
                    R.string.allow_sd_storage_message,
                    { permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE) },
                    null,
                    697
                )
            }
        }
    }

    /**
     * In ad-free mode all three containers are hidden and nothing loads. Otherwise an ad is loaded
     * only while the chosen container is GONE, so returning to the screen does not reload one that
     * is already visible.
     */
    override fun onResume() {
        super.onResume()
        if (AdUtils.isAdFree(this)) {
            binding.nativeAdTop.gone()
            binding.nativeAd.gone()
            binding.nativeAdCreatedBetween.gone()
            return
        }
        if (getNativeAdLayout().visibility == View.GONE) {
            AdManager.instance.loadNativeAd(
                this,
                AdPlacement.CREATE_RESULT_NATIVE_BANNER_V71,
                getNativeAdLayout()
            )
        }
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            saveQrImage()
        }
    }

    /**
     * An empty vararg falls back to getPermissions(this). all() over an empty array yields true.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        return (permissions.ifEmpty {
            getPermissions(this)
        }).all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    }

    companion object {

        /**
         * Placed in the companion so the back callback and the back icon share it. For non-premium
         * users, finishing is left to the ad manager calling onClose.
         */
        fun closeWithAd(activity: QRCreatedActivity) {
            val onClose = {
                activity.finish()
            }
            if (isPremium(activity)) {
                onClose()
            } else {
                AdManager.instance.showInterstitialAd(
                    activity,
                    AdPlacement.QR_CREATE_BACK_V71,
                    onClose,
                    null
                )
            }
        }

        /**
         * The ImageView must already be laid out: Bitmap.createBitmap throws
         * IllegalArgumentException for a zero width or height.
         */
        fun captureView(imageView: ImageView): Bitmap {
            // Create a bitmap with the same dimensions as the ImageView
            val bitmap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)

            // Create a canvas to draw into the bitmap
            val canvas = Canvas(bitmap)

            // Draw the background color of the ImageView
            imageView.background?.draw(canvas)
                ?: canvas.drawColor(Color.WHITE) // Fallback to white if no background is set

            // Draw the ImageView content (including the embedded image)
            imageView.draw(canvas)

            return bitmap
        }
    }

    /**
     * selectPlacementView chooses among the three containers for this placement. A null result
     * falls back to nativeAd.
     */
    private fun getNativeAdLayout(): FrameLayout {
        return AdPlacement.CREATE_RESULT_NATIVE_BANNER_V71.selectPlacementView(
            top = binding.nativeAdTop,
            bottom = binding.nativeAd,
            side = binding.nativeAdCreatedBetween
        ) as FrameLayout?
            ?: binding.nativeAd
    }

    private fun createNewQr(){
        // Opens the scanner screen with createQr = true rather than a create screen.
        ScannerActivity.openScanner(this, createQr = true)
    }

    /**
     * Captures the view instead of qrBitmap, so the saved image matches what is displayed,
     * background included. runCatching swallows any write error, so a failure shows no message.
     */
    internal fun saveQrImage() {
        val imageView = binding.ivCreatedQr
        val bitmap = captureView(imageView)
        runCatching {
            // A model without a createType gives null here, and then nothing is saved.
            val valueToDisplay = if (creationModel != null) createType?.name else "TEXT"
            if (valueToDisplay != null) {
                saveBitmapToStorage(this, bitmap, valueToDisplay, getString(R.string.app_name))
            }
        }
    }

    /**
     * Steps in order: analytics, timestamp, the one-save gate, opening a stream, PNG compression,
     * the toast, then flush and close. It returns compress's result, which neither caller reads.
     */
    internal fun saveBitmapToStorage(
        context: Context, bitmap: Bitmap, fileName: String, parentDir: String
    ): Boolean {
        // Runs only for stored creations, since createType is null for shared text. The when lists
        // one event name for each CreateActions value.
        createType?.let {
            Analytics.trackEvent(
                addEventParams(
                    createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.SAVE,
                            EventParam.SCREEN_NAME to EventValue.CREATE_RESULT
                        )
                    ),
                    mapOf(EventParam.GENERIC_PARAM to it.name)
                )
            )

            when (it) {
                CreateActions.CLIPBOARD -> AnalyticsLogger.logEvent(
                    this,
                    "create_content_from_clipboard_save"
                )

                CreateActions.MY_CARD -> AnalyticsLogger.logEvent(this, "create_My_QR_save")
                CreateActions.EMAIL -> AnalyticsLogger.logEvent(this, "create_email_save")
                CreateActions.EVENT -> AnalyticsLogger.logEvent(this, "create_calender_save")
                CreateActions.FACEBOOK -> AnalyticsLogger.logEvent(this, "create_facebook_save")
                CreateActions.WHATSAPP -> AnalyticsLogger.logEvent(this, "create_whatsapp_save")
                CreateActions.VIBER -> AnalyticsLogger.logEvent(this, "create_viber_save")
                CreateActions.TWITTER -> AnalyticsLogger.logEvent(this, "create_twitter_save")
                CreateActions.GEO -> AnalyticsLogger.logEvent(this, "create_GEO_save")
                CreateActions.INSTAGRAM -> AnalyticsLogger.logEvent(this, "create_instagram_save")
                CreateActions.APPS -> AnalyticsLogger.logEvent(this, "create_apps_save")
                CreateActions.PAY_PAL -> AnalyticsLogger.logEvent(this, "create_paypal_save")
                CreateActions.TEL -> AnalyticsLogger.logEvent(this, "create_phone_save")
                CreateActions.PRODUCT -> AnalyticsLogger.logEvent(this, "create_product_save")
                CreateActions.ISBN -> AnalyticsLogger.logEvent(this, "create_ISBN_save")
                CreateActions.EAN_13 -> AnalyticsLogger.logEvent(this, "create_EAN_13_save")
                CreateActions.SMS -> AnalyticsLogger.logEvent(this, "create_SMS_save")
                CreateActions.SPOTIFY -> AnalyticsLogger.logEvent(this, "create_spotify_save")
                CreateActions.URL -> AnalyticsLogger.logEvent(this, "create_url_save")
                CreateActions.WIFI -> AnalyticsLogger.logEvent(this, "create_WIFI_save")
                CreateActions.YOUTUBE -> AnalyticsLogger.logEvent(this, "create_youtube_save")
                CreateActions.CONTACT -> AnalyticsLogger.logEvent(this, "create_contact_save")
                CreateActions.TEXT -> AnalyticsLogger.logEvent(this, "create_text_save")
                CreateActions.EAN_8 -> AnalyticsLogger.logEvent(this, "create_EAN_8_save")
                CreateActions.UPC_E -> AnalyticsLogger.logEvent(this, "create_UPC_E_save")
                CreateActions.UPC_A -> AnalyticsLogger.logEvent(this, "create_UPC_A_save")
                CreateActions.ITF -> AnalyticsLogger.logEvent(this, "create_ITF_save")
                CreateActions.CODABAR -> AnalyticsLogger.logEvent(this, "create_CODABAR_save")
                CreateActions.CODE39 -> AnalyticsLogger.logEvent(this, "create_CODE_39_save")
                CreateActions.CODE93 -> AnalyticsLogger.logEvent(this, "create_CODE_93_save")
                CreateActions.CODE128 -> AnalyticsLogger.logEvent(this, "create_CODE_128_save")
                CreateActions.DATAMATRIX -> AnalyticsLogger.logEvent(this, "create_DATA_MATRIX_save")
                CreateActions.AZTEC -> AnalyticsLogger.logEvent(this, "create_AZTEC_save")
                CreateActions.PDF417 -> AnalyticsLogger.logEvent(this, "create_PDF_417_save")
            }
        }
        // The timestamp is minute-precision ddMMyyyy_HHmm, so two saves in the same minute would
        // get the same name.
        @SuppressLint("SimpleDateFormat") val timeStamp: String = SimpleDateFormat(
            "ddMMyyyy_HHmm",
            Locale.getDefault()
        ).format(Date())
        // This check comes after the analytics, so a repeated click is still counted before being
        // refused.
        if (!canSaveToGallery) {
            Toast.makeText(context, context.getString(R.string.qr_exists), Toast.LENGTH_SHORT).show()
            return false
        }
        // On API 29+ a MediaStore row is inserted under DCIM/<parentDir> named
        // "<fileName>_<timestamp>". A null insert result leaves the stream null.
        val outputStream: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ (API 29) and above
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "${fileName}_${timeStamp}")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/$parentDir")
            }
            val uri: Uri? = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            uri?.let { context.contentResolver.openOutputStream(it) }
        } else {
            // Android 9 (API 28) and below
            val folder = "${Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )}${File.separator}$parentDir"
            val dir = File(folder)

            if (!dir.exists()) {
                dir.mkdir()
            }

            val imageFile = File(folder, "${fileName}_${timeStamp}.jpg")
            val fos: OutputStream = FileOutputStream(imageFile)
            // The scan helper is given the file before the bitmap is written into it.
            MediaScanner(context, imageFile)
            fos
        }

        // A null stream gives false. Otherwise this is compress's own result at quality 100, which
        // PNG ignores.
        val success = outputStream?.let {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        } ?: false

        Toast.makeText(context, context.getString(R.string.qr_saved), Toast.LENGTH_SHORT)
            .show()
        // Cleared here for any attempt that got this far, so the gate above refuses every further
        // save.
        canSaveToGallery = false
        outputStream!!.flush()
        outputStream.close()
        return success
    }

    /**
     * Posts onto Main through lifecycleScope, so the IO coroutine in onCreate can call it, and the
     * job dies with the activity.
     */
    private fun updateStatus(favIcon: Ref.BooleanRef) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.ivFavorite.setImageResource(
                if (favIcon.element) {
                    R.drawable.ic_base_favorite
                } else {
                    R.drawable.ic_favorite_outline
                }
            )
        }
    }

    private fun copyToClipboard() {
        // Clearing the notes first means a later share from a stored creation goes out without
        // them.
        userNotes = null
        copyClipData(this@QRCreatedActivity, formattedData, createType)
    }

    private fun share() {

        // With a model, the data is shared with the flag true and the current userNotes.
        creationModel?.also {
            shareQrData(this@QRCreatedActivity, formattedData, true, userNotes)

        } ?: run {
            // Without a model, only createType URL passes true and the web_link label. Every other
            // case passes false.
            if (createType == CreateActions.URL) {
                showToast()
                shareQrData(
                    this@QRCreatedActivity,
                    formattedData,
                    true, getString(R.string.web_link)
                )
            } else {
                showToast()
                shareQrData(this@QRCreatedActivity, formattedData, false)
            }
        }
    }

    fun openSearchDialog() {
        creationModel.also {
            // The sheet opens only when there is data. The model may be null here, and the
            // fragment tag is empty.
            if (this@QRCreatedActivity.formattedData != null) {
                SearchBottomSheet(
                    creationModel = it,
                    formattedData = this@QRCreatedActivity.formattedData!!
                ).show(supportFragmentManager, "")
            }
        }
    }

    /**
     * The local createType parameter shadows the field, so the value passed in is the one that
     * gets opened.
     */
    private fun handleCreateAction(createType: CreateActions) {
        logAndOpenCreateActivity(
            this@QRCreatedActivity, createType
        )
    }
}
