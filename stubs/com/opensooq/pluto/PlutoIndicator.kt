// Stand-in for the Pluto slider library (com.opensooq.pluto), written for this project from its
// callers; it is not the library's code.
package com.opensooq.pluto

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** A row of dots, one per slide; the current slide's dot is selected, opaque and white. */
class PlutoIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Called by PlutoView whenever the slide count or the current slide changes. */
    internal fun update(count: Int, current: Int) {
        if (childCount != count) {
            removeAllViews()
            val size = (8 * resources.displayMetrics.density).toInt()
            val margin = size / 2
            repeat(count) {
                addView(View(context), LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
            }
        }
        for (i in 0 until childCount) {
            val selected = i == current
            val dot = getChildAt(i)
            dot.isSelected = selected
            dot.alpha = if (selected) 1f else 0.4f
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (selected) Color.WHITE else Color.LTGRAY)
            }
        }
    }
}
