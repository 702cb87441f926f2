/*
 * Keeps a label's image object in step with a categorized list of downloaded content items. setup
 * reads the selected image's contents ID and index-prefixed image name to find and flag the
 * matching item, then recomputes which IP-named categories are enabled and pushes the whole
 * category list to the presenter. changeDownloadContentState either creates one new image or
 * rewrites every selected image from the chosen item's downloaded file, then moves the selection
 * flag and repeats the enable and notify steps.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent

import android.content.Context
import com.obvovan.ptouch.designandprint2.extension.contentsID
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.ContentsListData
import com.obvovan.ptouch.designandprint2.model.ContentsListDataInterface
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts.LbxInteractionOwner
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.findData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.resetSelectedFlags
import com.obvovan.ptouch.lbxwrapper.FillType
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.io.File
import java.lang.ref.WeakReference

class SelectDownloadContentInteractor(
    val context: WeakReference<Context>,
    override var owner: WeakReference<LbxInteractionOwner>?
) : SelectDownloadContentContracts.Interaction,LabelObjectOperation<Image> {
    companion object {
        // File names begin with the index, followed by "_"
        fun getIndexIntFrom(fileName:String) : Int? {
            val indexStr = fileName.substringBefore("_")
            return indexStr.toIntOrNull()
        }
    }

    override var presenter: WeakReference<SelectDownloadContentContracts.InteractionCallback>? = null
    /**
     * Maps category position to IP name, judged only by each category's first item; blank names
     * and "ip_none" are dropped, so categories A (ip "x") and B (blank) give {0 to "x"}. Being
     * lazy, it is built once and later info changes are not seen.
     */
    private val ipNameList by lazy {
        downloadContentDataList.mapIndexed { index, categoryData ->
            val firstContents = categoryData.itemList.firstOrNull()
            val ipName = firstContents?.downloadContentsType?.getInfoData(firstContents.id)?.ip_name
            if (ipName.isNullOrBlank() || ipName == "ip_none") {
                null
            } else {
                index to ipName
            }
        }.filterNotNull().toMap()
    }
    private var currentSelectedData: CategorizedItemData? = null
    /**
     * If the context is already gone on first access, this stays an empty list for the
     * interactor's lifetime, because the lazy value is cached.
     */
    private val downloadContentDataList by lazy {
        context.get()?.let {
            CategorizedItemType.DownloadContent.createContentsData(it)
        } ?: emptyList()
    }

    override val objectType: ObjectType = ObjectType.IMAGE

    override fun setup() {
        owner?.get()?.document?.lbx?.editMode?.let {
            presenter?.get()?.onChangeEditMode(it)
        }
        // All flags are cleared first so that at most one item ends up marked selected.
        downloadContentDataList.resetSelectedFlags()
        currentSelectedData?.isSelected = false
        val notNullContentsID = selectedObjectList.firstOrNull()?.contentsID

        // An item is found only when the first selected object has a contents ID and an image name
        // whose prefix parses as an integer; for example "3_star.png" with ID 12 looks up ID 12 at
        // index 3, otherwise nothing is marked.
        currentSelectedData = if (notNullContentsID != null) {
            selectedObjectList.firstOrNull()?.imageName?.let { imageName ->
                getIndexIntFrom(imageName)?.let { index ->
                    downloadContentDataList.findData(notNullContentsID, index)
                }
            }
        } else {
            null
        }
        currentSelectedData?.isSelected = true
        updateSelectableState()
        notifyDownloadContentDataList()
    }

    // Categories with an IP name are only selectable when the background has no fill
    // and no other image-like object is on the label
    private fun updateSelectableState() {
        val notNullIpNameList = ipNameList
        if (notNullIpNameList.isEmpty()) return

        val shouldDisableRoofLayout = run {
            // A null background also counts as filled, since null differs from FillType.NONE and
            // so disables the items.
            owner?.get()?.document?.lbx?.sheet?.objectManager?.getBackground()?.fillMethod != FillType.NONE
        }

        val shouldDisableItemByObjectType = run {
            owner?.get()?.document?.lbx?.sheet?.objectManager?.objectList?.any {
                // The first selected object is skipped so the image being edited does not disable
                // its own category.
                if (selectedObjectList.firstOrNull() == it) return@any false
                when (it.objectType) {
                    ObjectType.IMAGE, ObjectType.CLIPART, ObjectType.FRAME, ObjectType.MONTAGE, ObjectType.SYMBOL, ObjectType.PICT -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            } ?: false
        }
        // Keys are positions in downloadContentDataList itself, so indexing it here matches the
        // list ipNameList was built from.
        ipNameList.forEach {
            downloadContentDataList[it.key].itemList.forEach { categoryItem ->
                if (shouldDisableRoofLayout || shouldDisableItemByObjectType) {
                    categoryItem.enable = false
                } else {
                    categoryItem.enable = true
                }
            }
        }
    }

    override fun changeDownloadContentState(data: CategorizedItemData) {
        // With no selection a new image is made; if createObject yields null the method returns
        // before any flag changes.
        if (selectedObjectList.isEmpty()) {
            val image = createObject()?.apply {
                isTrimming = false

                applyData(this, data)
            } ?: return
            owner?.get()?.lbxDidChange()
            owner?.get()?.selectedObjects = listOf(image)
        } else {
            selectedObjectList.forEach { selectedImage ->
                applyData(selectedImage, data)
            }
            owner?.get()?.lbxDidChange()
        }
        currentSelectedData?.isSelected = false
        data.isSelected = true
        currentSelectedData = data

        updateSelectableState()
        notifyDownloadContentDataList()
    }

    override fun updateContentsInfoIfNeeded(data: CategorizedItemData) {
        // Rebuilds the stored list with the entry whose ID matches replaced by a ContentsListData
        // carrying false, keeps every other entry, and writes the whole list back; a null list
        // writes nothing.
        data.downloadContentsType?.getList<ContentsListDataInterface>()?.map { listData ->
            if (listData.id == data.id) {
                return@map ContentsListData(listData.id, false)
            } else {
                listData
            }
        }?.let {
            data.downloadContentsType.setList(arrayListOf(*it.toTypedArray()))
        }
    }

    private fun notifyDownloadContentDataList() {
        presenter?.get()?.onCreateCategoryData(downloadContentDataList)
    }

    private fun applyData(image: Image, itemData: CategorizedItemData) {
        val contentInfoData =
            itemData.downloadContentsType?.getInfoData(itemData.id) ?: return

        // Missing info or a missing file returns without touching the image.
        val contentFile = fetchContentsFile(itemData) ?: return
        // Blank IP names are stored as "ip_none", the same value ipNameList treats as having no
        // IP.
        val ipName = if (contentInfoData.ip_name.isNullOrBlank()) {
            "ip_none"
        } else {
            contentInfoData.ip_name
        }
        image.makeObjectFromBinary(contentFile.name, File(contentFile.path).readBytes(), ipName)
        image.contentsID = itemData.id
    }

    override fun selectedObjectDidChange(old: List<LbxObject>, new: List<LbxObject>) {
        // setup reruns only when the selection changes from one non-empty list to another, not
        // when it becomes empty or is first made.
        if (old.isNotEmpty() && new.isNotEmpty()) {
            setup()
        }
    }

    private fun fetchContentsFile(itemData: CategorizedItemData): File? {
        val saveDirectory = itemData.downloadContentsType?.getAndCreateSaveDirectoryIfNeeded() ?: return null

        // Looks under the save directory's subfolder named by item ID for the first file whose
        // numeric prefix equals the item index; index 2 matches "2_a.png" but not "12_a.png", and
        // a missing folder gives null from listFiles.
        val indexFileDirectory = File(saveDirectory.path, itemData.id.toString())
        val index = itemData.index

        return indexFileDirectory.listFiles()?.firstOrNull {
            val fileIndex = getIndexIntFrom(it.name)
            fileIndex != null && fileIndex == index
        }?.takeIf {
            it.exists()
        }
    }
}
