/*
 * Action callback whose behaviour is fixed by mode: 0 closes the sheet, passing true; any other
 * value continues the sheet's action unless pending is set.
 */
package app.result;

import audio.ActionListener;

public final class ScanActionCallback implements ActionListener {

    public final int mode;

    public final ActionsSheet actionsSheet;

    public ScanActionCallback(ActionsSheet actionsSheet, int mode) {
        this.mode = mode;
        this.actionsSheet = actionsSheet;
    }

    @Override
    public final void onAction() {
        switch (this.mode) {
            case 0:
                this.actionsSheet.closeSheet(true);
                break;
            default:
                ActionsSheet actionsSheet = this.actionsSheet;
                // SaveScanResultCoroutine clears pending as soon as its body starts.
                if (!actionsSheet.pending) {
                    actionsSheet.continueAction();
                }
                break;
        }
    }
}
