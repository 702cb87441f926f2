/*
 * Hosts the connected web app in a WebView and connects it to the native side of the app.
 * onViewCreated sets up the WebView clients and settings, loads the base URL with an
 * Accept-Language header, and starts keyboard inset handling. The page calls back through a
 * JavaScript interface named "android"; those calls are forwarded to the presenter. Presenter
 * results come back through methods that push notifications into the page on the main thread, and
 * app and printer details are written to the page's localStorage after connected pages load. An
 * offline overlay is shown or hidden from network checks and load errors, and its visibility also
 * decides how back navigation and reopening the tab behave.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.obvovan.ptouch.designandprint2.databinding.FragmentConnectedWebAppBinding
import com.obvovan.ptouch.designandprint2.databinding.ViewConnectedGuidanceBinding
import com.obvovan.ptouch.designandprint2.extension.OnKeyboardVisibilityListener
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.NetworkConnection
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.WebViewFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.GuidancePagerAdapter
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One instance receives both the page's events (through the JavaScript receiver) and the
 * presenter's results, and routes each to the other side.
 */
class ConnectedFragment :
    Fragment(),
    ConnectedContracts.PresentionCallback,
    SlideUpFragment.OnClickListener,
    ConnectedWebAppNotificationReceiver.ReceivedConnectedNotificationListener,
    WebViewFragment,
    SharedFileReceiver {

    /**
     * Set from outside; while it is null, every forward to the presenter is silently skipped.
     */
    var presenter: ConnectedContracts.Presention? = null
    /**
     * Built during field initialization with this fragment, so it exists before any view or
     * presenter callback can use it.
     */
    private val notificationSender = ConnectedWebAppNotificationSender(this)
    /**
     * Pending WebView file-chooser callback, kept between onShowFileChooser and the GetContent
     * result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val getContent =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            val externalUri = uri?.copyFile(requireContext(), SharedFileReceiver.ShareFileType.Other)
            // listOfNotNull turns a cancelled pick into an empty array, so the page is still
            // answered for every chooser request, and a later chooser can open.
            filePathCallback?.onReceiveValue(listOfNotNull(externalUri).toTypedArray())
            // Cleared so a later result cannot reach a callback that has already been answered.
            filePathCallback = null
        }
    /**
     * Throttle flag for reloadConnectedHomeUrl: cleared on each reload and set again one second
     * later.
     */
    private var enableReloadHome: Boolean = true
    /**
     * Null until onCreateView runs; every access uses safe calls, so calls made before then do
     * nothing.
     */
    var binding: FragmentConnectedWebAppBinding? = null

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentConnectedWebAppBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clients, JavaScript and storage settings must be in place before the first load below,
        // or that load would run without them.
        setupWebView()

        reloadConnectedHomeUrl()
        binding?.offlineMessageView?.root?.isVisible = false
        // Retry from the offline overlay goes through the same one-second throttle as other
        // reloads.
        binding?.offlineMessageView?.reloadButton?.setOnClickListener {
            reloadConnectedHomeUrl()
        }
        // Runs after the WebView is configured, so presenter work that reaches back into this
        // fragment finds a ready WebView.
        presenter?.onCreate()
        setupKeyboardDetect(view)
    }

    override fun onPause() {
        super.onPause()

        // save cookie
        CookieManager.getInstance().flush()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources when the fragment itself is destroyed, not just
        // its view.
        presenter?.onDestroy()
    }

    /**
     * Compared for exact equality with WebResourceError descriptions in onReceivedError.
     */
    private val ERR_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED"

    /**
     * True when the WebView's current URL contains baseURL anywhere as a substring; false when no
     * URL is loaded yet.
     */
    private fun isConnectedPage(): Boolean {
        val urlStr = binding?.webView?.url
        if (urlStr != null && urlStr.contains(ConnectedInteractor.baseURL)) return true
        else return false
    }

    private fun isConnectedOrigin(origin: Uri?): Boolean {
        val base = Uri.parse(ConnectedInteractor.baseURL)
        return origin != null &&
            origin.scheme.equals(base.scheme, ignoreCase = true) &&
            origin.host.equals(base.host, ignoreCase = true) &&
            origin.port == base.port
    }

    /**
     * Uses window inset animation APIs from API level 30. setDecorFitsSystemWindows(true) makes
     * the decor view apply system bar insets, and the callback follows the keyboard frame by frame
     * to resize the WebView.
     */
    private fun setupKeyboardDetect(view: View) {
        activity?.window?.setDecorFitsSystemWindows(true)
        activity?.window?.decorView?.setWindowInsetsAnimationCallback(object :
            WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

            // Called for each animation frame. Example: keyboard inset 900, navigation bar 48, tab
            // bar 150 gives a bottom margin of 702 px.
            override fun onProgress(insets: WindowInsets, runningAnimations: MutableList<WindowInsetsAnimation>): WindowInsets {
                binding?.let {
                    val webView = it.webView
                    val params = webView.layoutParams as ViewGroup.MarginLayoutParams
                    // 下部ナビゲーションバー（Tab等）の高さ
                    val activity = activity as? LauncherActivity
                    // 0 when the host activity is not LauncherActivity or has no bottom navigation
                    // view.
                    val bottomNavigation = activity?.binding?.bottomNavigationView?.height ?: 0

                    // ナビゲーションバーの高さ
                    val navigationBar = insets.getInsets(WindowInsets.Type.navigationBars()).bottom

                    // キーボードの高さ
                    val keyboard = insets.getInsets(WindowInsets.Type.ime()).bottom
                    // The keyboard inset is measured from the window bottom, which also covers the
                    // system bar and tab bar below the WebView, so only the remainder becomes
                    // margin. While the keyboard hides, this can drop below zero; onEnd then
                    // resets it to 0.
                    val marginBottom = keyboard - navigationBar - bottomNavigation
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom)
                    // Reassigning layoutParams is what makes the new margin trigger a relayout.
                    webView.layoutParams = params
                }
                // Insets are returned unchanged so child views still receive them.
                return insets
            }

            override fun onEnd(animation: WindowInsetsAnimation) {
                super.onEnd(animation)
                // Only an animation whose mask is exactly the IME type is handled; combined
                // animations are ignored here.
                if (animation.typeMask == WindowInsets.Type.ime()) {
                    // onEndがキーボード表示/非表示の場合に呼ばれるらしい
                    val rootInsets = view.rootWindowInsets
                    // Keyboard still shown: keep the margin set by the last onProgress frame.
                    if (rootInsets.isVisible(WindowInsets.Type.ime())) {
                        return
                    }
                    // キーボード非表示の場合は指定
                    binding?.let {
                        val webView = it.webView
                        val params = webView.layoutParams as ViewGroup.MarginLayoutParams
                        // Keyboard hidden: drop any leftover, possibly negative, margin back to 0.
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0)
                        webView.layoutParams = params
                    }
                }
            }
        })
    }

    /**
     * Refilled with freshly inflated pages each time the guidance is shown.
     */
    private val mPagerList = ArrayList<View>()
    /**
     * Created only on the first show and given the mPagerList instance; later shows refill that
     * list in place rather than building a new adapter.
     */
    private var mAdapter: GuidancePagerAdapter? = null
    /**
     * Shows the guidance overlay only when its preference flag is still false and the network is
     * up. The overlay goes on the window's decor view, so it covers the whole screen, including
     * the tab bar. The OK button sets the flag to true and removes the overlay, so it is not shown
     * again.
     */
    private fun setupGuidanceView() {
        val context = context ?: return
        if (!AppPreferences.Connected.ConnectedGuidanceWhetherShows.value &&
            NetworkConnection.isConnectedNetwork(context)) {
            mPagerList.clear()
            // One pager page per layout id, in companion-object order.
            for (index in view_initial_guidance_ids) {
                val view = this.layoutInflater.inflate(index, null)
                mPagerList.add(view)
            }

            if (mAdapter == null) {
                mAdapter = GuidancePagerAdapter(mPagerList)
            }

            // Stops without showing anything if the decor view is not a FrameLayout.
            val frameLayout = activity?.window?.decorView as? FrameLayout ?: return
            val view = View.inflate(context, com.obvovan.ptouch.designandprint2.R.layout.view_connected_guidance, null)
            val bind = ViewConnectedGuidanceBinding.bind(view)
            frameLayout.addView(bind.root)

            // The guidance layout is shared with other screens; the parts they use are hidden
            // here, and only the connected tips pager is shown.
            bind.layoutInitialGuidance.layoutInitialGuidanceBottomConnection.viewInitialGuidanceBottomConnection.visibility =
                View.GONE
            bind.layoutInitialGuidance.esTipsViewpager.visibility = View.GONE
            bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.visibility =
                View.GONE
            bind.layoutInitialGuidance.backgroundLayout.setBackgroundResource(com.obvovan.ptouch.designandprint2.R.color.background)
            bind.layoutInitialGuidance.connectedTipsViewpager.visibility = View.VISIBLE
            bind.layoutInitialGuidance.connectedTipsViewpager.adapter = mAdapter
            // Always starts on the first page, with Next visible and Back and OK hidden by default
            // in the layout.
            bind.layoutInitialGuidance.connectedTipsViewpager.currentItem = 0
            bind.layoutInitialGuidance.tipsIndicator.setViewPager(bind.layoutInitialGuidance.connectedTipsViewpager)

            // ページ切り替えリスナ(マーカー/Next/Backボタンの表示切り替え)
            bind.layoutInitialGuidance.tipsIndicator.setOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

                override fun onPageScrollStateChanged(i: Int) {}

                // Sets buttons after swipes too. Last index shows Back and OK and hides Next;
                // index 0 shows only Next; middle pages show OK and Next but no Back. With two
                // layouts, the indexes are just 0 and 1.
                override fun onPageSelected(i: Int) {
                    if (i == view_initial_guidance_ids.size - 1) {
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.visibility =
                            View.VISIBLE
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.closeButton.visibility =
                            View.VISIBLE
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.nextLayout.visibility =
                            View.GONE
                    } else if (i == 0) {
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.visibility =
                            View.GONE
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.closeButton.visibility =
                            View.GONE
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.nextLayout.visibility =
                            View.VISIBLE
                    } else {
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.visibility =
                            View.GONE
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.closeButton.visibility =
                            View.VISIBLE
                        bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.nextLayout.visibility =
                            View.VISIBLE
                    }
                }
            })

            // 次へボタンリスナ
            bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.nextLayout.setOnClickListener {
                // Next moves forward one page and always reveals Back, since the pager is no
                // longer on the first page.
                bind.layoutInitialGuidance.connectedTipsViewpager.currentItem = bind.layoutInitialGuidance.connectedTipsViewpager.currentItem + 1
                bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.visibility =
                    View.VISIBLE
                // Example with two pages: moving from 0 to 1 reaches size - 1, so Next is swapped
                // for OK.
                if (bind.layoutInitialGuidance.connectedTipsViewpager.currentItem == view_initial_guidance_ids.size - 1) {
                    bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.closeButton.visibility =
                        View.VISIBLE
                    bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.nextLayout.visibility =
                        View.GONE
                }
            }

            // 戻るボタンリスナ
            bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.setOnClickListener {
                // Back moves one page back, hides OK and shows Next again.
                bind.layoutInitialGuidance.connectedTipsViewpager.currentItem = bind.layoutInitialGuidance.connectedTipsViewpager.currentItem - 1
                bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.closeButton.visibility =
                    View.GONE
                bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.nextLayout.visibility =
                    View.VISIBLE
                // On reaching index 0, Back is hidden as well.
                if (bind.layoutInitialGuidance.connectedTipsViewpager.currentItem == 0) {
                    bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.backLayout.visibility =
                        View.GONE
                }
            }

            // OKボタンリスナ
            bind.layoutInitialGuidance.layoutInitialGuidanceBottomWelcome.closeButton.setOnClickListener {
                // set the preference to avoid next showing
                AppPreferences.Connected.ConnectedGuidanceWhetherShows.value = true
                // remove
                frameLayout.removeView(view)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume so the presenter can refresh its state each time the fragment comes
        // back.
        presenter?.onResume()
    }

    override fun onStop() {
        activity?.findViewById<ViewGroup>(android.R.id.content)
            ?.children
            ?.firstOrNull()
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onStop()
    }

    /**
     * Installs the page-loading client, the chrome client for popups, permissions and file
     * choosers, the WebView settings, and the JavaScript bridge.
     */
    private fun setupWebView() {
        binding?.webView?.webViewClient = object : WebViewClient() {
            // Only an exact ERR_INTERNET_DISCONNECTED description shows the offline overlay; other
            // errors leave it as it is, and this path never hides it.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // error.getDescription()をLogcatで出力すると
                // "net::ERR_INTERNET_DISCONNECTED"が出力されている。
                if (error.description != null) {
                    val disConnected = error.description == ERR_INTERNET_DISCONNECTED
                    if (disConnected) {
                        binding?.offlineMessageView?.root?.isVisible = true
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Main-frame navigations away from the connected origin open in another app.
                val url = request?.url ?: return false
                if (!request.isForMainFrame || isConnectedOrigin(url)) return false
                startActivity(Intent(Intent.ACTION_VIEW, url))
                return true
            }

            // isConnectedPage checks the WebView's current URL rather than the url argument, then
            // refreshes localStorage so every connected page sees current values.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                if (isConnectedPage()) {
                    updateLocalStorageInfo()
                }
            }
        }

        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // A new WebView is created but never added to the layout. It is handed to the page
                // through the transport so the popup's first navigation reaches the client below,
                // which opens it in another app instead.
                val newWebView = WebView(view?.context ?: BrPrintLabelApp.getInstance().baseContext)
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView
                // Sends the transport back to the WebView that asked for the popup; the new window
                // is bound only after this.
                resultMsg.sendToTarget()
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        val url = request?.url ?: return false
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        startActivity(intent)
                        return true
                    }
                }

                // True tells the WebView that a window was supplied for the popup.
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // All requested resources are granted only to pages from the connected origin; any
                // other origin is denied outright.
                if (isConnectedOrigin(request.origin)) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored for the GetContent result callback to answer; the page's own accept types
                // in fileChooserParams are not used.
                this@ConnectedFragment.filePathCallback = filePathCallback
                // Always opens an image picker; returning true commits to answering
                // filePathCallback later.
                getContent.launch("image/*")
                return true
            }
        }

        binding?.webView?.settings?.run {
            // Without multiple-window support, WebView does not call onCreateWindow, and popups
            // would load in the same view.
            setSupportMultipleWindows(true)
            // enable javascript
            setJavaScriptEnabled(true)
            // enable local storage
            setDatabaseEnabled(true)
            // DOM storage backs the page's localStorage, which updateLocalStorageInfo fills.
            setDomStorageEnabled(true)
        }

        // Page script reaches the receiver as window.android; the receiver reports back to this
        // fragment as its listener.
        binding?.webView?.addJavascriptInterface(
            ConnectedWebAppNotificationReceiver(this),
            "android"
        )
    }

    /**
     * Writes app, printer and download details into localStorage. It runs when a connected page
     * finishes loading, after a content download, and when the tab is opened.
     */
    private fun updateLocalStorageInfo() {
        val systemTabletName = "P-touch Design&Print 2"
        binding?.webView?.setLocalStorage("client_app_name", systemTabletName)

        binding?.webView?.setLocalStorage(
            "printer_model_name",
            AppPreferences.Printer.Model.value.corePrinter.modelName
        )
        binding?.webView?.setLocalStorage(
            "printer_serial_number",
            AppPreferences.Printer.ConnectedUseSerialNumber.value
        )

        binding?.webView?.setLocalStorage(
            "client_app_version",
            BrPrintLabelApp.getAppVersion()
        )

        binding?.webView?.setLocalStorage("client_app_os", "Android")
        // Content with a null id is dropped, and the ids are stored as a JSON array of strings.
        // Example: ids 12 and 40 become ["12","40"]; an empty list becomes [].
        val downloadedContents = AppPreferences.Connected.AllDownloadedContentList.value.mapNotNull { it.id?.toString() }
        binding?.webView?.setLocalStorage("downloaded_content_ids", Gson().toJson(downloadedContents))
    }

    /**
     * With no shared URL, nothing happens if there is no WebView or the last reload was under a
     * second ago; a shared file URL skips both checks. Online, it loads and hides the overlay;
     * offline or with no context, it clears the cache and shows the overlay.
     */
    fun reloadConnectedHomeUrl(sharedFileUrl: Uri? = null) {
        if (sharedFileUrl == null) {
            binding?.webView ?: return
            if (!enableReloadHome) return
        }

        enableReloadHome = false
        // The flag is re-enabled on a background dispatcher after 1000 ms, in a scope not tied to
        // the fragment's lifecycle.
        CoroutineScope(Dispatchers.Default).launch {
            delay(1000)
            enableReloadHome = true
        }

        context.let {
            if (it != null && NetworkConnection.isConnectedNetwork(it)) {
                // When no locale is available, nothing is loaded, but the overlay is still hidden
                // below.
                ConnectedLocaleInfo.currentLocale()?.let { acceptLanguage ->
                    val header = hashMapOf<String, String>()
                    header.put("Accept-Language", acceptLanguage.acceptLanguage)
                    // A shared file URL takes precedence over the home URL, and both are sent with
                    // the same Accept-Language header.
                    binding?.webView?.loadUrl(sharedFileUrl?.toString() ?: getConnectedHomeUrl(), header)
                }
                binding?.offlineMessageView?.root?.isVisible = false
            } else {
                // clearCache(true) also removes cached files on disk, not only the in-memory
                // cache.
                binding?.webView?.clearCache(true)
                binding?.offlineMessageView?.root?.isVisible = true
            }
        }
    }

    /**
     * The home page is the base URL itself, with no extra path.
     */
    private fun getConnectedHomeUrl(): String {
        return ConnectedInteractor.baseURL
    }

    /**
     * Returns true only when the back press was passed to the WebView: overlay hidden and network
     * available. Every offline case returns false so the caller handles back; the offline branch
     * also clears the cache.
     */
    override fun goBack(): Boolean {
        // オフライン時は即時false
        binding?.offlineMessageView?.root?.let {
            if (it.isVisible) return false
        }

        // オフライン時
        context.let {
            if (it != null && NetworkConnection.isConnectedNetwork(it)) {
                binding?.webView?.goBack()
                return true
            } else {
                binding?.webView?.clearCache(true)
                binding?.offlineMessageView?.root?.let { itUnavailableLayout ->
                    if (itUnavailableLayout.isVisible) return false
                }
            }
        }
        return false
    }

    override fun onLogin() {
        presenter?.onLogin()
    }

    override fun onClickOpenLabel(labelData: UserPostedLabelData) {
        presenter?.onClickOpenLabel(labelData)
    }

    override fun onClickOpenContent() {
        presenter?.onClickOpenContent()
    }

    override fun onClickSelectLabel() {
        presenter?.onClickSelectLabel()
    }

    /**
     * The purchase payload string is passed to the presenter as a download-content selection,
     * unchanged.
     */
    override fun onPurchaseContent(contentData: String) {
        presenter?.onSelectDownloadContent(contentData)
    }

    /**
     * Presenter results may arrive off the main thread; WebView calls must run on the main thread,
     * so each notification is posted there.
     */
    override fun postLabelDidSelect(data: SelectedLabel) {
        CoroutineScope(Dispatchers.Main).launch {
            notificationSender.onSelectSavedLabel(data)
        }
    }

    override fun labelDidDownload() {
        CoroutineScope(Dispatchers.Main).launch {
            notificationSender.onOpenDownloadedLabel()
        }
    }

    /**
     * Refreshes the downloaded-content ids in localStorage before notifying the page, so the page
     * reads the updated list.
     */
    override fun downloadContentDidDownload() {
        updateLocalStorageInfo()

        CoroutineScope(Dispatchers.Main).launch {
            notificationSender.onDownloadContents()
        }
    }

    /**
     * Reloads only when the overlay disagrees with the network state. Overlay shown while online
     * reloads to recover; overlay hidden while offline takes the reload's offline branch, which
     * shows it. Both go through the one-second throttle.
     */
    fun onOpenConnectedTab(){
        setupGuidanceView()
        val context = this.context ?: return
        val bind = binding ?: return

        val isConnected = NetworkConnection.isConnectedNetwork(context)
        if (bind.offlineMessageView.root.isVisible && isConnected) {
            reloadConnectedHomeUrl()
        } else if (!bind.offlineMessageView.root.isVisible && !isConnected) {
            reloadConnectedHomeUrl()
        }

        updateLocalStorageInfo()

        // Asks the presenter to resync content state every time the tab is opened, whether or not
        // a reload happened.
        presenter?.syncContentsState()
    }

    override fun onRequestQrCodeScan() {
        presenter?.onRequestQrCodeScan()
    }

    /**
     * Scanned QR data goes back to the page on the main thread, like the other presenter results.
     */
    override fun qrCodeDidScan(data: String) {
        CoroutineScope(Dispatchers.Main).launch {
            notificationSender.onScanQrCode(data)
        }
    }


    private inner class KeyboardVisibilityListener(private val view: View): OnKeyboardVisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            val marginBottom = if (visible) {
                val rect = Rect()
                view.rootView?.getWindowVisibleDisplayFrame(rect)
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val insets = view.rootWindowInsets

                @SuppressLint("NewApi")
                val statusBarHeight = insets.displayCutout?.safeInsetTop ?: 0 // ノッチを考慮
                val navigationBarHeight = if (resourceId > 0) { // ナビゲーションバーを考慮
                    resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
                // キーボードの高さを計算 - アプリ領域だけとキーボードの高さ
                view.context.resources.displayMetrics.heightPixels - rect.bottom - statusBarHeight - navigationBarHeight
            } else {
                0
            }

            binding?.webView?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom)
                it.layoutParams = params
            }
        }
    }

    companion object {
        /**
         * Order sets the page order, and the size sets the last index that the page and button
         * listeners compare against.
         */
        internal val view_initial_guidance_ids = intArrayOf(
            com.obvovan.ptouch.designandprint2.R.layout.view_connected_initial_guidance_1,
            com.obvovan.ptouch.designandprint2.R.layout.view_connected_initial_guidance_2
        )
    }
}
