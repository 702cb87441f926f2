/*
 * Shows the arrange toolbar as a row of item views built from items, and forwards each tap to the
 * presenter as that item's type. The binding is inflated in onCreateView and its root view group
 * holds the item views. items must be assigned before the view is created: onViewCreated renders
 * them once, and assigning items later does not redraw.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.databinding.FragmentArrangeObjectBinding

/**
 * A Fragment for configuring objects.
 * [presenter] is a coordinator.
 */
class ArrangeObjectFragment : Fragment(), ArrangeObjectContracts.PresentionCallback,
    ArrangeObjectViewItem.OnItemClickListener
{
    var presenter: ArrangeObjectContracts.Presention? = null
    // Read only in onViewCreated; replacing it afterwards leaves the shown buttons unchanged.
    var items: List<ArrangeObjectEntity> = listOf()
    // Null until onCreateView runs, so every use below goes through a null check.
    private var binding: FragmentArrangeObjectBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentArrangeObjectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupItems(items)
    }

    private fun setupItems(items: List<ArrangeObjectEntity>) {
        // Without an attached context nothing is drawn.
        val context = (context ?: return)
        // Existing children are cleared first, so running setup again does not duplicate buttons.
        binding?.rootViewGroup?.removeAllViews()
        items.forEach {
            ArrangeObjectViewItem(context, info = it)
                .apply {
                    // The fragment is the listener for every item; onClick tells them apart by the
                    // tapped view's info.
                    onItemClickListener = this@ArrangeObjectFragment
                }.also {
                    binding?.rootViewGroup?.addView(it)
                }
        }
    }

    // ====================================================================================================
    // region ArrangeObjectViewItem.OnItemClickListener
    // ====================================================================================================

    override fun onClick(view: ArrangeObjectViewItem) =
        this.presenter?.itemDidSelect(view.info.type) ?: Unit
    // endregion
}
