package com.obvovan.ptouch.designandprint2.oldstructure.activities

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.cubetag.manager.isChina
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ActivityChinaAgreementBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.RegionSetting
import com.obvovan.ptouch.designandprint2.oldstructure.manager.BrFirebaseMessagingService
import java.util.Locale

/**
 * Activity class for displaying the agreement screen exclusively used in China regions.
 * This screen presents the user with terms of service, privacy policy, and other relevant agreements.
 *
 * @property termsServiceTextView TextView for the Terms of Service link.
 * @property personalInformationTextView TextView for the Personal Information link.
 * @property siteTransfersTextView TextView for Site Transfers information.
 * @property personalizedPushTextView TextView for Personalized Push information.
 * @property thirdPartiesTransfersTextView TextView for Third Parties Transfers information.
 * @property siteTransfersCheckBox CheckBox for Site Transfers agreement.
 * @property personalizedPromotionsCheckBox CheckBox for Personalized Promotions agreement.
 * @property personalizedPushCheckBox CheckBox for Personalized Push agreement.
 * @property thirdPartiesTransfersCheckBox CheckBox for Third Parties Transfers agreement.
 * @property okButton Button to proceed after agreeing.
 * @property mRegionSetting RegionSetting instance to manage region-specific settings.
 */
class ChinaAgreementActivity : AppCompatActivity() {
    private var termsServiceTextView: TextView? = null
    private var personalInformationTextView: TextView? = null
    private var siteTransfersTextView: TextView? = null
    private var personalizedPushTextView: TextView? = null
    private var thirdPartiesTransfersTextView: TextView? = null
    private var siteTransfersCheckBox: CheckBox? = null
    private var personalizedPromotionsCheckBox: CheckBox? = null
    private var personalizedPushCheckBox: CheckBox? = null
    private var thirdPartiesTransfersCheckBox: CheckBox? = null
    private var okButton: Button? = null

    private var mRegionSetting: RegionSetting? = null

    /**
     * Called when the activity is starting. This is where most initialization should go.
     *
     * @param savedInstanceState Bundle containing the data supplied in onSaveInstanceState, if available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityChinaAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run before setListeners, because the listeners read these fields; with the
        // fields still null, the safe calls would quietly attach nothing.
        initView()
        setListeners()
        binding.root.fitWindowSize(this)
    }

    /**
     * Initializes UI components by linking UI variables to XML elements and configuring them.
     * Sets paint flags for underlining.
     */
    private fun initView() {
        termsServiceTextView = findViewById(R.id.termsServiceTextView)
        personalInformationTextView = findViewById(R.id.personalInformationTextView)
        siteTransfersTextView = findViewById(R.id.siteTransfersTextView)
        personalizedPushTextView = findViewById(R.id.personalizedPushTextView)
        thirdPartiesTransfersTextView = findViewById(R.id.thirdPartiesTransfersTextView)
        siteTransfersCheckBox = findViewById(R.id.siteTransfersCheckBox)
        personalizedPromotionsCheckBox = findViewById(R.id.personalizedPromotionsCheckBox)
        personalizedPushCheckBox = findViewById(R.id.personalizedPushCheckBox)
        thirdPartiesTransfersCheckBox = findViewById(R.id.thirdPartiesTransfersCheckBox)
        okButton = findViewById(R.id.okButton)

        // Set paint flags for underlining the text.
        termsServiceTextView?.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        // personalizedPushTextView is not underlined; it is the one label here without a click
        // listener.
        personalInformationTextView?.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        siteTransfersTextView?.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        thirdPartiesTransfersTextView?.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
    }

