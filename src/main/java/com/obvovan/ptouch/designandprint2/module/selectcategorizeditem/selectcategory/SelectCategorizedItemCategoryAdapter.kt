/*
 * Binds a list of CategoryViewData to list rows for the category dialog. Each row shows an icon, a
 * name and a check image whose selected state follows the item's flag. Every row is given the same
 * fixed height.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.obvovan.ptouch.designandprint2.R

class SelectCategorizedItemCategoryAdapter(context: Context, private val categoryViewDataList: List<CategoryViewData>) :
    ArrayAdapter<CategoryViewData>(context, R.layout.categorized_item_category_list_item, categoryViewDataList) {

    /**
     * Every row uses these params: full parent width and a height taken from the space_72
     * dimension, converted from float to int.
     */
    private val listItemParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(R.dimen.space_72).toInt())


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused. Otherwise a new one is inflated with no parent, so its size
        // comes only from the params set next.
        val view = convertView ?: View.inflate(context, R.layout.categorized_item_category_list_item, null)
        view.layoutParams = listItemParams
        view.findViewById<ImageView>(R.id.categorized_item_category_icon).setImageResource(categoryViewDataList[position].imageResourceFileName)
        view.findViewById<TextView>(R.id.categorized_item_category_name).text = categoryViewDataList[position].name
        // Sets the check image's selected state, not its visibility, so every row keeps the image.
        view.findViewById<ImageView>(R.id.categorized_item_category_checked_image).isSelected = categoryViewDataList[position].isSelected
        return view
    }

    /**
     * Counts from the list passed to the constructor, which is also the list getView indexes into.
     */
    override fun getCount() = categoryViewDataList.size
}
