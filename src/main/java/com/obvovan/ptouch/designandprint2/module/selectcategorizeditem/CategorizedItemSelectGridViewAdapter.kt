/*
 * Binds a flat list of categorized items to a RecyclerView grid, where entries with isTitle set
 * become header rows and the rest become image cells. getItemViewType and onBindViewHolder both
 * branch on isTitle, so each holder is cast to the layout that onCreateViewHolder inflated for it.
 * Cell images go through an LRU bitmap cache shared by every adapter instance and keyed by item
 * and cell size. When animationJob is still running, image loading is held back on the main thread
 * until it finishes. Every cell uses the one size computed in init.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.LruCache
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.ContentsListDataInterface

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategorizedItemSelectGridViewAdapter(
    val context: Context,
    categorizedItemType: CategorizedItemType,
    private var gridItemList: ArrayList<CategorizedItemData>,
    private var labelType: String,
    private val animationJob: Job?,
    val listener: OnItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {

    companion object {
        /**
         * The cache takes this share of the heap limit.
         */
        private const val imageCacheRatio = 0.15

        /**
         * Both the cache limit and sizeOf count in KiB, so they compare directly. For example, a
         * 262144 KiB heap limit gives a cache of 39321 KiB.
         */
        private val imageMemoryCache = object : LruCache<String, Bitmap>((getMaxMemorySize() * imageCacheRatio).toInt()) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                // Integer division rounds down, so a 100x100 ARGB_8888 bitmap of 40000 bytes
                // counts as 39.
                return value.byteCount / 1024
            }
        }

        private fun getMaxMemorySize(): Long {
            return Runtime.getRuntime().maxMemory() / 1024
        }

        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    override val coroutineContext: CoroutineContext = Dispatchers.Default

    private var gridViewWidth: Int = 0
    private var gridViewHeight: Int = 0
    private var titleGridViewSize: Rect = Rect()

    interface OnItemClickListener {
        fun onItemClick(data: CategorizedItemData)
    }

    /**
     * The cell size is taken from the first item only and used for every cell; an empty list
     * takes the type's own size.
     */
    init {
        // セルのサイズを求める
        val cellRect = categorizedItemType.cellSize(
            context.resources.displayMetrics.widthPixels,
            gridItemList.firstOrNull()?.downloadContentsType
        )
        gridViewWidth = cellRect.width()
        gridViewHeight = cellRect.height()

        titleGridViewSize = categorizedItemType.titleCellSize(context.resources.displayMetrics.widthPixels)
    }

    /**
     * Any view type other than VIEW_TYPE_ITEM inflates the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_categorized_item, parent, false)
                CategorizedItemsViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_categorized_item_header, parent, false)
                CategorizedHeaderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (gridItemList[position].isTitle) {
            true -> createHeaderView(position, holder as CategorizedHeaderViewHolder)
            false -> createDataView(position, holder as CategorizedItemsViewHolder)
        }
    }

    private fun createDataView(position: Int, holder: CategorizedItemsViewHolder) {
        // The listener captures the bound position and reads the list entry only when a click
        // happens.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(gridItemList[position])
        }

        val itemView = holder.itemView
        val item = gridItemList[position]

        // The image is cleared first so a recycled holder does not show its old image while the
        // load waits on the animation.
        holder.categorizedItemView?.setImageDrawable(null)
        if (animationJob?.isActive == true) {
            // join suspends rather than blocks, so the image is set on Main once the animation
            // completes.
            launch(Dispatchers.Main) {
                animationJob.join()
                setImageFromCache(holder, item)
            }
        } else setImageFromCache(holder, item)

        itemView.layoutParams = AbsListView.LayoutParams(gridViewWidth, gridViewHeight)

        // フレームの無効時
        if (!item.enable) {
            // A disabled item gets a plain white background behind its image.
            holder.categorizedItemView?.background = ColorDrawable(Color.WHITE)
        }

        // Both branches set state explicitly because holders are reused for other items.
        if (item.isSelected) {
            holder.containerView?.isSelected = true
            holder.checkMarkView?.setImageResource(R.drawable.ic_check_3)
        } else {
            holder.containerView?.isSelected = false
            holder.checkMarkView?.setImageBitmap(null)
        }

        val isEnabled = isEnabled(position)
        // This runs after setOnClickListener, which itself makes the view clickable, so a disabled
        // cell ends up not clickable.
        itemView.isClickable = isEnabled
        itemView.alpha = if (isEnabled) 1.0f else 0.2f
    }

    private fun createHeaderView(position: Int, holder: CategorizedHeaderViewHolder) {
        val item = gridItemList[position]

        // コンテンツ情報
        val data = item.downloadContentsType?.getInfoData(item.id)
        // ユーザ選択ロケール
        val userInfo = AppPreferences.Connected.ConnectedUserInfo.value
        // ロケールのリスト
        val locale = data?.locale_info_list
        // Only an entry that matches both country and language counts as a match.
        val localeInfo = if (data != null && locale != null) {
            locale.firstOrNull { it.country == userInfo.country && it.language == userInfo.language }
        } else null

        // The fallback order is the matched locale, then the default locale, then the first entry
        // in the list. If none exists, the header text is empty. For example, with a user in
        // ja/JP, a list holding only en/US and no default, en/US is used.
        val finalLocale = localeInfo ?: data?.default_locale_info ?: data?.locale_info_list?.firstOrNull()

        // NEWマークの処理
        val isNew = item.downloadContentsType?.getList<ContentsListDataInterface>()?.firstOrNull { it.id == item.id }?.isNew
        holder.newMarkView?.visibility = if (isNew == true) View.VISIBLE else View.GONE

        holder.contentsHeaderText?.text = finalLocale?.name ?: ""
        holder.itemView.background = ColorDrawable(Color.WHITE)

        // IP系のエラー情報を追加
        holder.insertErrTextContainer?.visibility = if (item.isIpContents) View.VISIBLE else View.GONE

        // エラー
        holder.insertErrIcon?.visibility = if (item.enable) View.GONE else View.VISIBLE

        if (item.enable) {
            holder.insertErrTextView?.text = context.getString(R.string.ip_obj_insert_err_message_enable)
        } else {
            holder.insertErrTextView?.text = context.getString(R.string.ip_obj_insert_err_message_disable)
        }
    }

    private fun setImageFromCache(holder: CategorizedItemsViewHolder, data: CategorizedItemData) {
        val rect = Rect(0, 0, gridViewWidth, gridViewHeight)
        val cacheKey = createCacheKey(data, rect)
        val image = imageMemoryCache[cacheKey]
        val categorizedItemView = holder.categorizedItemView
        // A cache hit is used only when the image view exists. Otherwise the image is fetched
        // again.
        if (image != null && categorizedItemView != null) {
            categorizedItemView.setImageBitmap(image)
        } else {
            // fetchImage runs on whichever thread performs the bind. A null result leaves the view
            // cleared and caches nothing.
            val data = data.fetchImage(rect)
            if (data != null) {
                holder.categorizedItemView?.setImageBitmap(data)

                // The put is launched on the Default context, so a rebind that comes straight
                // after may still miss the cache and fetch again.
                launch {
                    imageMemoryCache.put(cacheKey, data)
                }
            }
        }

        holder.categorizedItemView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    private fun createCacheKey(data: CategorizedItemData, size: Rect): String {
        // The parts are joined without separators. For example, Frame with id 12, index 3,
        // enabled, in a 300x200 cell gives "Frame123true[0,0][300,200]".
        return data.categorizedItemType.name + data.id + data.index + data.enable + size.toShortString()
    }

    override fun getItemViewType(position: Int): Int {
        return if (!gridItemList[position].isTitle) VIEW_TYPE_ITEM else VIEW_TYPE_HEADER
    }

    override fun getItemCount(): Int {
        return gridItemList.size
    }

    /**
     * ClipArt is always enabled. Frame is disabled only at position 0 when labelType is
     * "template". DownloadContent follows the item's enable flag. A position outside the list
     * yields null and so false.
     */
    fun isEnabled(position: Int): Boolean {
        return when (gridItemList.getOrNull(position)?.categorizedItemType) {
            CategorizedItemType.ClipArt -> true
            CategorizedItemType.Frame -> {
                if (labelType == "template") {
                    position != 0
                } else true
            }
            CategorizedItemType.DownloadContent -> {
                gridItemList.getOrNull(position)?.enable ?: false
            }

            null -> false
        }
    }

    /**
     * The views are looked up once per holder and kept nullable, so a layout that lacks an id
     * causes null-safe skips rather than a crash.
     */
    internal class CategorizedItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var containerView: ConstraintLayout? = itemView.findViewById(R.id.container)
        var categorizedItemView: ImageView? = itemView.findViewById(R.id.iv_frame)
        var checkMarkView: ImageView? = itemView.findViewById(R.id.check_frame)
    }

    /**
     * These fields are filled only for the header layout, and createHeaderView touches each of
     * them through safe calls.
     */
    private class CategorizedHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var insertErrTextContainer: FrameLayout? = itemView.findViewById(R.id.insert_err_text_view)
        var insertErrTextView: TextView? = itemView.findViewById(R.id.error_text)
        var insertErrIcon: ImageView? = itemView.findViewById(R.id.error_icon)

        var contentsHeaderText: TextView? = itemView.findViewById(R.id.header_title)
        var newMarkView: ImageView? = itemView.findViewById(R.id.new_mark)
    }
}
