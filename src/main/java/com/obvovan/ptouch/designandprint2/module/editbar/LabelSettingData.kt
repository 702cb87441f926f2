/*
 * Holds one label setting entry: its menu type, value text, image and enabled flag.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import android.graphics.Bitmap

data class LabelSettingData(val type: LabelEditMenu, val value: String, val image: Bitmap, val enable: Boolean)
