/*
 * Lists the five kinds of item that a value of this type can identify.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

enum class Type {
    SimpleLabel,
    CableLabelTemplate,
    Template,
    LabelCollection,
    Photo;
}
