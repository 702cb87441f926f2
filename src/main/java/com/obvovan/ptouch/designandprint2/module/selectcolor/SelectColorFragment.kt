/*
 * Shows the label appearances in a single-choice list and forwards lifecycle events, item taps and
 * the done button to the presenter. The presenter must be set before the view is created, because
 * onViewCreated calls onCreate, which loads the list into updateLabelAppearanceList. The stored
 * list is then used to map a tapped position back to its appearance.
 */
package com.obvovan.ptouch.designandprint2.module.selectcolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.databinding.SingleChoiceListviewBinding
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.LabelColorSelectAdapter

class SelectColorFragment : Fragment(),
    SelectColorContracts.PresentionCallback,
    SlideUpFragment.OnClickListener {

    /**
     * Holds the last list received; item clicks index into it, so taps made before the first
     * update do nothing.
     */
    private var selectColorEntity: List<SelectColorEntity>? = null

    private var binding: SingleChoiceListviewBinding? = null

    var presenter: SelectColorContracts.Presention? = null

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

        binding?.singleChoiceList?.setOnItemClickListener { _, _, position, _ ->
            selectColorEntity?.let {
                val appearance = it[position].appearance
                presenter?.onSelectItem(appearance)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onTapDoneButton() {
        presenter?.onTapDoneButton()
    }

    override fun updateLabelAppearanceList(data: List<SelectColorEntity>) {
        selectColorEntity = data
        val adapter = binding?.singleChoiceList?.adapter
        (adapter as? LabelColorSelectAdapter)?.run {
            updateAppearanceList(data)
        } ?: run {
            binding?.singleChoiceList?.adapter = LabelColorSelectAdapter(context, data)
        }

        // This is -1 when no entry is the current appearance.
        val selectedPosition = data.indexOfFirst { it.isSelected }

        // Preselect the current appearance only while nothing is checked yet
        if (binding?.singleChoiceList?.let {
                it.checkedItemCount
            } ?: 0 == 0) {
            // After a tap the list already holds the user's check, so later updates leave the
            // check and the scroll position alone.
            binding?.singleChoiceList?.setItemChecked(selectedPosition, true)
            binding?.singleChoiceList?.setSelection(selectedPosition)
        }
    }
}
