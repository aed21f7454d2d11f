/*
 * Click listener that moves a SeekBar by one step: kind 0 moves it down, and any other kind moves
 * it up.
 */
package app.scanner;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarStepListener implements View.OnClickListener {
    public final int kind;
    public final SeekBar seekBar;

    public SeekBarStepListener(SeekBar seekBar, int kind) {
        this.kind = kind;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SeekBar bar = this.seekBar;
                // setProgress clamps to the bar's range, so a click at the limit leaves it in
                // place; for example, 0 minus 1 stays 0 at the default minimum.
                bar.setProgress(bar.getProgress() - 1);
                bar.getProgress();
                return;
            }
            default: {
                SeekBar bar = this.seekBar;
                bar.setProgress(bar.getProgress() + 1);
                bar.getProgress();
                return;
            }
        }
    }
}
