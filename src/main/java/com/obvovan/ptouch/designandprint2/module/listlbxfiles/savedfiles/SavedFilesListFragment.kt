/*
 * Shows one saved-file list, chosen by the type stored in the arguments, in a RecyclerView fed
 * from a LiveData list held by the activity-scoped view model, and supports selecting several
 * items. Selection lives in that LiveData list itself: taps and long presses post a rebuilt list
 * with changed isSelected flags, and the observer then works out the mode, updates the action mode
 * and resubmits rows to the adapter. The contextual action mode and Select mode go together, since
 * destroying the action mode switches back to Normal and clears every selection. Mode changes go
 * to the parent fragment, while item taps go to the parent fragment or else the activity.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentSavedFilesListBinding
import com.obvovan.ptouch.designandprint2.extension.getSerializableOfOS
import com.obvovan.ptouch.designandprint2.extension.localInflater
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.RecyclerItemClickListener

/**
 * newInstance defaults this to true, while the constructor defaults it to false. newInstance also
 * puts it in the arguments bundle, so a recreated fragment keeps it.
 */
class SavedFilesListFragment(private val enableLongClick: Boolean = false) : Fragment() {
    /**
     * Implemented by the parent fragment to hear about mode changes; an activity implementing it
     * also receives item taps.
     */
    interface SavedFilesListFragmentListener {
        fun onClickItem(savedFile: SavedFilesEntity)
        fun onSelectModeChanged(mode: SavedFilesSelectMode)
    }

    private var binding: FragmentSavedFilesListBinding? = null
    /**
     * Non-null only while the contextual action bar is shown, which lets onItemLongClick avoid
     * starting a second one.
     */
    private var actionMode: ActionMode? = null
    private lateinit var savedFilesListAdapter: SavedFilesListAdapter
    private lateinit var viewModel: SavedFilesViewModel

    /**
     * Decides whether a tap opens an item or toggles its selection; changeSelectMode keeps the
     * listener informed of it.
     */
    private var currentSelectionMode: SavedFilesSelectMode = SavedFilesSelectMode.Normal

    /**
     * While null there is no data source, so the list stays empty and nothing is observed.
     */
    private var savedFilesType: SavedFilesType? = null

    private fun getListener(): SavedFilesListFragmentListener? {
        return parentFragment as? SavedFilesListFragmentListener
    }

    /**
     * Both selection helpers post to the object returned here, so any other screen reading the
     * same view-model LiveData sees the selection flags too.
     */
    private fun getSavedFileDataSource(): MutableLiveData<List<SavedFilesEntity>>? {
        return when (savedFilesType) {
            SavedFilesType.SavedLabel -> viewModel.savedLbxFileList
            SavedFilesType.PrintLog -> viewModel.printLogLbxFile
            null -> null
        }
    }

