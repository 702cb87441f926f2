/*
 * Runs the app's launcher screen: a bottom navigation bar switches among five tab fragments, which
 * are added once and then only hidden and shown by tag. On creation, setupApplication checks
 * storage and either shows a memory error dialog or starts a background job that chooses the
 * default label fonts; the create-label callbacks wait for that job before opening the editor.
 * Each onResume may send the user to the agreement, printer selection or guidance screen, and may
 * lay a coach-mark overlay over the connected tab. The ItemType ordinal links enum order, fragment
 * order, menu item order and lastPosition, so all four must stay aligned. The activity also
 * receives callbacks from the settings fragment, its dialogs and region changes, and passes the
 * results back to the settings fragment.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities

import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.cubetag.manager.isChina
import com.obvovan.ptouch.cubetag.manager.isThailand
import com.obvovan.ptouch.cubetag.manager.usesTraditionalChinese
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.LauncherBinding
import com.obvovan.ptouch.designandprint2.databinding.ViewTipsConnectedBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.model.NetworkConnection
import com.obvovan.ptouch.designandprint2.model.TemplateInfo
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedFragment
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedInteractor
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedRouter
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelRouter
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesFragment
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.hasBarcode
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.CustomFontManager
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ConfirmEventMessage
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent
import com.obvovan.ptouch.designandprint2.oldstructure.entities.Error
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ListEventMessage
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.AppSettingFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.BuyLabelFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.HomeFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.MessageDialogFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.QuitCubeTagDialogFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.AutoTest
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrotherSite
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LbxContentsExtractor
import com.obvovan.ptouch.designandprint2.oldstructure.logics.RegionSetting
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Storage
import com.obvovan.ptouch.designandprint2.oldstructure.logics.UnitSettingManager
import com.obvovan.ptouch.designandprint2.oldstructure.manager.BrFirebaseMessagingService
import com.obvovan.ptouch.designandprint2.oldstructure.network.FirmUpdater
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.TipsShadowView
import com.obvovan.ptouch.lbxfinder.LbxFile
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Receives navigation selections and callbacks from the home, settings, region, message dialog and
 * quit dialogs, so most of the code below responds to another component rather than starting work
 * itself.
 */
