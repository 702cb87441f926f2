/*
 * Defines the contracts for a connected-content screen split into a presenter (Presention), an
 * Interaction for data work and a Router for navigation and user messages. Back-references to the
 * view, presenter and fragment are WeakReferences, which do not keep those objects alive. Work
 * moves from Presention into Interaction, whose results come back through InteractionCallback.
 * PresentionCallback and Router are what the presenter can use to update the view or navigate.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.net.Uri
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

object ConnectedContracts {

    interface Presention {

        var view: WeakReference<PresentionCallback>?
        var router: Router?
        var interaction: Interaction?

        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}

        fun onLogin() {}
        fun onClickSelectLabel()
        fun onRequestQrCodeScan()
        fun onSelectDownloadContent(contentData: String)
        fun onClickOpenContent()
        fun onClickOpenLabel(labelData: UserPostedLabelData)
        fun syncContentsState()
    }

    interface PresentionCallback {
        fun postLabelDidSelect(data: SelectedLabel)
        fun qrCodeDidScan(data: String)
        fun labelDidDownload()
        fun downloadContentDidDownload()
    }

    interface Interaction {

        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}

        fun setupUserData()

        fun createPostLabelData(filePath: String)

        fun downloadLbxFile(labelData: UserPostedLabelData)

        fun downloadContents(contentDataList:List<String>, isNew:Boolean)

        fun abortProcess()

        fun syncDownloadContentsIfNeeded()

    }

    interface InteractionCallback {
        fun postLabelDataDidCreate(data: SelectedLabel)
        fun createPostLabelDataDidFailed()
        fun selectedLbxDidDownload(lbxPath: Uri)
        fun downloadDidFail()
        fun contentsDidSync()
        fun contentsDidDelete()
    }

    interface Router {

        var fragment: WeakReference<Fragment>?

        fun showEditLabelActivity(lbxPath: Uri)
        /**
         * The chosen result is handed back to the callback as a String.
         */
        fun showConnectedSelectLabelActivity(callback: (String) -> (Unit))
        fun showScanQrCodeActivity(callback: (String) -> (Unit))
        fun showCreatePostDataErrorToast()
        fun showDownloadFailedAlert()
        fun showSyncContentsNotificationToast()
        fun showDeleteContentsNotificationAlert()
        fun showEditNewLabelActivity()
    }
}
