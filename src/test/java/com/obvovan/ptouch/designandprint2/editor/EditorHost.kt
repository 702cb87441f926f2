/*
 * Lets the editor tests reach the label editor as the app does and act on it as a user would.
 * EditorHost starts the app to Home, follows a link in Home's page and starts the editor from the
 * intent the app sends, keeping the launcher for later links. openTemplate first places a template
 * file where a category sync will pick it up. The extension helpers then find shown views, tap,
 * pinch, slide, pick list rows and read the document through the editor's presenter. Almost every
 * action ends in idle, so posted work has run before the next step.
 */
package com.obvovan.ptouch.designandprint2.editor

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the label editor from the started app, as a user would reach it. */
object EditorHost {
    /** The started app (LauncherActivity on Home); kept so tests can look at what it does next. */
    lateinit var launcher: ActivityController<LauncherActivity>

    /** Starts the app and taps Home's "new label" hook (besmp://EditLabel), then starts the editor it asks for. */
    fun openNewLabel(): ActivityController<EditLabelActivity> = openFromHome("besmp://EditLabel")

    /** Starts the app through the first-run screens to Home, follows [url] in Home's page and starts the editor intent it sends. */
    fun openFromHome(url: String): ActivityController<EditLabelActivity> {
        // The launcher is replaced on every call, so a later fromHome follows links in the most
        // recently started app.
        launcher = AppHost.startToHome()
        return fromHome(url)
    }

    /**
     * Starts the app to Home, puts [template] in the stand-in catalogue's category C10 as T100, syncs
     * that category through Home's hook and opens the template through Home's template hook.
     */
    fun openTemplate(template: (java.io.File) -> Unit): ActivityController<EditLabelActivity> {
        launcher = AppHost.startToHome()
        // The started server's catalogue folder gets a C10 category folder, and mkdirs creates it
        // if it is missing.
        val category = java.io.File(com.obvovan.stubserver.StubServer.start().catalogue.folder("designAndPrintTemplate", "label"), "C10").apply { mkdirs() }
        // The file name holds the id T100 that the EditLabel hook asks for, and template writes
        // the label into the file.
        val file = java.io.File(category, "Tag,T100,2_20250301.lbx").also(template)
        // Builds a hook link from a command and its extra JSON fields, adding the common Params
        // fields that every hook here carries.
        fun hook(command: String, params: String) = AppHost.hook(command, """{"Params":{"Version":"2.0.0","TmplServer":"","FromUrl":"home",$params}}""")
        val web = launcher.get().findViewById<WebView>(com.obvovan.ptouch.cubetag.R.id.urlWebView)
        AppHost.followLink(web, hook("SelectCategory", """"Category":{"id":"C10"}"""))
        // Waits until the synced copy exists under the app's external files, so the template is
        // there before the editor is asked to open it.
        AppHost.await { java.io.File(launcher.get().getExternalFilesDir(null), "designAndPrintTemplate/label/C10/${file.name}").isFile }
        return fromHome(hook("EditLabel", """"Templates":[{"template":{"category":"C10","id":"T100"}}]"""))
    }

    /** Follows [url] in the started app's Home page and starts the editor intent it sends. */
    fun fromHome(url: String): ActivityController<EditLabelActivity> {
        val web = launcher.get().findViewById<WebView>(com.obvovan.ptouch.cubetag.R.id.urlWebView)
        // The app's tap guard is a static time; the host's clock starts afresh with each test.
        BrPrintLabelApp.lastClick = 0L
        AppHost.followLink(web, url)
        // Takes started intents one at a time. The sequence ends at the first null, and any
        // intents ahead of the editor's are consumed and dropped.
        val started = generateSequence { shadowOf(launcher.get()).nextStartedActivity }
        return openEditor(started.firstOrNull { it.component?.className == EditLabelActivity::class.java.name })
    }

