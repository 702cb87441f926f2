/*
 * Once a day, for a logged-in user whose id is not 0, asks the server whether the account still
 * exists; if it does not, resets the login user to an empty record, cancels the job and returns
 * true.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/**
 * @fun userInfoJob
 * @brief ログイン済みアカウントの存在を確認し、存在しなければログアウト状態にする
 *
 * @return ログインユーザーを解除した場合はtrue
 */
internal suspend fun ConnectedInteractor.userInfoJob(scope: CoroutineScope): Boolean {
    // ID存在確認は1日1回のみ行う
    if (AppPreferences.Connected.ConnectedUserInfo.value.id == 0) {
        // 未ログインであれば抜ける
        return false
    }
    // The date is stored before the API call, so the check runs at most once per day even if the
    // call fails.
    if (AppPreferences.Connected.LastCheckUserExistenceDate.value == LocalDate.now()) {
        // 最後に更新を行った日と本日が同日であれば抜ける
        return false
    }

    // 確認日を更新
    AppPreferences.Connected.LastCheckUserExistenceDate.value = LocalDate.now()

    // APIによるユーザー存在可否チェック
    val response = ConnectedAPIProvider.checkUserNonExistence(scope).await()

    return if (response) {
        onChangeLoginUser(
            UserInfo(
                0,
                "",
                DetailedInfo(0, ""),
                DetailedInfo(0, "")
            )
        )
        cancelJob()
        true
    } else {
        false
    }
}
