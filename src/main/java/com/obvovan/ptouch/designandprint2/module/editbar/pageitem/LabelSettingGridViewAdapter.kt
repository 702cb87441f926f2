/*
 * Feeds LabelSettingData entries into a grid, one inflated cell per entry, filling the title from
 * the menu type along with the image and value text. Cell views are reused through convertView,
 * and disabled entries are drawn dimmed. In landscape, each menu's landscapeShowType decides
 * whether the image or the value text is hidden.
 */
package com.obvovan.ptouch.designandprint2.module.editbar.pageitem

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editbar.LabelEditMenu
import com.obvovan.ptouch.designandprint2.module.editbar.LabelSettingData

class LabelSettingGridViewAdapter(private val context: Context, private val labelSettingItems: List<LabelSettingData>) : BaseAdapter() {

    /**
     * The fragment's click handler reads its own list by position, so no item or id is exposed
     * here.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return labelSettingItems.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_label_setting_item, parent, false)
        }

        setupView(view!!, labelSettingItems[position])

        // Disabled entries are drawn at 20% opacity.
        if (!isEnabled(position)) {
            view.alpha = 0.2f
        }

        return view
    }

    private fun setupView(view: View, data: LabelSettingData) {
        // If the layout lacks any of the three views, the cell is left unfilled.
        val labelSettingTitleTextView = view.findViewById<TextView?>(R.id.label_setting_item_title) ?: return
        val labelSettingImageView = view.findViewById<ImageView?>(R.id.label_setting_item_image) ?: return
        val labelSettingValueTextView = view.findViewById<TextView?>(R.id.label_setting_item_value) ?: return

        labelSettingTitleTextView.text = data.type.description(context.resources)
        labelSettingImageView.setImageBitmap(data.image)
        labelSettingValueTextView.text = data.value

        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Any other show type keeps both the image and the value visible.
            when (data.type.landscapeShowType) {
                LabelEditMenu.LandscapeShowType.Image -> {
                    labelSettingValueTextView.isVisible = false
                }

                LabelEditMenu.LandscapeShowType.Text -> {
                    labelSettingImageView.isVisible = false
                }

                else -> {}
            }
        }
    }

    /**
     * A false result also keeps the grid from dispatching clicks for that cell.
     */
    override fun isEnabled(position: Int): Boolean {
        return labelSettingItems[position].enable
    }
}
