/*
 * Fetches the current user's info and, if its id differs from the cached user's, runs
 * onChangeLoginUser on IO. Returns false for no response, a non-2xx status or no parsed user.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectedInteractor.currentUserInfoJob(scope: CoroutineScope): Boolean {
    val auth = ConnectedAPIProvider().callAPIAsync(ConnectedApiType.Users.Own.Get, scope).await()
    if (auth == null) return false
    if (auth.code() !in 200..299) return false
    val gson = Gson()
    // Round-trips the body through JSON to convert it into UserInfo.
    val user = gson.fromJson(gson.toJson(auth.body() ?: ""), UserInfo::class.java) ?: return false
    if (AppPreferences.Connected.ConnectedUserInfo.value.id == user.id) return true
    
    if (user.id == 0) {
        // TODO: ログアウト時どうするか？
        return true
    }
    
    withContext(Dispatchers.IO) {
        onChangeLoginUser(user)
    }
    
    return true
}
