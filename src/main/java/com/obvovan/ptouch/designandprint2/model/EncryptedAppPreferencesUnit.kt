/*
 * Keeps the key and default-value handling of AppPreferencesUnit but swaps in an
 * EncryptedSharedPreferences store and its editor. The store is named encrypted_prefs and is
 * shared by every subclass.
 */
package com.obvovan.ptouch.designandprint2.model

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.io.Serializable

/**
 * アプリ内の EncryptedSharedPreferences にアクセスするユーティリティクラス
 * 構成は　 [AppPreferencesUnit] と同じ
 * @param[key] SharedPreferences上のKey文字列
 * @param[defaultValue] 値取得時のdefault値
 */
abstract class EncryptedAppPreferencesUnit<Element : Serializable>(
    key: String? = null,
    private val defaultValue: Element
) : AppPreferencesUnit<Element>(key, defaultValue) {
    /**
     * The master key, store and editor are built once, when the companion is first initialized, so
     * the application instance must already exist by then.
     */
    companion object {
        private const val PREF_NAME = "encrypted_prefs"

        /**
         * 暗号化に使うマスターキー
         */
        private val mainKey: MasterKey =
            MasterKey.Builder(BrPrintLabelApp.getInstance()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

        /**
         * Key names use deterministic AES256-SIV, so the same key name always maps to the same
         * stored entry, and values are encrypted with AES256-GCM.
         */
        private val encryptedAppPreferences: SharedPreferences =
            EncryptedSharedPreferences.create(
                BrPrintLabelApp.getInstance(),
                PREF_NAME,
                mainKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

        /**
         * One editor is shared by all units, so an apply or commit from any unit also writes edits
         * that other units left pending.
         */
        private val encryptedAppPreferencesEditor = encryptedAppPreferences.edit()
    }
    override val preferences: SharedPreferences
        get() = encryptedAppPreferences

    override val editor: SharedPreferences.Editor
        get() = encryptedAppPreferencesEditor
}
