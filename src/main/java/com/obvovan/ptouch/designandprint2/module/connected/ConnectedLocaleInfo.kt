/*
 * Maps a country code string to the locale data used for connected requests; get does an exact,
 * case-sensitive match over every entry and returns null if none matches.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences

/**
 * コネクテッド用に必要となるロケールの情報
 */
enum class ConnectedLocaleInfo (
    val code: String,
    val acceptLanguage: String
) {
    JP(
        code = "jp",
        acceptLanguage = "ja-jp"
    );

    companion object {
        /**
         * ConnectedLocaleInfoオブジェクトを国コード文字列から取得する
         */
        fun get(countryCode: String): ConnectedLocaleInfo? {
            values().forEach {
                if (it.code == countryCode) {
                    return it
                }
            }
            return null
        }

        /**
         * 現在のロケールのConnectedLocaleInfoオブジェクトを返す
         */
        fun currentLocale(): ConnectedLocaleInfo? {
            // Lowercasing first lets a stored "JP" match the code "jp"; any other country yields
            // null.
            return get(AppPreferences.AppInfo.BuyLabelCountry.value.lowercase())
        }
    }
}
