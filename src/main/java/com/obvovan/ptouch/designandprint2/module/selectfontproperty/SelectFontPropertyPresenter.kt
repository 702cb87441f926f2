/*
 * Connects the font settings view to the interaction and the router: view events become
 * interaction updates or router navigation, and data built by the interaction returns to the view
 * through fontPropertyDataDidCreate. onCreate registers the object-select notification and builds
 * the data, while onDestroy unregisters it, so the two are called as a pair.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign
import java.lang.ref.WeakReference

/**
 * テキスト・日時フォント設定メニューのPresenter
 */
class SelectFontPropertyPresenter: SelectFontPropertyContracts.Presention, SelectFontPropertyContracts.InteractionCallback {

    override var router: SelectFontPropertyContracts.Router? = null
    override var interaction: SelectFontPropertyContracts.Interaction? = null
    /**
     * Held weakly; if the view is gone, created data is simply dropped.
     */
    override var view: WeakReference<SelectFontPropertyContracts.PresentionCallback>? = null

    override fun onCreate() {
        // オブジェクト選択通知の登録
        interaction?.registerObjectSelectNotification()
        // フォント設定データの生成
        interaction?.createFontPropertyData()
    }

    override fun onDestroy() {
        // オブジェクト選択通知の解除
        interaction?.unregisterObjectSelectNotification()
    }

    override fun onTapDoneButton() {
        interaction?.deselectObjects()
    }

    /**
     * isRootPage true opens the page for the given type.
     */
    override fun onTapPropertyButton(isRootPage: Boolean, type: SelectFontPropertyContracts.SelectFontType) {
        if (isRootPage) {
            when(type) {
                SelectFontPropertyContracts.SelectFontType.Text -> {
                    router?.showInputTextView()
                }
                SelectFontPropertyContracts.SelectFontType.Datetime -> {
                    router?.showSelectDatetimePropertyView()
                }
            }
        } else {
            // On a child page the child is popped and the data rebuilt, so the root menu shows
            // changes made there, such as a newly chosen font.
            router?.popChildFragment()
            interaction?.createFontPropertyData()
        }
    }

    override fun fontNameButtonDidTap() {
        router?.pushSelectFontFragment()
    }

    override fun fontSizeButtonDidTap() {
        router?.pushSelectFontSizeFragment()
    }

    /**
     * No limit check here; a refused change returns through fontSizeChangeDidFail.
     */
    override fun fontSizeMinusButtonDidTap() {
        interaction?.minusFontSize()
    }

    override fun fontSizePlusButtonDidTap() {
        interaction?.plusFontSize()
    }

    override fun boldButtonDidTap(isSelected: Boolean) {
        interaction?.updateBoldStatus(isSelected)
    }

    override fun italicButtonDidTap(isSelected: Boolean) {
        interaction?.updateItalicStatus(isSelected)
    }

    override fun alignmentButtonDidTap(alignment: TextHorizontalAlign) {
        interaction?.updateAlignmentStatus(alignment)
    }

    override fun fontPropertyDataDidCreate(data: FontPropertyData) {
        // Null when the view was never set or has been collected.
        val callback = view?.get()
        callback?.setupView(data)
    }

    override fun fontSizeChangeDidFail() {
        router?.showFontSizeAlert()
    }

}
