/*
 * Mediates between the connected screen's view, its interactor and its router. User actions from
 * the view are forwarded to the interaction, and the interaction's success and failure callbacks
 * become router navigation, alerts or toasts, plus view updates. All three collaborators are
 * nullable and assigned from outside, so every call is a safe call that does nothing until they
 * are wired. The view is reached only through a weak reference, so the presenter does not keep it
 * alive.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.net.Uri
import java.lang.ref.WeakReference
import kotlinx.coroutines.coroutineScope

class ConnectedPresenter: ConnectedContracts.Presention, ConnectedContracts.InteractionCallback
{
    override var interaction: ConnectedContracts.Interaction? = null
    override var router: ConnectedContracts.Router? = null
    override var view: WeakReference<ConnectedContracts.PresentionCallback>? = null

    override fun onCreate()
    {
        this.interaction?.setup()
    }

    override fun onResume()
    {
        super.onResume()
    }

    override fun onPause()
    {
        super.onPause()
    }

    override fun onLogin()
    {
        this.interaction?.setupUserData()
    }

    override fun onDestroy()
    {
        // When the view goes away, the interaction is told to abort whatever it is running.
        this.interaction?.abortProcess()
    }

    override fun onClickOpenLabel(labelData: UserPostedLabelData)
    {
        this.interaction?.downloadLbxFile(labelData)
    }

    override fun onClickOpenContent()
    {
        this.router?.showEditNewLabelActivity()
    }

    override fun onClickSelectLabel()
    {
        // The router returns the chosen label's path string, and createPostLabelData turns it into
        // post data. Its outcome comes back through postLabelDataDidCreate or
        // createPostLabelDataDidFailed.
        this.router?.showConnectedSelectLabelActivity {
            this.interaction?.createPostLabelData(it)
        }
    }

    override fun postLabelDataDidCreate(data: SelectedLabel)
    {
        this.view?.get()?.postLabelDidSelect(data)
    }

    override fun createPostLabelDataDidFailed()
    {
        this.router?.showCreatePostDataErrorToast()
    }

    override fun onRequestQrCodeScan()
    {
        // Scanned QR text goes straight to the view without passing through the interaction.
        this.router?.showScanQrCodeActivity { this.view?.get()?.qrCodeDidScan(it) }
    }

    override fun onSelectDownloadContent(contentData: String)
    {
        // downloadContents takes a batch, so the single content string is wrapped in a one-element
        // list.
        this.interaction?.downloadContents(listOf(contentData), true)
    }

    override fun selectedLbxDidDownload(lbxPath: Uri)
    {
        // The editor is opened first, and then the view is told the download finished.
        this.router?.showEditLabelActivity(lbxPath)
        this.view?.get()?.labelDidDownload()
    }

    override fun downloadDidFail()
    {
        this.router?.showDownloadFailedAlert()
    }

    override fun syncContentsState()
    {
        this.interaction?.syncDownloadContentsIfNeeded()
    }

    override fun contentsDidDelete()
    {
        this.router?.showDeleteContentsNotificationAlert()
    }


    override fun contentsDidSync()
    {
        this.router?.showSyncContentsNotificationToast()
        this.view?.get()?.downloadContentDidDownload()
    }

    companion object
    {
        /**
         * The token could not be refreshed, so the user has to log in on the page again; the
         * failed download is reported.
         */
        suspend fun promptLoginForDownload(interactor: ConnectedInteractor) = coroutineScope {
            // coroutineScope makes the suspending caller wait until invoke and any coroutines it
            // starts have completed.
            with(DownloadLbxFileFailure(interactor)) { invoke() }
        }

        suspend fun promptLoginForContents(interactor: ConnectedInteractor) = coroutineScope {
            with(DownloadContentsFailure(interactor)) { invoke() }
        }
    }
}
