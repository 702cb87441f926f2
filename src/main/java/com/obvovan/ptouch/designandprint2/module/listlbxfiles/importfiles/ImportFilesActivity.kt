/*
 * Shows the label files passed in through the incoming intent's stream extra as a checklist, with
 * a select-all toggle and a save button that hands the chosen files to the presenter. Screen state
 * lives in a nested ViewModel so it survives recreation. The two property setters chain: assigning
 * viewInfo rebuilds fileInfoList, and that setter pushes the list to the adapter and refreshes
 * both button labels. On a fresh start the router assembles the presenter and the file URIs go to
 * it, and the presenter answers through setupViews. On recreation the router only restores the
 * module and the stored list is redrawn.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.coroutines.ScopedAppActivity
import com.obvovan.ptouch.designandprint2.databinding.ActivityImportFilesBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.extension.getParcelableArrayListExtraOfOS
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.RecyclerItemClickListener
import com.obvovan.ptouch.lbxwrapper.Lbx

class ImportFilesActivity : ScopedAppActivity(), ImportFilesContracts.PresentionCallback {

    var presenter: ImportFilesContracts.Presention? = null

    private var binding: ActivityImportFilesBinding? = null

    // region ViewModel
    class ImportFilesViewModel : ViewModel() {
        var viewInfo: ImportFilesEntity = ImportFilesEntity(0, listOf())

        var fileInfoList: List<ImportFilesAdapter.ImportFileItem> = listOf()

    }

    /**
     * Each call returns the same instance for this activity scope, so the properties below read
     * and write shared state rather than copies.
     */
    private fun getStoredViewModel(): ImportFilesViewModel {
        return ViewModelProviders.of(this).get(ImportFilesViewModel::class.java)
    }

    private var viewInfo: ImportFilesEntity
        get() { return getStoredViewModel().viewInfo }
        set(value) {
            getStoredViewModel().viewInfo = value

            // Items start selected when the whole list fits within the limit and unselected
            // otherwise: with maxFileCount 5, three files start checked and seven start unchecked.
            val isPro = (value.maxFileCount >= value.lbxFileList.size)
            val list = value.lbxFileList.map { ImportFilesAdapter.ImportFileItem(it, isPro) }
            // Assigns through the property setter rather than the ViewModel field, so the adapter
            // and buttons are refreshed too.
            this.fileInfoList = list
        }

    private var fileInfoList: List<ImportFilesAdapter.ImportFileItem>
        get() { return getStoredViewModel().fileInfoList }
        /**
         * Every selection change goes through this setter with a new list; it redraws the rows and
         * keeps the button labels and the save button's enabled state in step.
         */
        private set(value) {
            getStoredViewModel().fileInfoList = value

            val adapter = binding?.importFilesRecyclerView?.adapter as? ImportFilesAdapter
            adapter?.submitList(value)
            updateSelectAllButtonText()
            updateSaveButtonText()
        }

    // endregion ViewModel

    //region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //LifecycleListener加える
        registerActivityLifecycleCallbacks(MyLifecycleListener())

        Lbx.initializeLbx(applicationContext, packageName)

        binding = ActivityImportFilesBinding.inflate(layoutInflater)

        setContentView(binding?.root)
        binding?.root?.fitWindowSize(this)

        setupActionBar()
        setupRecyclerView()

        // Toggles as a whole: if every item is already selected this clears all, otherwise it
        // selects all. For an empty list all() is true, so a tap calls selectAll(false).
        binding?.selectAllButton?.setOnClickListener {
            selectAll(!fileInfoList.all { it.isSelected })
        }

        binding?.saveButton?.setOnClickListener {
            // Passes only the checked files, in list order.
            presenter?.onImportTap(fileInfoList.filter { it.isSelected }.map { it.lbxFile })
        }

        if (savedInstanceState == null) {
            ImportFilesRouter.assembleModule(this)
            // When the FirstLaunch preference is set, the presenter is told the import failed and
            // the intent's files are never read.
            if (AppPreferences.AppInfo.FirstLaunch.value) {
                presenter?.onImportFailed()
                return
            }
            // 抽出対象抽出処理
            val listFile: List<Uri> = intent.getParcelableArrayListExtraOfOS(Intent.EXTRA_STREAM) ?: mutableListOf()
            // A missing stream extra becomes an empty list, so the presenter always receives a
            // list.
            presenter?.onCreate(listFile)
        }
        else {
            // The adapter from setupRecyclerView starts empty, so the list kept in the ViewModel
            // is submitted again and the labels and header rebuilt without waiting for setupViews.
            ImportFilesRouter.restoreModule(this)

            (binding?.importFilesRecyclerView?.adapter as? ImportFilesAdapter)?.submitList(fileInfoList)
            updateSelectAllButtonText()
            updateSaveButtonText()
            updateHeaderCaption()
        }
    }

    private fun setupRecyclerView() {

        val binding = this.binding ?: return

        binding.importFilesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.importFilesRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.importFilesRecyclerView.adapter = ImportFilesAdapter()

        binding.importFilesRecyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                binding.importFilesRecyclerView,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemLongClick(view: View, position: Int) {
                        // なにもしない
                    }

                    override fun onItemClick(view: View, position: Int) {
                        // Builds new items and flips only the tapped position. New objects are
                        // needed because ListAdapter diffs old against new; mutating isSelected in
                        // place would leave both lists holding the same objects, so no change
                        // would show.
                        fileInfoList = fileInfoList.mapIndexed { i, it ->
                            ImportFilesAdapter.ImportFileItem(it.lbxFile, if (i == position) !it.isSelected else it.isSelected)
                        }
                    }
                })
        )
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_nav_back)
        supportActionBar?.setTitle(R.string.export_labels)
        supportActionBar?.setDisplayShowCustomEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home-> {
                // The home arrow acts like the back button, and super is still called afterwards.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    //endregion

    //region private =============================================================

    private fun selectAll(select: Boolean) {
        this.fileInfoList = fileInfoList.map { ImportFilesAdapter.ImportFileItem(it.lbxFile, select) }
    }

    private fun updateSelectAllButtonText() {
        // The label reads R.string.memu_delete_all when everything is selected, matching what the
        // next tap does.
        val resId = if (fileInfoList.all { it.isSelected }) R.string.memu_delete_all else R.string.bt_choose_select_all
        binding?.selectAllButton?.setText(resId)
    }

    private fun updateHeaderCaption() {
        val binding = this.binding ?: return

        // Puts the maximum file count into the header string's format argument.
        binding.importFilesHeaderText.text = String.format(resources.getString(R.string.import_labels_header), viewInfo.maxFileCount.toString())
        TextViewCompat.setTextAppearance(binding.importFilesHeaderText, R.style.AccentTextLarge)
    }

    private fun updateSaveButtonText() {
        val selectedCount = fileInfoList.count { it.isSelected }
        val buttonText = this.getString(R.string.save) + "(" + selectedCount + ")"
        binding?.saveButton?.text = buttonText
        // Enabled only for 1 to maxFileCount selections: with a limit of 5, three checked shows
        // the save text followed by (3) and is enabled, while zero or six is disabled.
        binding?.saveButton?.isEnabled = (1 <= selectedCount && selectedCount <= viewInfo.maxFileCount)
    }

    //endregion

    //region ImportFilesContracts.PresentionCallback =============================================================

    override fun setupViews(entity: ImportFilesEntity) {
        // Goes through the viewInfo setter so the items and buttons are rebuilt; the header is
        // updated separately because that setter does not touch it.
        this.viewInfo = entity

        updateHeaderCaption()
    }

    //endregion
}
