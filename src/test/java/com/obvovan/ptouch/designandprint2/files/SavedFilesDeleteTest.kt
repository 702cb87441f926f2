/*
 * Sets up three labels in a fresh save directory: a loose SavedLabel.lbx directly in it, and two
 * more in their own folders b and c. It then deletes the loose label and the one in b through
 * SavedFilesInteractor. Only folder c may remain, and a loose file named like the save folder must
 * not take the save folder with it.
 */
package com.obvovan.ptouch.designandprint2.files

import android.app.Application
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesEntity
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesInteractor
import com.obvovan.ptouch.lbxwrapper.Lbx
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** F3's rule: a label in its own folder goes with the folder, one lying loose in the save folder alone. */
@RunWith(RobolectricTestRunner::class)
class SavedFilesDeleteTest {
    @Test
    fun looseLabelNamedLikeTheSaveFolderIsDeletedAloneFolderedOneWithItsFolder() {
        // freshProcess runs first so that getSaveDirectory sees this test's storage.
        freshProcess()
        val dir = SavedFilesType.SavedLabel.getSaveDirectory()!!
        val loose = dir.createLbxFile("SavedLabel.lbx", Lbx())
        val foldered = dir.createDirectory("b").createLbxFile("b.lbx", Lbx())
        dir.createDirectory("c").createLbxFile("c.lbx", Lbx())
        SavedFilesInteractor().delete(listOf(SavedFilesEntity(loose, true), SavedFilesEntity(foldered, true)), SavedFilesType.SavedLabel)
        assertEquals(listOf("c"), java.io.File(dir.path.path!!).list()!!.toList())
    }
}
