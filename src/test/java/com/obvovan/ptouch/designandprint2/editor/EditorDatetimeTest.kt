/*
 * Checks that a template's date object can be edited through the editor's date settings dialog. A
 * label holding only a date-time object is built with the lbx wrapper, saved as a template and
 * opened through Home. The dialog is found through its fragment's tag. After the main looper has
 * run, each change is read back from the same Datetime object the document holds.
 */
package com.obvovan.ptouch.designandprint2.editor

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.lbxwrapper.DateFormat
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty.SelectDatetimePropertyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorDatetimeTest {
    init {
        // A spinner tells its selection after layout, as on a device (the host's default tells it at once, even unchanged).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /** E10: a template's date object, tapped; its format chosen and a forward period set in the date settings. */
    @Test
    fun dateFormatChosen() {
        // The template writer adds one date-time object to a fresh Lbx and saves it at the path it
        // is given.
        val e = EditorHost.openTemplate { file ->
            Lbx().apply { sheet.objectManager.let { m -> m.add(m.newObject(ObjectType.DATETIME)!!) } }.save(file.path)
        }
        val date = e.objects.single() as Datetime
        e.tapObject(date)
        e.click(R.id.left_button_container)
        // The dialog belongs to the fragment tagged with the fragment's TAG. The cast and the !!
        // fail if that fragment is not open.
        val dialog = (e.get().supportFragmentManager.findFragmentByTag(SelectDatetimePropertyFragment.TAG) as SelectDatetimePropertyFragment).dialog!!
        dialog.findViewById<Spinner>(R.id.spinner_date_format).setSelection(2)
        // The selection reaches the listener only after layout, so the looper must run before the
        // format is read.
        idle()
        // Spinner index 2 must map to entry 2 of the format list.
        assertEquals(DateFormat.getFormatList()[2], date.dateFormat)
        dialog.findViewById<CompoundButton>(R.id.switch_add).isChecked = true
        dialog.findViewById<EditText>(R.id.timePeriod).setText("3")
        // OK is a toolbar menu item, so it is fired by its id rather than by clicking a view.
        dialog.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.button_ok, 0)
        idle()
        assertTrue(date.isForward)
        assertEquals(3, date.forwardPeriod)
        assertFalse(dialog.isShowing)
    }
}
