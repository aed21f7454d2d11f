package app.paywall

import D8.g_2
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ComponentHolder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class SlideAdapter(large: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The large flag picks only the images. Both lists share captions and must match headingIds in
     * length, since bindSlide indexes all of them by position.
     */
    private val slides = if (large) slidesLarge else slidesSmall

    /** When true, slide headings are shown and captions use the compact heading style. */
    var headingVisible = false

    /**
     * When true, the slide image uses adjustViewBounds and wraps its height instead of
     * taking the remaining space by weight.
     */
    var adjustImageBounds = false

    // The names the paywall screen uses: one page per item; in single-plan mode the headings show,
    // and full content keeps the images at their own height.
    val items get() = slides
    var singlePlanMode by ::headingVisible
    var showFullContent by ::adjustImageBounds

    fun bind(holder: RecyclerView.ViewHolder, position: Int) = bindSlide(holder as SlideViewHolder, position)

    override fun getItemCount() = slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder always returns a SlideViewHolder.
        bindSlide(holder as SlideViewHolder, position)
    }

    private fun bindSlide(holder: SlideViewHolder, position: Int) {
        val binding = holder.binding
        val (imageRes, textRes) = slides[position]
        val root = binding.first as LinearLayout
        val res = root.resources
        val image = binding.fourth as ImageView

        image.setImageResource(imageRes)

        // The layout params are always reset so a recycled view doesn't keep an old state.
        // With adjusted bounds the image wraps its height; otherwise it fills the remaining
        // space by weight. The top margin is halved while headings are shown.
        image.adjustViewBounds = adjustImageBounds
        // The image must be a direct child of a LinearLayout for this cast. Height 0 with weight 1
        // makes it take the leftover space.
        image.layoutParams = (image.layoutParams as LinearLayout.LayoutParams).apply {
            height = if (adjustImageBounds) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            weight = if (adjustImageBounds) 0f else 1f
            val baseTopMargin = res.getDimensionPixelSize(R.dimen.slide_image_top_margin)
            // Integer division drops the odd pixel, so a 25px base margin becomes 12px.
            val slideTopMargin = if (headingVisible) baseTopMargin / 2 else baseTopMargin
            topMargin = slideTopMargin
        }

        val caption = binding.second as TextView
        val heading = binding.third as TextView
        caption.setText(textRes)
        heading.visibility = if (headingVisible) View.VISIBLE else View.GONE
        // A hidden heading keeps its stale text, which is harmless while it is GONE.
        if (headingVisible) heading.setText(headingIds[position])
        (caption.layoutParams as LinearLayout.LayoutParams).apply {
            // 3dp is truncated to whole pixels, so at density 2.75 it becomes 8px.
            topMargin = if (headingVisible) (3 * res.displayMetrics.density).toInt()
                        else res.getDimensionPixelSize(R.dimen.slide_description_top_margin)
            width = if (headingVisible) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            // The params are reassigned so the caption requests a new layout.
            caption.layoutParams = this
        }

        // When headings are visible the caption's width is limited to a narrow column.
        caption.maxWidth = if (headingVisible)
            // Int.MAX_VALUE removes the cap a recycled view may still carry.
            res.getDimensionPixelSize(R.dimen.slide_description_max_width)
        else
            Int.MAX_VALUE

        // Text size, colour and font are always reset so a recycled view doesn't keep an old state.
        caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(
            if (headingVisible) R.dimen.slide_description_text_size_adjusted
            else R.dimen.slide_description_text_size
        ))
        caption.setTextColor(root.context.getColor(
            if (headingVisible) R.color.white else R.color.color_grey
        ))

        caption.typeface = ResourcesCompat.getFont(root.context, when {
            headingVisible -> R.font.res_slider_text
            else -> R.font.google_sans_roboto_regular
        })

        // When the whole caption fits into the available width, break it at its first space.
        val maxTextWidth = if (headingVisible) caption.maxWidth
            else res.displayMetrics.widthPixels - (32 * 2 * res.displayMetrics.density).toInt()
        val descText = res.getString(textRes)

        val spacePosition = descText.indexOf(' ')
        // The measurement uses the size and typeface set above, so they must be applied first.
        // spacePosition > 0 skips text with no space or a leading space. Example: 1080px at
        // density 3 leaves 1080 - 192 = 888px.
        if (spacePosition > 0 && caption.paint.measureText(descText) <= maxTextWidth) {
            caption.text = descText.replaceRange(spacePosition, spacePosition + 1, "\n")
        }
    }

    companion object {
        // Pair(imageRes, descriptionRes)
        val slidesLarge = listOf(
            R.drawable.res_onboard_large_1 to R.string.slide_description_1,
            R.drawable.res_onboard_large_2 to R.string.slide_description_2,
            R.drawable.res_onboard_large_3 to R.string.slide_description_3,
        )
        val slidesSmall = listOf(
            R.drawable.res_onboard_small_1 to R.string.slide_description_1,
            R.drawable.res_onboard_small_2 to R.string.slide_description_2,
            R.drawable.res_onboard_small_3 to R.string.slide_description_3,
        )
        val headingIds = listOf(
            R.string.slide_heading_1,
            R.string.slide_heading_2,
            R.string.slide_heading_3,
        )

        /**
         * missingId tracks the view currently being looked up, so the exception names the first
         * absent one.
         */
        val SLIDES get() = slidesLarge

        fun createHolder(parent: ViewGroup) = createViewHolder(parent)

        fun createViewHolder(parent: ViewGroup): SlideViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_slider, parent, false)
            var missingId = R.id.slide_description
            val description = g_2.W(missingId, v) as TextView?
            if (description != null) {
                missingId = R.id.slide_heading
                val heading = g_2.W(missingId, v) as TextView?
                if (heading != null) {
                    missingId = R.id.slide_image
                    val image = g_2.W(missingId, v) as ImageView?
                    if (image != null) {
                        // Slot order is root, description, heading, image, matching bindSlide's
                        // first/second/third/fourth casts.
                        val binding = ComponentHolder(
                            6,
                            v as LinearLayout,
                            description,
                            heading,
                            image,
                        )
                        return SlideViewHolder(binding)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        }
    }
}
