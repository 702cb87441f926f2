/*
 * Describes each slide-up panel the editor can show as one case of a closed set, and fixes for
 * each case its header title, done and cancel button visibility, an optional property button with
 * text and icon, whether the overlay view is enabled, and whether the header is hidden. A caller
 * picks a case and asks it for the fragment that fills the panel, the panel height, and its
 * resolved strings and drawable. Most cases are singleton objects with fixed settings. AddObject
 * and TranslateText carry data: the first changes its computed height, and the second passes its
 * text and listener to the fragment it builds.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.module.addobject.AddObjectRouter
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.inputtext.InputTextRouter
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent.SelectDownloadContentRouter
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectclipart.SelectClipArtRouter
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectframe.SelectFrameRouter
import com.obvovan.ptouch.designandprint2.module.selectcolor.SelectColorRouter
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyRouter
import com.obvovan.ptouch.designandprint2.module.selectimageproperty.SelectImagePropertyRouter
import com.obvovan.ptouch.designandprint2.module.selectlabellength.SelectLabelLengthRouter
import com.obvovan.ptouch.designandprint2.module.selectobjectalignment.SelectObjectAlignmentRouter
import com.obvovan.ptouch.designandprint2.module.selectobjectscale.SelectObjectScaleRouter
import com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent.SelectShareLabelContentRouter
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.SelectFontRouter
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize.SelectFontSizeRouter
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth.SelectLabelWidthRouter
import com.obvovan.ptouch.designandprint2.module.translatetext.TranslateTextRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

/**
 * The visibility parameters take View.VISIBLE, View.INVISIBLE or View.GONE. A null titleStringID
 * makes title() return an empty string, and a null propertyButtonInfo makes propertyText and
 * propertyImage return null. Every case shown passes hideHeader = true.
 */
