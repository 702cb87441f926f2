/*
 * Shows a tabbed pager of saved label files and acts as the view of a module assembled in
 * onCreate. Tab changes, resume and item clicks go to the presenter along with the visible tab's
 * SavedFilesType. The presenter answers through updateLbxFileList, which feeds the shared
 * SavedFilesViewModel LiveData. Every presenter call uses a safe call, so events arriving while
 * presenter is null are dropped.
 */
package com.obvovan.ptouch.designandprint2.module.connectedselectlabel

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.coroutines.ScopedAppActivity
import com.obvovan.ptouch.designandprint2.databinding.FragmentSavefFilesBinding
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesEntity
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesListFragment
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesPagerAdapter
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesSelectMode
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesViewModel
import com.obvovan.ptouch.lbxwrapper.Lbx

class ConnectedSelectLabelActivity : ScopedAppActivity(), ConnectedSelectLabelContracts.PresentionCallback,
    SavedFilesListFragment.SavedFilesListFragmentListener {

    companion object {
        const val RESULT_FILE_URI_KEY = "ConnectedSelectLabelPath"
    }

    private var binding: FragmentSavefFilesBinding? = null
    private lateinit var viewModel: SavedFilesViewModel

    var presenter: ConnectedSelectLabelContracts.Presention? = null

    /**
     * Maps the pager position to a SavedFilesType by enum order, so the adapter's tab order must
     * match SavedFilesType.values(). It falls back to position 0 while binding is null, and a
     * position past the last constant would throw.
     */
    private val currentType: SavedFilesType
        get() = SavedFilesType.values()[binding?.savedFilesViewPager?.currentItem ?: 0]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityLifecycleCallbacks(MyLifecycleListener())

        Lbx.initializeLbx(applicationContext, packageName)

        binding = FragmentSavefFilesBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.savedFilesViewPager?.let {
            it.adapter = SavedFilesPagerAdapter(supportFragmentManager, false)
        }

        binding?.savedFilesViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // currentItem already equals position here, so currentType names the tab just shown.
            override fun onPageSelected(position: Int) {
                presenter?.onSelectTab(currentType)
            }

        })
        binding?.tabLayout?.setupWithViewPager(binding?.savedFilesViewPager)
        binding?.tabLayout?.setPadding(0, 0, 0, 0)

        // Opens on the PrintLog tab. The page listener is already attached, but presenter has not
        // been set yet, so any onSelectTab from this jump is skipped.
        binding?.savedFilesViewPager?.currentItem = SavedFilesType.values().indexOf(SavedFilesType.PrintLog)
        viewModel = ViewModelProviders.of(this).get(SavedFilesViewModel::class.java)

        supportActionBar?.let {
            it.setTitle(R.string.created_labels)
            it.setDisplayHomeAsUpEnabled(true)
            it.show()
        }

        // The module is assembled on every creation: a recreated activity is a new instance with
        // no presenter of its own.
        ConnectedSelectLabelRouter.assembleModule(this)
    }

    /**
     * Passes the visible tab to the presenter on every resume.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResume(currentType)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Selection-mode changes from the list fragment are ignored on this screen.
     */
    override fun onSelectModeChanged(mode: SavedFilesSelectMode) {
    }

    override fun onClickItem(savedFile: SavedFilesEntity) {
        presenter?.onSelectFile(savedFile)
    }

    /**
     * The list goes to the LiveData of whichever tab is visible when this runs, and postValue also
     * works from a background thread. The when needs no else because its two branches cover every
     * SavedFilesType constant.
     */
    override fun updateLbxFileList(list: List<SavedFilesEntity>) {
        val lbxFileList = when (currentType) {
            SavedFilesType.SavedLabel -> viewModel.savedLbxFileList
            SavedFilesType.PrintLog -> viewModel.printLogLbxFile
        }
        lbxFileList.postValue(list)
    }
}
