/*
 * Declares the interfaces through which the import module's view, presenter, interactor and router
 * talk to each other. The presenter holds the interactor and router directly, and reaches the view
 * through a weak reference. The interactor reports back through a weak InteractionCallback, and
 * the router reaches the Activity weakly.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressPresentable
import com.obvovan.ptouch.lbxfinder.LbxFile

import java.lang.ref.WeakReference

object ImportFilesContracts {

    interface Presention {

        var interaction: Interaction?
        var router: Router?
        var view: WeakReference<PresentionCallback>?

        fun onCreate(sharedList: List<Uri>) {}

        fun onImportTap(list: List<LbxFile>)

        fun onImportFailed()
    }

    /**
     * The router inherits showProgressView, hideProgressView and updateProgressViewTitle from
     * ProgressPresentable.
     */
    interface Router : ProgressPresentable {

        var activity: WeakReference<AppCompatActivity>?

        fun showConvertFailedMessage()
        fun showImportFailedMessage()
        fun showSaveSucceedMessage()
        fun showSaveFailedWarning()
        fun closeImportView()
    }

    interface Interaction {

        /**
         * The reference is weak; callbacks are dropped once the presenter has been collected.
         */
        var presenter: WeakReference<InteractionCallback>?
        fun convert(list: List<Uri>) {}
        fun import(list: List<LbxFile>)
    }

    interface PresentionCallback {

        fun setupViews(entity: ImportFilesEntity)
    }

    interface InteractionCallback {

        fun convertDidEnd(entity: ImportFilesEntity)
        fun convertDidFail()
        fun saveFilesDidSuccess()
        fun saveFilesDidFail()
        /**
         * The interactor formats the text as "done / total", for example "2 / 5".
         */
        fun progressDidUpdate(progress: String)
    }
}
