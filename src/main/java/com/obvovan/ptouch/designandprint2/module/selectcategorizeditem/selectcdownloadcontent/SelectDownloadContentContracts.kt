/*
 * Declares the MVP-style contracts for the download-content selection screen, grouping
 * Interaction, Presention, Router and two callback interfaces. The view forwards taps and
 * lifecycle events to the Presention, which holds the Interaction and the Router. The Interaction
 * reports loaded category lists and edit-mode changes back through InteractionCallback, and the
 * Presention pushes them on to the view through PresentionCallback. Every back-link (presenter,
 * view, fragment) is a nullable WeakReference, so it does not keep its target alive and each
 * caller must handle it being null or cleared.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import java.lang.ref.WeakReference

/**
 * Holds no state of its own; it only namespaces the interfaces so implementations refer to them as
 * SelectDownloadContentContracts.X.
 */
object SelectDownloadContentContracts {

    /**
     * MVPにおける Interactionのインターフェース
     */
    interface Interaction : ObjectDeselectable, EditLabelContracts.LbxInteractionChild {
        /**
         * Weak link back to the presenter. Callbacks must go through get() and skip the call when
         * the result is null, because the presenter may already be collected.
         */
        var presenter: WeakReference<InteractionCallback>?

        /**
         * Interactionの初期化処理
         */
        fun setup() {}

        /**
         * 表示中カテゴリのコンテンツリストを更新する
         */
        fun updateContentsInfoIfNeeded(itemData: CategorizedItemData)

        /**
         * ダウンロードコンテンツの状態を変更する
         */
        fun changeDownloadContentState(itemData: CategorizedItemData)
    }

    /**
     * Interactionからpresenterに対してのコールバックインターフェース
     */
    interface InteractionCallback {
        /** カテゴリーリストが読み込まれたタイミングのコールバック
         * @param dataList カテゴリーのリスト
         */
        fun onCreateCategoryData(dataList: List<CategoryData>)

        /**
         * Sketch上のオブジェクト選択状態が変更タイミングのコールバック
         */
        fun onChangeEditMode(editMode: EditMode)
    }

    /**
     * MVPにおける Presention(Presenter)のインターフェース
     */
    interface Presention {
        /**
         * Only the view is held weakly, while the interaction and router are strong nullable
         * references owned by the presenter. A presenter can therefore outlive its view without
         * keeping it alive.
         */
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?

        /**
         * Presentionの初期化処理
         */
        fun onCreate() {}

        /**
         * Presentionの再開処理
         */
        fun onResume() {}

        /**
         * Presentionの一時停止処理
         */
        fun onPause() {}

        /**
         * Presentionの終了タイミングの処理
         */
        fun onDestroy() {}

        /**
         * Tap Category Button
         */
        fun onClickCategoryButton(categoryData: CategoryData)

        /**
         * コンテンツのオブジェクト生成
         */
        fun onSelectItem(itemData: CategorizedItemData)

        /**
         * 描き込みを完了する
         */
        fun onTapDoneButton()

        /**
         * 下層の編集ページへの遷移
         */
        fun onTapScaleButton(isRootPage: Boolean)
    }

    /**
     * PresentionからViewに対してのコールバックインターフェース
     */
    interface PresentionCallback {
        /**
         * カテゴリーリストの更新を行う
         * @param dataList カテゴリーリストのデータ
         */
        fun updateView(dataList: List<CategoryData>)

        /**
         * 表示コンテンツを更新する
         */
        fun setupView(editMode: EditMode)
    }

    /**
     * Routerのインターフェイス
     */
    interface Router {
        /**
         * The router reaches its fragment only through this weak reference. Navigation calls must
         * therefore tolerate a null or cleared fragment.
         */
        var fragment: WeakReference<Fragment>?

        /**
         * カテゴリー画面へ遷移する
         * @param categoryData カテゴリーデータ
         */
        fun showCategoryView(categoryData: CategoryData)

        /**
         * フラグメントを非表示にする
         */
        fun hideFragment()

        /**
         * Push ObjectScaleFragment
         */
        fun pushObjectScaleFragment()

        /**
         * Pop to the previous Fragment
         */
        fun popChildFragment()
    }
}
