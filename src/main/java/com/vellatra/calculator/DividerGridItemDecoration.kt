package com.vellatra.calculator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider along the right and bottom edge of every grid cell.
 */
class DividerGridItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        val drawable = getDrawable(0)!!
        recycle()
        drawable
    }

    // the divider's height is the line's thickness both ways
    private val size = divider.intrinsicHeight

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, size, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val right = child.right + params.rightMargin
            val bottom = child.bottom + params.bottomMargin
            // bottom edge, across the cell and the corner
            divider.setBounds(child.left - params.leftMargin, bottom, right + size, bottom + size)
            divider.draw(c)
            // right edge
            divider.setBounds(right, child.top - params.topMargin, right + size, bottom)
            divider.draw(c)
        }
    }
}
