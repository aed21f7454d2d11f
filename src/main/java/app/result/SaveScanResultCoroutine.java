/*
 * Coroutine body that turns the barcode held by a BarcodeField into a ResultModel and asks the
 * sheet's view model to look up an entry with the same raw values. The sheet's pending flag is
 * cleared first; then the barcode's fields are read, its format and value type are mapped, and a
 * ResultSaveAction carrying the sheet, bytes, format, label and model is passed as the lookup's
 * callback. Failures are caught inside and never reach the caller.
 */
package app.result;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel;

import java.util.Arrays;
import java.util.Date;

import app.barcode.encode.BarcodeFormat;
import app.barcode.encode.TextEntry;
import app.config.ViewUtils;
import app.update.AdPreferences;
import barcode.BarcodeField;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SaveScanResultCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final BarcodeField barcodeField;

    public final String label;

    public final ActionsSheet actionsSheet;

    public SaveScanResultCoroutine(ActionsSheet actionsSheet, BarcodeField barcodeField, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.actionsSheet = actionsSheet;
        this.barcodeField = barcodeField;
        this.label = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BarcodeField barcodeField = this.barcodeField;
        String str = this.label;
        return new SaveScanResultCoroutine(this.actionsSheet, barcodeField, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveScanResultCoroutine saveScanResultCoroutine = (SaveScanResultCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveScanResultCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ActionsSheet actionsSheet = this.actionsSheet;
        // Cleared before any other work, so ScanActionCallback can continue the action again even
        // if the steps below throw.
        actionsSheet.pending = false;
        Barcode barcode = this.barcodeField.getResult();
        String str = this.label;
        try {
            String rawValue = barcode.getRawValue();
            byte[] rawBytes = barcode.getRawBytes();
            // Copied so the model does not share the barcode's array; stays null when the barcode
            // has no bytes.
            byte[] rawBytesCopy = rawBytes != null ? Arrays.copyOf(rawBytes, rawBytes.length) : null;
            int format = AdPreferences.mapBarcodeFormatFlag(barcode.getFormat());
            String type = AdPreferences.parsedTypeName(barcode.getValueType());
            Date date = ViewUtils.INSTANCE.nowDate();
            // The mapped format indexes BarcodeFormat.values(), so an out-of-range number throws
            // and is caught below. A null raw value gives the text Unknown encoding instead.
            TextEntry textEntry = rawValue != null ? new TextEntry(rawValue, BarcodeFormat.values()[format]) : new TextEntry("Unknown encoding", BarcodeFormat.values()[format]);
            // String.valueOf turns a null raw value into the text null here.
            ResultModel resultModel = new ResultModel(String.valueOf(rawValue), rawBytesCopy, format, type, textEntry, str, date, false, false, false, null);
            actionsSheet.getViewModel().findResultByRaw(resultModel.getRawValues(), new ResultSaveAction(actionsSheet, rawBytesCopy, format, str, resultModel));
        } catch (Exception e) {
            // The barcode is first dereferenced inside the try, so a null result is caught here
            // too; the coroutine still returns Unit.
            androidx.datastore.preferences.protobuf.Y_2.z("Error: ", e.getMessage(), "VolleyError");
        }
        return Unit.INSTANCE;
    }
}
