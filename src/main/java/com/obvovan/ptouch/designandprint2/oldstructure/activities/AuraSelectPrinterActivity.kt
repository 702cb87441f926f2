/*
 * Lets the user pick the working printer from every PrinterModel, shown as rows split into two
 * lists by isAura. Tapping a row or the try-app button goes through setDefaultPrinter and then
 * closes the screen. setDefaultPrinter records that this screen was entered, drops a live
 * connection to a different model, stores the chosen model and calls setAppUpdate(false). Back
 * sends the task to the background instead of closing, so leaving through this screen takes a
 * choice.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ActivityAuraSelectPrinterBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

class AuraSelectPrinterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAuraSelectPrinterBinding.inflate(layoutInflater)
        registerActivityLifecycleCallbacks(MyLifecycleListener())
        setContentView(binding.root)
        initView()
        binding.root.fitWindowSize(this)
    }

    private fun initView() {
        val allPrinters = PrinterModel.values()
        val cubeLayout = findViewById<LinearLayout>(R.id.layout_cube)
        val auraLayout = findViewById<LinearLayout>(R.id.layout_aura)
        // One row per enum constant, in declaration order; a new constant gets a row here with no
        // other change.
        for (printerModel in allPrinters) {
            // Inflated with no parent, so the item root's layout attributes are not applied and
            // the container's defaults are used.
            val rootView: View = LayoutInflater.from(this).inflate(R.layout.view_printer_select_item, null)
            val printerName = rootView.findViewById<TextView>(R.id.text_view_printer_name)
            printerName.text = printerModel.modelName
            // Each listener captures its own loop's printerModel.
            rootView.setOnClickListener {
                setDefaultPrinter(printerModel)
                this.finish()
            }
            if (printerModel.isAura)  auraLayout.addView(rootView) else cubeLayout.addView(rootView)
        }
        // Skips the list and picks PT_P910BT through the same path as a tapped row.
        findViewById<Button>(R.id.btn_try_app).setOnClickListener {
            setDefaultPrinter(PrinterModel.PT_P910BT)
            this.finish()
        }
    }

    private fun setDefaultPrinter(printerModel: PrinterModel) {
        AppPreferences.AppInfo.EnteredAuraPrinterSelect.value = true
        // With no stored model there is no prior printer to compare; otherwise, being connected to
        // X and choosing Y disconnects, while choosing X again keeps the link.
        if (!AppPreferences.Printer.Model.exists) AppPreferences.Printer.Model.value = PrinterModel.defaultPrinter
        else {
            // 用户在选择界面选了其他型号，就需要断开连接。
            if (AppPreferences.Printer.isConnected && printerModel != AppPreferences.Printer.Model.value)  AppPreferences.Printer.disConnect()
        }
        // Reached in both branches, so the chosen model is always what ends up stored.
        AppPreferences.Printer.Model.value = printerModel
        BrPrintLabelApp.getInstance().setAppUpdate(false)
    }

    override fun onBackPressed() {
        moveTaskToBack(true)
    }
}
