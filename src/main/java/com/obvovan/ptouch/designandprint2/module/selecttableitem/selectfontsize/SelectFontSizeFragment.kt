/*
 * Displays font sizes as a single-choice list and forwards taps to the presenter. After the view
 * is created it asks the presenter to build the data. The data comes back through
 * updateFontSizeList, which replaces the adapter.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.SingleChoiceListviewBinding

class SelectFontSizeFragment : Fragment(), SelectFontSizeContracts.PresentionCallback {
    /**
     * Kept so click positions can be mapped back to entities, since it has the same order as the
     * adapter items.
     */
    private var fontSizeList: List<SelectFontSizeEntity> = listOf()
    private var binding: SingleChoiceListviewBinding? = null
    var presenter: SelectFontSizeContracts.Presention? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        binding = SingleChoiceListviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
    }

    override fun updateFontSizeList(fontList: List<SelectFontSizeEntity>) {
        fontSizeList = fontList

        // Without a context the list is stored but no adapter is built.
        val context = this.context ?: return
        val fontSizeItems = fontList.map { it.fontSize }
        binding?.singleChoiceList?.adapter = ArrayAdapter(
            context,
            R.layout.view_check_value_item,
            fontSizeItems
        )

        // Yields -1 when no entry matches the current size.
        val selectedItemIndex = fontList.indexOfFirst { it.isSelected }
        binding?.singleChoiceList?.setItemChecked(selectedItemIndex, true)
        binding?.singleChoiceList?.setSelection(selectedItemIndex)
        binding?.singleChoiceList?.setOnItemClickListener { _, _, position, _ ->
            fontSizeList[position].also { fontSize ->
                presenter?.itemDidSelect(fontSize)
            }
        }
    }
}
