/*
 * Pairs each cube tag action with a title string resource and an icon drawable resource, and both
 * manual and plain URL actions share one icon.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters

import com.obvovan.ptouch.designandprint2.R

enum class CubeTagItem(val titleResId: Int, val imageResId: Int) {

    LINK_IMAGE(R.string.cube_tag_link_images, R.drawable.ic_image),
    LINK_MOVIE(R.string.cube_tag_link_movie, R.drawable.ic_movie),
    LINK_URL(R.string.cube_tag_link_url, R.drawable.ic_url),
    LINK_MANUAL_URL(R.string.cube_tag_link_url_manually, R.drawable.ic_url),
    /**
     * These two entries pass 0, which Android treats as no resource.
     */
    SEE_CONTENTS(R.string.cube_tag_see_contents, 0),
    CHANGE_CONTENTS(R.string.cube_tag_change_contents, 0)

}
