/*
 * Hosts the edit bar: a two-page settings pager with left and right scroll buttons and a page
 * indicator, plus print, print-setting and save buttons. Button taps and pager item clicks go to
 * the presenter, which calls setupView to fill the pager with label setting data. The presenter is
 * assigned from outside, and every call to it is null-safe, so taps before that are dropped. Page
 * changes come back through onPageSelected and switch which scroll button is shown. When the
 * fragment is recreated from saved state, EditBarRouter.restoreModule is given this fragment.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.databinding.FragmentEditBarBinding
import com.obvovan.ptouch.designandprint2.extension.ViewExtension
import com.obvovan.ptouch.designandprint2.module.editbar.pageitem.LabelSettingPageFragment
import com.obvovan.ptouch.designandprint2.module.editbar.pageitem.LabelSettingPagerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class EditBarFragment : Fragment(),
        EditBarContracts.PresentionCallback,
        ViewPager.OnPageChangeListener,
        LabelSettingPageFragment.OnItemClickListener,
        CoroutineScope,
        ViewExtension {

    /**
     * Main dispatcher, so the adapter update launched in setupView runs on the UI thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Set in onCreateView; every access is null-safe, so calls made before the view exists do
     * nothing.
     */
    private  var binding : FragmentEditBarBinding? = null
    var presenter: EditBarContracts.Presention? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditBarBinding.inflate(inflater,container,false)

        binding?.root?.apply {

            // The fragment listens to its own pager so that onPageSelected can keep the scroll
            // buttons in step with the shown page.
            binding?.settingPager?.addOnPageChangeListener(this@EditBarFragment)

            binding?.buttonSettingScrollLeft?.setOnClickListener {
                // The pager is treated as having exactly two pages, so left always jumps to page 0
                // and right to page 1.
                binding?.settingPager?.currentItem = 0
            }

            binding?.buttonSettingScrollRight?.setOnClickListener {
                binding?.settingPager?.currentItem = 1
            }

            binding?.printButtonContainer?.btEditPrint?.setOnClickListener {
                it.blockMashing()
                presenter?.printButtonDidTap()
            }

            binding?.printButtonContainer?.buttonPrintSetting?.setOnClickListener {
                it.blockMashing()
                presenter?.settingButtonDidTap()
            }

            binding?.printButtonContainer?.buttonSave?.setOnClickListener {
                it.blockMashing()
                presenter?.saveButtonDidTap()
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.apply {
            when (resources.configuration.orientation) {
                // Landscape hides both scroll buttons and the indicator. In any other orientation
                // the buttons are set from the current item, because onPageSelected is not called
                // for the page shown at start.
                Configuration.ORIENTATION_LANDSCAPE -> {
                    binding?.buttonSettingScrollLeft?.visibility = View.GONE
                    binding?.buttonSettingScrollRight?.visibility = View.GONE
                    binding?.labelSettingPageIndicator?.visibility = View.GONE
                }
                else -> {
                    binding?.settingPager?.currentItem?.let {
                        updateScrollButtonState(it)
                    }
                }
            }
        }

        // A non-null bundle means the fragment is being recreated, so the router is asked to
        // restore the module around this instance.
        if (savedInstanceState != null) {
            EditBarRouter.restoreModule(this)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode) {
            // Only results for PrinterSelectRequestCode reach the presenter; other request codes
            // are ignored.
            PrinterSelectRequestCode -> {
                presenter?.onActivityResultForPrinterSelect()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancelChildren()
    }

    override fun onPageSelected(position: Int) {
        updateScrollButtonState(position)
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    private fun updateScrollButtonState(position: Int) {
        // For example, position 1 shows the left button and hides the right one; any position
        // other than 0 or 1 leaves both unchanged.
        when (position) {
            0 -> {
                binding?.buttonSettingScrollLeft?.visibility = View.INVISIBLE
                binding?.buttonSettingScrollRight?.visibility = View.VISIBLE
            }
            1 -> {
                binding?.buttonSettingScrollLeft?.visibility = View.VISIBLE
                binding?.buttonSettingScrollRight?.visibility = View.INVISIBLE
            }
        }
    }

    override fun setupView(dataList: Array<LabelSettingData>) {
        // Returns early if the view has not been created, so no adapter is built without a pager.
        if (binding?.settingPager == null) return
        // adapterが未設定の時のみ生成する
        if (binding?.settingPager?.adapter == null) {
            binding?.settingPager?.adapter = LabelSettingPagerAdapter(requireFragmentManager(), requireContext(), this)
            binding?.labelSettingPageIndicator?.setViewPager(binding?.settingPager)
        }
        // The data is pushed on every call, including when the adapter already existed from an
        // earlier call.
        launch {
            (binding?.settingPager?.adapter as? LabelSettingPagerAdapter)?.updateDateList(dataList)
        }
    }

    override fun onItemClick(parent: LabelSettingPageFragment, type: LabelEditMenu) {
        presenter?.itemDidSelect(type)
    }

    companion object {
        /**
         * Request code matched in onActivityResult to route printer selection results.
         */
        const val PrinterSelectRequestCode: Int = 4
    }

}
