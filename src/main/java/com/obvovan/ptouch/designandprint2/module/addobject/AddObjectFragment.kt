/*
 * Shows the add-object list through a BaseAdapter that reads the items field, which the presenter
 * replaces through updateAddObjectInfoList. Row clicks go to presenter.onSelectListItem and the
 * cancel button goes to onClickCancel. presenter.onCreate runs only after the adapter and
 * listeners are attached, so a list it pushes straight away is displayed. The binding lives from
 * onCreateView to onDestroyView, and updateView does nothing while the binding is null.
 */
package com.obvovan.ptouch.designandprint2.module.addobject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentAddObjectBinding
import com.obvovan.ptouch.designandprint2.databinding.ViewAddObjectItemBinding

/**
 * The add-object sheet: one row per addable type, a cancel button, and an error line when the
 * label holds IP contents. Rows that cannot be added are dimmed and do not respond.
 */
internal class AddObjectFragment : Fragment(), AddObjectContracts.PresentionCallback {
    /**
     * When this is null, row taps, cancel and the onCreate call are all skipped.
     */
    var presenter: AddObjectContracts.Presention? = null
    private var binding: FragmentAddObjectBinding? = null
    /**
     * Starts empty, so the list shows no rows until the presenter delivers one.
     */
    private var items: List<AddObjectInfo> = listOf()

    private val adapter = object : BaseAdapter() {
        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()
        // A ListView does not report clicks on rows where this returns false, so disabled types
        // never reach onSelectListItem.
        override fun isEnabled(position: Int) = items[position].isEnabled

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound to its existing views instead of being inflated again.
            val row = convertView?.let { ViewAddObjectItemBinding.bind(it) }
                ?: ViewAddObjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val item = items[position]
            item.type.nameResId?.let { row.addItemTxt.setText(it) }
            // The description string takes addMaxCount as its format argument, so a limit of 5
            // fills the string's placeholder with 5.
            item.type.descResId?.let { row.addItemDesc.text = parent.context.getString(it, item.type.addMaxCount) }
            item.type.imageResId?.let { row.addItemImage.setImageResource(it) }
            row.newBadge.visibility = if (item.hasNewItem) View.VISIBLE else View.GONE
            // Disabled rows draw their image at 0.2 alpha and put both texts into their disabled
            // state.
            row.addItemImage.alpha = if (item.isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
            row.addItemTxt.isEnabled = item.isEnabled
            row.addItemDesc.isEnabled = item.isEnabled
            return row.root
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddObjectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            addItemList.adapter = adapter
            // The position indexes the current items, which is the same list the adapter drew.
            addItemList.setOnItemClickListener { _, _, position, _ -> presenter?.onSelectListItem(items[position]) }
            btnAddCancel.setOnClickListener { presenter?.onClickCancel() }
            insertErrText.errorText.setText(R.string.obj_insert_err_message)
        }
        presenter?.onCreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun updateAddObjectInfoList(list: List<AddObjectInfo>) {
        // The list is replaced as a whole, and the notify call makes the adapter redraw every
        // visible row from it.
        items = list
        adapter.notifyDataSetChanged()
    }

    override fun updateView(hasIpContents: Boolean) {
        // Runs only while a view exists; before onCreateView or after onDestroyView the call is
        // ignored.
        binding?.insertErrText?.root?.visibility = if (hasIpContents) View.VISIBLE else View.GONE
    }

    private companion object {
        const val DISABLED_ALPHA = 0.2f
        const val ENABLED_ALPHA = 1.0f
    }
}
