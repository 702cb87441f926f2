/*
 * Checks FirmInfo.isSupportedCategory. With category FIRM, each listed kind counts, including the
 * suffixed FP-MAIN_01. Another kind does not count, and neither does an entry whose category is
 * null.
 */
package com.obvovan.ptouch.designandprint2.oldstructure

import com.obvovan.ptouch.designandprint2.oldstructure.entities.FirmInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class FirmInfoTest {
    private fun info(id: String?, category: String?) = FirmInfo().apply {
        this.id = id
        this.category = category
    }

    @Test
    fun onlyTheFileKindsThePrinterCanBeSentCount() {
        val supported = listOf("FP-MAIN", "FP-MAIN_01", "FP-MEDI", "FP-DCPG").map { info(it, "FIRM").isSupportedCategory }
        assertEquals(listOf(true, true, true, true), supported)
        // A kind the app has no update call for, or an entry the server gave no category.
        assertEquals(false, info("FP-BOOT", "FIRM").isSupportedCategory)
        assertEquals(false, info("FP-MAIN", null).isSupportedCategory)
    }
}
