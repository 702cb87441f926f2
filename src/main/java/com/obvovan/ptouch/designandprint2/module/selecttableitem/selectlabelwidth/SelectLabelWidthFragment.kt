/*
 * Shows the offered label widths as a single-choice list and passes the checked one to its
 * presenter when the slide-up's done button is tapped. The presenter is assigned from outside and
 * driven from onViewCreated and onResume. It sends the list back through updateLabelWidthList.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.SingleChoiceListviewBinding
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

class SelectLabelWidthFragment : Fragment(),SelectLabelWidthContracts.PresentionCallback, SlideUpFragment.OnClickListener {
    private var binding: SingleChoiceListviewBinding? = null
    private var selectLabelWidthEntityList = listOf<SelectLabelWidthEntity>()
    var presenter: SelectLabelWidthContracts.Presention? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SingleChoiceListviewBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun updateLabelWidthList(infoList: List<SelectLabelWidthEntity>) {
        selectLabelWidthEntityList = infoList
        val context = context
        // The list is stored before this check, so it is kept even when no context is attached; in
        // that case the view is left unchanged.
        context ?: return

        // Row labels use inch names in inch-using countries and millimetre names elsewhere, and
        // row order follows infoList, so indices map straight back.
        val showNameList = when (BrPrintLabelApp.isUsingInchCountry()) {
            true -> infoList.map { it.labelWidth.inchName }
            else -> infoList.map { it.labelWidth.milliName }
        }

        context.let {
            binding?.singleChoiceList?.adapter = ArrayAdapter(
                it, // 文脈
                R.layout.view_check_value_item,
                showNameList
            )
        }

        val selectedIndex = infoList.indexOfFirst { it.isSelected }
        binding?.singleChoiceList?.setItemChecked(selectedIndex, true)
    }

    override fun onTapDoneButton() {
        val binding = binding ?: return
        // An unchecked list yields an invalid position, which getOrNull turns into null for the
        // presenter.
        val selectedIndex = binding.singleChoiceList.checkedItemPosition
        presenter?.itemDidSelect(selectLabelWidthEntityList.getOrNull(selectedIndex))
    }
}
