/*
 * Shows one page of label settings as a grid and reports taps to its owner. The owner must assign
 * itemDataList and itemClickListener before the fragment starts, because onStart rebuilds the
 * adapter from whatever list is set at that moment. The binding must already exist from
 * onCreateView, or the grid setup silently does nothing.
 */
package com.obvovan.ptouch.designandprint2.module.editbar.pageitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.databinding.FragmentLabelSettingPageBinding
import com.obvovan.ptouch.designandprint2.extension.ViewExtension
import com.obvovan.ptouch.designandprint2.module.editbar.LabelEditMenu
import com.obvovan.ptouch.designandprint2.module.editbar.LabelSettingData

class LabelSettingPageFragment : Fragment(), ViewExtension {

    private var binding: FragmentLabelSettingPageBinding? = null
    var itemClickListener: OnItemClickListener? = null
    var itemDataList: List<LabelSettingData> = emptyList()

    interface OnItemClickListener {
        fun onItemClick(parent: LabelSettingPageFragment, type: LabelEditMenu)
    }

    override fun onStart() {
        super.onStart()
        setupAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentLabelSettingPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun setupAdapter() {
        val adapter = LabelSettingGridViewAdapter(requireContext(), itemDataList)
        binding?.labelSettingGridView?.adapter = adapter

        // Each tap first calls blockMashing on the grid, then passes this fragment and the tapped
        // entry's menu type to the listener.
        binding?.labelSettingGridView?.setOnItemClickListener { _, _, position, _ ->
            binding?.labelSettingGridView?.blockMashing()
            onItemClick(position)
        }

        adapter.notifyDataSetChanged()
    }

    private fun onItemClick(position: Int) {
        // position indexes itemDataList, which is the same list the grid adapter was built from.
        itemClickListener?.onItemClick(this, itemDataList[position].type)
    }

}
