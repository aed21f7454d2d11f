package app.scanner

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.AdCallbacks
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.G_2
import androidx.lifecycle.H_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.withTransaction
import app.dispatch.ClipboardModeProvider
import app.dispatch.DispatchLambda
import app.dispatch.ListBindQuery
import app.dispatch.ModelDao
import app.dispatch.RawValueQuery
import app.dispatch.ResultInsert
import app.history.FunctionObserver
import app.input.CheckedChangeHandler
import app.splash.SplashCallback
import app.update.AdPreferences
import app.barcode.data.ResultData
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import barcode.BarcodeField
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ViewModelState
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.shared.utils.TinyDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Holds scan results and created codes for the screen. Every database call runs on Dispatchers.IO
 * inside viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
class ResultViewModel(app: Application): AndroidViewModel(app) {
    private val application = app
    /**
     * The DAO is created on first use and may be null. Every call site goes through dao?.run, so
     * with no DAO each operation is silently skipped.
     */
    @JvmField
    internal val databaseLazy: Lazy<Any?> = lazy(ClipboardModeProvider(this, 8))
    internal val dao: ModelDao?
        get() = databaseLazy.value as ModelDao?
    @get:JvmName("getResultsHolder")
    internal val resultsHolder: H_2<List<ResultModel>> by lazy {
        H_2()
    }
    @get:JvmName("getCreationsHolder")
    internal val creationsHolder: H_2<List<CreationModel>> by lazy {
        H_2()
    }
    internal var needsRefresh = false
    /**
     * Seeded with explicit values so observers get a defined state before any work has run.
     */
    val isBusy = H_2<Boolean>().also { it.value = false }
    val isIdle = H_2<Boolean>().also { it.value = true }
    val selectedResult = H_2<BarcodeField?>().also { it.value = null }
    // Set when a still image from the camera holds no code.
    val scanFailed = MutableLiveData<Boolean>()
    // The last image scan's steps, and the app's format index of the code it read.
    private val imageScanState = MutableSharedFlow<ViewModelState>(replay = 1, extraBufferCapacity = 4)
    private var imageScanFormat = 0
    /** What the image scan saved last, for the result screen it opens. */
    var imageScanResult: ResultModel? = null
    private val selectedCreation = MutableLiveData<CreationModel>().also { it.value = null }
    // Recombined whenever either the results or the creations change
    val combinedResults: G_2<Any> = G_2<Any>().apply {
        val block = CheckedChangeHandler(this@ResultViewModel, 5)
        addSource(resultsHolder, FunctionObserver(CombinedLiveDataMerger(this, block, resultsHolder, creationsHolder, 0), 1))
        addSource(creationsHolder, FunctionObserver(CombinedLiveDataMerger(this, block, resultsHolder, creationsHolder, 1), 1))
    }

    fun deleteCreationsByUserIds (user_id: ArrayList<String>){
        // Set before the coroutine starts, so the flag is raised even when the DAO is null.
        AdCallbacks.adRefresh = true
        viewModelScope.launch(Dispatchers.IO) {
            dao?.run {
                // One "?" placeholder is appended per id and the ids are bound separately. An
                // empty list produces "in ()".
                val query = StringBuilder().append("delete from creation where user_Id in (")
                    .apply {
                        AdPreferences.appendPlaceholders(user_id.size, this)
                        append(")")
                    }.toString()
                AdCallbacks.adsDeletedFrom(withTransaction(db, false, true, ListBindQuery(0, query, user_id)))
            }
        }
        // Runs on a fixed 500 ms timer, not after the delete finishes, so it can fire before the
        // transaction commits.
        Handler(Looper.getMainLooper()).postDelayed({ SplashCallback(4)() }, 500)

    }


    /** Deletes one creation, as the created-code screen's delete does for a stored creation. */
    fun deleteCreation(creation: CreationModel) {
        android.support.v4.media.session.a_2.b_4 = true
        viewModelScope.launch(Dispatchers.IO) { DeleteCreationJob(this@ResultViewModel, creation)() }
    }

    /**
     * Deletes the creation just saved by the create screen, whose id its model does not carry yet:
     * the stored row with its data, found as the screen's favourite finds it.
     */
    fun deleteAllPendingCreations(creation: CreationModel) {
        android.support.v4.media.session.a_2.b_4 = true
        viewModelScope.launch(Dispatchers.IO) {
            dao?.run {
                (withTransaction(db, true, false, RawValueQuery(creation.formattedData, 2)) as CreationModel?)?.let { DeleteCreationJob(this@ResultViewModel, it)() }
            }
        }
    }

