/*
 * Names the lbx and lbxs file kinds plus UNKNOWN, with checks.
 */
package com.obvovan.ptouch.lbxwrapper

enum class LCWLbxFileType(val type:String){
    LBX("lbx"),LBXS("lbxs"),UNKNOWN("unknown");
    fun isLbx():Boolean{
        return this==LBX

    }
    fun isLbxs():Boolean{
        return this==LBXS
    }
}
