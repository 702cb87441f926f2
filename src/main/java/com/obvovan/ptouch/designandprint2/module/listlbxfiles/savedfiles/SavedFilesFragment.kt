/*
 * Shows saved labels and print logs as two ViewPager tabs, plus a bottom bar of delete, print and
 * share actions that is added to the host activity's bottom navigation view and shown only in
 * select mode. Taps, tab changes and lifecycle events go to the presenter, which answers through
 * updateLbxFileList, cancelSelectionIfNeed and changeShowMode. Each tab's file list lives in an
 * activity-scoped SavedFilesViewModel, picked by the pager's current position, so the page order
 * must match the order of the SavedFilesType constants. A mode change fades the bar, and its
 * visibility is set only when the fade ends.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentSavefFilesBinding
import com.obvovan.ptouch.designandprint2.databinding.ViewSavedLabelBottomBinding
import com.obvovan.ptouch.designandprint2.extension.ViewExtension
import com.obvovan.ptouch.designandprint2.extension.localInflater
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType

class SavedFilesFragment : Fragment(),
    SavedFilesContracts.PresentionCallback,
    SavedFilesListFragment.SavedFilesListFragmentListener,
    ViewExtension {
    private var bottomContainerViewBinding: ViewSavedLabelBottomBinding? = null
    private var binding: FragmentSavefFilesBinding? = null
    var presenter: SavedFilesContracts.Presention? = null
    private lateinit var viewModel: SavedFilesViewModel
    private var mode: SavedFilesSelectMode = SavedFilesSelectMode.Normal
    /**
     * Maps pager position to a SavedFilesType by ordinal, so page 1 is the second constant; before
     * the binding exists it falls back to position 0.
     */
    private fun getCurrentType(): SavedFilesType =
        SavedFilesType.values()[binding?.savedFilesViewPager?.currentItem ?: 0]

    /**
     * Takes the visible tab's LiveData and keeps only entries flagged isSelected; an unset
     * LiveData gives an empty list.
     */
    private fun getSelectedSavedFiles(): List<SavedFilesEntity> {
        val currentType = getCurrentType()
        return when (currentType) {
            SavedFilesType.SavedLabel -> viewModel.savedLbxFileList
            SavedFilesType.PrintLog -> viewModel.printLogLbxFile
        }.run { value?.filter { it.isSelected } ?: listOf() }
    }

    companion object {
        /**
         * onActivityResult sends this code to the printer-select path; every other code just
         * refreshes the current tab.
         */
        const val PrinterSelectRequestCode = 54
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        SavedFilesRouter.assembleModule(this)

        // Attach the hidden bottom action bar to the activity's bottom navigation view
        activity?.window?.decorView?.findViewById<ViewGroup>(R.id.bottomNavigationView)
            ?.let { viewGroup ->
                bottomContainerViewBinding =
                    ViewSavedLabelBottomBinding.inflate(localInflater(R.style.WhiteBackgroundTheme))
                // Starts GONE so the bar stays hidden until select mode;
                // updateContainerVisibleState later animates its alpha and toggles this
                // visibility.
                bottomContainerViewBinding?.root?.visibility = View.GONE
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.BOTTOM
                viewGroup.addView(bottomContainerViewBinding?.root, layoutParams)
            }

        binding = FragmentSavefFilesBinding.inflate(inflater, container, false)
        // If inflation gives no root, this returns before the pager, view model and mode views are
        // set up.
        val viewRoot = binding?.root ?: return null

        binding?.savedFilesViewPager?.apply {
            adapter = SavedFilesPagerAdapter(childFragmentManager)
        }
        binding?.savedFilesViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // NO-OP
            }

            override fun onPageSelected(position: Int) {
                // The position argument is unused because getCurrentType reads the pager's current
                // item directly.
                presenter?.onSelectTab(getCurrentType())
            }

            override fun onPageScrollStateChanged(state: Int) {
                // NO-OP
            }
        })
        binding?.tabLayout?.setupWithViewPager(binding?.savedFilesViewPager)

        // Scoped to the activity, so the lists outlive this fragment's view; it is lateinit and
        // must be assigned before any callback reads it.
        viewModel = ViewModelProviders.of(requireActivity()).get(SavedFilesViewModel::class.java)

        (requireActivity() as? AppCompatActivity)?.apply {
            supportActionBar?.run {
                setTitle(R.string.created_labels)
                show()
            }
        }

        setupModeViews()

        return viewRoot
    }

    private fun setupModeViews() {
        bottomContainerViewBinding?.savedLabelDeleteButton?.setOnClickListener {
            it.blockMashing()
            // Delete also passes the tab type, while print and share pass only the selected files.
            presenter?.onTapDeleteButton(getSelectedSavedFiles(), getCurrentType())
        }
        bottomContainerViewBinding?.savedLabelPrintButton?.setOnClickListener {
            it.blockMashing()
            presenter?.onTapPrintButton(getSelectedSavedFiles())
        }
        bottomContainerViewBinding?.savedLabelShareButton?.setOnClickListener {
            it.blockMashing()
            presenter?.onTapShareButton(getSelectedSavedFiles())
        }
        // On first setup in Normal mode this still runs a fade from 1 to 0 that ends with the bar
        // GONE and not clickable.
        updateModeViews()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume(getCurrentType())
    }

    override fun onDestroyView() {
        // The bar belongs to the activity's view tree, not this fragment's, so it must be removed
        // here; otherwise it stays on screen and a second copy is added on the next onCreateView.
        bottomContainerViewBinding?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PrinterSelectRequestCode -> {
                // Uses the selection as it stands when the result arrives, so the selection has to
                // survive the trip to the printer-select screen.
                presenter?.onActivityResultForPrinterSelect(getSelectedSavedFiles())
            }
            else -> {
                presenter?.onResume(getCurrentType())
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun updateLbxFileList(list: List<SavedFilesEntity>) {
        val currentType = getCurrentType()
        val liveData = when (currentType) {
            SavedFilesType.SavedLabel -> viewModel.savedLbxFileList
            SavedFilesType.PrintLog -> viewModel.printLogLbxFile
        }
        // postValue hands the value to the main thread later, and only the visible tab's list is
        // replaced.
        liveData.postValue(list)
    }

    override fun cancelSelectionIfNeed() {
        val currentType = getCurrentType()
        // Clears the selection of the tab that is not currently shown
        val liveData = when (currentType) {
            // The mapping is deliberately crossed: on the PrintLog tab the SavedLabel list is
            // cleared, and the other way round. Every entry is rebuilt with isSelected false; a
            // null value means there is nothing to clear.
            SavedFilesType.PrintLog -> viewModel.savedLbxFileList
            SavedFilesType.SavedLabel -> viewModel.printLogLbxFile
        }
        val list = liveData.value ?: return
        liveData.postValue(list.map { SavedFilesEntity(it.lbxFile, false) })
    }

    override fun onClickItem(savedFile: SavedFilesEntity) {
        when (mode) {
            SavedFilesSelectMode.Normal -> presenter?.onSelectlbxFile(savedFile)
            // In select mode taps are ignored here, so a file is opened only in Normal mode.
            SavedFilesSelectMode.Select -> /* NO-OP */ return
        }
    }

    override fun onSelectModeChanged(mode: SavedFilesSelectMode) {
        changeShowMode(mode)
    }

    override fun changeShowMode(mode: SavedFilesSelectMode) {
        this.mode = mode
        updateModeViews()
    }

    private fun updateModeViews() {
        updateContainerVisibleState()
    }

    private fun updateContainerVisibleState() {
        val root = bottomContainerViewBinding?.root ?: return
        // The start value is fixed rather than read from the current alpha, so calling this again
        // restarts the fade from 1 or from 0.
        val animator = when (mode) {
            SavedFilesSelectMode.Normal -> {
                ObjectAnimator.ofFloat(root, "alpha", 1F, 0F)
            }
            SavedFilesSelectMode.Select -> {
                ObjectAnimator.ofFloat(root, "alpha", 0F, 1F)
            }
        }
        // Uses the platform's short animation time; with no context the duration is 0 and the end
        // callback runs right away.
        animator.duration = context?.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 0
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // NO-OP
            }

            override fun onAnimationEnd(animation: Animator) {
                // Reads mode when the fade ends, not when it starts, so if the mode changes
                // mid-fade the final visibility follows the latest mode.
                bottomContainerViewBinding?.root?.visibility = when (mode) {
                    SavedFilesSelectMode.Normal -> View.GONE
                    SavedFilesSelectMode.Select -> View.VISIBLE
                }
                // Clickable only in Select mode, so a bar left in Normal mode does not take
                // touches.
                bottomContainerViewBinding?.root?.isClickable = mode != SavedFilesSelectMode.Normal
            }

            override fun onAnimationCancel(animation: Animator) {
                // NO-OP
            }

            override fun onAnimationStart(animation: Animator) {
                // NO-OP
            }

        })
        animator.start()
    }
}
