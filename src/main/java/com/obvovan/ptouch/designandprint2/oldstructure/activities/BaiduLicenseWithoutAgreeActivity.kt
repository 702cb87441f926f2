package com.obvovan.ptouch.designandprint2.oldstructure.activities

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.obvovan.ptouch.designandprint2.R

/* Shows the licence text only, with the agree controls hidden. */
class BaiduLicenseWithoutAgreeActivity : BaiduLicenseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The parent registers the lifecycle listener and sets the layout; the action bar exists
        // only after that.
        super.onCreate(savedInstanceState)

        getSupportActionBar()?.setHomeButtonEnabled(true)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeAsUpIndicator(R.drawable.ic_nav_back)

        // These views exist only after super.onCreate has set the layout, so hiding them must
        // follow it.
        val checkbox = findViewById<View>(R.id.checkbox) as CheckBox
        val layout = findViewById<View>(R.id.bottom_linear_layout) as LinearLayout
        // With both hidden, there is no way to agree. The screen is left through home or back.
        checkbox.visibility = View.GONE
        layout.visibility = View.GONE
    }
}
