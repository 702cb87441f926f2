/*
 * Reads and edits the data of the QR code that is first in the current selection, and tells the
 * presenter which link choices to offer. Every operation goes through validateQRCode, so nothing
 * happens when the selection is empty or its first object is not a QR code. Edits report the
 * change to the label through the weak owner reference, and results go back through the weak
 * presenter reference. Either reference may already be cleared, in which case that step is
 * skipped.
 */
package com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent

import com.obvovan.ptouch.cubetag.manager.isChina
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.CubeTagItem
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.lang.ref.WeakReference
import java.util.Locale

class SelectShareLabelContentInteractor(
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>?
): SelectShareLabelContentContracts.Interaction,
    LabelObjectOperation<Barcode> {

    override var presenter: WeakReference<SelectShareLabelContentContracts.InteractionCallback>? = null
    override val objectType = ObjectType.BARCODE

    override fun createShareLabelContentCell() {
        validateQRCode {
            // Data containing "http" anywhere counts as already linked, so a code whose data
            // begins with "https" gets the view and change choices instead of the linking choices.
            val cellList = if (it.data.contains("http")) {
                arrayListOf(
                    CubeTagItem.SEE_CONTENTS,
                    CubeTagItem.CHANGE_CONTENTS
                )
            } else {
                // In the China locale only the two URL choices are offered, without the image and
                // movie options.
                val isChina = Locale.getDefault().isChina()
                if (isChina) {
                    arrayListOf(
                        CubeTagItem.LINK_URL,
                        CubeTagItem.LINK_MANUAL_URL
                    )
                } else {
                    arrayListOf(
                        CubeTagItem.LINK_IMAGE,
                        CubeTagItem.LINK_MOVIE,
                        CubeTagItem.LINK_URL,
                        CubeTagItem.LINK_MANUAL_URL
                    )
                }
            }

            presenter?.get()?.onCreateShareLabelContentCell(cellList)
        }
    }

    override fun fetchQRCodeData() {
        validateQRCode {
            presenter?.get()?.onFetchQRCodeData(it.data)
        }
    }

    override fun resetQRCodeData() {
        validateQRCode {
            // The data is replaced with fixed placeholder text. The owner is notified first so the
            // label updates, and then the presenter is told the reset is done.
            it.data = "No link to URL or image."
            owner?.get()?.lbxDidChange()
            presenter?.get()?.onResetQRCodeData()
        }
    }

    override fun changeQRCodeData(data: String) {
        validateQRCode {
            it.data = data
            owner?.get()?.lbxDidChange()
            // After the new data is written and reported, the selection is cleared.
            deselectObjects()
        }
    }

    // Runs the execution only when the first selected object is a QR code
    private fun validateQRCode(execution: (Barcode) -> Unit) {
        // The selected objects are used as Barcode values, and an empty selection returns without
        // doing anything.
        val obj = selectedObjectList.firstOrNull() ?: return

        if (obj.protocol != Barcode.CodeProtocol.QR_CODE) {
            return
        }

        execution.invoke(obj)
    }
}
