/*
 * Shows the import module's toasts and finishes the Activity through a weak reference. Its
 * companion wires the presenter, interactor and router together and keeps them in a ViewModel, so
 * they outlive recreation of the Activity. assembleModule builds and stores them. restoreModule
 * only reattaches the stored parts to a new Activity, so before any assemble its fields are null.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

class ImportFilesRouter: ImportFilesContracts.Router {

    override var activity: WeakReference<AppCompatActivity>? = null


    /**
     * Returns null once the Activity has been collected, like every router call here.
     */
    override val sourceFragmentManager: FragmentManager?
        get() = this.activity?.get()?.supportFragmentManager

    override val progressTitle: String
        get() = ""

    override fun showConvertFailedMessage() {

        // Uses the application context; the call does nothing if the Activity is gone.
        val context = this.activity?.get()?.applicationContext ?: return
        BrPrintLabelApp.showCenteredToast(context, R.string.error_disable_save)
    }

    override fun showImportFailedMessage() {

        val context = this.activity?.get()?.applicationContext ?: return
        BrPrintLabelApp.showCenteredToast(context, R.string.error_share)
    }

    override fun showSaveSucceedMessage() {

        val context = this.activity?.get()?.applicationContext ?: return
        BrPrintLabelApp.showCenteredToast(context, R.string.save_complete_message)
    }

    override fun showSaveFailedWarning() {

        val context = this.activity?.get()?.applicationContext ?: return
        BrPrintLabelApp.showCenteredToast(context, R.string.import_failed_message)
    }

    override fun closeImportView() {

        // Finishing the Activity is how every terminal outcome leaves the import screen.
        this.activity?.get()?.finish()
    }

    companion object {

        /** Reattaches the stored presenter and router to the given activity. */
        fun restoreModule(activity: ImportFilesActivity) {

            // Returns the same ViewModel instance that assembleModule filled for this Activity's
            // scope.
            val model = storedViewModel(activity)

            val presenter = model.presenter
            activity.presenter = presenter
            // The view and router references are replaced because the old Activity is no longer
            // the one on screen. The interactor keeps its presenter reference, since the presenter
            // itself survives.
            presenter?.view = WeakReference(activity)

            val router = model.router
            router?.activity = WeakReference(activity)
        }

        /** Wires presenter, interactor and router together and stores them in the view model. */
        fun assembleModule(activity: ImportFilesActivity) {

            val presenter = ImportFilesPresenter()
            val interaction = ImportFilesInteractor()
            val router = ImportFilesRouter()

            activity.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(activity)
            presenter.router = router

            // This reference is weak; the ViewModel's strong reference below keeps the presenter
            // from being collected.
            interaction.presenter = WeakReference(presenter)

            router.activity = WeakReference(activity)

            val model = storedViewModel(activity)
            // Storing all three parts keeps the weak references between them valid across Activity
            // recreation.
            model.presenter = presenter
            model.interactor = interaction
            model.router = router
        }

        private fun storedViewModel(activity: ImportFilesActivity): ImportFilesViewModel =
                ViewModelProviders.of(activity).get(ImportFilesViewModel::class.java)
    }

    /** Keeps the module's parts alive when the Activity is recreated. */
    class ImportFilesViewModel : ViewModel() {

        var presenter: ImportFilesPresenter? = null
        var interactor: ImportFilesInteractor? = null
        var router: ImportFilesRouter? = null
    }
}
