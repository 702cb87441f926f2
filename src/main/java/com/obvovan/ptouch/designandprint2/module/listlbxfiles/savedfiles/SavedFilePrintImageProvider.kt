/*
 * Wraps a saved label file as a print image source. The file is opened into the document once, in
 * the constructor. Repeat printing is off, both should-change checks return false, and the change
 * and close methods do nothing, so the document is printed as loaded.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.lbxfinder.LBXFileOpenException
import com.obvovan.ptouch.lbxfinder.LbxFile

class SavedFilePrintImageProvider @Throws(LBXFileOpenException::class) constructor(lbxFile: LbxFile) :
    PrintLabelContracts.PrintImageProvider, BolapEventInfoSendable {
    override val document: LbxDocument = LbxDocument()
    override val enableRepeatPrint: Boolean
        get() = false

    /**
     * Opening here means a failed open, which the constructor declares as LBXFileOpenException,
     * aborts construction, so no instance exists without a loaded document.
     */
    init {
        document.open(lbxFile.path)
    }

    override fun labelWidthShouldChange(): Boolean {
        return false
    }

    override fun labelAppearanceShouldChange(): Boolean {
        return false
    }

    override fun changeLabelAppearance(appearance: LabelAppearance) {
    }

    override fun changeLabelWidth(width: LabelWidth) {
    }

    override fun closeIfNeeded() {
    }
}
