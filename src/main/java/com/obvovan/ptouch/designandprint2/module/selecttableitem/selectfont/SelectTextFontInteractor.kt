/*
 * Text-object variant of the font selection interaction: it only holds state, fixing the object
 * type to text and starting with an empty list, so its behaviour comes from interface defaults.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text

import java.lang.ref.WeakReference

class SelectTextFontInteractor(owner: EditLabelContracts.LbxInteractionOwner) : SelectFontContracts.SelectFontInteractor<Text> {
    override var presenter: WeakReference<SelectFontContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)
    override val objectType = ObjectType.TEXT

    override var fontFileShowList: List<SelectFontEntity> = emptyList()
}
