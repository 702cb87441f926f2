/*
 * Declares the contracts that connect the clip-art selection screen's view, presenter, interactor
 * and router. The presenter holds the view weakly and the router and interaction strongly. The
 * interaction reports back through a weakly held InteractionCallback, so neither side keeps the
 * other alive. Lifecycle hooks and setup have empty default bodies, so implementers override only
 * what they use.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectclipart

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

object SelectClipArtContracts {

    /**
     * Navigation for the clip-art screen; the fragment is held weakly, so an implementation must
     * check that it is still present.
     */
    interface Router {

        /**
         * Fragment
         */
        var fragment: WeakReference<Fragment>?

        /**
         * スライドアップメニューをしまう
         */
        fun hideFragment()

        /**
         * カテゴリーを選択する
         *
         * @param data カテゴリー情報
         */
        fun showCategoryView(data: CategoryData)

        /**
         * クリップアート編集のフラグメントを閉じる
         */
        fun popChildFragment()

        /**
         * フラグメントを表示する
         */
        fun pushObjectScaleFragment()
    }

    /**
     * Because this extends ObjectDeselectable and LbxInteractionChild, an implementation must
     * satisfy both of those interfaces as well.
     */
    interface Interaction: ObjectDeselectable, EditLabelContracts.LbxInteractionChild {

        /**
         * クリップアートの選択時の処理
         *
         * @param data アイテム情報
         */
        fun changeClipArtState(data: CategorizedItemData)

        /**
         * Notifications
         */
        var presenter: WeakReference<InteractionCallback>?

        /**
         * 初期設定を行う。Presenterで呼び出されることを想定
         */
        fun setup() {}
    }

    /**
     * Implemented by the presenter so that the interactor can push category lists and edit-mode
     * changes upward.
     */
    interface InteractionCallback {

        /**
         * カテゴリー情報を作成した際の処理
         *
         * @param dataList カテゴリーデータのリスト
         */
        fun onCreateCategoryData(dataList: List<CategoryData>)

        /**
         * 編集モードを変更する
         *
         * @param editMode 編集モード
         */
        fun onChangeEditMode(editMode: EditMode)
    }

    /**
     * Driven by the fragment's lifecycle and taps; each method is expected to forward to the
     * router or the interaction.
     */
    interface Presention {

        /**
         * 各種コンポーネント
         */
        var view: WeakReference<PresentionCallback>?
        var router: Router?
        var interaction: Interaction?

        /**
         * ライフサイクル
         */
        fun onCreate() {}
        /**
         * These defaults do nothing, so a presenter with no work for resume or pause need not
         * override them.
         */
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}

        /**
         * オブジェクト編集ボタンを選択した際の処理
         *
         * @param isRootPage カテゴリー一覧画面かどうかのフラグ
         */
        fun onTapScaleButton(isRootPage: Boolean)

        /**
         * カテゴリー一覧またはいずれかの選択項目を抜けた際の処理
         */
        fun onTapDoneButton()

        /**
         * クリップアート選択時の処理
         *
         * @param data アイテム情報
         */
        fun onSelectItem(data: CategorizedItemData)

        /**
         * カテゴリー選択した際の処理
         *
         * @param data カテゴリー情報
         */
        fun onClickCategoryButton(data: CategoryData)
    }
    /**
     * Implemented by the fragment; the presenter reaches it only through the weak view reference.
     */
    interface PresentionCallback {

        /**
         * カテゴリー一覧を更新
         *
         * @param dataList カテゴリー一覧
         */
        fun updateView(dataList: List<CategoryData>)

        /**
         * 編集モードを設定
         *
         * @param editMode 編集モード
         */
        fun setupView(editMode: EditMode)
    }
}
