package com.obvovan.ptouch.designandprint2.model

import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

/**
 * Keeps items whose info lists an Android entry for this client app with a required version at or
 * below the running version. Items without info or versions are dropped.
 */
fun ArrayList<ContentsListDataInterface>.availableList(type: SavedContentsType): ArrayList<ContentsListDataInterface> {
    val result = arrayListOf<ContentsListDataInterface>()
    for (it in this) {
        val infoData = type.getInfoData(it.id) ?: continue
        val clientAppVersions = infoData.client_app_versions ?: continue
        if (clientAppVersions.isEmpty()) {
            continue
        }

        for (info in clientAppVersions) {
            if (info.os == "Android" && info.client_app?.name == "P-touch Design&Print 2" &&
                StringExtension.versionCompare(BrPrintLabelApp.getAppVersion(), info.version ?: "9999") >= 0
            ) {
                result.add(it)
                break
            }
        }
    }

    return result
}
