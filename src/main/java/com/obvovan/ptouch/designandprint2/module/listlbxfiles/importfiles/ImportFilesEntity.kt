/*
 * Holds the converted lbx files and how many more labels may still be saved.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import com.obvovan.ptouch.lbxfinder.LbxFile

data class ImportFilesEntity(val maxFileCount: Int,
                             var lbxFileList: List<LbxFile>)
