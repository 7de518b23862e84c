/*
 * Gives each grid item a half_margin horizontal offset, on one side chosen by its span index. In a
 * two-column grid, span 0 gets a right offset and span 1 a left offset, so the columns sit two
 * half margins apart and the outer edges get none.
 */
package net.weldato.myartguideapp.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.values.Dimens

class GridSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        super.getItemOffsets(outRect, view, parent, state)

        // The cast requires a GridLayoutManager; any other layout params would throw
        // ClassCastException.
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        // Second column gets its gap on the left, every other column on the right
        if (params.spanIndex == 1) {
            outRect.left = context.resources.getDimensionPixelSize(Dimens.half_margin)
        } else {
            outRect.right = context.resources.getDimensionPixelSize(Dimens.half_margin)
        }
    }
}
