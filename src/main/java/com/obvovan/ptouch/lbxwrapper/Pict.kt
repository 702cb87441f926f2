package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.IPictObj
import com.obvovan.pns.lbxcore.ILbx

/**
 * The picture object of .lbx. It is only read from files; it has no properties beyond LbxObject's.
 */
class Pict(iPictObj: IPictObj, iLbx: ILbx) : LbxObject(iPictObj, iLbx)
