/*
 * Shows a licence screen whose agree button is usable only while the checkbox is ticked. Agreeing
 * stores the checkbox state as isEnableBaiDuService on the app singleton and closes; declining or
 * the home-up action just closes, leaving the flag as it was. The class is open so a subclass can
 * reuse this layout and these handlers.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ActivityBaiduLicenseBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

/**
 * Silences lint's warning about an activity missing from the manifest.
 */
@SuppressLint("Registered")
open class BaiduLicenseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBaiduLicenseBinding.inflate(layoutInflater)
        registerActivityLifecycleCallbacks(MyLifecycleListener())
        setContentView(binding.root)

        setTitle(R.string.baidu_licence_title)
        initViews()
        binding.root.fitWindowSize(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the action bar's up arrow as a plain close.
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        val checkbox = findViewById<CheckBox>(R.id.checkbox)
        val btnAgree = findViewById<Button>(R.id.ocr_yes)
        // Starts unticked with agree disabled; the listener then keeps the button's enabled state
        // equal to the checkbox.
        checkbox.isChecked = false
        btnAgree.isEnabled = false
        checkbox.setOnCheckedChangeListener { _, isChecked -> btnAgree.isEnabled = isChecked }
        btnAgree.setOnClickListener {
            // The button only responds while the box is ticked, so in normal use this stores true.
            BrPrintLabelApp
                    .getInstance()
                    .isEnableBaiDuService = checkbox.isChecked
            finish()
        }

        // Declining writes nothing, so an earlier choice stays in effect.
        findViewById<Button>(R.id.ocr_no).setOnClickListener { finish() }
    }
}
