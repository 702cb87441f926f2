/*
 * Wraps a found label file with a mutable selection flag, which also counts in equality.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import com.obvovan.ptouch.lbxfinder.LbxFile

data class SavedFilesEntity(val lbxFile: LbxFile, var isSelected: Boolean)
