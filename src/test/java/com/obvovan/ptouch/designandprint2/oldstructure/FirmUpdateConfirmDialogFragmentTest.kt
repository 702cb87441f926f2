/*
 * Checks that the firmware update confirmation dialog reports every way it can close to its target
 * fragment through onActivityResult. Each answer builds its own activity and hosts a recording
 * fragment in it. It attaches the dialog to that fragment with request code 6 and closes the
 * dialog either by a button or by cancelling. It then drains the main looper so the posted result
 * arrives before the list is read.
 */
package com.obvovan.ptouch.designandprint2.oldstructure

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.FirmUpdateConfirmDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirmUpdateConfirmDialogFragmentTest {
    /**
     * Headless fragment that records each delivered result as a (requestCode, resultCode) pair, in
     * the order the results arrive.
     */
    class Target : Fragment() {
        val results = ArrayList<Pair<Int, Int>>()
        @Deprecated("target-fragment results, as FirmUpdateFragment receives them")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results.add(requestCode to resultCode)
        }
    }

    private fun answer(button: Int?): List<Pair<Int, Int>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val target = Target()
        activity.supportFragmentManager.beginTransaction().add(target, "target").commitNow()
        val dialog = FirmUpdateConfirmDialogFragment.newInstance()
        // The request code 6 set here must come back unchanged in every recorded pair.
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(target, 6)
        activity.supportFragmentManager.beginTransaction().add(dialog, "FIRM_UPDATE_CONFIRM_DIALOG").commitNow()
        val alert = dialog.dialog as AlertDialog
        // A null button takes the dialog's cancel path instead of a button click.
        if (button != null) alert.getButton(button).performClick() else alert.cancel()
        // The dialog's answers reach the target through posted work, so without draining the
        // looper the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        return target.results
    }

    @Test
    fun everyAnswerIsReportedToTheFirmwareScreen() {
        // Every call builds a new activity and Target, so each list holds exactly the one answer.
        // Positive gives RESULT_OK, while both negative and cancel give RESULT_CANCELED.
        assertEquals(listOf(6 to Activity.RESULT_OK), answer(DialogInterface.BUTTON_POSITIVE))
        assertEquals(listOf(6 to Activity.RESULT_CANCELED), answer(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(listOf(6 to Activity.RESULT_CANCELED), answer(null))
    }
}
