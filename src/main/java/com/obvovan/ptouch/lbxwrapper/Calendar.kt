package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.ICalendarObj
import com.obvovan.pns.lbxcore.ILbx

/**
 * The calendar object of .lbx. It is only read from files; it has no properties beyond LbxObject's.
 */
class Calendar(iCalendarObj: ICalendarObj, iLbx: ILbx) : LbxObject(iCalendarObj, iLbx)
