package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import ads.AdPlacement
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.config.ViewUtils
import app.create.BackPressHandler
import app.create.CreateInputCallback
import app.create.CreateInputClickListener
import app.create.CreateInputStoreProvider
import app.create.CreationSaver
import app.create.CreationViewModel
import app.create.MenuItemClickHandler
import app.databinding.CreateInputBinding
import app.input.AppsFragment
import app.input.AztecBarcodeFragment
import app.input.BaseInputFragment
import app.input.BookFragment
import app.input.ClipboardFragment
import app.input.CodaBarBarcodeFragment
import app.input.Code128BarcodeFragment
import app.input.Code39BarcodeFragment
import app.input.Code93BarcodeFragment
import app.input.ContactFormFragment
import app.input.ContactInputType
import app.input.DataMatrixFragment
import app.input.Ean13Fragment
import app.input.Ean8Fragment
import app.input.EmailFormFragment
import app.input.EmailInputFragment
import app.input.EventFormFragment
import app.input.FacebookInputFragment
import app.input.InputType
import app.input.ItfFragment
import app.input.LocationFragment
import app.input.PayPalFragment
import app.input.Pdf417Fragment
import app.input.PhoneFragment
import app.input.PhoneInputFragment
import app.input.SearchInputFragment
import app.input.SmsFragment
import app.input.SocialLinkFragment
import app.input.UpcaFragment
import app.input.UpceEanBarcodeFragment
import app.input.UrlInputFragment
import app.input.UrlInputFragment2
import app.input.WifiInputFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity

/**
 * Create screen for one code type: opened with "create_type_key" from a Create cell, it shows the
 * input fragment of that type, saves the creation and opens QRCreatedActivity with it.
 */
class CreateInputActivity : BaseActivity() {

    lateinit var binding: CreateInputBinding

    lateinit var actions: CreateActions

    /** The toolbar menu, read by CreateInputClickListener; null until the toolbar has its menu. */
    var menu: Menu? = null

    /** State of the form when it became ready; back asks before leaving once it differs. */
    var pendingText: String? = null

    /** The creation being saved, which the created-code screen is opened with. */
    var creationModel: CreationModel? = null

    /**
     * The store, factory and extras come from CreateInputStoreProvider modes 1, 0 and 2. The view
     * model is created on the first read of viewModel.value, not when the activity is built.
     */
    val viewModel: Lazy<CreationViewModel> = ViewModelLazy(
        CreationViewModel::class,
        { CreateInputStoreProvider(this, 1).invoke() as ViewModelStore },
        { CreateInputStoreProvider(this, 0).invoke() as ViewModelProvider.Factory },
        { CreateInputStoreProvider(this, 2).invoke() as CreationExtras }
    )

