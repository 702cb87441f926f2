package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.IArrangeObj
import com.obvovan.pns.lbxcore.ILbx

/**
 * The arranged object of .lbx. It is only read from files; it has no properties beyond LbxObject's.
 */
class ArrangeText(iArrangeObj: IArrangeObj, iLbx: ILbx) : LbxObject(iArrangeObj, iLbx)
