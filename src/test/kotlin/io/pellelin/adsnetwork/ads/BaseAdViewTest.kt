/*
 * Checks what BaseAdView draws and how large it measures when it is built from XML attributes,
 * through a small subclass that exposes both. title() runs onDraw on a canvas that records each
 * drawText call, and measured() measures with no size limit, so the assertions see the size the
 * view picks for itself. The adView helper builds the attribute set and leaves out any attribute
 * given as null. Expected sizes are dp values times the display density, truncated by toInt.
 */
package io.pellelin.adsnetwork.ads

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View.MeasureSpec
import io.pellelin.adsnetwork.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseAdViewTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val density = context.resources.displayMetrics.density

    private class AppAdView(context: Application, attrs: AttributeSet) : BaseAdView(context, attrs) {
        /**
         * Loading is left empty so that these tests exercise only drawing and measuring.
         */
        override fun loadAd(adRequest: AdRequest) {}

        /** The text that onDraw draws. */
        fun title(): String {
            val texts = mutableListOf<String>()
            onDraw(object : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
                override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                    texts += text
                }
            })
            // single() fails the test if onDraw draws no text, or more than one.
            return texts.single()
        }

        fun measured(): Pair<Int, Int> {
            // UNSPECIFIED is a mode constant with a size of zero, so passing it as a whole spec
            // equals makeMeasureSpec(0, UNSPECIFIED).
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            return measuredWidth to measuredHeight
        }
    }

    /**
     * Attribute values are given as strings, such as "7" for the unit and "medium_rectangle" for
     * the size.
     */
    private fun adView(unitId: String?, size: String?) = AppAdView(context, Robolectric.buildAttributeSet().apply {
        unitId?.let { addAttribute(R.attr.acAdUnitId, it) }
        size?.let { addAttribute(R.attr.acAdSize, it) }
    }.build())

    @Test
    fun viewFromAttributesShowsItsTitleAndTakesItsSize() {
        val view = adView("7", "medium_rectangle")

        assertEquals("Ads by Pellelin", view.title())
        // For example, at a density of 2 a medium_rectangle is expected to measure 600 by 500
        // pixels.
        assertEquals((300 * density).toInt() to (250 * density).toInt(), view.measured())
    }

    @Test
    fun missingAttributesAreShownUntilSet() {
        val noUnit = adView(null, "banner")
        assertEquals("Missing Unit Ad ID", noUnit.title())
        val noSize = adView("7", null)
        assertEquals("Missing Ad Size", noSize.title())
        // With no size attribute the view is still expected to measure 320 by 50 dp.
        assertEquals((320 * density).toInt() to (50 * density).toInt(), noSize.measured())

        // Setting the properties after construction is expected to replace the missing-attribute
        // titles.
        noUnit.unitId = 8
        noSize.size = AdSize.BANNER
        assertEquals("Ads by Pellelin", noUnit.title())
        assertEquals("Ads by Pellelin", noSize.title())
    }

    @Test
    fun widthIsCappedToTheScreen() {
        val view = adView("7", "video")

        // The width is expected to equal the screen's widthPixels while the height stays at 360
        // dp, so the height is not scaled down along with the width.
        assertEquals(context.resources.displayMetrics.widthPixels to (360 * density).toInt(), view.measured())
    }
}
