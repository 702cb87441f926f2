/*
 * Keeps two observable lists of saved label entities, savedLbxFileList and printLogLbxFile, in a
 * ViewModel so they outlive configuration changes.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SavedFilesViewModel : ViewModel() {

    var savedLbxFileList: MutableLiveData<List<SavedFilesEntity>> = MutableLiveData()
    var printLogLbxFile: MutableLiveData<List<SavedFilesEntity>> = MutableLiveData()

}