class LauncherActivity : AppCompatActivity(), HomeFragment.HomeFragmentInteractionListener,
    BottomNavigationView.OnNavigationItemSelectedListener, AppSettingFragment.AppSettingFragmentInteractionInterface,
    RegionSetting.OnRegionChangedListener, MessageDialogFragment.MessageDialogFragmentInteractionInterface,
    QuitCubeTagDialogFragment.QuitCubeTagDialogFragmentInteractionInterface {

    /**
     * The ordinal is used as the index into the fragments array in initFragments, as the menu
     * index in getItem, and as the value of lastPosition. The name is the fragment tag, so
     * reordering or renaming an entry breaks tab lookup.
     */
    private enum class ItemType {
        HOME,
        SAVED_LABELS,
        CONNECTED,
        SETTINGS,
        BUY_LABEL,
    }

    /**
     * Started from onCreate with startService; onBind returns null, so the service can be started
     * but not bound.
     */
    class DestroyService : Service() {
        override fun onBind(intent: Intent?): IBinder? {
            return null
        }
    }

    companion object {
        /**
         * Passed to startActivityForResult for both agreement screens and matched in
         * onActivityResult.
         */
        const val EulaActivityRequestCode = 10001
        /**
         * Print-count threshold for the coach mark in onResume: at 3 or more successful prints the
         * overlay can appear, at 2 it cannot.
         */
        const val TimesOfPrintSuccess = 3

        /**
         * The SB default unless the locale is Thai, where DefaultFontTH is used; the other
         * constants are MB defaults picked by locale in setupApplication.
         */
        const val DefaultFontSB = "Helsinki"
        const val DefaultFontKorean = "나눔고딕"
        const val DefaultFontSC = "文鼎UD晶熙粗黑体"
        const val DefaultFontTC = "Noto Sans TC"
        const val DefaultFontTH = "Letter Gothic"
    }

    /**
     * Set in onCreate before super.onCreate; it is nullable, so every access uses safe calls.
     */
    var binding: LauncherBinding? = null

    /**
     * Nav bar offset last applied to the coach mark tips; the tips layout listener writes new
     * layout params only when the current offset differs from this value.
     */
    private var currentDiffMargin = 0
    /**
     * Listener returned by fitWindowSize; reloadConnectedFragment removes it from the decor view's
     * tree observer.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Stops onResume from adding a second overlay while one is showing; the overlay's dismiss
     * callback clears it.
     */
    private var tipsShadowViewIsShow = false
    /**
     * Kept so onClickedListItem can dismiss the region list dialog after a choice.
     */
    private var mRegionSettingDialog: MessageDialogFragment? = null
    /**
     * Kept so onClickedListItem can dismiss the unit list dialog after a choice.
     */
    private var mUnitSettingDialog: MessageDialogFragment? = null
    /**
     * Ordinal of the tab shown last, or -1 before any tab has been shown; onBackPressed and
     * updateTitle read it.
     */
    private var lastPosition = -1
    /**
     * Non-null while the background setup runs; cleared on completion, and joined by the
     * create-label callbacks.
     */
    private var applicationInitializeJob: Job? = null

    /**
     * Finds the settings tab by its tag; gives null if it is not added yet or has another type, so
     * callers use safe calls.
     */
    private val appSettingFragmentFromFragmentManager: AppSettingFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(ItemType.SETTINGS.name)
            return if (fragment is AppSettingFragment) {
                fragment
            } else {
                null
            }
        }

    /**
     * The theme and the action bar overlay feature are set before super.onCreate and
     * setContentView, because window features must be requested before the content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = LauncherBinding.inflate(layoutInflater)
        globalLayoutListener = binding?.root?.let { it.fitWindowSize(this) }
        registerActivityLifecycleCallbacks(MyLifecycleListener())

        setTheme(R.style.LauncherActivityTheme)
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        // Hidden at first; updateTitle shows it again only for the saved-labels and settings tabs.
        supportActionBar?.hide()
        setContentView(binding?.root)

        // setupApplication may return early with an error dialog, but initFragments still runs, so
        // the tabs exist either way.
        setupApplication()
        initFragments()

        binding?.bottomNavigationView?.apply {
            // A null tint list lets the menu icons keep their own colours instead of the view's
            // tint.
            itemIconTintList = null
            setOnNavigationItemSelectedListener(this@LauncherActivity)
            // The connected tab appears only when availableConnected is true;
            // updateAndNotifyConnectedTabStateIfNeeded refreshes this later.
            menu.findItem(R.id.navigation_connected).isVisible =
                BrPrintLabelApp.getInstance().availableConnected()
            addNoTitleItem(R.id.navigation_connected)
        }
        startService(Intent(this, DestroyService::class.java))

        // Intent from app link
        handleIntent(intent)
    }

    /**
     * ACTION_VIEW with a URI containing the connected base URL opens the connected tab at that
     * URI, and any other action opens home. An ACTION_VIEW without a matching URI shows no tab, so
     * lastPosition stays -1. Both cases are deferred with post so they run after the fragment
     * transaction queued by initFragments, when findFragmentByTag can find the tabs.
     */
    private fun handleIntent(intent: Intent) {
        when(intent.action) {
            Intent.ACTION_VIEW -> {
                val intentData = intent.data
                if(intentData != null && intentData.toString().contains(ConnectedInteractor.getBaseURL())) {
                    binding?.bottomNavigationView?.post {
                        reloadConnectedFragment(intentData)
                        showTabFragment(ItemType.CONNECTED)
                    }
                }
            }
            else ->{
                binding?.bottomNavigationView?.post {
                    showTabFragment(ItemType.HOME)
                }
            }
        }
    }

    /**
     * Runs on every return to the screen, so startInitialActivityIfNeeded and the coach mark check
     * run again after each child screen closes.
     */
    override fun onResume() {
        super.onResume()

        // While the first-launch flag is still set, the updated-first-launch flag is cleared, so
        // the coach mark check below then depends only on the print count.
        if (AppPreferences.AppInfo.FirstLaunch.value) {
            AppPreferences.AppInfo.IsUpdatedFirstLaunch.value = false
        }

        startInitialActivityIfNeeded()

        BrPrintLabelApp.getInstance().reInitLbxIfNeeded()

        // The overlay needs all five conditions: the tab is visible, the guidance and the coach
        // mark have not been shown, the network is up, and no overlay is on screen. Then either
        // the updated-first-launch flag or a print count of at least TimesOfPrintSuccess triggers
        // it.
        binding?.bottomNavigationView?.menu?.findItem(R.id.navigation_connected)?.let { menuItem ->
            if (menuItem.isVisible
                && !AppPreferences.Connected.ConnectedGuidanceWhetherShows.value
                && NetworkConnection.isConnectedNetwork(this)
                && !AppPreferences.Connected.CoachMarkWhetherShows.value
                && !tipsShadowViewIsShow
            ) {
                if (AppPreferences.AppInfo.IsUpdatedFirstLaunch.value) {
                    showCoachMarkView()
                } else if (AppPreferences.ReviewRequest.PrintCountInApp.value >= TimesOfPrintSuccess) {
                    showCoachMarkView()
                }
            }
        }
    }

    /**
     * Returns without setting the flag when the decor view is not a FrameLayout. The dismiss
     * callback removes both added views and stores CoachMarkWhetherShows, so the onResume check
     * blocks the overlay from then on.
     */
    private fun showCoachMarkView() {
        val layout = window?.decorView as? FrameLayout ?: return
        tipsShadowViewIsShow = true
        val tipsViewBinding = ViewTipsConnectedBinding.bind(View.inflate(this, R.layout.view_tips_connected, null))
        val tipsShadowView = TipsShadowView(this) {
            tipsShadowViewIsShow = false
            layout.removeView(it)
            layout.removeView(tipsViewBinding.root)
            AppPreferences.Connected.CoachMarkWhetherShows.value = true
        }

        // The shadow is added before the tips root, which is added further down, so the tips draw
        // above the shadow.
        layout.addView(tipsShadowView)

        binding?.bottomNavigationView?.let { tipsShadowView.setView(it) }
        tipsShadowView.setAnimationRect(0)

        // On these versions the shadow's bottom margin follows the nav bar height. Layout params
        // are replaced only when the height changes, because setting layoutParams requests a new
        // layout, which would fire this listener again and again.
        if (BrPrintLabelApp.isOverOS15()) {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)

            tipsShadowView.viewTreeObserver.addOnGlobalLayoutListener {
                if (params.bottomMargin != BrPrintLabelApp.getNavBarHeight(this)) {
                    params.bottomMargin = BrPrintLabelApp.getNavBarHeight(this)

                    tipsShadowView.layoutParams = params
                }
            }
        }

        // Place the tips and the arrow above the highlighted tab, shifted up by the navigation bar height.
        tipsViewBinding.tipsView.viewTreeObserver.addOnGlobalLayoutListener {
            // Example: arrow top 1500, tips height 300 and offset 100 give a tips top margin of
            // 1500 - 300 + 10 - 100 = 1110 and an arrow top margin of 1400; the 24 side margins
            // are in pixels.
            val nowDiff = if (BrPrintLabelApp.isOverOS15()) BrPrintLabelApp
                    .getNavBarHeight(this) else 0

            if (nowDiff != currentDiffMargin) {
                currentDiffMargin = nowDiff

                val tipsViewParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                tipsViewParams.gravity = Gravity.TOP
                tipsViewParams.setMargins(24,
                    tipsShadowView.getArrowTop().toInt() - tipsViewBinding.tipsView.height +
                        10 - nowDiff, 24, 0)
                tipsViewBinding.tipsView.layoutParams = tipsViewParams

                val arrowImgParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                arrowImgParams.gravity = Gravity.TOP
                arrowImgParams.setMargins(tipsShadowView.getArrowLeft().toInt(),
                    tipsShadowView.getArrowTop().toInt() - nowDiff, 0, 0)
                tipsViewBinding.arrowImg.layoutParams = arrowImgParams
            }
        }

        layout.addView(tipsViewBinding.root)
        // A clickable overlay takes the touches, so taps do not reach the views beneath it.
        tipsShadowView.isClickable = true
        // Fades the tips in linearly over 800 ms; the shadow is not animated.
        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 800L
            interpolator = LinearInterpolator()
        }
        tipsViewBinding.root.startAnimation(alphaAnimation)
    }

    /**
     * A checkSdCard result of 0 shows the no-card dialog, and 1 or 2 shows the out-of-memory
     * dialog. Both return before the setup job, the firmware check and EventLogger preparation, so
     * none of those run on a storage error.
     */
    private fun setupApplication() {
        val result = Storage.checkSdCard()
        when (result) {
            0 -> {
                // No sd card.
                val message = ConfirmEventMessage(
                    getString(Error.ERROR_NO_CARD.messageID),
                    DialogEvent.ERROR_MEMORY
                )
                supportFragmentManager.beginTransaction().apply {
                    add(MessageDialogFragment.newInstance(message), "ERROR_MEMORY")
                    commitAllowingStateLoss()
                }
                return
            }
            1,
            2 -> {
                // Out of memory.
                val message = ConfirmEventMessage(
                    getString(Error.ERROR_OUT_OF_MEMORY.messageID),
                    DialogEvent.ERROR_MEMORY
                )
                supportFragmentManager.beginTransaction().apply {
                    add(MessageDialogFragment.newInstance(message), "ERROR_MEMORY")
                    commitAllowingStateLoss()
                }
                return
            }
            else -> {
                // Runs on Dispatchers.Default in a new scope that is not tied to the activity, so
                // it does not block onCreate; the editor callbacks join this job before reading
                // the fonts set here.
                applicationInitializeJob = CoroutineScope(Dispatchers.Default).launch {
                    AppPreferences.AppInfo.ShouldClearWebCache.value = true

                    if (AppPreferences.AppInfo.EnableAppNotification.value) {
                        BrFirebaseMessagingService
                            .registerNotificationChannel(this@LauncherActivity)
                    }
                    Storage.updatePrintLogSettings(this@LauncherActivity)

                    if (AutoTest.isAvailable) {
                        AutoTest.init()
                    }

                    BrPrintLabelApp.getInstance().reInitLbxIfNeeded()

                    val lbx = Lbx()
                    // Last-used fonts are reused only when both preference flags are true.
                    // Otherwise fonts come from the locale: for Locale.KOREA the first matching
                    // branch gives DefaultFontKorean as the MB default.
                    if (AppPreferences.AppInfo.IsModifiedFont.value
                        && AppPreferences.AppInfo.ShouldUseFontFromLastTime.value
                    ) {
                        lbx.defaultFontMB = AppPreferences.AppInfo.FontLastUsedMB.value
                        lbx.defaultFontSB = AppPreferences.AppInfo.FontLastUsedSB.value
                    } else {
                        val locale = Locale.getDefault()

                        val defaultMB = when {
                            // Locale equality compares language and country, so only ja_JP keeps
                            // the Lbx default; a bare Japanese locale with no country reaches a
                            // later branch.
                            locale == Locale.JAPAN -> {
                                lbx.defaultFontMB
                            }
                            locale == Locale.KOREA -> {
                                DefaultFontKorean
                            }
                            locale.isChina() -> {
                                DefaultFontSC
                            }
                            locale.usesTraditionalChinese() -> {
                                DefaultFontTC
                            }
                            else -> {
                                lbx.defaultSystemFont
                            }
                        }
                        lbx.defaultFontMB = defaultMB

                        lbx.defaultFontSB = if(locale.isThailand()) DefaultFontTH else DefaultFontSB

                        // Save font last used.
                        AppPreferences.AppInfo.FontLastUsedMB.value = lbx.defaultFontMB
                        AppPreferences.AppInfo.FontLastUsedSB.value = lbx.defaultFontSB
                    }

                    lbx.setIpContentMode(true)
                }.also {
                    // The handler runs on the thread that finishes the job, after success, failure
                    // or cancellation alike, so the field is always cleared and a later join does
                    // not wait.
                    it.invokeOnCompletion {
                        applicationInitializeJob = null
                    }
                }

                // Check for firmware updates on start up.
                FirmUpdater.start(false)

                EventLogger.prepare(
                    BrPrintLabelApp.getInstance(), BrPrintLabelApp.getAppVersion(),
                    AppPreferences.AppInfo.EnableSendInformationToBOLAP.value
                )

                return
            }
        }
    }

    /**
     * Only the agreement request is handled, and its result code is ignored; after either
     * agreement screen closes, the connected tab's visibility is checked again.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            EulaActivityRequestCode -> {
                updateAndNotifyConnectedTabStateIfNeeded()
            }
        }
    }

    /**
     * Opens at most one screen per resume, in the order agreement, printer selection, guidance.
     * Because onResume runs again when that screen returns, the next step follows once the earlier
     * flag has been set.
     */
    private fun startInitialActivityIfNeeded() {
        if (!BrPrintLabelApp.getInstance().isEulaAgreed) {
            startEULAActivity()
        } else if (
            !AppPreferences.AppInfo.EnteredAuraPrinterSelect.value
            && BrPrintLabelApp.getInstance().isShowAura
        ) {
            startAuraSelectPrinterActivity()
        } else if (AppPreferences.AppInfo.FirstLaunch.value) {
            startInitialGuidanceActivity()
        }
    }

    /**
     * The message appears only if the tab was visible, is no longer available, and this is not the
     * first launch. For example, visible while availableConnected turns false shows the message,
     * then the posted update hides the tab. isVisible is read before the posted change, so the
     * comparison uses the old state.
     */
    private fun updateAndNotifyConnectedTabStateIfNeeded() {
        val menuConnected = binding?.bottomNavigationView?.menu?.findItem(R.id.navigation_connected) ?: return

        if (
            menuConnected.isVisible
            && !BrPrintLabelApp.getInstance().availableConnected()
            && !AppPreferences.AppInfo.FirstLaunch.value
        ) {
            showUnsupportedConnectedMessage()
        }

        binding?.bottomNavigationView?.post {
            menuConnected.isVisible = BrPrintLabelApp.getInstance().availableConnected()
        }
    }

    /**
     * Skipped on first launch; files are moved on the IO dispatcher and Lbx is re-initialised on
     * Main afterwards.
     */
    private fun updateAndReloadAddedFontFilesIfNeeded() {
        if (AppPreferences.AppInfo.FirstLaunch.value) return

        CoroutineScope(Dispatchers.IO).launch {
            CustomFontManager.moveAddedFontFileIfNeeded()
            withContext(Dispatchers.Main) {
                BrPrintLabelApp.getInstance().reInitLbxIfNeeded()
            }
        }
    }

    private fun showUnsupportedConnectedMessage() {
        val message = ConfirmEventMessage(
            getString(R.string.connected_unsupported_alert),
            DialogEvent.UNSUPPORTED_CONNECTED)

        supportFragmentManager.beginTransaction().apply {
            add(MessageDialogFragment.newInstance(message), "UNSUPPORTED_CONNECTED")
            commitAllowingStateLoss()
        }
    }

    private fun startAuraSelectPrinterActivity() {
        startActivity(Intent(this, AuraSelectPrinterActivity::class.java))
    }

    private fun startInitialGuidanceActivity() {
        startActivity(Intent(this, InitialGuidanceActivity::class.java))
    }

    private fun startRegionSettingActivity() {
        startActivity(Intent(this, RegionSettingActivity::class.java))
    }

    /**
     * A China locale gets its own agreement screen; both screens use the same request code, so
     * onActivityResult treats them alike.
     */
    private fun startEULAActivity() {
        val locale = Locale.getDefault()
        val activityClass = if(locale.isChina()) {
            ChinaAgreementActivity::class.java
        }else{
            EulaActivity::class.java
        }

        val intent = Intent(this, activityClass)
        startActivityForResult(intent, EulaActivityRequestCode)
    }

    /**
     * Called on every navigation selection, whichever tab is chosen.
     */
    private fun reloadHomeFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(ItemType.HOME.name)
        if (fragment is HomeFragment) {
            fragment.reloadHomeUrl()
        }
    }

    /**
     * intentData is null when the connected tab is tapped again, and is the app-link URI when the
     * call comes from handleIntent.
     */
    private fun reloadConnectedFragment(intentData:Uri? = null) {
        window.decorView.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)

        val fragment = supportFragmentManager.findFragmentByTag(ItemType.CONNECTED.name)
        if (fragment is ConnectedFragment) {
            fragment.reloadConnectedHomeUrl(intentData)
        }
    }

    /**
     * Array order must match ItemType order: index 2 gets the CONNECTED tag for the module from
     * ConnectedRouter. The BUY_LABEL fragment is added but never shown, because showTabFragment
     * opens a browser for that item.
     */
    private fun initFragments() {
        supportFragmentManager.beginTransaction().apply {
            val fragments = arrayOf<Fragment>(
                HomeFragment(),
                SavedFilesFragment(),
                ConnectedRouter.assembleModule(),
                AppSettingFragment(),
                BuyLabelFragment(),
            )
            for ((index, fragment) in fragments.withIndex()) {
                add(R.id.launcher_container, fragment, ItemType.values()[index].name)
                hide(fragment)
            }
            commitAllowingStateLoss()
        }
    }

    /**
     * Switching to another tab hides every fragment first; selecting the connected tab again
     * reloads it, and switching to it calls onOpenConnectedTab.
     */
    private fun onNavigationItemChanged(itemType: ItemType) {
        if (lastPosition != itemType.ordinal) {
            resetTabFragment()
            if (AutoTest.isAvailable) {
                AutoTest.tapSettingCount = 0
            }
        }

        if (itemType == ItemType.CONNECTED) {
            if (lastPosition == itemType.ordinal) {
                reloadConnectedFragment()
            } else {
                val connectedFragment =
                    supportFragmentManager.findFragmentByTag(ItemType.CONNECTED.name)
                if (connectedFragment is ConnectedFragment) {
                    connectedFragment.onOpenConnectedTab()
                }
            }
        }

        reloadHomeFragment()
        showTabFragment(itemType)
    }

    private fun resetTabFragment() {
        supportFragmentManager.beginTransaction().apply {
            // supportFragmentManager.fragments holds every fragment the manager knows, including
            // any dialog fragments added here, so all of them are hidden.
            supportFragmentManager.fragments.forEach { hide(it) }
            commitAllowingStateLoss()
        }
    }

    /**
     * Apart from BUY_LABEL, this acts only when the tab changes; if no fragment has that tag,
     * nothing happens and lastPosition keeps its old value.
     */
    private fun showTabFragment(itemType: ItemType) {
        if (itemType == ItemType.BUY_LABEL) {
            // The buy item opens the purchase URL outside the app. lastPosition now holds the
            // BUY_LABEL ordinal while no fragment for it is shown, so the next selection of any
            // other tab counts as a change and shows that tab's fragment again.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse(BrotherSite.getBuyLabelUrl(this))))
            val beforePosition = lastPosition
            lastPosition = itemType.ordinal
            binding?.bottomNavigationView?.post {
                // No tab was shown before (-1), so there is none to select again.
                val item = if (beforePosition < 0) null else binding?.bottomNavigationView?.menu?.getItem(beforePosition)
                if (item != null) binding?.bottomNavigationView?.selectedItemId = item.itemId
            }
            return
        }

        if (lastPosition != itemType.ordinal) {
            supportFragmentManager.beginTransaction().also {
                val fragment = supportFragmentManager.findFragmentByTag(itemType.name)
                if (fragment != null) {
                    it.show(fragment)
                    lastPosition = itemType.ordinal
                    // Posted so the bar's selected item matches a tab that was shown in code, such
                    // as from handleIntent.
                    binding?.bottomNavigationView?.post {
                        val item = binding?.bottomNavigationView?.menu?.getItem(itemType.ordinal)
                        if (item != null) binding?.bottomNavigationView?.selectedItemId = item.itemId
                    }
                    // Called after lastPosition is updated, because updateTitle chooses the title
                    // from it.
                    updateTitle()
                }
            }.commitAllowingStateLoss()
        }
    }

    /**
     * BUY_LABEL has no branch; it is never the value here, since only real tabs reach this call.
     */
    private fun updateTitle() {
        when (lastPosition) {
            ItemType.HOME.ordinal, ItemType.CONNECTED.ordinal -> {
                supportActionBar?.hide()
            }
            ItemType.SAVED_LABELS.ordinal -> {
                supportActionBar?.setTitle(R.string.created_labels)
                supportActionBar?.show()
            }
            ItemType.SETTINGS.ordinal -> {
                supportActionBar?.setTitle(R.string.app_setting_title)
                supportActionBar?.show()
            }
        }
    }

    private fun showLBXOpenFailedError() {
        val message = ConfirmEventMessage(
            getString(R.string.error_loading_failed),
            DialogEvent.ERROR_LOADING_FAILED)

        val fragmentManager = supportFragmentManager

        fragmentManager.beginTransaction().apply {
            add(MessageDialogFragment.newInstance(message), "ERROR_LOADING_FAILED")
            commitAllowingStateLoss()
        }
    }

    /**
     * With no tab shown yet (lastPosition -1) back is handled as usual. A child back stack is
     * popped first, a web view steps back in its history, and the activity finishes when there is
     * no history left.
     */
    override fun onBackPressed() {
        // getOrNull turns the starting -1 into null, so back before any tab is shown takes the
        // default path.
        val prevFragment = ItemType.values().getOrNull(lastPosition)?.let {
            supportFragmentManager.findFragmentByTag(it.name) }

        if (prevFragment == null) {
            super.getOnBackPressedDispatcher().onBackPressed()
            return
        }

        when {
            // A child back stack is popped before the web view history is checked, even when the
            // tab is a WebViewFragment.
            prevFragment.childFragmentManager.backStackEntryCount > 0 -> {
                prevFragment.childFragmentManager.popBackStack()
            }
            prevFragment is WebViewFragment -> {
                if (!prevFragment.goBack()) {
                    finish()
                }
            }
            else -> {
                super.getOnBackPressedDispatcher().onBackPressed()
            }
        }
    }

    @Override
    override fun onClickedCreateNewLabelButton() = runBlocking {
        applicationInitializeJob?.join()

        val intent = EditLabelRouter.createIntent(this@LauncherActivity, null, EditMode.SimpleLabel, null) ?: return@runBlocking
        startActivity(intent)
    }

    @Override
    override fun onClickedCreateEditTemplateAnchor(path: String?) {
        if (path != null) {
            runBlocking {
                applicationInitializeJob?.join()

                val content = LbxContentsExtractor.extractTemplateContent(path)
                val templateUri = Uri.parse(path)

                if(AppPreferences.Printer.Model.value.isAura && LbxFile(templateUri).hasBarcode()) {
                    MessageDialogFragment.newInstance(ConfirmEventMessage(
                        getString(Error.ERROR_AURA_NOT_SUPPORT_BARCODE.messageID), DialogEvent.ERROR_NOT_SUPPORTED_OBJ
                    )).show(supportFragmentManager, DialogEvent.ERROR_NOT_SUPPORTED_OBJ.name)
                    return@runBlocking
                }

                val intent = EditLabelRouter.createIntent(this@LauncherActivity, templateUri, EditMode.Template, TemplateInfo(
                    content.contentName))
                startActivity(intent)
            }
        } else {
            showLBXOpenFailedError()
        }
    }

    /**
     * Posted to Main, and skipped when a dialog tagged with the event name already exists. showNow
     * commits at once, so a second call right after sees the first dialog. The message is always
     * the template-not-available text, whatever the event.
     */
    override fun onReceiveError(event: DialogEvent) {
        CoroutineScope(Dispatchers.Main).launch {
            if(supportFragmentManager.findFragmentByTag(event.name) != null) return@launch
            MessageDialogFragment.newInstance(ConfirmEventMessage(
                getString(Error.ERROR_TEMPLATE_NOT_AVAILABLE.messageID), event)
            ).showNow(supportFragmentManager,event.name)
        }
    }

    /**
     * The list starts at the current country's index; the dialog is kept for dismissal in
     * onClickedListItem.
     */
    override fun onSelectedRegionCell() {
        val regionSetting = RegionSetting(this)

        mRegionSettingDialog = MessageDialogFragment.newInstance(
            ListEventMessage(
                getString(R.string.region_setting_dialog_title),
                regionSetting.areaNameList,
                DialogEvent.AREA_SELECT,
                regionSetting.getInitialCountryIndex()))

        mRegionSettingDialog?.show(supportFragmentManager, DialogEvent.AREA_SELECT.name)
    }

    /**
     * A region change can alter connected support and font placement, so both are refreshed.
     */
    override fun onRegionChanged() {
        updateAndNotifyConnectedTabStateIfNeeded()
        updateAndReloadAddedFontFilesIfNeeded()
    }

    override fun onSelectedPrinter() {
        updateAndNotifyConnectedTabStateIfNeeded()
    }

    override fun onSelectedUnitCell() {
        mUnitSettingDialog = MessageDialogFragment.newInstance(
            ListEventMessage(
                getString(R.string.setdate_unit),
                UnitSettingManager.getUnitNameList(),
                DialogEvent.UNIT_SELECT,
                UnitSettingManager.getInitialUnitIndex()
            )
        )
        mUnitSettingDialog?.show(supportFragmentManager, DialogEvent.UNIT_SELECT.name)
    }

    override fun onSelectedQuitCubeTag() {
        QuitCubeTagDialogFragment.newInstance().show(
            supportFragmentManager,
            "QUIT_CUBETAG"
        )
    }

    override fun onReceivedQuitCubeTagError() {
        MessageDialogFragment.newInstance(
            ConfirmEventMessage(
                getString(Error.ERROR_NETWORK_OFFLINE.messageID),
                DialogEvent.QUIT_CUBETAG_ERROR
            )
        )
            .show(supportFragmentManager, DialogEvent.QUIT_CUBETAG_ERROR.name)
    }

    /**
     * Only CONFIRM_EDIT_FINISH is handled; its positive button finishes the activity, and every
     * other event is ignored.
     */
    override fun onClickedDialogButton(dialogEvent: DialogEvent, which: Int) {
        when (dialogEvent) {
            DialogEvent.CONFIRM_EDIT_FINISH -> onClickedConfirmEditFinishDialogButton(which)
            else -> {}
        }
    }

    private fun onClickedConfirmEditFinishDialogButton(which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                finish()
            }
        }
    }

    /**
     * Both choices apply only when the settings tab exists; otherwise the dialog stays open and
     * nothing changes. A region change also empties the recent font list.
     */
    override fun onClickedListItem(dialogEvent: DialogEvent, index: Int) {
        when (dialogEvent) {
            DialogEvent.AREA_SELECT -> {
                val fragment = supportFragmentManager.findFragmentByTag(ItemType.SETTINGS.name)
                if (fragment is AppSettingFragment) {
                    mRegionSettingDialog?.dismiss()

                    fragment.updateSelectedRegion(index)
                    // Reset recent font list.
                    AppPreferences.AppInfo.RecentFontList.value = arrayListOf()
                }
            }
            DialogEvent.UNIT_SELECT -> {
                val fragment = supportFragmentManager.findFragmentByTag(ItemType.SETTINGS.name)
                if (fragment is AppSettingFragment) {
                    mUnitSettingDialog?.dismiss()

                    fragment.updateSelectedUnit(index)
                }
            }
            else -> {}
        }
    }

    /**
     * Does nothing if the settings tab cannot be found.
     */
    override fun onQuitCubeTagCompleted() {
        appSettingFragmentFromFragmentManager?.updateDropboxStatus()
    }

    override fun onClickRequestClearServiceInfo() {
        appSettingFragmentFromFragmentManager?.requestClearServiceInfo(this)
    }

    /**
     * lastPosition still holds the previous tab here, so the test tap is counted only when leaving
     * or reselecting settings. The method returns true for every item, so the bar always marks the
     * tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (AutoTest.isAvailable
            && lastPosition == ItemType.SETTINGS.ordinal
        ) {
            AutoTest.tapSettingButton(this)
        }

        when (item.itemId) {
            R.id.navigation_home -> {
                onNavigationItemChanged(ItemType.HOME)
            }
            R.id.navigation_saved -> {
                onNavigationItemChanged(ItemType.SAVED_LABELS)
            }
            R.id.navigation_connected -> {
                onNavigationItemChanged(ItemType.CONNECTED)
            }
            R.id.navigation_settings -> {
                onNavigationItemChanged(ItemType.SETTINGS)
            }
            R.id.navigation_buy -> {
                onNavigationItemChanged(ItemType.BUY_LABEL)
            }
        }
        return true
    }
}
