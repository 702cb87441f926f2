/*
 * Declares the weakly held owner through which label operations reach document and selection.
 */
package com.obvovan.ptouch.designandprint2.model

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts

import java.lang.ref.WeakReference

interface LabelObjectOperationBase {
    var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>?
}
