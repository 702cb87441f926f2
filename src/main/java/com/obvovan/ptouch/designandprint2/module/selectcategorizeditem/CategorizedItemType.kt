/*
 * Builds the category lists and grid cell sizes for a categorized item picker. Frame and ClipArt
 * parse bundled raw JSON with Gson into category data. DownloadContent instead scans the saved
 * folders of the small, medium and large download image types, groups the contents it finds by
 * series ID and picks a localized name for each. columnCount and cellSize branch on the constant,
 * and for downloads also on the saved contents type, so medium and large images get their own
 * widths. The top-level extensions look up and clear selection across every category's items.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.ContentsListDataInterface
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

enum class CategorizedItemType {

    Frame {
        override fun createContentsData(context: Context): List<CategoryData> {
            val resources = context.resources
            val jsonData = readJsonFile(resources, R.raw.frame)
            val type = object : TypeToken<List<FrameCategoryData>>() {}.type
            val dataList = Gson().fromJson<List<FrameCategoryData>>(jsonData, type)
            return dataList.map { CategoryData.newInstance(it, context) }
        }
    },

    ClipArt {
        override fun createContentsData(context: Context): List<CategoryData> {
            val resources = context.resources
            val jsonData = readJsonFile(resources, R.raw.clipart)
            val type = object : TypeToken<List<ClipArtCategoryData>>() {}.type
            val dataList = Gson().fromJson<List<ClipArtCategoryData>>(jsonData, type)
            return dataList.map { CategoryData.newInstance(it, context) }
        }
    },

    DownloadContent {
        override fun createContentsData(context: Context): List<CategoryData> {
            val imageTypes = listOf(
                SavedContentsType.DownloadSmallImage,
                SavedContentsType.DownloadMediumImage,
                SavedContentsType.DownloadLargeImage)
            val downloadImageCategoryDataList = mutableListOf<CategoryData>()

            // Types are visited in small, medium, large order, which fixes the order of the
            // resulting categories; a type whose available list is null adds nothing.
            imageTypes.forEach { type ->
                type.getAvailableList<ContentsListDataInterface>()?.let { imageInfoList ->
                    val contentsIdList = imageInfoList.map { it.id }.toList()

                    val imageCategoryDataList = createCategoryDataList(type, contentsIdList)
                    imageCategoryDataList.forEachIndexed { index, downloadImageCategoryData ->
                        val icon = if (index == 0) type.getCategoryIconResId() else R.drawable.category_dummy_icon
                        downloadImageCategoryDataList.add(CategoryData.newInstance(downloadImageCategoryData, icon))
                    }
                }
            }

            // 同じ名前のカテゴリがある場合は最後にインデックスのようなものをつけてわかるようにする
            val categoryList = downloadImageCategoryDataList.map{it.name}
            // Positions count across the whole combined list and only colliding names change, e.g.
            // names [A, B, A] become [A 0, B, A 2].
            return if (categoryList.distinct().size == categoryList.size) downloadImageCategoryDataList else
                downloadImageCategoryDataList.mapIndexed { index, categoryData ->
                    if (categoryList.filter { it == categoryData.name }.count() == 1) categoryData else CategoryData(
                        "${categoryData.name} $index", categoryData.imageResId, categoryData.itemList)
                }
        }

        // Content IDs with no usable folder or info are dropped. toSet keeps first-seen order, so
        // series appear in the order their first contents appear. Within a series, contents are
        // sorted by contentsName and their item lists are concatenated, so each contents' title
        // item comes before its images.
        private fun createCategoryDataList(type: SavedContentsType, contentsIdList: List<Int>): List<DownloadImageCategoryData> {
            val imageItemDataList = contentsIdList.mapNotNull { contentsId ->
                createImageItemDataList(type, contentsId)
            }

            return imageItemDataList
                .map { it.seriesID }.toSet().map { seriesId ->
                    val imageDataList = imageItemDataList.filter {
                        it.seriesID == seriesId
                    }.sortedBy{
                        it.contentsName
                    }.map { it.contentList }.flatten()

                    // The category takes the series name of its first item, or an empty name if
                    // the series has no items.
                    DownloadImageCategoryData(imageDataList.firstOrNull()?.series ?:"", imageDataList)
                }
        }

        // Returns null when the save directory is unavailable, the per-ID folder is missing, no
        // info data exists or the folder cannot be listed.
        private fun createImageItemDataList(type: SavedContentsType, contentsId: Int): DownloadImageContentsData? {
            val directory = type.getAndCreateSaveDirectoryIfNeeded() ?: return null
            val dir = File("${directory.path}/$contentsId")

            val loginInfo = AppPreferences.Connected.ConnectedUserInfo.value
            val buyLabelCountryInfo = AppPreferences.AppInfo.BuyLabelCountry.value

            if (!dir.isDirectory) return null

            val infoData = type.getInfoData(contentsId) ?: return null

            // Locale fallback order: the connected user's exact country and language, then a
            // country name equal to the buy-label country ignoring case, then the default locale,
            // then the first listed locale. If all fail, the series and contents names become
            // empty.
            val localInfo = infoData.locale_info_list?.find {
                it.country == loginInfo.country && it.language == loginInfo.language
            } ?: type.getInfoData(contentsId)?.locale_info_list?.find {
                it.country?.name.equals(buyLabelCountryInfo, ignoreCase = true)
            } ?: type.getInfoData(contentsId)?.default_locale_info
            ?: type.getInfoData(contentsId)?.locale_info_list?.firstOrNull()

            val seriesName = localInfo?.series_name ?: ""
            val ipName = infoData.ip_name ?: ""
            // IP名が空ではない: true  空である: false と解釈する
            val enableFunction = !ipName.isBlank()

            // Only files with a lowercase "wmf" extension become items, because the extension
            // comparison is case-sensitive.
            val fileList = (dir.listFiles() ?: return null).filter { it.extension == "wmf" }

            val contentList = fileList.map {
                DownloadImageItemData(type, seriesName, contentsId, it.nameWithoutExtension, isTitle = false, isIpContents = enableFunction)
            }
            // サムネイルを含める
            val allContentList = mutableListOf<DownloadImageItemData>().apply {
                // The thumbnail title entry has an empty name and always goes first, followed by
                // the image items sorted by index.
                add(DownloadImageItemData(type, seriesName, contentsId, "", isTitle = true, isIpContents = enableFunction))
                addAll(contentList.sortedBy { it.index })
            }
            // A missing series_id becomes an empty string, so all such contents are grouped into
            // one series.
            return DownloadImageContentsData(localInfo?.name ?: "", infoData.series_id ?: "", allContentList)
        }
    };

    abstract fun createContentsData(context: Context): List<CategoryData>

    /**
     * Lines are joined without separators. For JSON this only drops whitespace, since JSON strings
     * cannot hold raw line breaks. useLines closes the resource stream.
     */
    fun readJsonFile(resources: Resources, rawResId: Int): String {

        var json = StringBuilder()
        resources.openRawResource(rawResId).bufferedReader(Charsets.UTF_8).useLines { lines ->
            for (v in lines) {
                json.append(v)
            }
        }
        return json.toString()
    }

    /**
     * For DownloadContent, small images, fonts, functions and null all fall back to ClipArt's
     * count, which reads from the app instance's resources rather than the ones passed in.
     */
    fun columnCount(resources: Resources = BrPrintLabelApp.getInstance().resources, savedContentsType: SavedContentsType? = null): Int {
        return when (this) {
            Frame -> resources.getInteger(R.integer.frame_select_grid_view_item_count)
            ClipArt -> resources.getInteger(R.integer.symbol_select_grid_view_item_count)
            DownloadContent -> {
                when (savedContentsType) {
                    SavedContentsType.DownloadMediumImage -> resources.getInteger(R.integer.download_image_medium_grid_view_item_count)
                    SavedContentsType.DownloadLargeImage -> resources.getInteger(R.integer.download_image_large_grid_view_item_count)
                    SavedContentsType.DownloadSmallImage,
                    SavedContentsType.DownloadFont,
                    SavedContentsType.Function,
                    null -> ClipArt.columnCount()
                }
            }
        }
    }

    /**
     * Width is the view width divided by the column count minus a margin on both sides, then
     * truncated. For example, 1080 with 4 columns gives 270 - 1 = 269, and a Frame cell is then
     * 269 by 67.
     */
    fun cellSize(viewWidth: Int, savedContentsType: SavedContentsType? = null): Rect {
        return when (this) {
            // セルのマージン分をビューの幅から引く
            Frame -> {
                val columnCount = columnCount()
                val width = (viewWidth.toFloat() / columnCount - cellMargin * 2).toInt()
                val height = width / 4
                return Rect().apply {
                    right = width
                    bottom = height
                }
            }

            ClipArt -> {
                val columnCount = columnCount()
                val width = (viewWidth.toFloat() / columnCount - cellMargin * 2).toInt()
                val height = width
                return Rect().apply {
                    right = width
                    bottom = height
                }
            }

            DownloadContent -> {
                // Medium and large cells get their own width but keep the clip-art height. For
                // example, 1080 with 2 columns gives 539 wide at the clip-art height, so rows line
                // up with small-image rows.
                val clipSize = ClipArt.cellSize(viewWidth)
                when (savedContentsType) {
                    SavedContentsType.DownloadMediumImage,
                    SavedContentsType.DownloadLargeImage -> {
                        val columnCount = this.columnCount(savedContentsType = savedContentsType)
                        val width = (viewWidth.toFloat() / columnCount - cellMargin * 2).toInt()
                        Rect().apply {
                            right = width
                            bottom = clipSize.height()
                        }
                    }
                    SavedContentsType.DownloadSmallImage,
                    SavedContentsType.DownloadFont, SavedContentsType.Function, null -> {
                        clipSize
                    }
                }
            }
        }
    }

    /**
     * Spans the full view minus both margins, with one tenth of that as height. For example, 1080
     * gives 1079 by 107.
     */
    fun titleCellSize(viewWidth: Int): Rect {
        return Rect().apply {
            right = (viewWidth - cellMargin * 2).toInt()
            bottom = (viewWidth - cellMargin * 2).toInt() / 10
        }
    }

    companion object {
        /**
         * A margin per side of each cell, so every width calculation subtracts 1 in total.
         */
        const val cellMargin = 0.5f
    }
}

/**
 * The reified type lets the TypeToken capture the full generic type, such as a List of a data
 * class, without the caller building it.
 */
inline fun <reified T> Gson.fromJson(json: String): T {
    return this.fromJson(json, object : TypeToken<T>() {}.type)
}

/**
 * Searches items in category order and returns the first one matching both id and index, or null
 * if there is none.
 */
fun List<CategoryData>.findData(id: Int, index: Int): CategorizedItemData? {
    return mutableListOf<CategorizedItemData>().apply {
        this@findData.forEach { categoryData ->
            addAll(categoryData.itemList)
        }
    }.firstOrNull { data ->
        data.id == id && data.index == index
    }
}

/**
 * Clears isSelected on every item of every category, so call it before marking a new selection.
 */
fun List<CategoryData>.resetSelectedFlags() {
    forEach { categoryData ->
        categoryData.itemList.forEach { data ->
            data.isSelected = false
        }
    }
}