    /**
     * Empty when the type is unknown or the LiveData holds no value yet; tap positions index into
     * this list, so it must match what the adapter shows.
     */
    private fun getLbxFilesList(): List<SavedFilesEntity> {
        return (getSavedFileDataSource()?.value) ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val localInflater = localInflater(R.style.RepeatBackgroundTheme)

        binding = FragmentSavedFilesListBinding.inflate(localInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the lists and their selection flags outlive this fragment's
        // view.
        viewModel = ViewModelProviders.of(requireActivity()).get(SavedFilesViewModel::class.java)

        // Has to be set before the first getSavedFileDataSource call below, because the data
        // source is picked from it.
        savedFilesType = arguments?.getSerializableOfOS(
            SAVED_FILES_TYPE_KEY,
            SavedFilesType::class.java
        ) as? SavedFilesType

        savedFilesListAdapter = SavedFilesListAdapter().also {
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // After any insertion the list jumps back to its first row.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    binding?.savedFilesRecyclerView?.scrollToPosition(0)
                }
            })
        }

        savedFilesType = arguments?.getSerializableOfOS(
            SAVED_FILES_TYPE_KEY,
            SavedFilesType::class.java
        ) as? SavedFilesType

        binding?.savedFilesRecyclerView?.run {
            this.layoutManager = LinearLayoutManager(context)
            adapter = savedFilesListAdapter
            // Submits the current value at once rather than waiting for the observer; each row
            // carries the current mode.
            savedFilesListAdapter.submitList(getLbxFilesList().map {
                SavedFilesDiffEntity(
                    it,
                    currentSelectionMode
                )
            })

            // Taps and long presses are detected here, not by the adapter, and the positions it
            // reports index into getLbxFilesList.
            addOnItemTouchListener(RecyclerItemClickListener(context, this, recyclerItemClickListener))

            val dividerItemDecoration = DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL)
            val divider = ContextCompat.getDrawable(
                this.context,
                R.drawable.saved_files_list_divider
            )
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            if (divider != null) {
                dividerItemDecoration.setDrawable(divider)
            }
            addItemDecoration(dividerItemDecoration)
        }

        when (val dataSource = getSavedFileDataSource()) {
            null -> {}
            else -> {
                // Tied to viewLifecycleOwner, so the observer is dropped with the view; LiveData
                // also delivers its current value when observation starts.
                dataSource.observe(
                    viewLifecycleOwner,
                    { newData ->
                        onDataReceived(newData)
                    })
            }
        }

        updateSavedFilesViewVisibleState()
    }

    /**
     * The mode is derived from the data before the rows are rebuilt. For example, in Select mode,
     * toggling the only selected item gives an all-false list, so the action mode finishes, its
     * callback switches to Normal, and the rows are then submitted in Normal mode.
     */
    private fun onDataReceived(newData: List<SavedFilesEntity>) {
        when (currentSelectionMode) {
            SavedFilesSelectMode.Normal -> {
                if (newData.any { it.isSelected }) {
                    changeSelectMode(SavedFilesSelectMode.Select)
                    updateActionModeState()
                }
            }
            SavedFilesSelectMode.Select -> {
                if (newData.any { it.isSelected }) {
                    updateActionModeState()
                } else {
                    actionMode?.finish()
                }
            }
        }

        savedFilesListAdapter.submitList(newData.map {
            SavedFilesDiffEntity(
                it,
                currentSelectionMode
            )
        })

        updateSavedFilesViewVisibleState()
    }

    /**
     * Reads the data source rather than the adapter, so it follows the latest value.
     */
    private fun updateSavedFilesViewVisibleState() {
        if (getLbxFilesList().isEmpty()) {
            binding?.savedFilesRecyclerView?.visibility = View.GONE
            binding?.savedFilesEmptyText?.visibility = View.VISIBLE
        } else {
            binding?.savedFilesRecyclerView?.visibility = View.VISIBLE
            binding?.savedFilesEmptyText?.visibility = View.GONE
        }
    }

    /**
     * Unlike getListener, this falls back to the activity when the parent fragment does not
     * implement the listener.
     */
    private val savedFilesListAdapterListener = object : SavedFilesListAdapterListener {
        override fun onClickItem(savedFile: SavedFilesEntity) {
            (parentFragment as? SavedFilesListFragmentListener
                ?: activity as? SavedFilesListFragmentListener)?.onClickItem(savedFile)
        }
    }

    private val recyclerItemClickListener = object : RecyclerItemClickListener.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            when (currentSelectionMode) {
                SavedFilesSelectMode.Normal -> savedFilesListAdapterListener.onClickItem(getLbxFilesList()[position])
                SavedFilesSelectMode.Select -> multipleSelect(position)
            }
        }

        override fun onItemLongClick(view: View, position: Int) {
            // Long press is allowed if either the constructor flag or the stored argument is true;
            // after recreation only the argument survives.
            if (!enableLongClick && arguments?.getBoolean(ENABLE_LONG_CLICK_KEY) != true) return

            when (currentSelectionMode) {
                SavedFilesSelectMode.Normal -> {
                    // Only the action mode starts here; the switch to Select mode happens when
                    // onDataReceived sees the posted list with a selected item.
                    if (actionMode == null) {
                        actionMode = (activity as? AppCompatActivity)?.startActionMode(actionBarCallback)
                    }
                    changeSelectedStatus(position, true)
                }
                SavedFilesSelectMode.Select -> multipleSelect(position)
            }
        }
    }

    private fun multipleSelect(position: Int) {
        // The position must be in range for the current value.
        getSavedFileDataSource()?.value?.let { dataList ->
            dataList[position].let {
                changeSelectedStatus(position, !it.isSelected)
            }
        }
    }

    private fun changeAllSelectedStatus(isSelect: Boolean) {
        val oldList = getSavedFileDataSource()?.value ?: return
        // Builds new entities instead of changing the old ones, so observers get a fresh list;
        // postValue delivers it later on the main thread, not during this call.
        val newList = oldList.map {
            SavedFilesEntity(
                it.lbxFile,
                isSelect
            )
        }
        getSavedFileDataSource()?.postValue(newList)
    }

    private fun changeSelectedStatus(position: Int, isSelect: Boolean) {
        val oldList = getSavedFileDataSource()?.value ?: return
        // Example: with [a:false, b:true], position 0 and isSelect true, the result is [a:true,
        // b:true].
        val newList = oldList.mapIndexed { index, item ->
            SavedFilesEntity(
                item.lbxFile,
                if (index == position) isSelect else item.isSelected
            )
        }
        getSavedFileDataSource()?.postValue(newList)
    }

    private val actionBarCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                // A single item serves as select-all and as exit, and updateActionModeState titles
                // it by the same any-unselected test.
                R.id.item_saved_files_select -> {
                    val data = getSavedFileDataSource() ?: return true
                    data.value?.let {
                        // Selects everything while anything is unselected, otherwise leaves the action mode
                        if (it.any { finItem -> !finItem.isSelected }) {
                            changeAllSelectedStatus(true)
                        } else {
                            actionMode?.finish()
                        }
                    }
                }
            }
            return true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.saved_files_menu, menu)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Clearing the reference first lets the next long press start a new action mode.
            actionMode = null
            // Switching to Normal before clearing means the all-false list arrives in Normal mode
            // and does not re-enter Select.
            changeSelectMode(SavedFilesSelectMode.Normal)
            changeAllSelectedStatus(false)
        }

        // Returns false because titles are changed directly in updateActionModeState, not on
        // prepare.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    }

    /**
     * Example: with three items and two selected, the title is "2" and the item shows the
     * select-all string; with all three selected, it is "3" with the memu_delete_all string.
     */
    private fun updateActionModeState() {
        getSavedFileDataSource()?.value?.let {
            val menuId = if (it.any { finItem -> !finItem.isSelected }) {
                R.string.bt_choose_select_all
            } else {
                R.string.memu_delete_all
            }
            actionMode?.menu?.findItem(R.id.item_saved_files_select)?.setTitle(menuId)
            actionMode?.title = it.count { finItem -> finItem.isSelected }.toString()
        }
    }

    private fun changeSelectMode(mode: SavedFilesSelectMode) {
        currentSelectionMode = mode
        getListener()?.onSelectModeChanged(mode)
    }

    override fun onDestroyView() {
        // Finishing here runs onDestroyActionMode, which clears every selection in the shared
        // list.
        actionMode?.finish()
        super.onDestroyView()
    }

    companion object {
        const val SAVED_FILES_TYPE_KEY = "SavedFilesTypeKey"
        private const val ENABLE_LONG_CLICK_KEY = "EnableLongClickKey"

        /**
         * enableModeChange goes both to the constructor and to the bundle, so the long-press
         * setting survives recreation.
         */
        fun newInstance(type: SavedFilesType, enableModeChange: Boolean = true): SavedFilesListFragment {
            return SavedFilesListFragment(enableModeChange).apply {
                arguments = bundleOf(SAVED_FILES_TYPE_KEY to type, ENABLE_LONG_CLICK_KEY to enableModeChange)
            }
        }
    }
}