sealed class SlideUpMenuContents(
    private val titleStringID: Int? = null,
    val doneButtonVisibility: Int,
    val doneButtonStringID: Int = R.string.button_done,
    val cancelButtonVisibility: Int,
    private val propertyButtonInfo: PropertyButtonInfo? = null,
    val enableOverlayView: Boolean,
    val hideHeader: Boolean
) {

    /**
     * Returns the panel height in pixels. The when has no else branch, so adding a new case fails
     * to compile until it gets a branch here and in createFragment.
     */
    fun contentHeight(context: Context): Float? = when (this) {
        is AddObject -> this.viewHeight
        // InputText sets no height of its own and returns null.
        InputText -> null
        SelectFrame, SelectLabelWidth, SetLabelLength, SetLabelRepeatLength,
        SelectObjectAlign, SelectLabelColor,
        SelectShareLabelContent,
        SelectImageProperty, SelectFontProperty, SelectFont, SelectFontSize,
        is TranslateText,
        SelectDatetimeFontProperty, SelectClipArt, SelectClipartScale -> {
            // Sixty percent of the physical display height from the context's display metrics, so
            // a 1920 px tall screen gives 1152f.
            context.resources.displayMetrics.heightPixels * 0.6f
        }
        // The download cases get the same 60% value as the group above, from a separate branch.
        SelectDownloadContent, SelectDownloadContentsProperty -> {
            context.resources.displayMetrics.heightPixels * 0.6f
        }
    }
    /**
     * Builds the fragment through the router of the chosen case. Every branch except TranslateText
     * passes slideUpRouter and lbxOwner. TranslateText passes its own text and listener instead.
     * Only the clip art, download content and frame routers also receive the context.
     */
    fun createFragment(
        slideUpRouter: SlideUpRouter, lbxOwner: EditLabelContracts.LbxInteractionOwner, context: Context
    ): Fragment = when (this) {
        is AddObject -> AddObjectRouter.assembleModule(lbxOwner, slideUpRouter)
        SelectLabelColor -> SelectColorRouter.assembleModule(slideUpRouter, lbxOwner)
        // Both length cases open the same module and differ only in their title resource.
        SetLabelLength, SetLabelRepeatLength -> SelectLabelLengthRouter.assembleModule(slideUpRouter, lbxOwner)
        SelectClipArt -> SelectClipArtRouter.assembleModule(slideUpRouter, lbxOwner, context)
        SelectDownloadContent -> SelectDownloadContentRouter.assembleModule(slideUpRouter, lbxOwner, context)
        SelectClipartScale -> SelectObjectScaleRouter.assembleModule(slideUpRouter, lbxOwner)
        // Reuses the image property module, so this case differs from SelectImageProperty only in
        // its property button.
        SelectDownloadContentsProperty -> SelectImagePropertyRouter.assembleModule(slideUpRouter, lbxOwner)
        SelectLabelWidth -> SelectLabelWidthRouter.assembleModule(slideUpRouter, lbxOwner)
        SelectObjectAlign -> SelectObjectAlignmentRouter.assembleModule(slideUpRouter, lbxOwner)
        InputText -> InputTextRouter.assembleModule(slideUpRouter, lbxOwner)
        // The font type argument is the only thing that separates this from
        // SelectDatetimeFontProperty, which passes Datetime to the same router.
        SelectFontProperty -> SelectFontPropertyRouter.assembleModule(
            slideUpRouter, lbxOwner, SelectFontPropertyContracts.SelectFontType.Text
        )
        SelectDatetimeFontProperty -> SelectFontPropertyRouter.assembleModule(
            slideUpRouter, lbxOwner, SelectFontPropertyContracts.SelectFontType.Datetime
        )
        // SelectFont and SelectFontSize always open their modules with the Text font type, even
        // though the datetime property panel can also lead here.
        SelectFont -> SelectFontRouter.assembleModule(
            slideUpRouter, lbxOwner, SelectFontPropertyContracts.SelectFontType.Text
        )
        SelectFontSize -> SelectFontSizeRouter.assembleModule(
            slideUpRouter, lbxOwner, SelectFontPropertyContracts.SelectFontType.Text
        )
        SelectFrame -> SelectFrameRouter.assembleModule(slideUpRouter, lbxOwner, context)
        SelectImageProperty -> SelectImagePropertyRouter.assembleModule(slideUpRouter, lbxOwner)
        SelectShareLabelContent -> SelectShareLabelContentRouter.assembleModule(slideUpRouter,lbxOwner)
        is TranslateText -> TranslateTextRouter.assembleModule(slideUpRouter, text, listener)
    }

    /**
     * Cases declared as objects are singletons, so they compare by identity and always carry the
     * same settings.
     */
    object SelectFrame : SlideUpMenuContents(
        titleStringID = R.string.setting_item_frame_title,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true,
    )

    /**
     * Has no title, so title() returns an empty string. Its property button uses the edit string
     * and icon.
     */
    object SelectDownloadContent : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.edit, R.drawable.ic_toolbar_pointcontents_edit),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true,
    )

    /**
     * This is the only case that shows the cancel button, and it hides the done button with GONE.
     */
    object SelectShareLabelContent : SlideUpMenuContents(
        cancelButtonVisibility = View.VISIBLE,
        enableOverlayView = true,
        doneButtonVisibility = View.GONE,
        hideHeader = true,
    )

    /**
     * INVISIBLE hides the done button but keeps its space in the layout, while GONE removes that
     * space. The property button here is labelled as back.
     */
    object SelectFont : SlideUpMenuContents(
        titleStringID = R.string.font,
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.back, R.drawable.ic_nav_back_gr),
        enableOverlayView = false,
        doneButtonVisibility = View.INVISIBLE,
        hideHeader = true,
    )

    object SelectFontSize : SlideUpMenuContents(
        titleStringID = R.string.font_size,
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.back, R.drawable.ic_nav_back_gr),
        enableOverlayView = false,
        doneButtonVisibility = View.INVISIBLE,
        hideHeader = true,
    )

    /**
     * As a data class, two instances with the same hasIpContents value are equal. The flag only
     * affects viewHeight.
     */
    data class AddObject(val hasIpContents: Boolean = false)
        : SlideUpMenuContents(
        titleStringID = R.string.select_add_object,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = true,
        doneButtonVisibility = View.GONE,
        hideHeader = true,
    ) {

        // Recomputed on every access. It reads dimensions through the application singleton rather
        // than a passed context, and getDimension returns pixels as a float.
        val viewHeight: Float get() {
            // The height grows with the number of addable objects, one list cell per item.
            val itemCount = LabelObject.getAddableList().size
            var ipContentViewHeight = 0f
            val application = BrPrintLabelApp.getInstance()
            // The extra area's height is added only when hasIpContents is true, and otherwise
            // stays 0.
            if (hasIpContents) {
                ipContentViewHeight =
                    application.resources.getDimension(R.dimen.edit_insert_err_view_height)
            }

            val itemViewHeight = application.resources.getDimension(R.dimen.default_list_view_cell_height)
            val cancelButtonHeight = application.resources.getDimension(R.dimen.edit_add_cancel_height)
            val headerHeight =
                application.resources.getDimension(R.dimen.slide_up_title_bar_height)
            // For example, 5 items at 48 px plus a 56 px cancel area, a 44 px header and no extra
            // area gives 340f.
            return itemCount * itemViewHeight + cancelButtonHeight + headerHeight + ipContentViewHeight
        }
    }

    object SelectLabelColor : SlideUpMenuContents(
        titleStringID = R.string.setting_item_color_title,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true,
    )

    /**
     * Differs from SetLabelRepeatLength only in its title resource, and both enable the overlay
     * view.
     */
    object SetLabelLength : SlideUpMenuContents(
        titleStringID = R.string.setting_item_length_title,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = true,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    object SetLabelRepeatLength : SlideUpMenuContents(
        titleStringID = R.string.setting_item_text_length_title,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = true,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    /**
     * Its property button is labelled resize. SelectClipartScale instead shows an exchange-symbol
     * button, so the two cases carry different buttons while sharing all other settings.
     */
    object SelectClipArt : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.resize, R.drawable.ic_toolbar_symbol_size),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    object SelectClipartScale : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.exchange_symbol, R.drawable.ic_toolbar_symbol_replace),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    object SelectLabelWidth : SlideUpMenuContents(
        titleStringID = R.string.setting_item_width_title,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = true,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    object SelectObjectAlign : SlideUpMenuContents(
        titleStringID = R.string.setting_item_alignment_title,
        cancelButtonVisibility = View.GONE,
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    /**
     * Its property button uses the font setting string and icon. This is the only case whose
     * contentHeight is null.
     */
    object InputText : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.font_setting, R.drawable.ic_toolbar_text_font),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    /**
     * Its property button shows the keyboard string and icon, and the fragment uses the Text font
     * type.
     */
    object SelectFontProperty : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.keyboard, R.drawable.ic_toolbar_text_keyboard),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    object SelectImageProperty : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.image_change, R.drawable.ic_image),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    object SelectDownloadContentsProperty : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(
            R.string.exchange_point_contents, R.drawable.ic_toolbar_pointcontents_replace
        ),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    /**
     * Opens the same font property module as SelectFontProperty but with the Datetime type, and
     * its property button uses the date and time settings icon.
     */
    object SelectDatetimeFontProperty : SlideUpMenuContents(
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(R.string.change_time_and_date, R.drawable.ic_toolbar_date_settings),
        enableOverlayView = false,
        doneButtonVisibility = View.VISIBLE, hideHeader = true)

    /**
     * Equality and hashCode cover both text and listener. This is the only case that overrides
     * doneButtonStringID, and its property button takes its text from the platform's
     * android.R.string.cancel. It has no title, so title() returns an empty string.
     */
    data class TranslateText(
        val text: String,
        val listener: TranslateTextRouter.TranslateTextListener
    ) : SlideUpMenuContents(
        doneButtonStringID = R.string.translate_button_title,
        cancelButtonVisibility = View.GONE,
        propertyButtonInfo = PropertyButtonInfo(android.R.string.cancel, R.drawable.ic_nav_back_gr),
        enableOverlayView = true,
        doneButtonVisibility = View.VISIBLE,
        hideHeader = true
    )

    fun title(context: Context): String {
        /**
         * Cases without a title resource get an empty string rather than null.
         */
        return titleStringID?.let { context.getString(it) } ?: ""
    }

    fun doneButtonText(resources: Resources): String {
        // Resolves R.string.button_done for every case except TranslateText, which supplies its
        // own string.
        return resources.getString(doneButtonStringID)
    }

    // property 系
    fun propertyText(resources: Resources): String? {
        // Returns null when the case has no property button info.
        return propertyButtonInfo?.let { resources.getString(it.textID) }
    }

    fun propertyImage(resources: Resources): Drawable? {
        // Passes a null theme to ResourcesCompat.getDrawable, and returns null when the case has
        // no property button info.
        return propertyButtonInfo?.imageID?.let { ResourcesCompat.getDrawable(resources, it, null) }
    }
}