    /**
     * Sets up listeners for checkboxes, buttons, and text views.
     * Ensures that the user has to agree to all necessary terms before proceeding.
     * Handles navigation to different informational pages when text views are clicked.
     */
    private fun setListeners() {
        val incomingLocale = Locale.getDefault()
        // Any default locale other than China closes the screen right away, before any listener is
        // attached, so nothing here can record agreement outside that region.
        if (incomingLocale.isChina().not()) {
            finish()
            return
        }
        // Listen for changes in the siteTransfersCheckBox.
        siteTransfersCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            okButton?.isEnabled =
                isChecked && personalizedPromotionsCheckBox?.isChecked == true && thirdPartiesTransfersCheckBox?.isChecked == true
        }

        // Listen for changes in the personalizedPromotionsCheckBox.
        personalizedPromotionsCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            okButton?.isEnabled =
                isChecked && siteTransfersCheckBox?.isChecked == true && thirdPartiesTransfersCheckBox?.isChecked == true
        }

        // Listen for changes in the thirdPartiesTransfersCheckBox.
        thirdPartiesTransfersCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            okButton?.isEnabled =
                isChecked && personalizedPromotionsCheckBox?.isChecked == true && siteTransfersCheckBox?.isChecked == true
        }

        // Navigate to the Terms of Service page when the text view is clicked.
        termsServiceTextView?.setOnClickListener {
            val intent = Intent(this, AppActivity::class.java)
            intent.putExtra("AppSettingFragmentKey", R.id.app_setting_end_license)
            startActivity(intent)
        }

        // Navigate to the Personal Information page when the text view is clicked.
        personalInformationTextView?.setOnClickListener {
            val intent = Intent(this, AppActivity::class.java)
            intent.putExtra("AppSettingFragmentKey", R.id.privacy_policy_button)
            startActivity(intent)
        }

        // Navigate to the Site Transfers page when the text view is clicked.
        siteTransfersTextView?.setOnClickListener {
            val intent = Intent(this, AppActivity::class.java)
            // The extra carries this text view's own ID, so AppActivity must treat this ID as a
            // page key.
            intent.putExtra("AppSettingFragmentKey", R.id.siteTransfersTextView)
            startActivity(intent)
        }

        // Navigate to the Third Parties Transfers page when the text view is clicked.
        thirdPartiesTransfersTextView?.setOnClickListener {
            val intent = Intent(this, AppActivity::class.java)
            // This also uses the text view's own ID as the page key, as above.
            intent.putExtra("AppSettingFragmentKey", R.id.thirdPartiesTransfersTextView)
            startActivity(intent)
        }

        // Handle the click action for the OK button, which ensures region and user settings are saved.
        okButton?.setOnClickListener { _ ->
            val that = this@ChinaAgreementActivity
            // The region is saved from the initial country index before the agreement flag is set,
            // so a confirmed agreement always comes with a stored region.
            mRegionSetting = RegionSetting(that).also { it.updateSelectedRegion(it.initialCountryIndex) }
            BrPrintLabelApp.getInstance().setPrefEulaAgree()
            // The push preference follows its checkbox at click time, even though that box never
            // gates the OK button; only the other three boxes must be checked.
            AppPreferences.AppInfo.EnableAppNotification.value = personalizedPushCheckBox?.isChecked == true
            // Registering or unregistering the channel keeps it in line with the preference just
            // saved, whichever way the box was left.
            if (personalizedPushCheckBox?.isChecked == true) {
                BrFirebaseMessagingService.registerNotificationChannel(that)
            } else {
                BrFirebaseMessagingService.unregisterNotificationChannel(that)
            }
            // Analytics and BOLAP are switched on with every confirmation, whatever the checkboxes
            // say.
            BrPrintLabelApp.getInstance().setEnableFirebaseAnalytics(true)
            BrPrintLabelApp.getInstance().setEnableBOLAP(true)
            // Finishing only after every setting is stored means any screen resumed next sees the
            // saved agreement.
            finish()
        }
        // Back press sends the app to the background instead of leaving the agreement screen.
        onBackPressedDispatcher.addCallback {
            // The activity is not finished, so returning to the app shows the agreement again
            // until OK is pressed.
            moveTaskToBack(true)
        }
    }
}
