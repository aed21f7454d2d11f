package com.calnotec.inapp.sdk.ui.widget

import res.Styleable
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that displays outlined (stroked) text.
 *
 * The stroke is drawn by a child [TextView] (`strokeLayer`) that shares this view's text;
 * it is painted beneath this view's own fill text so the fill stays on top of the outline.
 *
 * @property strokeWidth Stroke thickness in pixels (adds horizontal padding automatically).
 * @property strokeColor Color of the outline.
 */
class StrokedTextView : AppCompatTextView {
    @JvmField
    val strokeColor: Int
    @JvmField
    var strokeWidth: Float = 10f

    @JvmField
    val strokeLayer: TextView

    /**
     * Programmatic constructor.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Constructor with optional XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * Full constructor with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 1. Parse the XML attributes (when present) for stroke width + color.
        val fallbackStrokeColor = Color.parseColor("#E85E1E")
        var resolvedStrokeColor = fallbackStrokeColor
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                Styleable.StrokedTextView,
                defStyleAttr,
                0
            )
            // The default of 10f here must match the field's initial value, so a missing attribute
            // gives the same width as the no-attrs path.
            strokeWidth = typedArray.getFloat(Styleable.StrokedTextView_stroke, 10f)
            resolvedStrokeColor = typedArray.getColor(
                Styleable.StrokedTextView_strokeColor,
                fallbackStrokeColor
            )
            // The TypedArray must be recycled once both values are read; reading from it after
            // this is invalid.
            typedArray.recycle()
        }
        strokeColor = resolvedStrokeColor

        // 2. Reserve horizontal padding so the rounded stroke doesn't bleed past the view edges.
        val horizontalPadding = (strokeWidth / 2f + 1f).toInt()
        setPadding(
            paddingLeft + horizontalPadding,
            paddingTop,
            paddingRight + horizontalPadding,
            paddingBottom
        )

        // 3. Configure the stroke TextView so it paints the outline behind our fill.
        strokeLayer = TextView(context, attrs, defStyleAttr)
        strokeLayer.paint.strokeWidth = strokeWidth
        strokeLayer.paint.style = Paint.Style.STROKE
        strokeLayer.paint.strokeJoin = Paint.Join.ROUND
        strokeLayer.paint.strokeCap = Paint.Cap.ROUND
        strokeLayer.setTextColor(strokeColor)
        strokeLayer.gravity = gravity
        // textSize is in pixels, while the TextView.textSize setter takes scaled sp, so dividing
        // by scaledDensity gives the same pixel size.
        strokeLayer.textSize = textSize / resources.displayMetrics.scaledDensity
        strokeLayer.typeface = typeface
        strokeLayer.includeFontPadding = includeFontPadding
        strokeLayer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Paint the stroke first, then the parent's fill text on top.
     */
    override fun onDraw(canvas: Canvas) {
        // The stroke layer is never added as a child view, so it is drawn by hand here. The
        // outline must be painted before the fill, or it would cover the fill.
        if (strokeLayer.text != text) {
            // Text can change without a re-measure, so the layer is synced and laid out here too.
            strokeLayer.text = text
            strokeLayer.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            strokeLayer.layout(0, 0, width, height)
        }
        strokeLayer.draw(canvas)
        super.onDraw(canvas)
    }

    /**
     * Lay out the stroke layer to match this view's own size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Coordinates are relative to this view's own canvas, so the layer is laid out at the
        // origin with this view's width and height.
        strokeLayer.layout(0, 0, right - left, bottom - top)
    }

    /**
     * Measure the stroke layer with the same specs as this view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The stroke layer never receives this view's text directly, so it is copied here before
        // it is measured. Otherwise the outline would show stale text.
        if (strokeLayer.text != text) {
            // Keep the stroke layer's text in sync with this view's text.
            strokeLayer.text = text
            postInvalidate()
        }
        strokeLayer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Propagate LayoutParams changes to the stroke layer too.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Null params are passed through unchanged.
        strokeLayer.layoutParams = params
    }
}
