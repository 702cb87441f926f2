package com.obvovan.ptouch.designandprint2.content

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelRouter
import com.obvovan.ptouch.designandprint2.module.editlabel.SharedFileReceiveActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.start.AppHost
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Frame
import android.widget.GridView
import com.obvovan.ptouch.lbxwrapper.LbxError
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The editor's content jobs, each from a new label opened from the started app. */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {
    @Before
    fun start() = AppHost.prepare()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openEditor(): EditLabelActivity {
        val launcher = AppHost.launch().get() as LauncherActivity
        launcher.onClickedCreateNewLabelButton()
        val editor = Robolectric.buildActivity(EditLabelActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idle()
        return editor
    }

    private fun document(editor: EditLabelActivity) =
        ViewModelProviders.of(editor).get(EditLabelRouter.EditLabelViewModel::class.java).interactor!!.document

    private fun addItem(editor: EditLabelActivity, position: Int) {
        val list = editor.findViewById<ListView>(R.id.add_item_list)
        list.performItemClick(null, position, 0)
        idle()
    }

    private fun objects(editor: EditLabelActivity) = document(editor).lbx.sheet.objectManager.allObjectList

    /** Lays out the grid of the slide-up's shown category and taps its item. */
    private fun tapGridItem(editor: EditLabelActivity, gridId: Int, position: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val grid = editor.findViewById<RecyclerView>(gridId)
        val exact = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        grid.measure(exact, exact)
        grid.layout(0, 0, 1000, 1000)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** E8: a symbol chosen from its category's grid, then a frame from the label settings' frame grid. */
    @Test
    fun symbolAndFrameByCategory() {
        val e = openEditor()
        addItem(e, 1)
        tapGridItem(e, R.id.categorized_item_select_grid_view, 1)
        assertEquals(1, (objects(e).single() as ClipArt).internalIndex)
        e.findViewById<GridView>(R.id.label_setting_grid_view).performItemClick(null, 2, 0)
        idle()
        tapGridItem(e, R.id.categorized_item_select_grid_view, 1)
        assertEquals(listOf(ClipArt::class, Frame::class), objects(e).map { it::class })
    }

    /** E16: a label shared from another app opens in the editor with its objects. */
    @Test
    fun sharedLbxOpensInEditor() {
        val e = openEditor()
        addItem(e, 1)
        tapGridItem(e, R.id.categorized_item_select_grid_view, 1)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.lbx")
        assertEquals(LbxError.NoError, document(e).lbx.save(file.path))
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
        val receiver = Robolectric.buildActivity(SharedFileReceiveActivity::class.java, intent).setup().get()
        val opened = Robolectric.buildActivity(EditLabelActivity::class.java, shadowOf(receiver).nextStartedActivity).setup().get()
        idle()
        assertTrue(objects(opened).single() is ClipArt)
    }
}