    /** The types this screen creates, by name. */
    val inputFields: List<String>
        get() = CreateActions.values().map { it.name.lowercase() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar title and inputFragment both read actions, so it must be set before them.
        actions = CreateInputCallback(this, 0).invoke() as CreateActions

        binding.toolbar.title = getString(actions.title)
        binding.toolbar.inflateMenu(R.menu.create_input_menu)
        // Read after inflateMenu so it holds the inflated items that CreateInputClickListener
        // looks up.
        menu = binding.toolbar.menu
        binding.toolbar.setOnMenuItemClickListener(MenuItemClickHandler(this, 0))
        binding.toolbar.setNavigationOnClickListener(CreateInputClickListener(this, 1))
        binding.saveButton.setOnClickListener(CreateInputClickListener(this, 0))
        // Registered with this activity as owner, so the handler is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))

        // Each input fragment calls this once its view is ready: the form's first state is kept.
        a_2.o = { binding.root.post(app.create.CreateInputTask(this, 0)) }
        // After a recreation the fragment manager restores the form by itself. Adding it again
        // would put a second form under the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.inputContainer.id, inputFragment(actions), "create_form_input")
                .commit()
        }
        CreateInputCallback(this, 1).invoke()
        CreateInputCallback(this, 5).invoke()
    }

    /** The frame that shows the ad of [placement]: the banner frame for the banner, else the native one. */
    fun adContainerFor(placement: AdPlacement): FrameLayout =
        if (placement == AdPlacement.CREATE_CATEGORY_BANNER_V71) binding.bannerFrame else binding.nativeFrame

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save item behaves like the save button.
        if (item.itemId == R.id.menu_save) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves the form's code when it is valid: an existing creation with the same data is updated,
     * otherwise a new one is stored; then the created-code screen opens.
     */
    private fun save() {
        // Without the tagged form, or before its view exists, there is nothing to read, so save
        // does nothing.
        val fragment = supportFragmentManager.findFragmentByTag("create_form_input") as BaseInputFragment? ?: return
        if (fragment.view == null) return
        if (!fragment.isValid()) {
            Toast.makeText(this, R.string.create_invalid_input, Toast.LENGTH_SHORT).show()
            return
        }
        // The form's getTitle is the code's data.
        val data = fragment.getTitle()
        // A null or empty hint makes the data the title as well: a form holding "hello" with no
        // hint saves "hello" as both data and title.
        val title = fragment.getHint().orEmpty().ifEmpty { data }
        try {
            // A keyboard that fails to hide must not stop the save, so any exception is ignored.
            ViewUtils.hideKeyboard(this)
        } catch (e: Exception) {
        }
        val model = CreationModel(data, title, actions)
        // Kept here so the created-code screen can be opened with this creation.
        creationModel = model
        // The form counts as saved, so back no longer asks about discarding it.
        pendingText = null
        // CreationSaver updates or stores the creation and opens the next screen once the view
        // model is done.
        viewModel.value.createFromRawData(data, CreationSaver(this, data, title, actions, model))
    }

    override fun onDestroy() {
        // Cleared first, because the static hook holds a lambda that captures this activity and
        // would keep it reachable after it is destroyed.
        a_2.o = null
        super.onDestroy()
    }

    companion object {
        /** The input fragment of each type, with the arguments its mode is read from. */
        @JvmStatic
        fun inputFragment(type: CreateActions): Fragment = when (type) {
            // CLIPBOARD and TEXT share one fragment; the input_type_key argument selects its mode.
            CreateActions.CLIPBOARD -> ClipboardFragment().withArgs("input_type_key", InputType.CLIPBOARD)
            CreateActions.TEXT -> ClipboardFragment().withArgs("input_type_key", InputType.TEXT)
            CreateActions.URL -> UrlInputFragment2()
            CreateActions.CONTACT -> ContactFormFragment().withArgs("contact_input_type", ContactInputType.CONTACT)
            CreateActions.MY_CARD -> ContactFormFragment().withArgs("contact_input_type", ContactInputType.MY_CARD)
            CreateActions.EMAIL -> EmailFormFragment()
            CreateActions.SMS -> SmsFragment()
            CreateActions.GEO -> LocationFragment()
            CreateActions.TEL -> PhoneFragment()
            CreateActions.EVENT -> EventFormFragment()
            CreateActions.WIFI -> WifiInputFragment()
            CreateActions.FACEBOOK -> FacebookInputFragment()
            CreateActions.WHATSAPP -> EmailInputFragment()
            CreateActions.VIBER -> PhoneInputFragment()
            CreateActions.TWITTER -> SocialLinkFragment()
            // Several types share a fragment. This when is exhaustive, so a new CreateActions
            // value will not compile until it is mapped.
            CreateActions.INSTAGRAM, CreateActions.SPOTIFY -> UrlInputFragment()
            CreateActions.YOUTUBE -> SearchInputFragment()
            CreateActions.PAY_PAL -> PayPalFragment()
            CreateActions.APPS -> AppsFragment()
            CreateActions.PRODUCT, CreateActions.ISBN -> BookFragment()
            CreateActions.EAN_8 -> Ean8Fragment()
            CreateActions.EAN_13 -> Ean13Fragment()
            CreateActions.UPC_E -> UpceEanBarcodeFragment()
            CreateActions.UPC_A -> UpcaFragment()
            CreateActions.CODE39 -> Code39BarcodeFragment()
            CreateActions.CODE93 -> Code93BarcodeFragment()
            CreateActions.CODE128 -> Code128BarcodeFragment()
            CreateActions.ITF -> ItfFragment()
            CreateActions.PDF417 -> Pdf417Fragment()
            CreateActions.CODABAR -> CodaBarBarcodeFragment()
            CreateActions.DATAMATRIX -> DataMatrixFragment()
            CreateActions.AZTEC -> AztecBarcodeFragment()
        }

        /**
         * Replaces any arguments the fragment already had. The value must be Serializable to go
         * into the Bundle.
         */
        private fun Fragment.withArgs(key: String, value: java.io.Serializable): Fragment =
            apply { arguments = bundleOf(key to value) }

        /** Writes the text of every field and the state of every check in [view]'s tree. */
        @JvmStatic
        fun appendViewState(builder: StringBuilder, view: View) {
            // Each value ends with a NUL so that neighbouring values cannot run together: fields
            // "ab","c" and "a","bc" give different strings. Other views add nothing, and children
            // are visited in order.
            when (view) {
                is EditText -> builder.append(view.text).append('\u0000')
                is CompoundButton -> builder.append(view.isChecked).append('\u0000')
                is ViewGroup -> for (i in 0 until view.childCount) appendViewState(builder, view.getChildAt(i))
            }
        }
    }
}
