/*
 * Runs a four-page onboarding pager whose page layouts depend on the stored printer model.
 * onCreate builds the pages through setPrinterGuidanceView and initPagerData, then attaches the
 * indicator. Paging happens through onClickNext, onClickBack, the back key and swipes, and each is
 * followed by updateBottomView, which shows the bottom bar for the current index. Leaving page 0
 * requires a stored model and a cleared app-update flag; otherwise the printer dialog opens, and
 * the chosen model is saved to AppPreferences before the pages are rebuilt and the pager advances.
 * onClickDone saves the first-launch flag and the label width, then finishes.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ActivityInitialGuidanceBinding
import com.obvovan.ptouch.designandprint2.databinding.PrinterChooseDialogLayoutBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.GuidancePagerAdapter

class InitialGuidanceActivity : AppCompatActivity() {

    /**
     * Holds the inflated page views. initPagerData clears and refills this same list instance, and
     * the adapter is constructed once with it.
     */
    private val mPagerList = ArrayList<View>()
    private var mSharedPreferences: SharedPreferences? = null
    private var mAdapter: GuidancePagerAdapter? = null
    private var binding: ActivityInitialGuidanceBinding? = null
    /**
     * Set by showPrinterChooseDialog so that onClickDialogItem can dismiss the dialog after a
     * pick.
     */
    private var mDialog: AlertDialog? = null

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the result from
         * PrinterSelectActivity.
         */
        private const val PRINTER_SELECT_ACTIVITY = 8001
        /**
         * Default page set. Every array here holds four layouts in the order connection, welcome,
         * various label, get started, which are the indices 0–3 tested by updateBottomView and
         * updatePrinter.
         */
        private val view_initial_guidance_ids = intArrayOf(
            R.layout.view_initial_guidance_connection, R.layout.view_initial_guidance_welcome,
            R.layout.view_initial_guidance_various_label, R.layout.view_initial_guidance_get_started
        )

        /**
         * Chosen when the stored model is PT_P715E; it reuses the default connection page.
         */
        private val view_initial_guidance_p715e_ids = intArrayOf(
            R.layout.view_initial_guidance_connection, R.layout.view_initial_guidance_pt715e_welcome,
            R.layout.view_initial_guidance_pt715e_various_label, R.layout.view_initial_guidance_pt715e_get_started
        )

        /**
         * Chosen when the stored model is PT_N25BT.
         */
        private val view_initial_guidance_aura_ids = intArrayOf(
            R.layout.view_initial_guidance_aura_connection, R.layout.view_initial_guidance_aura_welcome,
            R.layout.view_initial_guidance_aura_various_label, R.layout.view_initial_guidance_aura_get_started
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerActivityLifecycleCallbacks(MyLifecycleListener())

        binding = ActivityInitialGuidanceBinding.inflate(layoutInflater)
        val view = binding!!.root
        setContentView(view)

        view.fitWindowSize(this)

        // Pages and the adapter must exist before the indicator is bound to the pager;
        // updateBottomView then leaves only the connection bar visible for item 0.
        setPrinterGuidanceView()
        binding!!.tipsIndicator.setViewPager(binding!!.esTipsViewpager)
        binding!!.tipsIndicator.setOnPageChangeListener(changeListener)
        binding!!.esTipsViewpager.setCurrentItem(0)
        updateBottomView()

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        setButtonClickListener()
    }

    /**
     * Each back press without auto-repeat moves one page back; on the first page it sends the task
     * to the background instead of closing. Returns false on every path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (binding == null) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (binding!!.esTipsViewpager.currentItem > 0) {
                binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem - 1
                updateBottomView()
            } else {
                moveTaskToBack(true)
            }
        }
        return false
    }

    /**
     * Registered on the indicator, not the pager; only page selection is handled.
     */
    private val changeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            updateView()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Update view after the initial guidance page changed by gesture flipping
     */
    private fun updateView() {
        // updatePrinter may set the pager back to 0, so the bottom bar shown here can belong to
        // the page that was swiped to.
        updateBottomView()
        updatePrinter()
    }

    /**
     * Update bottom view when click the next layout or back layout
     */
    private fun updateBottomView() {
        // Each of the four blocks shows exactly one bar for its index and hides it otherwise. For
        // example, currentItem 2 leaves only the various-label bar visible.
        if (binding == null) {
            return
        }

        var position = binding!!.esTipsViewpager.currentItem
        if (position == 0) {
            binding!!.layoutInitialGuidanceBottomConnection.root.visibility = View.VISIBLE
        } else {
            binding!!.layoutInitialGuidanceBottomConnection.root.visibility = View.GONE
        }

        position = binding!!.esTipsViewpager.currentItem
        if (position == 1) {
            binding!!.layoutInitialGuidanceBottomWelcome.root.visibility = View.VISIBLE
        } else {
            binding!!.layoutInitialGuidanceBottomWelcome.root.visibility = View.GONE
        }

        position = binding!!.esTipsViewpager.currentItem
        if (position == 2) {
            binding!!.layoutInitialGuidanceBottomVariousLabel.root.visibility = View.VISIBLE
        } else {
            binding!!.layoutInitialGuidanceBottomVariousLabel.root.visibility = View.GONE
        }

        position = binding!!.esTipsViewpager.currentItem
        if (position == 3) {
            binding!!.layoutInitialGuidanceBottomGetStarted.root.visibility = View.VISIBLE
        } else {
            binding!!.layoutInitialGuidanceBottomGetStarted.root.visibility = View.GONE
        }
    }

    /**
     * show printer select dialog if user not selected printer
     */
    private fun updatePrinter() {
        if (binding == null) {
            return
        }

        // Swiping onto the welcome page without a stored model, or with the update flag set, opens
        // the dialog and snaps back to page 0, so a swipe cannot skip printer selection.
        if (binding!!.esTipsViewpager.currentItem == 1) { // Welcome page
            if (!AppPreferences.Printer.Model.exists || BrPrintLabelApp.getInstance().isAppUpdated()) {
                showPrinterChooseDialog()
                binding!!.esTipsViewpager.currentItem = 0
            }
        }
    }

    /**
     * Takes a View to fit the click-handler signature; the argument is unused here and in the
     * other onClick methods.
     */
    fun onClickDone(view: View) {
        saveSharedPreferenceData()
        finish()
    }

    /**
     * To next step by click next text
     */
    fun onClickNext(view: View) {
        if (binding == null) {
            return
        }

        // Leaving page 0 uses the same condition as updatePrinter. When the dialog opens, the
        // pager does not move here, and onClickDialogItem advances it after a pick.
        if (binding!!.esTipsViewpager.currentItem == 0) {
            if (!AppPreferences.Printer.Model.exists || BrPrintLabelApp.getInstance().isAppUpdated()) {
                showPrinterChooseDialog()
            } else {
                binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem + 1
                updateBottomView()
            }
        } else {
            binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem + 1
            updateBottomView()
        }
    }

    private fun setButtonClickListener() {
        if (binding == null) {
            return
        }

        // Repeats the onClickNext logic for the welcome bar's next button.
        binding!!.layoutInitialGuidanceBottomWelcome.nextLayout.setOnClickListener {
            if (binding!!.esTipsViewpager.currentItem == 0) {
                if (!AppPreferences.Printer.Model.exists || BrPrintLabelApp.getInstance().isAppUpdated()) {
                    showPrinterChooseDialog()
                } else {
                    binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem + 1
                    updateBottomView()
                }
            } else {
                binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem + 1
                updateBottomView()
            }
        }

        binding!!.layoutInitialGuidanceBottomWelcome.backLayout.setOnClickListener {
            binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem - 1
            updateBottomView()
        }
    }

    private fun showPrinterChooseDialog() {
        val dialog = PrinterChooseDialogLayoutBinding.inflate(LayoutInflater.from(this), null, false)
        val listView = dialog.printerSelectListView
        // Rows are the display names of the supported non-aura models, followed by one final
        // no-buy entry.
        val adapter = ArrayAdapter(this, R.layout.view_printer_select_guidance_item, createSelectPrinterContents())
        listView.adapter = adapter
        // The tapped row's text is passed on as the model name; a row that is not a String becomes
        // null.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val name = parent.getItemAtPosition(position) as? String
            onClickDialogItem(name)
        }

        val bodyText = dialog.printerChooseBodyText
        // The body text is hidden when the layout supplies empty text.
        bodyText.visibility =
            if (TextUtils.isEmpty(bodyText.text)) View.GONE else View.VISIBLE
        // Cancelable: dismissing the dialog saves no model and leaves the pager where it is.
        mDialog = AlertDialog.Builder(this).setView(dialog.root).setCancelable(true).show()
    }

    private fun createSelectPrinterContents(): List<String> {
        val printerList = PrinterModel.supportedModelList.filter {
            !it.isAura
        }.map {
            resources.getString(it.displayNameId)
        }.toMutableList()

        printerList.add(resources.getString(R.string.printer_choose_dialog_item_no_buy))
        return printerList
    }

    private fun onClickDialogItem(modelName: String?) {
        mDialog?.dismiss()

        if (binding == null) {
            return
        }

        // On a first choice the default is stored immediately and nothing is disconnected.
        // Otherwise, an existing connection is dropped only when the picked model differs from the
        // stored one.
        if (!AppPreferences.Printer.Model.exists) {
            AppPreferences.Printer.Model.value = PrinterModel.defaultPrinter
        } else {
            if (AppPreferences.Printer.isConnected && (modelName?.let { PrinterModel.getPrinterModel(it) } ?: PrinterModel.defaultPrinter) != AppPreferences.Printer.Model.value) {
                AppPreferences.Printer.disConnect()
            }
        }

        // defaultPrinter is used when modelName is null or when getPrinterModel yields null.
        AppPreferences.Printer.Model.value =
            modelName?.let { PrinterModel.getPrinterModel(it) } ?: PrinterModel.defaultPrinter
        // Clearing the update flag lets the page-0 checks in updatePrinter and onClickNext pass
        // from now on.
        BrPrintLabelApp.getInstance().setAppUpdate(false)
        // Pages are rebuilt for the new model before advancing, so page 1 shows that model's
        // welcome layout.
        setPrinterGuidanceView()

        // From page 0 this moves to page 1.
        binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem + 1
        updateBottomView()
    }

    fun onClickBack(view: View) {
        if (binding == null) {
            return
        }
        binding!!.esTipsViewpager.currentItem = binding!!.esTipsViewpager.currentItem - 1
        updateBottomView()
    }

    fun onClickBluetoothConnection(view: View) {
        // The outcome is handled in onActivityResult under PRINTER_SELECT_ACTIVITY.
        val intent = Intent(this, PrinterSelectActivity::class.java)
        startActivityForResult(intent, PRINTER_SELECT_ACTIVITY)
    }

    private fun saveSharedPreferenceData() {
        AppPreferences.AppInfo.FirstLaunch.value = false
        // The label width is reset to the default width of whatever model is stored when Done is
        // pressed.
        AppPreferences.Label.Width.value = AppPreferences.Printer.Model.value.defaultLabelWidth
    }

    private fun setPrinterGuidanceView() {
        val printerModel = AppPreferences.Printer.Model.value
        // PT_N25BT uses the aura set, PT_P715E uses the p715e set, and any other model uses the
        // default set.
        var ids = view_initial_guidance_ids
        if (PrinterModel.PT_N25BT == printerModel) {
            ids = view_initial_guidance_aura_ids
        } else if (PrinterModel.PT_P715E == printerModel) {
            ids = view_initial_guidance_p715e_ids
        }

        initPagerData(ids)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (binding == null) {
            return
        }
        if (requestCode == PRINTER_SELECT_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                setPrinterGuidanceView()
                BrPrintLabelApp.getInstance().setAppUpdate(false)
                // With four pages, size − 3 gives 1 (the welcome page) on RESULT_OK, and size − 4
                // gives 0 (the connection page) for any other result.
                binding!!.esTipsViewpager.currentItem = mPagerList.size - 3
            } else {
                binding!!.esTipsViewpager.currentItem = mPagerList.size - 4
            }
            updateBottomView()
        }
    }

    private fun initPagerData(guidancePagesId: IntArray) {
        mPagerList.clear()
        val layoutInflater = layoutInflater
        for (pageId in guidancePagesId) {
            // Each page is inflated with no parent and appended in array order, so page index
            // equals array index.
            val layout = layoutInflater.inflate(pageId, null)
            mPagerList.add(layout)
        }

        // The adapter is created only on the first call; later calls reuse it with the refilled
        // list and assign it to the pager again.
        if (mAdapter == null) {
            mAdapter = GuidancePagerAdapter(mPagerList)
        }

        binding?.esTipsViewpager?.adapter = mAdapter
    }
}
