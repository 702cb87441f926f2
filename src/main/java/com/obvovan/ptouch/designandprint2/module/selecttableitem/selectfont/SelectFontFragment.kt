/*
 * Hosts the font list and serves as the presenter's view. It forwards lifecycle events and taps,
 * and the presenter pushes lists back through initFontList and updateFontList. The presenter must
 * be assigned before onViewCreated, because every call goes through the nullable reference and is
 * silently skipped when it is null. When the view is destroyed, the adapter's current selection,
 * possibly null, is passed to the presenter.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ViewFontListBinding

class SelectFontFragment : Fragment(),
    SelectFontContracts.PresentionCallback,
    OnFontItemClickListener {
    var presenter: SelectFontContracts.Presention? = null
    var adapter: SelectFontAdapter? = null

    private var binding: ViewFontListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewFontListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroy(adapter?.getSelection())
    }

    /**
     * Initial setup adds the header decoration and the layout manager. updateFontList later
     * replaces only the adapter.
     */
    override fun initFontList(fontList: List<SelectFontEntity>) {
        context?.let{ ctx ->
            val decoration = FontItemDecoration(resources)
            val headerHeight = resources.getDimension(R.dimen.space_36)
            decoration.headerHeight = headerHeight
            binding?.fontListRecyclerView?.addItemDecoration(decoration)
            val layoutManager = LinearLayoutManager(ctx)
            binding?.fontListRecyclerView?.layoutManager = layoutManager
            adapter = SelectFontAdapter(ctx, fontList, this)
            // indexOfFirst yields -1 when no font is flagged selected, which matches the adapter's
            // "nothing checked" value.
            val index = fontList.indexOfFirst { font -> font.isSelected }
            adapter?.setSelection(index)
            // The header height is used as the offset so the selected row lands below its category
            // header. The scroll is stored as pending and applies once the adapter is attached and
            // laid out.
            layoutManager.scrollToPositionWithOffset(index, headerHeight.toInt())

            binding?.fontListRecyclerView?.adapter = adapter
        }
    }

    /**
     * Each update builds a fresh adapter, so the checked row comes from the isSelected flags
     * rather than from earlier taps.
     */
    override fun updateFontList(fontList: List<SelectFontEntity>) {
        context?.let { ctx ->
            adapter = SelectFontAdapter(ctx, fontList, this)
            binding?.fontListRecyclerView?.adapter = adapter

            val index = fontList.indexOfFirst { font -> font.isSelected }
            adapter?.setSelection(index)
        }
    }

    override fun onFontItemClick(font: SelectFontEntity) {
        presenter?.itemDidSelect(font)
    }

    override fun onHowToAddClick() {
        presenter?.onHowToAddClick()
    }
}
