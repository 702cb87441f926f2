/*
 * Pairs each contact attribute with its stored number, 0 to 8.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * id is what the core stores on an object; NONE marks an object that holds no contact item.
 */
enum class AttributeId(val id: Int) {
    NONE(0),
    NAME(1),
    COMPANY(2),
    TITLE(3),
    POST_CODE(4),
    POSTAL(5),
    PHONE(6),
    FAX(7),
    MAIL(8);

    companion object {
        /**
         * An unknown id, e.g. 42, yields NONE rather than an error.
         */
        fun valueOf(id: Int): AttributeId = values().firstOrNull { it.id == id } ?: NONE
    }
}
