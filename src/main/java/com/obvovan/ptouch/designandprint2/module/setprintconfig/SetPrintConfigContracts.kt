/*
 * Declares the contracts of the print-config settings module. The presenter calls the interactor
 * and the router, and the interactor reports margin, length and media-check results back through
 * InteractionCallback. The presenter then pushes a SetPrintConfigEntity to the view through
 * PresentionCallback. The presenter and view links are weak references.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.content.Context
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressPresentable
import java.lang.ref.WeakReference

object SetPrintConfigContracts {

    interface InteractionCallback {
        fun printConfigEntityDidChange(entity: SetPrintConfigEntity)
        fun lengthDidChange(isFixedLabel: Boolean)
        fun checkMediaDidSuccess(resultType: SettingMenuCheckMediaResultType)
        fun checkMediaDidFail(errorMessage: String)
    }

    interface PresentionCallback {
        fun updatePrintConfigEntity(entity: SetPrintConfigEntity)
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun setup(context: Context?) {
        }

        fun changeMargin(margin: LabelMargin)
        fun checkMedia(enableDetectColor: Boolean)
    }

    interface Router : ProgressPresentable {
        var fragment: WeakReference<Fragment>?

        fun showChangeLengthAlert()
        /**
         * The two overloads show either a typed media-check result or plain failure text.
         */
        fun showCheckMediaMessage(resultType: SettingMenuCheckMediaResultType)
        fun showCheckMediaMessage(message: String)
        fun flushAlertQueueIfNeeded()
    }

    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?

        fun onResume(context: Context)
        fun marginDidSelect(margin: LabelMargin)
        fun checkMediaButtonDidTap(enableDetectColor: Boolean)
    }
}
