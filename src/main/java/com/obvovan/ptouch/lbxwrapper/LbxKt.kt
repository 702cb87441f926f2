/*
 * Declares file-private string keys and color-channel masks.
 */
@file:JvmName("LbxKt")

package com.obvovan.ptouch.lbxwrapper

private const val RepeatTotalLengthKey = "repeatTotalLength"
private const val IsRepeatTemplateKey = "isRepeatTemplateKey"

/**
 * Each mask keeps one byte of a 0xAARRGGBB int: red in bits 16–23, green 8–15, blue 0–7.
 */
private const val redFilter = 0x00FF0000
private const val greenFilter = 0x0000FF00
private const val blueFilter = 0x000000FF
