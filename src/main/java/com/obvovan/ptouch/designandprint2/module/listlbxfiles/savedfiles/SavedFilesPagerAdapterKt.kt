/*
 * Maps each SavedFilesType to its display string, read from the application's resources on every
 * access. The when covers both types without an else branch, so any new type must add its own
 * title here before the code compiles.
 */
@file:JvmName("SavedFilesPagerAdapterKt")

package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

internal val SavedFilesType.title: String
    get() {
        val context = BrPrintLabelApp.getInstance()

        return when (this) {
            SavedFilesType.SavedLabel -> {
                context.resources.getString(R.string.saved_labels)
            }
            SavedFilesType.PrintLog -> {
                context.resources.getString(R.string.printed_history)
            }
        }
    }
