/*
 * An activity shell that sets the action bar title with an up arrow and fills its whole content
 * area with the settings fragment.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.setprintconfig.component.SetPrintConfigFragment

/**
 * Hosts the print settings screen. The module is assembled by the fragment, from the owner that
 * SetPrintConfigRouter.createIntent kept.
 */
class SetPrintConfigActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.let {
            it.setTitle(R.string.print_settings_bar_title)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SetPrintConfigFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow just finishes, returning to whatever screen lies beneath.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
