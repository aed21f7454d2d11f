/*
 * Sets up one screen for pasted or typed text, whose controls depend on a mode read once from
 * ClipboardModeProvider. onCreateView inflates the binding, and onViewReady then wires the buttons
 * and text field and applies the mode. TEXT hides the paste button, retitles the screen and
 * attaches a SearchTextWatcher in mode 0, while any other mode posts a delayed action on the paste
 * button.
 */
package app.input

import app.ui.binding.FragmentClipboardBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActionRunnable
import app.callbacks.TouchListener
import app.dispatch.ClipboardModeProvider
import app.input.InputType as Mode

/**
 * Fragment for clipboard and text input
 */
class ClipboardFragment : BaseInputFragment() {

    /**
     * Assigned in onCreateView; because the property is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentClipboardBinding

    /**
     * Computed on first access and then cached; it may be null, and in that case onViewReady skips
     * all mode-specific setup.
     */
    private val clipboardMode by lazy(ClipboardModeProvider(this, 3))

    override fun onViewReady(view: View) {
        binding.clearButton.setOnClickListener(InputClickListener(this, 0))

        binding.pasteButton.setOnClickListener(InputClickListener(this, 1))

        addValidatorWithDefaults(binding.etClipboard, null)

        binding.etClipboard.setOnTouchListener(TouchListener(binding.etClipboard, 1))

        // Check mode and setup UI accordingly
        clipboardMode?.let { mode ->
            when (mode) {
                Mode.TEXT -> {
                    binding.pasteButton.visibility = View.GONE
                    binding.titleText.setText(com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R.string.navigation_text_scanner)
                }

                else -> {
                    // Other modes post a delayed action on the paste button
                    binding.pasteButton.postDelayed(ActionRunnable(binding.pasteButton, 5), 200)
                }
            }
        }

        // Only TEXT gets the watcher that toggles the clear button on each edit; CLIPBOARD instead
        // shows that button from the start.
        clipboardMode?.let { mode ->
            if (mode == Mode.TEXT) {
                binding.etClipboard.addTextChangedListener(SearchTextWatcher(this, 0))
            }

            if (mode == Mode.CLIPBOARD) {
                binding.clearButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClipboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns the current field text, or an empty string when the field holds none.
     */
    override fun getTitle(): String =
        binding.etClipboard.text?.toString() ?: ""

    override fun getLayoutId(): Int =
        R.layout.fragment_clipboard
}
