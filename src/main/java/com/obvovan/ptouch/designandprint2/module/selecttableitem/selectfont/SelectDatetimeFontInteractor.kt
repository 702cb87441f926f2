/*
 * Font-selection interactor for date/time label objects. It reports ObjectType.DATETIME, holds the
 * owner and presenter only through weak references, and leaves initObject to the interface's
 * default implementation.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.lang.ref.WeakReference

class SelectDatetimeFontInteractor(owner: EditLabelContracts.LbxInteractionOwner) : SelectFontContracts.SelectFontInteractor<Datetime> {
    /**
     * Starts null and stays null until assigned from outside.
     */
    override var presenter: WeakReference<SelectFontContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)

    override val objectType: ObjectType
        get() = ObjectType.DATETIME

    override var fontFileShowList: List<SelectFontEntity> = listOf()

    override fun initObject(obj: Datetime) {
        super.initObject(obj)
    }
}