    /** Starts the editor with the intent the app sent (checked to be the editor's). */
    fun openEditor(intent: Intent?): ActivityController<EditLabelActivity> {
        // A missing intent, or one for another activity, fails here with the intent in the
        // message.
        check(intent?.component?.className == EditLabelActivity::class.java.name) { "no editor intent: $intent" }
        // setup takes the activity through create, start, post-create, resume and visible. The
        // looper then runs so that posted startup work is done.
        val editor = Robolectric.buildActivity(EditLabelActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }
}

/** The open editor's document, through its interactor. */
val ActivityController<EditLabelActivity>.document
    get() = (get().presenter!!.interaction as com.obvovan.ptouch.designandprint2.module.editlabel.LbxInteractor).document

/** The document's top-level objects. */
val ActivityController<EditLabelActivity>.objects
    get() = document.lbx.sheet.objectManager.objectList

/** The object's size across the tape, as a share of the printable area's. */
fun ActivityController<EditLabelActivity>.shareAcross(obj: com.obvovan.ptouch.lbxwrapper.LbxObject): Float =
    document.lbx.sheet.layoutManager.objectLayoutableRect.let { area ->
        if (document.lbx.sheet.paper.orientation == com.obvovan.ptouch.lbxwrapper.PaperOrientation.LandScape) obj.objRect.height().toFloat() / area.height()
        else obj.objRect.width().toFloat() / area.width()
    }

/** The first shown view under the editor's window whose text is [text]. */
fun ActivityController<EditLabelActivity>.viewWithText(text: String): android.view.View =
    findShown(get().window.decorView) { it is android.widget.TextView && it.text.toString() == text }
        ?: error("no view \"$text\" in\n" + AppHost.viewTree(get().window.decorView))

/**
 * A depth-first search in child order that returns the first view, the root included, that passes
 * test. Any subtree that is not shown is skipped.
 */
fun findShown(v: android.view.View, test: (android.view.View) -> Boolean): android.view.View? {
    // isShown is false when the view or any of its ancestors is not visible or not attached, so
    // the whole branch is cut off.
    if (!v.isShown) return null
    if (test(v)) return v
    // The first match found in a child returns at once.
    if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findShown(v.getChildAt(i), test)?.let { return it }
    return null
}

/** Taps the item of a list view showing [text]. */
fun ActivityController<EditLabelActivity>.tapListItem(text: String) {
    var row = viewWithText(text)
    // Climbs from the matching text to the list's direct child, which is the row.
    while (row.parent !is android.widget.AdapterView<*>) row = row.parent as android.view.View
    val list = row.parent as android.widget.AdapterView<*>
    // The position is asked of the list, since a row view does not hold its own position.
    val pos = list.getPositionForView(row)
    // performItemClick calls the list's item listener directly, without a touch event.
    list.performItemClick(row, pos, list.getItemIdAtPosition(pos))
    idle()
}

/** Clicks the shown view with [id], then lets the main looper run. */
fun ActivityController<EditLabelActivity>.click(id: Int) {
    (findShown(get().window.decorView) { it.id == id } ?: error("no view ${get().resources.getResourceEntryName(id)} in\n" + AppHost.viewTree(get().window.decorView))).performClick()
    idle()
}

/** Lets the main looper run what is due within a moment (the editor posts some steps 100 ms on). */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))

/** Taps the middle of the label view through the editor's scroll view, as a finger would. */
fun ActivityController<EditLabelActivity>.tapLabelCenter() = tapLabel(0.5f)

/** Taps the label view at [fx] of its length, halfway across, through the editor's scroll view. */
fun ActivityController<EditLabelActivity>.tapLabel(fx: Float) {
    val label = get().findViewById<android.view.View>(com.obvovan.ptouch.designandprint2.R.id.edit_label_view)
    // A height of half keeps the tap halfway across, and an fx of 0.5 gives the middle of the
    // length.
    tapAt(label.width * fx, label.height / 2f)
}

/** Taps the middle of [obj] where the label view shows it. */
fun ActivityController<EditLabelActivity>.tapObject(obj: com.obvovan.ptouch.lbxwrapper.LbxObject) {
    // The object's centre is taken in document units. lPtoDPPoint is applied to p, and the current
    // zoom then scales it to label view pixels.
    val p = android.graphics.Point(obj.objRect.centerX(), obj.objRect.centerY())
    document.canvas.lPtoDPPoint(p)
    // The zoom is a private field of the activity, read by reflection.
    val zoom = EditLabelActivity::class.java.getDeclaredField("currentZoomScale").apply { isAccessible = true }.getFloat(get())
    tapAt(p.x * zoom, p.y * zoom)
}

