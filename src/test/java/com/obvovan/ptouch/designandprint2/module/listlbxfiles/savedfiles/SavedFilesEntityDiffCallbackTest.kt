/*
 * Checks the list's diff rules. Two rows are the same item when their files have the same path,
 * whatever their selection or mode. Their contents are the same only when path, selection and
 * select mode all match.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.app.Application
import android.net.Uri
import com.obvovan.ptouch.lbxfinder.LbxFile
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedFilesEntityDiffCallbackTest {

    /**
     * Wraps a file at the parsed path with its selection flag and the list's select mode, which
     * together are what the callback compares.
     */
    private fun row(path: String, selected: Boolean, mode: SavedFilesSelectMode) =
        SavedFilesDiffEntity(SavedFilesEntity(LbxFile(Uri.parse(path)), selected), mode)

    @Test
    fun rowsAreTheSameFileByPathAndChangeWithSelectionOrMode() {
        val callback = SavedFilesEntityDiffCallback()
        val normal = row("/labels/a.lbx", false, SavedFilesSelectMode.Normal)

        assertTrue(callback.areItemsTheSame(normal, row("/labels/a.lbx", true, SavedFilesSelectMode.Select)))
        assertFalse(callback.areItemsTheSame(normal, row("/labels/b.lbx", false, SavedFilesSelectMode.Normal)))

        assertTrue(callback.areContentsTheSame(normal, row("/labels/a.lbx", false, SavedFilesSelectMode.Normal)))
        assertFalse(callback.areContentsTheSame(normal, row("/labels/a.lbx", true, SavedFilesSelectMode.Normal)))
        assertFalse(callback.areContentsTheSame(normal, row("/labels/a.lbx", false, SavedFilesSelectMode.Select)))
    }
}
