/*
 * Builds the settings screen from a preference XML and wires every row to its behavior: feedback
 * and scan toggles, camera and search engine pickers, language, restore purchases, privacy options
 * and history deletion. Two stores are in play: a private "prefName" file read and written through
 * one shared editor, and the preference manager's own store, which the scan-mode checkboxes use.
 * onViewCreated must run before any listener fires, because it opens the "prefName" store, creates
 * the editor and registers two change listeners that onDestroyView later removes. Most user
 * actions first log an analytics event and then change stored state or open a dialog.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings

import ads.manager.AdUtils
import ads.manager.ConsentManager
import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iap.IapBilling
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageUtils
import logging.AnalyticsLogger
import app.support.RemoveAdsSession
import app.ui.CameraIdAdapter as CameraTypeAdapter
import app.ui.DebouncedPreferenceListener
import app.ui.EngineNameAdapter as SearchEngineAdapter
import app.ui.AppViewModel as SettingsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.core.showToast
import app.config.DialogHelper.showDialog
import mlkit.vision.DBUtil
import app.config.ViewUtils

/**
 * Preference screen that keeps stored settings, row summaries and analytics events in step as the
 * user changes options; most members depend on the activity being attached and return or skip
 * their work when it is not.
 */
@Keep
class SettingsFragment : PreferenceFragment() {



    /**
     * Filled in onViewCreated from ConsentManager.getInstance when an activity is attached,
     * otherwise null; the privacy row reads it both to decide whether to stay on screen and
     * whether a click may open the form.
     */
    var adsConsentManagerX: ConsentManager? = null


    /**
     * Rebuilt each time the camera row is clicked, so it only holds a value after the first click.
     */
    private lateinit var cameraChangeBottomSheet: ActionSheetDialog

    private lateinit var searchEngineBottomSheet: ActionSheetDialog
    private lateinit var rv_camera_types: RecyclerView

    /**
     * Private "prefName" store, opened in onViewCreated; null until then and whenever no activity
     * was attached at that point.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * One editor shared by the whole screen; puts made by setSummaryCamera or setSummarySearch
     * stay pending until some later commit on this same editor writes them.
     */
    private var editor: SharedPreferences.Editor? = null


    /**
     * Camera ids listed by the system camera service, collected each time the chooser opens; null
     * before the first open.
     */
    private var cameraTypesIds: ArrayList<String>? = null

    /**
     * Set while a restore is running, so repeated taps on the restore row are ignored until the
     * callback clears it.
     */
    private var restoring = false