/** Taps the point ([lx], [ly]) of the label view through the editor's scroll view. */
fun ActivityController<EditLabelActivity>.tapAt(lx: Float, ly: Float) {
    val label = get().findViewById<android.view.View>(com.obvovan.ptouch.designandprint2.R.id.edit_label_view)
    val scroll = get().findViewById<android.view.View>(com.obvovan.ptouch.designandprint2.R.id.label_horizontal_scroll_view)
    // Turns label coordinates into the scroll view's by adding the label's offset inside it and
    // subtracting the horizontal scroll. For example, left 10, lx 200 and scrollX 50 give x 160.
    // No vertical scroll is subtracted.
    val x = label.left + lx - scroll.scrollX
    val y = label.top + ly
    val t = android.os.SystemClock.uptimeMillis()
    // A down and an up 50 ms apart at the same point, with uptime clocks, make a short tap for the
    // gesture code.
    scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
    idle()
}

/** Opens the selected text's font list and picks the font [name]. */
fun ActivityController<EditLabelActivity>.chooseFont(name: String) {
    click(com.obvovan.ptouch.designandprint2.R.id.selected_font_name)
    (viewWithText(name).parent as android.view.View).performClick()
    idle()
}

/** Adds a text, selects it and picks the font [name] for it from its font list; returns the text. */
fun ActivityController<EditLabelActivity>.newTextInFont(name: String): com.obvovan.ptouch.lbxwrapper.Text {
    addText("Hi")
    tapLabelCenter()
    click(com.obvovan.ptouch.designandprint2.R.id.left_button_container)
    chooseFont(name)
    // single fails unless the label holds just this one object.
    return objects.single() as com.obvovan.ptouch.lbxwrapper.Text
}

/** Adds a text object holding [text] through Add > Text > Done. */
fun ActivityController<EditLabelActivity>.addText(text: String) {
    // The add button is clicked only when the add list is not already shown, so calls that follow
    // each other work either way.
    if (findShown(get().window.decorView) { it.id == com.obvovan.ptouch.designandprint2.R.id.add_item_list } == null)
        click(com.obvovan.ptouch.designandprint2.R.id.item_image_button)
    tapListItem("Text")
    (findShown(get().window.decorView) { it is android.widget.EditText } as android.widget.EditText).setText(text)
    click(com.obvovan.ptouch.designandprint2.R.id.container_done_button)
}

/** Spreads two fingers apart by [spread] pixels over the label's scroll view. */
fun ActivityController<EditLabelActivity>.pinchOut(spread: Float) {
    val scroll = get().findViewById<android.view.View>(com.obvovan.ptouch.designandprint2.R.id.label_horizontal_scroll_view)
    val t = android.os.SystemClock.uptimeMillis()
    // Two pointers of finger type, with ids 0 and 1.
    val ids = Array(2) { android.view.MotionEvent.PointerProperties().apply { id = it; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } }
    // Pointer 0 sits at x 100 − d and pointer 1 at x 100 + d, both at y 60. A d of 20 puts them 40
    // px apart.
    fun at(d: Float) = Array(2) { i -> android.view.MotionEvent.PointerCoords().apply { x = 100f + (if (i == 0) -d else d); y = 60f; pressure = 1f; size = 1f } }
    fun ev(action: Int, n: Int, d: Float, dt: Long) = android.view.MotionEvent.obtain(t, t + dt, action, n, ids, at(d), 0, 0, 1f, 1f, 0, 0, 0, 0)
    // The first finger goes down alone, so this event carries only one pointer.
    scroll.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, 1, 20f, 0))
    // The second finger goes down at pointer index 1, which is encoded in the action's index bits.
    scroll.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_POINTER_DOWN or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 20f, 10))
    // Five moves grow d in equal steps, 20 ms apart. A spread of 100 gives d values of 40, 60, 80,
    // 100 and 120.
    for (k in 1..5) scroll.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, 2, 20f + spread * k / 5, 10L + 20 * k))
    // The second finger lifts at the final spread.
    scroll.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_POINTER_UP or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 20f + spread, 130))
    idle()
}

