/*
 * Builds the model for one page of the categorized item picker from three source shapes: frame,
 * clip art and downloaded image categories. Each factory converts the source's items through
 * CategorizedItemData.newInstance and works out a display name and a drawable id in its own way.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import android.content.Context

import com.obvovan.ptouch.designandprint2.model.CategorizedItemImageProvider
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

data class CategoryData(
    val name: String,
    val imageResId: Int,
    val itemList: ArrayList<CategorizedItemData>,
    val isContinuousFrame: Boolean = false
) {

    companion object {
        /**
         * The display name is the localized string of the matching FrameCategory, or the raw key
         * when no category matches. getIdentifier returns 0 when no drawable has that file name.
         */
        fun newInstance(frameCategoryData: FrameCategoryData, context: Context): CategoryData {
            return CategoryData(
                name = FrameCategory.valueOfKey(frameCategoryData.name)?.let { category ->
                    BrPrintLabelApp.getInstance().getString(category.nameResId)
                } ?: run {
                    frameCategoryData.name
                },
                imageResId = context.resources.getIdentifier(
                    frameCategoryData.imageResourceFileName, "drawable", context.packageName
                ),
                itemList = frameCategoryData.frameItemList.map {
                    CategorizedItemData.newInstance(it)
                } as ArrayList<CategorizedItemData>,
                isContinuousFrame = frameCategoryData.isContinuousFrame
            )
        }

        fun newInstance(clipArtCategoryData: ClipArtCategoryData, context: Context): CategoryData {
            // The category name is looked up from the first item's index, so an empty item list
            // gives an empty name. isContinuousFrame keeps its default of false.
            return CategoryData(
                name = clipArtCategoryData.clipartItemList.firstOrNull()?.let { clipartItem ->
                    CategorizedItemImageProvider.getCategoryName(
                        clipArtCategoryData.categoryId, clipartItem.index.toInt()
                    )
                } ?: run {
                    ""
                },
                imageResId = context.resources.getIdentifier(
                    clipArtCategoryData.imageResourceFileName, "drawable", context.packageName
                ),
                itemList = clipArtCategoryData.clipartItemList.map {
                    CategorizedItemData.newInstance(it, clipArtCategoryData.categoryId)
                } as ArrayList<CategorizedItemData>
            )
        }

        fun newInstance(downloadImageCategoryData: DownloadImageCategoryData, imageResId: Int): CategoryData {
            // The caller supplies the image id directly, and the stored category name is used as
            // it is. isContinuousFrame keeps its default of false.
            return CategoryData(
                name = downloadImageCategoryData.categoryName,
                imageResId = imageResId,
                itemList = downloadImageCategoryData.contentList.map {
                    CategorizedItemData.newInstance(it)
                } as ArrayList<CategorizedItemData>
            )
        }
    }
}
