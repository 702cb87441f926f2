/*
 * Runs the label editing screen. It builds a presenter through EditLabelRouter from the intent
 * extras, or restores one after recreation, and then forwards lifecycle events, taps and pinches
 * to it. The presenter reports back through the PresentionCallback methods with a draw lambda, the
 * label size and the object list. The activity keeps that size, the zoom scale and the object list
 * as shared state, and from them sizes EditLabelView and places the floating add/move tools, help
 * button, QR link button and tap-to-edit hint over the scroll views. When a slide-up menu is shown
 * or hidden, it animates the label area's height and top margin and shows or hides the action bar
 * and tools to match.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.coroutines.ScopedAppActivity
import com.obvovan.ptouch.designandprint2.databinding.ActivityEditBinding
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.extension.ViewExtension
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.extension.getParcelableExtraOfOS
import com.obvovan.ptouch.designandprint2.extension.getSerializableExtraOfOS
import com.obvovan.ptouch.designandprint2.extension.intersection
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.model.TemplateInfo
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectFragment
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectType
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.EditLabelView
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.TapToEditView
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.TappableHorizontalScrollView
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Lbx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Used both to replace the move tool fragment and to look it up again in hasObjectTools and
 * removeObjectTools.
 */
private const val MOVE_FRAGMENT_TAG = "MoveFragment"

/**
 * Used for the add tool fragment in the same way, so both add and remove must use this same tag.
 */
private const val ADD_FRAGMENT_TAG = "AddFragment"

