/*
 * Provides a FrameLayout base for ad views that draws a placeholder: a background colour, a
 * centred title and a one-pixel border. The unit ID and size come from XML attributes or from the
 * property setters, and each setter reruns applyDefaults and redraws, so the title always reflects
 * the current values. onMeasure converts the AdSize from dp to pixels, falls back to 320x50 dp,
 * and forces every child to fill the view exactly. Subclasses supply loadAd.
 */
package io.pellelin.adsnetwork.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import io.pellelin.adsnetwork.R

abstract class BaseAdView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {
    companion object {
        /**
         * Both minimums are in dp and are scaled by screen density in onMeasure.
         */
        const val MINIMUM_WIDTH = 320
        const val MINIMUM_HEIGHT = 50
    }

    var unitId: Int? = null
        set(value) {
            field = value
            applyDefaults()
            invalidate()
        }

    var size: AdSize? = null
        set(value) {
            field = value
            applyDefaults()
            invalidate()
        }

    var type: AdType = AdType.BANNER

    private val borderPaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 1f
        style = Paint.Style.STROKE
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 48f
    }

    private lateinit var title: String
    private val titleRect = Rect()

    /**
     * This block must stay below the paint declarations, because assigning unitId and size calls
     * applyDefaults, which uses textPaint.
     */
    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.BaseAdView, 0, 0).apply {
            // A missing attribute yields -1, which is non-null, so applyDefaults shows the
            // missing-ID title but not the red edit-mode background.
            unitId = getInteger(R.styleable.BaseAdView_acAdUnitId, -1)
            val adSize = getInt(R.styleable.BaseAdView_acAdSize, -1)
            if (adSize > -1) {
                // The attribute value is used as an index into the enum's declaration order, so 0
                // selects the first AdSize.
                size = AdSize.values()[adSize]
            }
        }.recycle()

        applyDefaults()
    }

    private fun applyDefaults() {
        // The later checks overwrite this title, so a missing size outranks a missing ID: unitId
        // -1 with size null shows "Missing Ad Size".
        title = "Ads by Pellelin"

        unitId?.let {
            if (it < 0) title = "Missing Unit Ad ID"
        } ?: run {
            title = "Missing Unit Ad ID"
        }

        if (size == null) {
            title = "Missing Ad Size"
        }

        if (isInEditMode && (unitId == null || size == null)) {
            textPaint.color = Color.WHITE
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_light))
        } else {
            textPaint.color = Color.BLACK
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray))
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            textPaint.getTextBounds(title, 0, title.length, titleRect)
            // drawText takes a baseline, and exactCenterY is negative for text above it, so
            // subtracting it centres the text vertically; with width 960 and a bounds centre x of
            // 200, x is 280.
            it.drawText(title, width / 2 - titleRect.exactCenterX(), height / 2 - titleRect.exactCenterY(), textPaint)
            // The far edges sit one pixel in so the right and bottom strokes stay inside the view.
            it.drawRect(0f, 0f, width - 1f, height - 1f, borderPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size super computes is replaced below, so the parent's measure specs never constrain
        // this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density

        var measuredWidth = (MINIMUM_WIDTH * density).toInt()
        var measuredHeight = (MINIMUM_HEIGHT * density).toInt()

        size?.let {
            val maxWidth = resources.displayMetrics.widthPixels
            // Only the width is capped to the screen: at density 3, width 320 becomes 960 px, then
            // 720 on a 720 px screen.
            measuredWidth = (it.width * density).toInt().coerceAtMost(maxWidth)
            measuredHeight = (it.height * density).toInt()
        }

        setMeasuredDimension(measuredWidth, measuredHeight)

        children.forEach { child ->
            child.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
            )
        }
    }

    abstract fun loadAd(adRequest: AdRequest)
}