    fun deleteResultsByUserIds (user_ids: ArrayList<String>){
        AdCallbacks.adRefresh = true
        viewModelScope.launch(Dispatchers.IO) {
            dao?.run {
                val query = StringBuilder().append("delete from result where user_Id in (")
                    .apply {
                        AdPreferences.appendPlaceholders(user_ids.size, this)
                        append(")")
                    }.toString()
                AdCallbacks.adsDeletedFrom(withTransaction(db, false, true, ListBindQuery(1, query, user_ids)))
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({ SplashCallback(3)() }, 500)
    }

    /**
     * The callback always runs on the main thread. It receives null when the DAO is missing or
     * nothing matches.
     */
    fun findResultByRaw(rawData:String, resultList:(ResultModel?)->Any?){
        AdCallbacks.adRefresh = true
        viewModelScope.launch(Dispatchers.IO) {
           val item = dao?.run {
               withTransaction (db, true, false, RawValueQuery(rawData, 3))
           }
            withContext(Dispatchers.Main) {
                resultList.invoke(item as ResultModel?)
            }
        }
    }

    fun saveResult(resultModel: ResultModel){
        AdCallbacks.adRefresh = true
        viewModelScope.launch(Dispatchers.IO) {
            // The save_result preference defaults to true, so results are saved unless the user
            // has turned this off.
            if (TinyDB.sharedPreferences(application)
                    .getBoolean(R.string.save_result, true)
            )
            // With no braces on the if, only this dao?.run block depends on the preference.
            dao?.run {
                withTransaction(
                    db, false, true,
                    DispatchLambda(1, this, arrayOf(resultModel))
                )
            }
        }
    }


    fun insertResult(resultModel: ResultModel){
        AdCallbacks.adRefresh = true
        viewModelScope.launch(Dispatchers.IO) {
            if (TinyDB.sharedPreferences(application)
                    .getBoolean(R.string.save_result, true)
            )
                // The preference gates this insert in the same way as saveResult, but ResultInsert
                // is used here in place of DispatchLambda.
                dao?.run {
                withTransaction(
                    db, false, true,
                    ResultInsert(this, resultModel, 1)
                )
            }
        }
    }

    /**
     * Reads the code in the image at [uri]: reports its preview, then what it read (ResultSuccess)
     * or ERROR when the image cannot be opened or holds no code.
     */
    fun scanImage(context: Context, uri: Uri?): Flow<ViewModelState> {
        imageScanState.resetReplayCache()
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = uri?.let {
                runCatching { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }.getOrNull()
            }
            if (bitmap == null) {
                imageScanState.emit(ViewModelState.ERROR)
                return@launch
            }
            imageScanState.emit(ViewModelState.PreviewImage(bitmap))
            val barcode = runCatching {
                Tasks.await(BarcodeScanning.getClient().process(InputImage.fromBitmap(bitmap, 0)))
            }.getOrNull()?.firstOrNull()
            if (barcode == null) {
                imageScanState.emit(ViewModelState.ERROR)
                return@launch
            }
            imageScanFormat = AdPreferences.mapBarcodeFormatFlag(barcode.format)
            imageScanState.emit(
                ViewModelState.ResultSuccess(ResultData(barcode.rawValue, AdPreferences.parsedTypeName(barcode.valueType)))
            )
        }
        return imageScanState
    }

    /** Saves what the image scan read as a new row, from the image at [source], then reports SUCCESS. */
    fun insertResult(source: Uri, data: String, type: String, date: Long) {
        val format = BarcodeFormat.values()[imageScanFormat]
        imageScanResult = ResultModel(data, null, imageScanFormat, type, TextEntry(data, format), source.toString(), Date(date))
        saveResult(imageScanResult!!)
        imageScanState.tryEmit(ViewModelState.SUCCESS)
    }


    // What Home and the screens over its tabs share: the result shown and the state around it.
    val currentResult = H_2<ResultModel?>()
    val imageScanStarted = H_2<Boolean>()
    val isResultFragmentRemoved = H_2<Boolean>()
    val resultFromInterstitialFlow = H_2<Boolean>()
    val scanTabSelected = H_2<Boolean>()
    val scanResults = H_2<ArrayList<ResultModel>>()
    /** The batch, as the batch list reads it. */
    val history_ get() = scanResults
    /** Stores a changed result (favourite, notes) over its row, as the result screens call it. */
    fun update(resultModel: ResultModel) = insertResult(resultModel)
}
