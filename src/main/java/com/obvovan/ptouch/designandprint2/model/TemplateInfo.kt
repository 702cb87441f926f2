/*
 * Carries a label's overall template name as a Serializable value.
 */
package com.obvovan.ptouch.designandprint2.model

import java.io.Serializable

data class TemplateInfo (
    /**  ラベル全体のテンプレート名 */
    val contentDisplayName: String
): Serializable
