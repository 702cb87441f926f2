/*
 * Shows three alignment buttons, sends each tap to the presenter as an ObjectAlignment, and
 * redraws the checked state when the presenter reports the current value. The presenter must be
 * set before the view is created, because onViewCreated asks it to load the first alignment.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectalignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.databinding.FragmentSelectObjectAlignmentBinding
import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.LabelAlignItemView

class SelectObjectAlignmentFragment : Fragment(), SelectObjectAlignmentContracts.PresentionCallback, SlideUpFragment.OnClickListener {
    var presenter : SelectObjectAlignmentContracts.Presention? = null

	/**
	 * Null until onCreateView runs; every use goes through ?. so calls made before inflation do
	 * nothing.
	 */
	private var binding: FragmentSelectObjectAlignmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { binding = FragmentSelectObjectAlignmentBinding.inflate(inflater, container, false)
		return binding?.root }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) { super.onViewCreated(view, savedInstanceState)

		binding?.run {
			buttonLabelAlignLeft.setAlignData(LabelAlignItemView.LabelAlignItemData.LEFT)
			buttonLabelAlignCenter.setAlignData(LabelAlignItemView.LabelAlignItemData.CENTER)
			buttonLabelAlignRight.setAlignData(LabelAlignItemView.LabelAlignItemData.RIGHT)
			buttonLabelAlignLeft.setOnClickListener { presenter?.itemDidSelect(ObjectAlignment.Left) }

			buttonLabelAlignCenter.setOnClickListener { presenter?.itemDidSelect(ObjectAlignment.Center) }

			buttonLabelAlignRight.setOnClickListener { presenter?.itemDidSelect(ObjectAlignment.Right) } }
		// Runs after the listeners and align data are set, so the first updateObjectAlignment
		// finds the buttons ready.
		presenter?.onCreate() }

	override fun onTapDoneButton() { presenter?.onTapDoneButton() }

	override fun updateObjectAlignment(item: ObjectAlignment) {
		binding?.apply {
			// All three are cleared first so at most one stays checked; for an alignment other
			// than Left, Center or Right, none is checked.
			buttonLabelAlignLeft.isChecked = false
			buttonLabelAlignCenter.isChecked = false
			buttonLabelAlignRight.isChecked = false
			when (item) {
				ObjectAlignment.Left -> buttonLabelAlignLeft.isChecked = true
				ObjectAlignment.Center -> buttonLabelAlignCenter.isChecked = true
				ObjectAlignment.Right -> buttonLabelAlignRight.isChecked = true
				else -> {}
			} } }

}
