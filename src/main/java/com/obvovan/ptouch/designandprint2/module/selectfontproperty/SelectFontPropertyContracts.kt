/*
 * Defines the contracts for a font property screen in a label editor: a presentation layer with a
 * weak view, a router for navigation and an interaction layer that edits the selected label
 * objects. The interaction changes text properties on the selection, tells its owner the label
 * changed, then rebuilds font property data for InteractionCallback. The view receives font data
 * through PresentionCallback.setupView. Presenter, view and fragment are held as WeakReferences so
 * these contracts do not keep them alive.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ModifiableTextPropertyInterface
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign
import java.lang.ref.WeakReference

object SelectFontPropertyContracts {

    interface Interaction : ObjectDeselectable, EditLabelContracts.LbxInteractionChild {
        /**
         * The default body is empty, so the rebuild at the end of updateTextProperty has no effect
         * unless an implementer overrides this.
         */
        fun createFontPropertyData() {}

        /**
         * This is a weak reference, so get() can return null after the presenter is collected.
         */
        var presenter: WeakReference<InteractionCallback>?

        fun updateBoldStatus(isBold: Boolean)

        fun updateItalicStatus(isItalic: Boolean)

        fun updateAlignmentStatus(alignment: TextHorizontalAlign)

        fun plusFontSize()

        fun minusFontSize()

    }

    interface SelectFontPropertyInteractor<E : LbxObject> : LabelObjectOperation<E>, Interaction {

        /**
         * Alignment goes through updateTextProperty, so it reaches every selected text object and
         * triggers the same change notice and data rebuild.
         */
        override fun updateAlignmentStatus(alignment: TextHorizontalAlign) {
            updateTextProperty {
                it.horizontalAlign = alignment
            }
        }

        // Applies the process to every selected object that has text properties,
        // then notifies the owner and rebuilds the font property data.
        fun updateTextProperty(process: (ModifiableTextPropertyInterface) -> Unit) {
            // Selected objects without text properties are skipped. With an empty selection, the
            // owner is still notified and the data is still rebuilt.
            selectedObjectList.filterIsInstance<ModifiableTextPropertyInterface>().forEach {
                process(it)
            }
            // If the owner is unset or already collected, the change notice is skipped.
            owner?.get()?.lbxDidChange()
            createFontPropertyData()
        }


    }


    interface InteractionCallback {
        fun fontPropertyDataDidCreate(data: FontPropertyData)

        fun fontSizeChangeDidFail()


    }

    interface Presention {
        var router: Router?
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?

        fun onCreate() {}

        fun onTapPropertyButton(isRootPage: Boolean, type: SelectFontType)

        fun onDestroy()
        fun onTapDoneButton()

        fun fontNameButtonDidTap()

        fun boldButtonDidTap(isSelected: Boolean)

        fun italicButtonDidTap(isSelected: Boolean)

        fun fontSizeButtonDidTap()

        fun alignmentButtonDidTap(alignment: TextHorizontalAlign)

        fun fontSizePlusButtonDidTap()

        fun fontSizeMinusButtonDidTap()

    }

    interface PresentionCallback {
        fun setupView(data: FontPropertyData)
    }

    interface Router {
        var fragment: WeakReference<Fragment>?

        fun pushSelectFontFragment()
        fun showFontSizeAlert()
        fun pushSelectFontSizeFragment()
        fun showSelectDatetimePropertyView()
        fun showInputTextView()

        fun popChildFragment()
    }

    enum class SelectFontType {
        Text, Datetime;

        /**
         * The when covers both constants with no else branch, so adding a constant means adding a
         * branch here.
         */
        fun getEnableEquallyTextAlignment(): Boolean =
            when (this) {
                Text -> true
                Datetime -> false
            }
    }
}
