/*
 * Pairs each error kind with a string resource ID for its message; NONE carries -1 rather than a
 * resource.
 */
package com.obvovan.ptouch.cubetag.entities

import com.obvovan.ptouch.cubetag.R

enum class CubeTagError(val messageID: Int) {
    NONE(-1),
    ERROR_DROP_BOX(R.string.error_cube_tag),
    ERROR_PARAMETER(R.string.error_cube_tag),
    ERROR_WEB_ACCESS(R.string.error_cube_tag),
    ERROR_ACCOUNT(R.string.error_cube_tag),
    ERROR_IMAGE_LINK(R.string.error_cube_tag_image),
    ERROR_URL_LINK(R.string.error_cube_tag_url)
}