/** The objects the editor has selected. */
val ActivityController<EditLabelActivity>.selected
    get() = (get().presenter!!.interaction as com.obvovan.ptouch.designandprint2.module.editlabel.LbxInteractor).selectedObjects

/** Taps the row of the shown list [listId] whose text is [text], scrolled to or not. */
fun ActivityController<EditLabelActivity>.chooseInList(listId: Int, text: String) {
    val list = findShown(get().window.decorView) { it.id == listId } as android.widget.AdapterView<*>
    // Each row is built fresh from the adapter, so rows outside the view still count. first throws
    // if no row shows the text.
    val pos = (0 until list.adapter.count).first { i ->
        val row = list.adapter.getView(i, null, list as android.view.ViewGroup)
        // A freshly built row is not attached, so the row itself is also compared when it is a
        // TextView.
        findShown(row) { it is android.widget.TextView && it.text.toString() == text } != null || (row is android.widget.TextView && row.text.toString() == text)
    }
    // A null view is passed, so the item is clicked by its position and id alone.
    list.performItemClick(null, pos, list.getItemIdAtPosition(pos))
    idle()
}

/** Taps the object tool of [type] (add, delete, move, swap) shown beside the selection. */
fun ActivityController<EditLabelActivity>.arrange(type: com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectType) {
    // The tool is the shown ArrangeObjectViewItem whose info type matches.
    val item = findShown(get().window.decorView) { it is com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectViewItem && it.info.type == type }
        ?: error("no $type tool in\n" + AppHost.viewTree(get().window.decorView))
    // Calls the private View overload below rather than the controller's click by id, so the
    // button is looked up inside this one tool only.
    click(item, com.obvovan.ptouch.designandprint2.R.id.item_image_button)
}

/**
 * Searches only under parent, without a shown check, so the same id in another tool is never hit.
 */
private fun click(parent: android.view.View, id: Int) {
    parent.findViewById<android.view.View>(id).performClick()
    idle()
}

/** Taps row [pos] of the shown list [listId]. */
fun ActivityController<EditLabelActivity>.chooseAt(listId: Int, pos: Int) {
    val list = findShown(get().window.decorView) { it.id == listId } as android.widget.AdapterView<*>
    list.performItemClick(null, pos, list.getItemIdAtPosition(pos))
    idle()
}

/** Lays a list out tall enough to show all its rows, as a scroll would bring them in. */
fun <V : android.view.View> ActivityController<EditLabelActivity>.laidOut(id: Int): V = get().findViewById<V>(id).apply {
    // An exact size of 2000 by 2000 lays out more rows than a small host window would hold.
    val exact = android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY)
    measure(exact, exact)
    layout(0, 0, 2000, 2000)
}

/** Taps an item of the slide-up's shown category grid. */
fun ActivityController<EditLabelActivity>.tapGridItem(position: Int) {
    // Runs the looper for two seconds, much longer than idle's 300 ms, so that later posts have
    // run before the grid is laid out.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    // findViewHolderForAdapterPosition sees only rows that have been laid out, hence the forced
    // layout. The !! throws if the position is still not laid out.
    laidOut<androidx.recyclerview.widget.RecyclerView>(R.id.categorized_item_select_grid_view).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

/** Drags the seek bar [id] to the [progress] it gives, as a finger would. */
fun ActivityController<EditLabelActivity>.slide(id: Int, progress: (android.widget.SeekBar) -> Int) {
    val seekBar = get().findViewById<android.widget.SeekBar>(id)
    // Calls the seek bar's own listener as a drag would: start, then a change, then stop. If the
    // value changes, the progress callback in between reports fromUser as false.
    shadowOf(seekBar).onSeekBarChangeListener.run {
        onStartTrackingTouch(seekBar)
        // progress is given the seek bar, so a caller can work out the value from its max.
        seekBar.progress = progress(seekBar)
        onStopTrackingTouch(seekBar)
    }
    idle()
}
