package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

private const val RepeatTemplateFlag = "_repeat"
private const val RepeatLengthFlag = "_mm_"
/**
 * Differs from RepeatLengthFlag only by the missing trailing underscore. Keep the two distinct.
 */
private const val RepeatLengthUnit = "_mm"
private const val ConvertedLabelObjectMargin: Float = 28f
private const val ObjectAlignmentXMLAttribute = "userPattern"
private const val BackGroundXMLTag = "style:backGround"
