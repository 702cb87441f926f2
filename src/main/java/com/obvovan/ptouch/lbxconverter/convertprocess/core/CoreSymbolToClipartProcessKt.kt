/*
 * Lets Gson parse JSON into a reified, possibly generic, type via a TypeToken.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String): T {
    return fromJson(json, object : TypeToken<T>() {}.type)
}
