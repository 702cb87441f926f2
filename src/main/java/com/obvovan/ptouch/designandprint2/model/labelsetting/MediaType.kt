/*
 * Lists tape media kinds with their numeric ID, the SDK's media type, support flags and whether
 * the tape is a special cut tape. The companion maps both the numeric ID and the SDK type back to
 * an entry. appearanceFixedValue collapses kinds that display alike onto one.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import com.obvovan.sdk.lmprinter.MediaInfo

/** メディアタイプ */
@Suppress("EnumEntryName")
enum class MediaType(
        var value: Int,
        var  mediaInfo: MediaInfo.MediaType,
        var isSupported: Boolean,
        var supportPicturePrint: Boolean,
        var isSpecialCutTape: Boolean
) {
    /**
     * None and NoSupport share MediaInfo.MediaType.Unknown, so valueFromMediaIdV4 with Unknown
     * always returns None, the earlier entry.
     */
    None         (0x00,MediaInfo.MediaType.Unknown       , true  , true  , false),
    Laminate     (0x01,MediaInfo.MediaType.PTLaminate    , true  , true  , false),
    NonLaminate  (0x03,MediaInfo.MediaType.PTNonLaminate , true  , true  , false),
    Fabric       (0x04,MediaInfo.MediaType.PTFabric      , true  , false , false),
    HS           (0x11,MediaInfo.MediaType.PTHeatShrink  , false , true  , false),
    SelfLaminate (0x12,MediaInfo.MediaType.PTSelfLaminate, true  , true  , false),
    Flexible     (0x14,MediaInfo.MediaType.PTFlexibleID  , true  , true  , true),
    Ribbon       (0x15,MediaInfo.MediaType.PTSatin       , true  , false , true),
    NoSupport    (0xFF,MediaInfo.MediaType.Unknown       , true  , true  , false),

    ;

    companion object {
        /**
         * Matches the numeric ID exactly; for example, 0x11 returns HS. An ID that is not listed
         * returns null.
         */
        fun valueFromMediaId(id: Int): MediaType? {
            for (value in MediaType.values()) {
                if (value.value == id) {
                    return value
                }
            }
            return null
        }

        fun valueFromMediaIdV4(id: MediaInfo.MediaType): MediaType? {
            for (value in MediaType.values()) {
                if (value.mediaInfo == id) {
                    return value
                }
            }
            return null
        }
    }

    /** メディアタイプごとの見た目上の表示種別 */
    fun appearanceFixedValue(): MediaType = when(this) {
        // None, HS, SelfLaminate and NoSupport all display as Laminate; the others map to
        // themselves.
        None -> Laminate
        Laminate -> Laminate
        NonLaminate -> NonLaminate
        Fabric -> Fabric
        HS -> Laminate
        SelfLaminate -> Laminate
        Flexible -> Flexible
        Ribbon -> Ribbon
        NoSupport -> Laminate
    }
}
