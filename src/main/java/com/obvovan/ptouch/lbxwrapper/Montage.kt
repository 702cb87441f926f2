package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.IMontageObj
import com.obvovan.pns.lbxcore.ILbx

/**
 * The montage object of .lbx. It is only read from files; it has no properties beyond LbxObject's.
 */
class Montage(iMontageObj: IMontageObj, iLbx: ILbx) : LbxObject(iMontageObj, iLbx)
