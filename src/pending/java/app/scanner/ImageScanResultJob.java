/*
 * Coroutine body that turns a decoded image-scan result into a ResultModel for ImageScanActivity.
 * It prepares AdPreferences with the activity, builds the model from the item's ResultData and
 * stores it on the activity. Depending on a_2.i, it then either looks for a matching saved result
 * through the view model or posts ScanRunnable kind 0 to the UI thread. Finally it dismisses the
 * activity's progress dialog. create copies all three fields into a new instance, and invoke runs
 * it at once.
 */
package app.scanner;

import android.app.Dialog;

import app.barcode.data.ResultData;
import app.barcode.encode.BarcodeFormat;
import app.barcode.encode.TextEntry;
import app.barcode.item.NativeAdItem;
import app.config.ViewUtils;
import app.update.AdPreferences;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity;

import java.util.Arrays;
import java.util.Date;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ImageScanResultJob extends SuspendLambda implements Function2 {
    public final ImageScanActivity activity;
    public final NativeAdItem scanSource;
    public final String source;

    public ImageScanResultJob(ImageScanActivity activity, NativeAdItem scanSource, String source, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.scanSource = scanSource;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        NativeAdItem nativeAdItem = this.scanSource;
        String str = this.source;
        final ImageScanActivity imageScanActivity = this.activity;
        return new ImageScanResultJob(imageScanActivity, nativeAdItem, str, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImageScanResultJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final ImageScanActivity activity = this.activity;
        // Both run before the format and encoding mapping below, which also goes through
        // AdPreferences.
        AdPreferences.initialize(activity);
        AdPreferences.configure(activity);
        NativeAdItem nativeAdItem = this.scanSource;
        ResultData resultData = nativeAdItem.resultData;
        final String source = this.source;
        int state = ImageScanActivity.DEFAULT_STATE;
        try {
            String rawText = resultData.getRawText();
            byte[] imageBytes = resultData.getImageBytes();
            // The image bytes are copied so the model holds its own array; a missing image stays
            // null.
            byte[] copyOf = imageBytes != null ? Arrays.copyOf(imageBytes, imageBytes.length) : null;
            int formatIndex = AdPreferences.mapBarcodeFormatFlag(nativeAdItem.getFormat());
            String encodingName = AdPreferences.normalizeEncoding(resultData.getEncodingName());
            Date now = ViewUtils.now();
            // BarcodeFormat.values()[formatIndex] throws if the mapped index falls outside the
            // enum, and the outer catch absorbs that. A null raw text gets the placeholder text
            // "Unknown encoding".
            TextEntry textEntry = rawText != null ? new TextEntry(rawText, BarcodeFormat.values()[formatIndex]) : new TextEntry("Unknown encoding", BarcodeFormat.values()[formatIndex]);
            // String.valueOf turns a null raw text into the string "null" for the stored raw
            // value.
            ResultModel resultModel = new ResultModel(String.valueOf(rawText), copyOf, formatIndex, encodingName, textEntry, source, now, false, false, false, null, 1920, null);
            // Stored on the activity before the lookup or the UI post below is started.
            activity.scanResult = resultModel;
            if (!android.support.v4.media.session.a_2.i) {
                ((ResultViewModel) activity.viewModel.getValue()).findResultByRaw(resultModel.getRawValues(), new SaveResultCallback(activity, copyOf, formatIndex, encodingName, source, resultModel));
            } else {
                activity.runOnUiThread(new ScanRunnable(activity, 0));
            }
            Dialog dialog = activity.progressDialog;
            if (dialog != null) {
                // Dismissal is wrapped so that an exception from dismiss is captured into a Result
                // and dropped.
                try {
                    Result.Companion companion = Result.Companion;
                    dialog.dismiss();
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable error) {
                    Result.Companion companion = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(error));
                }
            }
        } catch (Exception e) {
            // Any exception above is only printed, and the job still returns Unit; a failure
            // before the dialog step leaves the progress dialog showing.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
