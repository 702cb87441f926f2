package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView

class CustomBottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs) {

    /**
     * Ids of menu items whose label is hidden. Duplicates collapse because this is a set.
     */
    private val itemIdsWithoutTitle = mutableSetOf<Int>()

    /**
     * Takes effect at the next layout pass.
     */
    fun addNoTitleItem(itemId: Int) {
        itemIdsWithoutTitle.add(itemId)
    }

    /**
     * Runs after super.onLayout so the item views exist. It is checked on every pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // 获取 BottomNavigationMenuView
        val menuView = getChildAt(0) as? ViewGroup ?: return

        for (i in 0 until menuView.childCount) {
            val itemContainer = menuView.getChildAt(i) as? ViewGroup ?: continue
            // Matched against itemIdsWithoutTitle, so the container's view id must equal the menu
            // item id.
            val itemId = itemContainer.id

            if (itemId in itemIdsWithoutTitle) {
                val menuItemView = itemContainer.run {
                    var icon: ImageView? = null
                    var text: TextView? = null

                    // Keeps the last ImageView and TextView among direct children. Either may stay
                    // null and is then skipped.
                    for (j in 0 until childCount) {
                        when (val child = getChildAt(j)) {
                            is ImageView -> icon = child
                            is TextView -> text = child
                        }
                    }

                    Pair(icon, text)
                }

                menuItemView.first?.apply {
                    // With no label under it, the icon is centred in the item. Set only when it
                    // differs: setting layout params requests another layout pass, which runs this
                    // again, and again every frame.
                    if ((layoutParams as? FrameLayout.LayoutParams)?.gravity != Gravity.CENTER) {
                        layoutParams = (layoutParams as? FrameLayout.LayoutParams)?.apply {
                            gravity = Gravity.CENTER
                        }
                    }
                }

                // GONE rather than INVISIBLE, so the label takes no space.
                menuItemView.second?.visibility = View.GONE
            }
        }
    }
}