class EditLabelActivity : ScopedAppActivity(), EditLabelContracts.PresentionCallback,
    SlideUpContracts.SlideUpMenuSynchronicAnimatable, ViewExtension {

    /**
     * Stays null until onCreate inflates it, so most methods below return early or do nothing
     * while it is null.
     */
    private var binding: ActivityEditBinding? = null

    /* ================================================================
       Presention
       ================================================================ */
    var presenter: EditLabelContracts.Presention? = null

    /**
     * Hands the presenter's drawing lambda to the label view; nothing happens if this is called
     * before onCreate has looked up labelView.
     */
    override fun attachLbxDrawProcess(process: () -> Bitmap) {
        labelView?.attachDrawProcess(process)
    }

    /**
     * Asks the label view to redraw.
     */
    override fun setLbxNeedDisplay() {
        labelView?.invalidate()
    }

    /**
     * Stores the size before updateRealViewSize reads it. When the size reports accelerated as
     * false, the horizontal scroll view is switched to a software layer; this branch never
     * switches it back to hardware.
     */
    override fun updateViewSize(size: LabelViewSize) {
        labelSize = size
        if (labelSize.accelerated.not()) this.horizontalScrollView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        updateRealViewSize()
    }

    /**
     * Has the presenter check the objects against the printer model first, then updates the custom
     * action bar view set up in setupActionBar; the safe cast skips this if the custom view is
     * something else.
     */
    override fun updatePrinterName(printerName: String?) {
        presenter?.checkObjAndPrinterModel()
        (supportActionBar?.customView as? PrinterConnectStatusView)?.updatePrinterName(printerName)
    }

    /**
     * The list must be stored first, because selectedObjectsInfo, barcodeObjectsInfo and
     * hasEditableObjects are all computed from it by the calls that follow. The hint is removed
     * once no selectable non-frame object remains.
     */
    override fun updateSelectedObjectsInfo(infoList: List<EditLabelEntity>) {
        objectInfoList = infoList
        scrollObjectToVisiblePosition()
        layoutObjectArrangeButtonIfNeeded()
        updateArrangeObjectVisibility()
        if (hasEditableObjects.not()) removeTapToEditView()
    }

    /**
     * Shows the repeat preview only for repeat templates; GONE also removes its height from
     * defaultLabelViewHeight.
     */
    override fun updateRepeatPreView(isRepeatTemplate: Boolean) {
        (this.binding?.printRepeatPreview?.root as? View)?.visibility =
            if (isRepeatTemplate) View.VISIBLE else View.GONE
    }

    /* ================================================================
       Lifecycle
       ================================================================ */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding and the Lbx library are set up before super.onCreate; the library is given
        // the shared font directory for this context.
        ActivityEditBinding.inflate(layoutInflater).also {
            binding = it
            it.root.fitWindowSize(this)

            Lbx.initializeLbx(
                BrPrintLabelApp.getInstance(),
                packageName,
                null,
                null,
                SharedFileReceiver.sharedFontSaveDir(this),
                false
            )
        }

        // The overlay feature has to be requested before the content view is set. It lets the
        // content extend under the action bar, which is why the label area gets a top margin equal
        // to the action bar height.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        // Registers a new listener on every onCreate, including recreations.
        registerActivityLifecycleCallbacks(MyLifecycleListener())
        setupActionBar()
        setContentView(binding?.root)
        // These three references are read by most of the layout and gesture code, which treats
        // them as nullable.
        labelView = findViewById(R.id.edit_label_view)
        horizontalScrollView = findViewById(R.id.label_horizontal_scroll_view)
        verticalScrollView = findViewById(R.id.label_vertical_scroll_view)
        // Needs binding to exist, so it must run after the inflate above.
        setupGesture()
        // Keeps the soft keyboard from resizing or panning the layout, so the hand-placed overlays
        // keep their positions.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // On a fresh start the module is built from the intent extras. After recreation the router
        // restores it instead, and the presenter is told about the restore before onCreate.
        when (savedInstanceState) {
            null -> assembleModule()
            else -> {
                EditLabelRouter.restoreModule(this)
                presenter?.onRestore()
            }
        }

        // If neither path produced a presenter, the activity closes itself and skips the rest of
        // setup.
        val presenter = presenter ?: run {
            finish(); return
        }

        // The tap-to-edit hint is tried only after the presenter's onCreate, because whether it
        // shows depends on the object list.
        presenter.onCreate()
        showTapToEditViewIfNeeded()
    }

    /**
     * Reads the mode, URI and template info extras; any of them may be null. An exception from the
     * router is caught and reported as a file-share failure. The presenter is reached through safe
     * calls, so nothing happens if no presenter was set.
     */
    private fun assembleModule() {
        val mode = intent.getSerializableExtraOfOS(EDIT_LABEL_MODE_KEY, EditMode::class.java) as? EditMode
        val uri = intent.getParcelableExtraOfOS(EDIT_LABEL_URI_KEY)
        val info = intent.getSerializableExtraOfOS(EDIT_LABEL_TEMPLATE_INFO_KEY, TemplateInfo::class.java) as? TemplateInfo
        val routerState = runCatching { EditLabelRouter.assembleModule(uri, mode, this, info) }
        if (routerState.isFailure) presenter?.onFileShareFailed()
        if (routerState.isSuccess) {
            // A missing status extra does nothing. Success counts only when a URI was passed and
            // this is not the first launch. For example, a successful share opened on the first
            // launch is still reported as failed.
            when (intent.getSerializableExtraOfOS(OPEN_SHARED_LABEL_STATUS_KEY, OpenSharedFileStatus::class.java) as? OpenSharedFileStatus) {
                OpenSharedFileStatus.Success -> when (uri != null && AppPreferences.AppInfo.FirstLaunch.value.not()) {
                    true -> presenter?.onFileShareSucceed()
                    false -> presenter?.onFileShareFailed()
                }
                OpenSharedFileStatus.Failed -> presenter?.onFileShareFailed()
                else -> Unit
            }
        }
    }

    /**
     * Forwards to the presenter after the framework call.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    /**
     * Forwards to the presenter after the framework call.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * While the zoom still equals initialZoomScale, it is replaced by the scale derived from the
     * label size, and the view is resized. This runs on any focus change where the zoom equals
     * 1.0, not only the first.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (currentZoomScale == initialZoomScale) {
            currentZoomScale = defaultZoomScale
            updateRealViewSize()
        }
    }

    /**
     * Passes the back-stack depth so that the presenter decides what Back does.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        presenter?.onBackPressed(supportFragmentManager.backStackEntryCount)
    }

    /* ================================================================
       Actionbar
       ================================================================ */
    private fun setupActionBar() {
        // The up button and the printer status view both route into the presenter.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_nav_back)
            setDisplayShowCustomEnabled(true)
            // blockMashing guards against rapid repeated taps before the presenter is told.
            customView = PrinterConnectStatusView(this@EditLabelActivity).apply {
                setOnClickListener { view ->
                    view.blockMashing()
                    presenter?.printerButtonDidTap()
                }
            }
        }
    }

    /**
     * The toolbar's home arrow takes the same path as the system Back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /* ================================================================
       小さなviewの配置管理
       ================================================================ */
    val hasObjectTools: Boolean
        get() = supportFragmentManager.findFragmentByTag(ADD_FRAGMENT_TAG) != null ||
                supportFragmentManager.findFragmentByTag(MOVE_FRAGMENT_TAG) != null

    /**
     * Places the add tool and then recomputes which floating controls are visible.
     */
    fun addNewObjectTool(fragment: ArrangeObjectFragment) {
        addArrangeObject(fragment, R.id.add_tool_container, ADD_FRAGMENT_TAG)
        updateArrangeObjectVisibility()
    }

    /**
     * Same as the add tool, but in the move container; the help button depends on a fragment being
     * in that container.
     */
    fun addMoveObjectTool(fragment: ArrangeObjectFragment) {
        addArrangeObject(fragment, R.id.move_tool_container, MOVE_FRAGMENT_TAG)
        updateArrangeObjectVisibility()
    }

    /**
     * executePendingTransactions applies the replace right away, so the fragment is attached
     * before the positions are computed on the next line.
     */
    private fun addArrangeObject(fragment: ArrangeObjectFragment, containerId: Int, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, fragment, tag)
        }.commit()
        supportFragmentManager.executePendingTransactions()
        layoutObjectArrangeButtonIfNeeded()
    }

    /**
     * The add and move tools are hidden only when nothing is selected and a slide-up fragment is
     * present; otherwise they are shown. The help button shows only when the tools are visible and
     * the move container holds a fragment. The QR link button shows only when exactly one
     * selectable QR code exists and no slide-up fragment is present. For example, with two QR
     * codes it stays hidden.
     */
    private fun updateArrangeObjectVisibility() {
        val visibility = when (selectedObjectsInfo.isEmpty() && supportFragmentManager.fragments.any { it is SlideUpFragment }) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        binding?.addToolContainer?.visibility = visibility
        binding?.moveToolContainer?.visibility = visibility
        binding?.helpButton?.visibility =
            (visibility == View.VISIBLE &&
                    supportFragmentManager.findFragmentById(R.id.move_tool_container) != null).let {
                when (it) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
        binding?.qrLinkToolButton?.root?.visibility =
            (barcodeObjectsInfo.size == 1 && supportFragmentManager.fragments.any { fragment -> fragment is SlideUpFragment }
                .not()).let {
                when (it) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
    }

    /**
     * Each present tool is removed in its own commit, and the final execute applies both removals
     * synchronously.
     */
    fun removeObjectTools() {
        supportFragmentManager.findFragmentByTag(ADD_FRAGMENT_TAG)?.let { fragment ->
            supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
        supportFragmentManager.findFragmentByTag(MOVE_FRAGMENT_TAG)?.let { fragment ->
            supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Clears the fade first, then detaches the view. Nulling the field lets
     * showTapToEditViewIfNeeded create a fresh hint later.
     */
    private fun removeTapToEditView() {
        tapToEditView?.let { view ->
            view.clearAnimation()
            (view.parent as? ViewGroup)?.removeView(view)
            tapToEditView = null
        }
    }

    /**
     * Converts label-view positions into margins in the containers' coordinates by adding the
     * label view's offset and subtracting the scroll offsets. It returns early until the binding
     * and both scroll views exist.
     */
    private fun layoutObjectArrangeButtonIfNeeded() {
        val binding = this.binding ?: return

        val pos = newObjectToolPosition()
        val offsetX = horizontalScrollView?.scrollX ?: return
        val offsetY = verticalScrollView?.scrollY ?: return

        /* add tool */
        binding.addToolContainer.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The top is clamped at 0, so the negative y from newObjectToolPosition pins the
                // tool to the top edge.
                topMargin = max(0, pos.y + binding.editLabelView.top - offsetY)
                // The left margin is capped so the button's width stays inside the layout's right
                // edge, then floored at 0. Example: pos.x 500, label left 20 and scrollX 100 give
                // 420. With a right edge of 400 and a width of 60, the cap is 340, so 340 is used.
                leftMargin = min(
                    pos.x + binding.editLabelView.left - offsetX,
                    // 表示領域右端にボタンがめり込んでいる場合のための対応
                    binding.labelviewRelativelayout.right - ArrangeObjectType.Add.getWidth(resources)
                ).let { x -> max(0, x) }
            }
        }

        /* shift tool */
        binding.moveToolContainer.apply {
            // Places the move tool just under the label view, but raises it if its full height
            // would run past the bottom of the vertical scroll view.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =
                    min(
                        binding.editLabelView.bottom,
                        binding.labelVerticalScrollView.bottom - ArrangeObjectType.ShiftLeft.getOverallHeight(resources)
                    )
            }
        }

        /* qr link */
        binding.qrLinkToolButton.root.apply {
            // Centers the button horizontally on the QR guidance point by subtracting half its
            // width; the horizontal scroll offset is applied to x.
            layoutParams = layoutParams.let { layoutParams ->
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    val guidancePos = qrConnectGuidancePosition()
                    leftMargin =
                        guidancePos.x + binding.editLabelView.left - offsetX - binding.qrLinkToolButton.root.width / 2
                    topMargin = guidancePos.y + binding.editLabelView.top
                }
            }
        }
    }

    /**
     * Anchors the hint to the layout's top-left corner, directly under the label view, with the
     * fixed label image left margin.
     */
    private fun layoutTapToEditViewIfNeeded() {
        val binding = this.binding ?: return
        tapToEditView?.run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                leftToLeft = binding.labelviewRelativelayout.id
                topToTop = binding.labelviewRelativelayout.id
                topMargin = binding.editLabelView.bottom
                leftMargin = resources.getDimension(R.dimen.label_image_left_margin).toInt()
            }
        }
    }

    /// 表示範囲外のオブジェクトを選択した場合に範囲内にスクロールする
    private fun scrollObjectToVisiblePosition() {
        // Only the first selected object is checked. It counts as visible if either of its scaled
        // edges falls within the visible half-open x range.
        selectedObjectsInfo.firstOrNull()?.frame?.let { frame ->
            horizontalScrollView?.let { scrollView ->
                val range = scrollView.scrollX until scrollView.scrollX + scrollView.width
                val left = (frame.left * currentZoomScale).toInt()
                val right = (frame.right * currentZoomScale).toInt()

                val needToShow = (range.contains(left) || range.contains(right)).not()
                if (needToShow) {
                    val scrollToLeft = frame.left * currentZoomScale
                    val scrollToRight = frame.right * currentZoomScale - scrollView.width
                    // Chooses between aligning the object's left edge with the viewport's left and
                    // its right edge with the viewport's right, whichever is nearer the current
                    // scroll. Example: scrollX 0, width 1000, frame 1200..1500 at zoom 1. The left
                    // option is 1200 away and the right option 500 away, so it scrolls to 500.
                    val newScrollX = if (abs(scrollToLeft - scrollView.scrollX) > abs(scrollToRight - scrollView.scrollX)) {
                        scrollToRight
                    } else {
                        scrollToLeft
                    }
                    /* アニメーション付きでスクロール */
                    ObjectAnimator.ofInt(scrollView, "scrollX", scrollView.scrollX, newScrollX.toInt()).apply {
                        duration = resources.getInteger(R.integer.selected_object_visible_scroll_duration).toLong()
                    }.start()
                }
            }
        }
    }

    /// 追加ツールの表示位置を決定する
    private fun newObjectToolPosition(): Point {
        // Starts from the print area and narrows it to the inside rectangle of every frame object;
        // frames without an inside rectangle leave it unchanged.
        var safetyRect = labelSize.printRect
        objectInfoList.filter { it.type == LabelObject.FRAME }.forEach { frame ->
            safetyRect = frame.frameInsideRect?.intersection(safetyRect) ?: safetyRect
        }

        // The default x centers the button on the safe area's left edge. The default y is minus
        // the button's full height, which the caller clamps to 0.
        val xLimit = (safetyRect.left * currentZoomScale).toInt() - ArrangeObjectType.Add.getWidth(resources) / 2
        val yLimit = -ArrangeObjectType.Add.getOverallHeight(resources)

        // Pushes x right to center the button on the rightmost right edge of the selected objects,
        // or of all objects if none is selected; frames are skipped. Example: zoom 2, button width
        // 40, object right 100 gives 180, which replaces a smaller default.
        Point(xLimit, yLimit).let { position ->
            (if (selectedObjectsInfo.isEmpty()) objectInfoList else selectedObjectsInfo).filterNot { it.type == LabelObject.FRAME }
                .forEach { obj ->
                    position.x = max(
                        position.x, (obj.frame.right * currentZoomScale - ArrangeObjectType.Add.getWidth(
                            resources
                        ) / 2).toInt()
                    )
                }

            return position
        }
    }

    /// 最後のQRコードオブジェクトの下端中央の位置を返す
    private fun qrConnectGuidancePosition(): Point {
        // With no selectable QR code this returns (0, 0). Example: left 100, width 40, bottom 80
        // at zoom 1.5 gives (180, 120).
        val frame = barcodeObjectsInfo.lastOrNull()?.frame ?: return Point()
        return Point(
            ((frame.left + frame.width() / 2) * currentZoomScale).toInt(),
            (frame.bottom * currentZoomScale).toInt()
        )
    }

    /// 編集可能なオブジェクトがある場合に、タップして編集を促す View を表示する
    private fun showTapToEditViewIfNeeded(startHideAnimation: Boolean = true) {
        // Keeps at most one hint attached at a time.
        if (tapToEditView != null) return

        if (hasEditableObjects.not()) return

        // Both call sites use the default, so the hint always fades out on its own after being
        // shown.
        TapToEditView(this).let { view ->
            binding?.labelviewRelativelayout?.addView(view)
            tapToEditView = view
            layoutTapToEditViewIfNeeded()
            if (startHideAnimation) {
                startTapToEditViewHideAnimation()
            }
        }
    }

    /**
     * Any running animation is cancelled first, so a restart does not leave two fades competing.
     */
    private fun startTapToEditViewHideAnimation() {
        tapToEditView?.run {
            animation?.let {
                it.cancel()
                clearAnimation()
            }

            // The view stays opaque for the display duration, fades out over the hide duration,
            // and then removes itself through removeTapToEditView.
            AlphaAnimation(1.0f, 0.0f).apply {
                startOffset = resources.getInteger(R.integer.tap_to_edit_display_duration).toLong()
                duration = resources.getInteger(R.integer.tap_to_edit_hide_animation_duration).toLong()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        removeTapToEditView()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }.also { tapToEditView?.startAnimation(it) }
        }
    }

    /* ================================================================
       gestureの設定等
       ================================================================ */
    private fun setupGesture() {
        val binding = this.binding ?: return
        binding.labelHorizontalScrollView.setOnScrollViewSingleTapUpListener(object :
            TappableHorizontalScrollView.OnScrollViewSingleTapUpListener {
            // Converts the tap into unscaled label coordinates: subtract the label view offset,
            // add the scroll offsets, then divide by the zoom. Example: x 300, left 20, scrollX
            // 100 at zoom 2 gives (300 - 20 + 100) / 2 = 190.
            override fun onSingleTapUp(ev: MotionEvent?) {
                if (ev == null || horizontalScrollView == null) return
                val scrollX = horizontalScrollView!!.scrollX
                if (verticalScrollView == null) return
                val scrollY = verticalScrollView!!.scrollY
                val barcodeSelectTapPos = Point(
                    ((ev.x.toInt() - binding.editLabelView.left + scrollX) / currentZoomScale).toInt(),
                    ((ev.y.toInt() - binding.editLabelView.top + scrollY) / currentZoomScale).toInt()
                )
                presenter?.labelDidTap(barcodeSelectTapPos)
            }
        })

        binding.labelHorizontalScrollView.setOnScrollViewScaleListener(object :
            TappableHorizontalScrollView.OnScrollViewScaleListener {
            override fun onScale(detector: ScaleGestureDetector) {
                val scrollView = horizontalScrollView ?: return
                val verticalScroll = verticalScrollView ?: return
                val scrollX = scrollView.scrollX
                // Computes the scroll that keeps the pinch focus point in place: (scroll + focus)
                // * factor - focus. Example: scrollX 100, focusX 200 and factor 1.1 give 130.
                val fromScrollX = (scrollX + detector.focusX) * detector.scaleFactor - detector.focusX
                val verticalScrollY = verticalScroll.scrollY
                val fromScrollY = (verticalScrollY + detector.focusY) * detector.scaleFactor - detector.focusY
                val previousScale = currentZoomScale
                var applyingScale = currentZoomScale
                applyingScale *= detector.scaleFactor
                // The zoom is clamped between zoomMin and zoomMax times the label's default scale,
                // so the limits follow each label size.
                val scaleMax = defaultZoomScale * zoomMax
                val scaleMin = defaultZoomScale * zoomMin
                applyingScale = max(applyingScale, scaleMin)
                applyingScale = min(applyingScale, scaleMax)
                currentZoomScale = applyingScale
                updateRealViewSize()
                // The scroll is skipped when clamping left the scale unchanged. Each scroll view
                // applies only its own axis of the pair it is given.
                if (previousScale != currentZoomScale) {
                    horizontalScrollView?.smoothScrollTo(fromScrollX.toInt(), fromScrollY.toInt())
                    verticalScrollView?.smoothScrollTo(fromScrollX.toInt(), fromScrollY.toInt())
                }
            }
        })

        binding.labelHorizontalScrollView.setOnScrollChangeListener(object : TappableHorizontalScrollView.OnScrollChangeListener {
            // Scrolling calls updateRealViewSize so that the overlays follow the content after its
            // short delay.
            override fun onScrollChanged() {
                updateRealViewSize()
            }
        })

        binding.helpButton.setOnClickListener { presenter?.onHelpButtonTapped() }
        binding.qrLinkToolButton.root.setOnClickListener { presenter?.onLinkQRButtonTapped() }
    }

    /**
     * Sets the label view's size to the label size times the zoom; for example, 600x200 at zoom
     * 1.5 becomes 900x300. It returns early without a label view.
     */
    private fun updateRealViewSize() {
        labelView?.apply {
            layoutParams = layoutParams.also { params ->
                params.height =
                    (labelSize.size.height.toFloat() * currentZoomScale).toInt()
                params.width =
                    (labelSize.size.width.toFloat() * currentZoomScale).toInt()
                this.layoutParams = params
            }
        } ?: return
        labelView?.invalidate()

        // The overlays are placed after a short delay, so they read the label view's bounds after
        // the new size has had time to lay out. Each call starts its own coroutine; none is
        // cancelled.
        launch(Dispatchers.Main) {
            delay(50)
            layoutObjectArrangeButtonIfNeeded()
            layoutTapToEditViewIfNeeded()
        }
    }

    /* ================================================================
       スライドアップアニメーション
       ================================================================ */
    private fun animateLabelView(
        start: LabelViewAnimEvaluator.AnimParam,
        end: LabelViewAnimEvaluator.AnimParam,
    ) {
        val binding = this.binding ?: return

        // Interpolates the scroll view height and the label area top margin, and resizes the label
        // view on every frame.
        ValueAnimator.ofObject(LabelViewAnimEvaluator(), start, end).apply {
            duration = resources.getInteger(R.integer.slide_menu_animation_duration).toLong()

            addUpdateListener {
                val animValue = it.animatedValue  as? LabelViewAnimEvaluator.AnimParam ?: return@addUpdateListener
                binding.labelVerticalScrollView.run {
                    layoutParams.height = animValue.height
                    // Reassigning the layout params is what triggers a relayout for the changed
                    // height.
                    layoutParams = layoutParams
                }

                binding.labelviewRelativelayout.let {label ->
                    (label.layoutParams as ViewGroup.MarginLayoutParams).let {
                        it.topMargin = animValue.topMargin
                        label.layoutParams = it
                    }
                }

                updateRealViewSize()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                    // Horizontal scrolling and gestures are disabled for the whole animation and
                    // enabled again when it ends.
                    binding.labelHorizontalScrollView.isEnabled = true
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }

            })
            binding.labelHorizontalScrollView.isEnabled = false
        }.also { it.start() }
    }

    override fun synchronizedShow(view: View, contents: SlideUpMenuContents) {
        val binding = this.binding ?: return
        // Does nothing when the menu's top lies below the label area, because then it does not
        // overlap the label.
        if (view.top > binding.labelviewRelativelayout.bottom) return
        if (supportFragmentManager.fragments.filter { it is SlideUpFragment }.count() >= 2) return  // もうすでにスライドアップが表示済みのはず

        // Removes the top margin when the menu hides the header. The label height shrinks to what
        // fits above the menu, but never grows past its default. Example: base 2000, menu 800 and
        // margin 150 give 1050.
        val newMarginTop = if (contents.hideHeader) 0 else defaultActionBarHeight
        val newScrollViewHeight =
            minOf(defaultLabelViewHeight, binding.editBaseLayout.height - view.height - newMarginTop)
        val start = LabelViewAnimEvaluator.AnimParam(currentLabelViewHeight, currentActionBarHeight)
        val end = LabelViewAnimEvaluator.AnimParam(newScrollViewHeight,
            newMarginTop
        )

        animateLabelView(start, end)

        if (contents.hideHeader) {
            supportActionBar?.hide()
        }

        removeTapToEditView()
        // Cancels any pending delayed visibility update from a hide, so it cannot reshow the tools
        // after this show.
        arrangeObjectVisibilityJob?.cancel()
        arrangeObjectVisibilityJob = null
        updateArrangeObjectVisibility()
    }

    override fun synchronizedHide(view: View) {
        // Waits until every slide-up fragment is gone before restoring the layout.
        if (supportFragmentManager.fragments.filter { it is SlideUpFragment }.count() >= 1) return

        animateLabelView(LabelViewAnimEvaluator.AnimParam(currentLabelViewHeight, currentActionBarHeight),
            LabelViewAnimEvaluator.AnimParam(defaultLabelViewHeight, defaultActionBarHeight)
        )

        supportActionBar?.show()

        showTapToEditViewIfNeeded()
        arrangeObjectVisibilityJob?.cancel()
        // Visibility is updated only after a wait, and any earlier pending update is cancelled so
        // that only the latest runs.
        arrangeObjectVisibilityJob = launch(Dispatchers.Main) {
            delay(resources.getInteger(R.integer.object_arrange_button_visibility_update_wait).toLong())
            updateArrangeObjectVisibility()
        }
    }

    /* ================================================================
       computed properties
       ================================================================ */
    private val selectedObjectsInfo: List<EditLabelEntity> get() = objectInfoList.filter { it.isSelected }

    /// タップで編集可能なオブジェクト(Frameは除く)
    private val hasEditableObjects: Boolean
        get() = objectInfoList.any { it.type != LabelObject.FRAME && it.isSelectable }

    /**
     * Only selectable QR code objects count; the QR link button needs exactly one of them, and the
     * guidance point uses the last one.
     */
    private val barcodeObjectsInfo: List<EditLabelEntity> get() = objectInfoList.filter { it.type == LabelObject.QRCODE && it.isSelectable }

    /**
     * Equals standardScale divided by the label's scale. Example: a label scale of twice
     * standardScale gives 0.5.
     */
    private val defaultZoomScale: Float get() = (1.0 / (labelSize.scale / standardScale)).toFloat()

    /**
     * Reads 0 when there is no action bar.
     */
    private val defaultActionBarHeight: Int get() = supportActionBar?.height ?: 0

    /**
     * Reads the top margin that animateLabelView writes, so it serves as the start point of the
     * next animation.
     */
    private val currentActionBarHeight: Int
        get() = this.binding?.labelviewRelativelayout?.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        } ?: 0

    /**
     * The height left for the label after the action bar, the setting view and the repeat preview;
     * it reads 0 without a binding.
     */
    private val defaultLabelViewHeight: Int
        get() {
            val binding = this.binding ?: return 0
            return binding.editBaseLayout.height - defaultActionBarHeight - binding.let { it.labelSettingView.height + it.printRepeatPreview.root.height }
        }

    /**
     * The scroll view's current height, used as the start of the next slide animation.
     */
    private val currentLabelViewHeight: Int
        get() = this.binding?.labelVerticalScrollView?.height ?: 0

    /* ================================================================
       companion object
       ================================================================ */
    companion object {
        /**
         * Computed once from the application's display density, so BrPrintLabelApp must already
         * have an instance when this class is first used.
         */
        val standardScale: Float = BrPrintLabelApp.getInstance().resources.displayMetrics.density * 0.165F
        /**
         * Extra keys that assembleModule reads from the launching intent.
         */
        const val EDIT_LABEL_URI_KEY = "EditLabelUriKey"
        const val EDIT_LABEL_MODE_KEY = "EditLabelModeKey"

        const val EDIT_LABEL_TEMPLATE_INFO_KEY = "EditLabelTemplateInfoKey"

        const val OPEN_SHARED_LABEL_STATUS_KEY = "OpenSharedLabelStatusKey"

        /**
         * Both limits are multiplied by defaultZoomScale in onScale.
         */
        const val zoomMax = 4.0f
        const val zoomMin = 0.2f
        /**
         * Doubles as the marker that onWindowFocusChanged looks for before applying the default
         * zoom.
         */
        const val initialZoomScale = 1.0f
    }

    /* ================================================================
       View との値のやりとりに使う値
       ================================================================ */

    private var labelView: EditLabelView? = null

    private var horizontalScrollView: HorizontalScrollView? = null
    private var verticalScrollView: ScrollView? = null
    /**
     * Zero-sized until updateViewSize supplies the presenter's size; with scale 1f,
     * defaultZoomScale equals standardScale.
     */
    private var labelSize: LabelViewSize =
        LabelViewSize(Size(0, 0), Rect(0, 0, 0, 0), 1f, true)
    private var currentZoomScale = initialZoomScale
    /**
     * Replaced as a whole on each update; the computed properties above filter it on every read.
     */
    private var objectInfoList: List<EditLabelEntity> = emptyList()

    private var tapToEditView: TapToEditView? = null
    /**
     * Holds the delayed visibility update from synchronizedHide, so that a show can cancel it.
     */
    private var arrangeObjectVisibilityJob: Job? = null
}