    /**
     * Keeps the camera row summary in step with the "prefName" store; any commit that changes
     * "first_change_camera" reformats the summary through setSummaryCamera.
     */
    private val cameraPrefListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        when (key) {
            "first_change_camera" -> {
                // A stored null falls back to id "0", which setSummaryCamera treats as the
                // back-facing default.
                val newId = prefs.getString(key, "0") ?: "0"
                setSummaryCamera(newId)
            }
        }
    }

    /**
     * Mirrors the scan-mode keys from the preference manager's store onto their checkboxes, so
     * clearing one mode in code also unticks its row on screen.
     */
    private val scanModePrefListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (activity == null) return@OnSharedPreferenceChangeListener
        when (key) {
            getString(R.string.multiple_stateKey), getString(R.string.once_stateKey) -> {
                val pref = findPreference(key) as? CheckBoxPreference
                pref?.isChecked = prefs.getBoolean(key, false)
            }
        }
    }


    /**
     * Current host activity, read fresh on every access; null whenever the fragment is detached,
     * which is why nearly every use goes through let or a null check.
     */
    val mActivity: Activity? get() = activity

    /**
     * Created on first use and scoped to the activity, so it comes from the activity's store;
     * stays null when the activity is missing or is not a ViewModelStoreOwner.
     */
    private val settingsViewModel: SettingsViewModel? by lazy {
        (mActivity as? ViewModelStoreOwner)?.let { owner ->
            val application = mActivity!!.application
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ViewModelProvider(owner, factory)[SettingsViewModel::class.java]
        }
    }

    /**
     * Preferences are added before the superclass builds its list view, so the list is populated
     * from R.xml.preference when the view appears.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        addPreferencesFromResource(R.xml.preference)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Unregister listeners to avoid leaks.
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(cameraPrefListener)
        // Removes the listener from the preference manager's store, matching the registration made
        // in onViewCreated.
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(scanModePrefListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the language summary each time the screen returns to the foreground, so a
        // choice made in LanguageActivity shows up on return.
        updateLanguageSummary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preference list may be missing from the layout, in which case all styling is
        // skipped.
        val listView = view.findViewById<ListView?>(android.R.id.list)
        if (listView != null) {
            listView.divider = null
            listView.dividerHeight = 0
            listView.selector = ColorDrawable(Color.TRANSPARENT)
            // Adds 20dp of bottom padding in pixels; at a density of 2.75 that is 55px, and
            // clipToPadding false lets rows scroll into that space.
            listView.setPadding(
                listView.paddingLeft,
                listView.paddingTop,
                listView.paddingRight,
                (20 * resources.displayMetrics.density).toInt()
            )
            listView.clipToPadding = false
        }

        // Opening the store and its editor here is what every toggle and picker below relies on;
        // until then both stay null.
        sharedPreferences = mActivity?.getSharedPreferences("prefName", Context.MODE_PRIVATE)
        editor = sharedPreferences?.edit()

        // Camera id changes
        sharedPreferences?.registerOnSharedPreferenceChangeListener(cameraPrefListener)

        // Scan mode toggles (batch / once)
        preferenceManager.sharedPreferences
            .registerOnSharedPreferenceChangeListener(scanModePrefListener)

        // Language picker entry.
        findPreference("language_row_key")?.onPreferenceClickListener =
            DebouncedPreferenceListener {
                // Logs the selection and a CTA_CLICK event before opening the language picker; the
                // debounced listener is used for clicks on this and the other action rows.
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_language_selected") }
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.LANGUAGE,
                            EventParam.SCREEN_NAME to EventValue.SETTINGS
                        )
                    )
                )
                mActivity?.let { startActivity(Intent(it, LanguageActivity::class.java)) }
            }
        updateLanguageSummary()

        // Initial values for the search and camera summaries, set near the end of this method;
        // "Device default" and "0" stand in when nothing is stored.
        val s_getSearch = sharedPreferences?.getString("first_search_engine", "Device default") ?: "Device default"

        val cameraIdDefault = "0"
        val s_getCamera = sharedPreferences?.getString("first_change_camera", cameraIdDefault) ?: cameraIdDefault


        // Feedback toggles
        findPreference(getString(R.string.vibrate))?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
            val vibrate = sharedPreferences!!.getBoolean(getString(R.string.vibrate), true)
            // Flips the stored value instead of using the new checkbox value: if vibration was on
            // it is saved as off and OFF is logged, otherwise it is saved as on and ON is logged.
            if (vibrate) {
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_vibrate_selected") }
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to EventValue.SETTINGS,
                            EventParam.ACTION to EventValue.VIBRATE,
                            EventParam.STATUS to EventValue.OFF
                        )
                    )
                )
                editor?.putBoolean(getString(R.string.vibrate), false)
                editor?.commit()
                return@OnPreferenceChangeListener true
            } else {
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_vibrate_selected") }
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to EventValue.SETTINGS,
                            EventParam.ACTION to EventValue.VIBRATE,
                            EventParam.STATUS to EventValue.ON
                        )
                    )
                )
                // A short vibration plays only when turning the setting on, so the user feels what
                // was just enabled.
                vibrateMobile()
                editor?.putBoolean(getString(R.string.vibrate), true)
                editor?.commit()
            }
            // Returning true from either branch lets the checkbox take its new state.
            true
        }

        findPreference(getString(R.string.sound))?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
            val sound = sharedPreferences!!.getBoolean(getString(R.string.sound), true)
            // Same flip as the vibrate toggle: the stored value (true when absent) decides the
            // status logged and the value written back.
            if (sound) {
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_sound_selected") }
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to EventValue.SETTINGS,
                            EventParam.ACTION to EventValue.SOUND,
                            EventParam.STATUS to EventValue.OFF
                        )
                    )
                )
                editor?.putBoolean(getString(R.string.sound), false)
                editor?.commit()
                return@OnPreferenceChangeListener true
            } else {
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_sound_selected") }
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to EventValue.SETTINGS,
                            EventParam.ACTION to EventValue.SOUND,
                            EventParam.STATUS to EventValue.ON
                        )
                    )
                )
                // A short beep plays only when the sound setting is being turned on.
                soundMobile()
                editor?.putBoolean(getString(R.string.sound), true)
                editor?.commit()
            }
            true
        }

        // Clipboard / web search / duplicates / product details
        findPreference(getString(R.string.atuomaticClipboard))?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                val copy = sharedPreferences?.getBoolean(getString(R.string.atuomaticClipboard), true) == true
                // Missing store or missing key both count as on, so the first change switches
                // auto-copy off and logs OFF.
                if (copy) {
                    mActivity?.let { AnalyticsLogger.logSelection(it, "settings_auto_copy_clipboard_selected") }
                    Analytics.logEvent(
                        EventFactory.createEvent(
                            EventType.ACTION_STATUS,
                            mapOf(
                                EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                EventParam.ACTION to EventValue.AUTO_COPY_CLIPBOARD,
                                EventParam.STATUS to EventValue.OFF
                            )
                        )
                    )
                    editor?.putBoolean(getString(R.string.atuomaticClipboard), false)
                    editor?.commit()
                    return@OnPreferenceChangeListener true
                } else {
                    mActivity?.let { AnalyticsLogger.logSelection(it, "settings_auto_copy_clipboard_selected") }
                    Analytics.logEvent(
                        EventFactory.createEvent(
                            EventType.ACTION_STATUS,
                            mapOf(
                                EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                EventParam.ACTION to EventValue.AUTO_COPY_CLIPBOARD,
                                EventParam.STATUS to EventValue.ON
                            )
                        )
                    )
                    editor?.putBoolean(getString(R.string.atuomaticClipboard), true)
                    editor?.commit()
                }
                true
            }

        findPreference(getString(R.string.atuomaticSeachWeb))?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                val web = sharedPreferences?.getBoolean(getString(R.string.atuomaticSeachWeb), true) == true
                // Same flip for automatic web search; no feedback is played in either direction.
                if (web) {
                    mActivity?.let { AnalyticsLogger.logSelection(it, "settings_auto_web_search_selected") }
                    Analytics.logEvent(
                        EventFactory.createEvent(
                            EventType.ACTION_STATUS,
                            mapOf(
                                EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                EventParam.ACTION to EventValue.AUTO_WEB_SEARCH,
                                EventParam.STATUS to EventValue.OFF
                            )
                        )
                    )
                    editor?.putBoolean(getString(R.string.atuomaticSeachWeb), false)
                    editor?.commit()
                    return@OnPreferenceChangeListener true
                } else {
                    mActivity?.let { AnalyticsLogger.logSelection(it, "settings_auto_web_search_selected") }
                    Analytics.logEvent(
                        EventFactory.createEvent(
                            EventType.ACTION_STATUS,
                            mapOf(
                                EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                EventParam.ACTION to EventValue.AUTO_WEB_SEARCH,
                                EventParam.STATUS to EventValue.ON
                            )
                        )
                    )
                    editor?.putBoolean(getString(R.string.atuomaticSeachWeb), true)
                    editor?.commit()
                }
                true
            }

        // The logged status is the new value as a string, or no status at all when it is null; the
        // stored value is then flipped independently of that new value.
        findPreference(getString(R.string.notCopy))?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_duplicate_code_selected") }
                Analytics.logEvent(
                    EventFactory.withParams(
                        EventFactory.createEvent(
                                EventType.ACTION_STATUS,
                                mapOf(
                                    EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                    EventParam.ACTION to EventValue.DUPLICATE_CODE
                                )
                            ),
                        newValue?.toString()?.let { raw -> mapOf(EventParam.STATUS to raw) } ?: emptyMap()
                    )
                )
                // Absent key reads as true, so the first change stores false.
                val notCopy = sharedPreferences?.getBoolean(getString(R.string.notCopy), true) == true
                if (notCopy) {
                    editor?.putBoolean(getString(R.string.notCopy), false)
                    editor?.commit()
                } else {
                    editor?.putBoolean(getString(R.string.notCopy), true)
                    editor?.commit()
                }
                true
            }

        // Same pattern as the duplicate-code toggle: log the incoming value as status, then flip
        // the stored boolean.
        findPreference(getString(R.string.history))?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                mActivity?.let { AnalyticsLogger.logSelection(it, "settings_product_details_selected") }
                Analytics.logEvent(
                    EventFactory.withParams(
                        EventFactory.createEvent(
                                EventType.ACTION_STATUS,
                                mapOf(
                                    EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                    EventParam.ACTION to EventValue.PRODUCT_DETAILS
                                )
                            ),
                        newValue?.toString()?.let { raw -> mapOf(EventParam.STATUS to raw) } ?: emptyMap()
                    )
                )
                // Absent key reads as true, so the first change stores false.
                val history = sharedPreferences?.getBoolean(getString(R.string.history), true) == true
                if (history) {
                    editor?.putBoolean(getString(R.string.history), false)
                    editor?.commit()
                }
                else {
                    editor?.putBoolean(getString(R.string.history), true)
                    editor?.commit()
                }
                true
            }

        // Scan mode toggles: batch and manual scanning exclude each other

        val multiplePreference = findPreference(getString(R.string.multiple_stateKey)) as CheckBoxPreference
        // Both casts fail with an exception if either key is missing from the XML or is not a
        // checkbox.
        val oncePreference = findPreference(getString(R.string.once_stateKey)) as CheckBoxPreference
        // Batch and manual scanning are kept mutually exclusive: turning one on writes its key
        // true, writes the other false and unticks the other checkbox.
        multiplePreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            mActivity?.let { AnalyticsLogger.logSelection(it, "settings_batch_scanning_selected") }
            Analytics.logEvent(
                EventFactory.withParams(
                        EventFactory.createEvent(
                                EventType.ACTION_STATUS,
                            mapOf(
                                    EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                    EventParam.ACTION to EventValue.BATCH_SCANNING
                                )
                            ),
                        newValue?.toString()?.let { raw -> mapOf(EventParam.STATUS to raw) } ?: emptyMap()
                    )
                )
            // The new value arrives boxed, so it is compared against true with equals.
            if (newValue.equals(true)) {
                multiplePreference.editor?.putBoolean(getString(R.string.multiple_stateKey), true)
                multiplePreference.editor?.commit()
                oncePreference.editor?.putBoolean(getString(R.string.once_stateKey), false)
                oncePreference.editor?.commit()
                oncePreference.isChecked = false
                return@OnPreferenceChangeListener true
            }

            // Turning batch off writes false to the preference manager's store.
            multiplePreference.editor?.putBoolean(getString(R.string.multiple_stateKey), false)
            multiplePreference.editor?.commit()
            // Manual scanning is ticked again only when the private "prefName" store reports it
            // enabled; this read throws if that store was never opened.
            val onceEnabled = sharedPreferences!!.getBoolean(getString(R.string.once_stateKey), false)
            if (onceEnabled) {
                oncePreference.isChecked = true
            }
            true
        }

        // Mirror image of the batch listener, with the keys swapped.
        oncePreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            mActivity?.let { AnalyticsLogger.logSelection(it, "settings_manual_scanning_selected") }
            Analytics.logEvent(
                EventFactory.withParams(
                        EventFactory.createEvent(
                                EventType.ACTION_STATUS,
                            mapOf(
                                    EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                    EventParam.ACTION to EventValue.MANUAL_SCANNING
                                )
                            ),
                        newValue?.toString()?.let { raw -> mapOf(EventParam.STATUS to raw) } ?: emptyMap()
                    )
                )
            if (newValue.equals(true)) {
                // Both writes go through the preference manager's editor obtained from the batch
                // checkbox, which stores the manual key as well.
                multiplePreference.editor?.putBoolean(getString(R.string.once_stateKey), true)
                multiplePreference.editor?.commit()
                multiplePreference.editor?.putBoolean(getString(R.string.multiple_stateKey), false)
                multiplePreference.editor?.commit()
                multiplePreference.isChecked = false
                return@OnPreferenceChangeListener true
            }

            multiplePreference.editor?.putBoolean(getString(R.string.once_stateKey), false)
            multiplePreference.editor?.commit()
            // Batch mode is ticked again only when the "prefName" store says it was enabled.
            val multipleEnabled = sharedPreferences!!.getBoolean(getString(R.string.multiple_stateKey), false)
            if (multipleEnabled) {
                multiplePreference.isChecked = true
            }
            true
        }

        // Camera chooser
        findPreference(getString(R.string.camera_change_key)).onPreferenceClickListener = DebouncedPreferenceListener {
            // Each click builds a new bottom sheet, list and adapter, so nothing from an earlier
            // opening is reused.
            mActivity?.let {
                cameraChangeBottomSheet = ActionSheetDialog(it)
                cameraChangeBottomSheet.setContentView(R.layout.bottom_sheet_camera_types)
                cameraChangeBottomSheet.findViewById<View?>(R.id.container)?.setBackgroundColor(Color.TRANSPARENT)

                // Throws if the sheet layout has no list with this id.
                rv_camera_types = cameraChangeBottomSheet.findViewById<RecyclerView>(R.id.rv_camera_types)!!

                // If reading the id list throws, the error is logged and the ids gathered before
                // the failure, possibly none, are shown.
                cameraTypesIds = mActivity?.let { activity ->
                    val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    ArrayList<String>().apply {
                        try {
                            for (id in cameraManager.cameraIdList) {
                                add(id)
                            }
                        } catch (e: Exception) {
                            Log.d("tagged", "Error: $e")
                        }
                    }
                }

                rv_camera_types.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)

                // The stored id is handed to the adapter so it can mark the current camera.
                val currentCameraId = sharedPreferences?.getString("first_change_camera", cameraIdDefault)

                val camera_type = findPreference("camera_change_key") as Preference

                // Needs both an attached activity and a non-null id list at this point or it
                // throws.
                val adapter = CameraTypeAdapter(mActivity!!, cameraTypesIds!!, currentCameraId)
                rv_camera_types.adapter = adapter

                cameraChangeBottomSheet.findViewById<View?>(R.id.doneBtn)?.setOnClickListener {
                    val selectedId = adapter.selectedId
                    val selectedItem = adapter.selectedLabel
        
                    // Nothing is saved when the adapter reports no selection; the sheet still
                    // closes below.
                    if (selectedId != null) {
                        editor?.putString("first_change_camera", selectedId)
                        // This commit also notifies cameraPrefListener on the same store; the next
                        // line then sets the summary to the adapter's label for the chosen id.
                        editor?.commit()
                        camera_type.summary = selectedItem
                        mActivity?.let { AnalyticsLogger.logSelection(it, "settings_camera_type_selected") }
                        // The chosen camera id travels as the generic parameter of the event.
                        Analytics.logEvent(
                            EventFactory.withParams(
                                    EventFactory.createEvent(
                                            EventType.ACTION_STATUS,
                                        mapOf(
                                                EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                                EventParam.ACTION to EventValue.CAMERA_TYPE
                                            )
                                        ),
                                    mapOf(EventParam.GENERIC_PARAM to selectedId)
                                )
                            )
                    }
        
                    cameraChangeBottomSheet.dismiss()
                }

                cameraChangeBottomSheet.findViewById<View?>(R.id.cancelBtn)?.setOnClickListener {
                    cameraChangeBottomSheet.dismiss()
                }

                // The sheet is only shown once all buttons are wired.
                cameraChangeBottomSheet.show()
            }
        }

        // Writes the formatted summary for the stored camera id when the screen is built.
        setSummaryCamera(s_getCamera)

        findPreference(getString(R.string.search_engine_key)).onPreferenceClickListener = DebouncedPreferenceListener {
            mActivity?.let {
                searchEngineBottomSheet = ActionSheetDialog(it)
                searchEngineBottomSheet.setContentView(R.layout.bottom_sheet_search_engines)
        
                searchEngineBottomSheet.findViewById<View?>(R.id.container)?.setBackgroundColor(Color.TRANSPARENT)
        
                // Throws if the sheet layout has no list with this id.
                val rvEngines = searchEngineBottomSheet.findViewById<RecyclerView>(R.id.rv_search_engines)!!
                rvEngines.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        
                // Fixed engine labels shown in the picker; the first entry matches the fallback
                // used when nothing is stored.
                val engines = listOf("Device default", "Google", "Bing", "Baidu", "Yahoo!", "Yandex", "DuckDuckGo", "Ecosia", "Ask.com")
                val currentSearch = sharedPreferences?.getString("first_search_engine", "Device default")
        
                val adapter = SearchEngineAdapter(mActivity!!, engines, currentSearch)
                rvEngines.adapter = adapter
        
                // Done saves the adapter's choice if there is one and always closes the sheet.
                searchEngineBottomSheet.findViewById<View?>(R.id.doneBtn)?.setOnClickListener {
                    val selected = adapter.selectedEngine
        
                    if (selected != null) {
                        // setSummarySearch only puts the value, so the commit on the next line is
                        // what writes it to disk.
                        setSummarySearch(selected)
                        editor?.commit()
                        mActivity?.let { AnalyticsLogger.logSelection(it, "settings_search_engine_selected") }
                        Analytics.logEvent(
                            EventFactory.withParams(
                                    EventFactory.createEvent(
                                            EventType.ACTION_STATUS,
                                        mapOf(
                                                EventParam.SCREEN_NAME to EventValue.SETTINGS,
                                                EventParam.ACTION to EventValue.SEARCH_ENGINE
                                            )
                                        ),
                                    mapOf(EventParam.GENERIC_PARAM to selected)
                                )
                            )
                    }
        
                    searchEngineBottomSheet.dismiss()
                }

                searchEngineBottomSheet.findViewById<View?>(R.id.cancelBtn)?.setOnClickListener {
                    searchEngineBottomSheet.dismiss()
                }
        
                searchEngineBottomSheet.show()
            }
        }
        
        // This put is not committed here; it is written by the next commit on the shared editor.
        setSummarySearch(s_getSearch)

        // Promotional / utility actions
        findPreference(getString(R.string.remore_add))?.onPreferenceClickListener = DebouncedPreferenceListener {
            // Turns tracking off through Analytics before showing the message; the promote and
            // share rows below do the same.
            mActivity?.let { Analytics.setTracking(it, false) }
            mActivity?.let {
                // The billing-disabled text is shown as a message instead of starting a purchase.
                val trxtID = getString(R.string.billing_disabled)
                RemoveAdsSession.showMessage(it, trxtID)
            }
        }

        findPreference(getString(R.string.promote))?.onPreferenceClickListener = DebouncedPreferenceListener {
            mActivity?.let { Analytics.setTracking(it, false) }
            mActivity?.let {
                val trxtID = getString(R.string.coming_soon)
                RemoveAdsSession.showMessage(it, trxtID)
            }
        }

        findPreference(getString(R.string.share))?.onPreferenceClickListener = DebouncedPreferenceListener {
            mActivity?.let { Analytics.setTracking(it, false) }
            // Uses the activity directly; it is the same value mActivity returns.
            activity?.let {
                val msg = "Hey check out this app at: https://play.google.com/store/apps/details?id=com.zenlatia.qrcodereader.barcodescanner.barcodereader"
                val subject = ""
                RemoveAdsSession.shareText(it, msg, subject)
            }
        }

        findPreference(getString(R.string.rate_us_key))?.onPreferenceClickListener = DebouncedPreferenceListener {
            mActivity?.let { AnalyticsLogger.logSelection(it, "settings_rate_us_selected") }
            Analytics.logEvent(
                EventFactory.createEvent(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.RATE_US,
                        EventParam.SCREEN_NAME to EventValue.SETTINGS
                    )
                )
            )
            mActivity?.let {
                // The rating dialog receives an empty completion callback, so nothing happens here
                // after it closes.
                DBUtil.showRatingDialog(it) {}
            }
        }

        // Restore purchases
        findPreference("restore_purchases_key")?.onPreferenceClickListener = DebouncedPreferenceListener {
            Analytics.logEvent(
                EventFactory.createEvent(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.RESTORE_PURCHASES,
                        EventParam.SCREEN_NAME to EventValue.SETTINGS
                    )
                )
            )
            // Every guard, the busy flag and the result message live in restorePurchases.
            restorePurchases()
        }

        // The consent manager is looked up only with an attached activity.
        adsConsentManagerX = if (mActivity != null) ConsentManager.getInstance(mActivity!!) else null
        val gdpr = findPreference(getString(R.string.gdpr_setting))
        val consentManager = adsConsentManagerX
        // With no consent manager, or when privacy options are required, the row is hidden only
        // for users who have removed ads; when options are not required it is always hidden.
        if (consentManager == null || consentManager.consentInformation.privacyOptionsRequirementStatus
            == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            if (mActivity != null && AdUtils.hasRemoveAds(mActivity!!)) {
                preferenceScreen.removePreference(gdpr)
            }
        } else {
            preferenceScreen.removePreference(gdpr)
        }

        // The click handler is attached whenever the row exists in the XML, even if it was just
        // taken off the screen.
        if (gdpr != null) {
            gdpr.onPreferenceClickListener = DebouncedPreferenceListener {
                mActivity?.let { trxCtx -> Analytics.setTracking(trxCtx, false) }
                (mActivity as? FragmentActivity)?.let { act ->
                    if (adsConsentManagerX != null) {
                        // Opens the consent form from the Google User Messaging Platform; a toast
                        // appears only when the returned error has a message.
                        UserMessagingPlatform.showPrivacyOptionsForm(act) { formError ->
                            if (formError?.message != null) {
                                Toast.makeText(act, getString(R.string.txt_error_occurred), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        findPreference(getString(R.string.delete_history_key))?.onPreferenceClickListener = DebouncedPreferenceListener {
            mActivity?.let { AnalyticsLogger.logSelection(it, "settings_delete_history_selected") }
            Analytics.logEvent(
                EventFactory.createEvent(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.DELETE_HISTORY,
                        EventParam.SCREEN_NAME to EventValue.SETTINGS
                    )
                )
            )

            mActivity?.let {
                // Deletion needs confirmation; it only runs from the dialog's call-to-action.
                it.showDialog(
                    titleRes = R.string.warning,
                    messageRes = R.string.txt_would_you_like_to_delete_all_the_content_in_history,
                    ctaTextRes = R.string.txt_yes,
                    onCta = {
                        settingsViewModel?.let { vm ->
                            vm.viewModelScope.launch(Dispatchers.IO) {
                                // Runs off the main thread in the view model's scope, which is
                                // tied to the activity, so leaving the screen does not cancel it.
                                vm.deleteAllHistory()
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Accepts a camera id as text; with id "0" the summary is the label, then 1, then the
     * back-facing string, and with id "2" it is the label followed by 3.
     */
    fun setSummaryCamera(text: String) {
        // Summary is the camera label followed by its 1-based position; invalid ids are ignored.
        try {
            // Label comes from ViewUtils.getCameraName, or is empty when no activity is attached.
            val label = mActivity?.let { activity ->
                ViewUtils.getCameraName(activity, text)
            } ?: ""
            val camera = if (text == "0") {
                // Ids are shown 1-based, so "0" becomes 1.
                val token = text.toInt() + 1
                val defStr = mActivity?.resources?.getString(R.string.camera_facing_back)
                "$label $token - $defStr"
            } else {
                "$label ${text.toInt() + 1}"
            }
            // Puts the id without committing; a non-numeric id throws in toInt before this line,
            // so nothing is stored and the summary keeps its old text.
            editor?.putString("first_change_camera", text)
            val pref = findPreference("camera_change_key") as Preference
            pref.summary = camera
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Starts a purchase restore and reports the result with a toast and a RESTORED or ERROR event.
     */
    private fun restorePurchases() {
        // Order matters: no activity, a restore already running, or being offline each stop here
        // before the busy flag is set.
        val context = mActivity ?: return
        if (restoring) return

        if (!ViewUtils.isOnline(context)) {
            val trxtID = getString(R.string.txt_check_connection)
            context.showToast(trxtID)
            return
        }

        // Cleared only inside onDone, so every path that sets it must end by calling that
        // callback.
        restoring = true

        // Success alone is not enough: the result counts as active only if ad removal or a
        // subscription is also found afterwards.
        val onDone: (Boolean) -> Unit = { success ->
            restoring = false
            val active = success && (
                AdUtils.hasRemoveAds(context) || AdUtils.hasSubscription(context)
            )
            Analytics.logEvent(
                EventFactory.createEvent(
                    EventType.ACTION_STATUS,
                    mapOf(
                        EventParam.SCREEN_NAME to EventValue.SETTINGS,
                        EventParam.ACTION to EventValue.RESTORE_PURCHASES,
                        EventParam.STATUS to if (active) EventValue.RESTORED else EventValue.ERROR
                    )
                )
            )
            val message = if (active) {
                // Both messages are resolved through the captured context, not the fragment, so
                // they do not need the fragment to still be attached.
                context.getString(R.string.txt_restore_purchases_success)
            } else {
                context.getString(R.string.txt_restore_purchases_no_active)
            }
            context.showToast(message)
        }

        // Without a billing client the restore is reported at once as failed, clearing the busy
        // flag and showing the no-active message.
        if (IapBilling.billingClient == null) {
            onDone(false)
            return
        }

        // The restore runs in the billing helper's own coroutine scope, which hands the result to
        // onDone.
        IapBilling.scope.launch {
            IapBilling.restorePurchases(onDone)
        }
    }

    /**
     * Puts the engine name without committing and shows it as the row summary; callers commit when
     * the value must be saved.
     */
    private fun setSummarySearch(search: String) {
        editor?.putString("first_search_engine", search)
        val prefSelect = findPreference("search_engine_key") as Preference
        prefSelect.summary = search
    }

    private fun soundMobile(){
        // Plays a 200 ms beep at full volume on the music stream.
        val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
        toneG.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
    }

    /**
     * Also called from onResume, so the summary reflects the language chosen in LanguageActivity.
     */
    private fun updateLanguageSummary() {
        val activity = mActivity ?: return
        // Reads the language code through EventFactory.getLanguage, passing "en" as the second
        // argument, and shows its readable name.
        val langCode = EventFactory.getLanguage(activity, "en")
        findPreference("language_row_key")?.summary =
            LanguageUtils.getLanguageName(activity, langCode)
    }

    private fun vibrateMobile(){
        // Vibrates only on devices that report a vibrator.
        val vibrator = mActivity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            // From API 26 a one-shot effect of 200 ms at default amplitude is used; older versions
            // call the plain duration overload.
            if (Build.VERSION.SDK_INT>= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(200L)
            }
        }
    }

}
