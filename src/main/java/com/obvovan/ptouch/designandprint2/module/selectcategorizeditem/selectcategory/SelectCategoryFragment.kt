/*
 * Shows the category list as an alert dialog with a title and a Cancel button. Row clicks are
 * passed to the presenter. The presenter calls updateCategory back with the rows, which also
 * replaces the list the click handler indexes into.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.CategorizedItemCategoryDialogBinding
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType

class SelectCategoryFragment(val type: CategorizedItemType): DialogFragment(), SelectCategoryContracts.PresentionCallback {
    /**
     * The framework needs a no-argument constructor to recreate the fragment. This one uses Frame
     * as the type.
     */
    constructor() : this(CategorizedItemType.Frame)

    private var binding: CategorizedItemCategoryDialogBinding? = null

    var presenter: SelectCategoryContracts.Presention? = null

    /**
     * Starts empty and is replaced on each updateCategory. A click position is looked up in this
     * list, so it must match the adapter's rows.
     */
    private var categoryData: List<CategoryViewData> = listOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(requireContext(), R.layout.categorized_item_category_dialog, null)
        binding = CategorizedItemCategoryDialogBinding.bind(view)
        // The position is taken as an index into categoryData, which updateCategory keeps the same
        // as the adapter's list.
        binding?.categorizedItemCategoryList?.root?.setOnItemClickListener { _, _, position, _ ->
            presenter?.onClickCategory(categoryData[position])
        }
        // ClipArt and Frame both use the category title. DownloadContent uses the series title.
        val title = when(type) {
            CategorizedItemType.ClipArt -> R.string.category
            CategorizedItemType.Frame -> R.string.category
            CategorizedItemType.DownloadContent -> R.string.series
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(binding?.root)
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .create()
            .apply {
                // Tapping outside does not close the dialog. Only Cancel or a chosen category
                // does.
                setCanceledOnTouchOutside(false)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment builds its dialog before onCreateView, so binding is already set when
        // presenter.onCreate leads, through the interactor, to updateCategory.
        presenter?.onCreate()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        presenter?.onResume()
    }

    override fun updateCategory(categoryViewDataList: List<CategoryViewData>) {
        // Without a context the call returns and keeps the previous list.
        val context = context ?: return
        categoryData = categoryViewDataList

        // A new adapter is made on each call rather than changing the old one.
        binding?.categorizedItemCategoryList?.singleChoiceList?.adapter = SelectCategorizedItemCategoryAdapter(context, categoryData)
    }
}
