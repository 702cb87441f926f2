/*
 * Derives the app's label settings from a print SDK MediaInfo. Each property recomputes on every
 * access. The ink colour, paper colour and appearance all read their raw ids through mediaTypeV4,
 * so the media type decides how the colour values are interpreted.
 */
package com.obvovan.ptouch.designandprint2.extension.printsdk

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.oldstructure.entities.InkColorData
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelColorData
import com.obvovan.sdk.lmprinter.MediaInfo

/**
 * An unrecognised media id becomes MediaType.None rather than null, so the colour lookups below
 * always receive a type.
 */
val MediaInfo.mediaTypeV4: MediaType
   get() = MediaType.valueFromMediaIdV4(this.mediaType) ?: MediaType.None

val MediaInfo.labelWidth: LabelWidth?
    get() = LabelWidth.valueFromSDKMedia(this.ptLabelSize)

val MediaInfo.inkColorV4: InkColorData
    get() = InkColorData.valueFromID(this.inkColor, mediaTypeV4)

val MediaInfo.paperColor: LabelColorData
    get() = LabelColorData.valueFromID(this.backgroundColor, mediaTypeV4)

/**
 * Combines the two derived colours with the media type; null is passed on when no appearance
 * matches.
 */
val MediaInfo.appearance: LabelAppearance?
    get() = LabelAppearance.valueFromColorInfo(paperColor, inkColorV4, mediaTypeV4)
