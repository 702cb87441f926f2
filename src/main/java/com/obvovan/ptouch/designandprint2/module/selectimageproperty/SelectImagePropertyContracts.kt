package com.obvovan.ptouch.designandprint2.module.selectimageproperty

import android.graphics.Rect
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageFragment
import java.lang.ref.WeakReference

/**
 * 画像詳細の各レイヤー定義
 */
object SelectImagePropertyContracts {

    /**
     * レイヤーUI
     */
    interface Presention {
        /**
         * view
         */
        var view: WeakReference<PresentionCallback>?

        /**
         * router
         */
        var router: Router?

        /**
         * interaction
         */
        var interaction: Interaction?

        /**
         * on create
         */
        fun onCreate()

        /**
         * on resume
         */
        fun onResume()

        /**
         * 完了ボタンタップした時の処理
         */
        fun onTapDoneButton()

        /**
         * 置換ボタンタップした時の処理
         */
        fun onTapReplaceButton()

        /**
         * タップ回転ボタンタップした時の処理
         */
        fun onTapRotateButton()

        /**
         * タップトリミングボタンタップした時の処理
         */
        fun onTapCropButton()

    }

    /**
     * レイヤーUI
     */
    interface PresentionCallback {
        /**
         * View描画設定
         *
         * @param entity 表示設定
         */
        fun setupView(entity: SelectImagePropertyEntity)

    }

    /**
     * 詳細
     */
    interface Interaction: ObjectDeselectable {
        /**
         * Presenter
         */
        var presenter: WeakReference<InteractionCallback>?

        /**
         * 表示モードを準備する
         */
        fun prepareShowContentMode()

        /**
         * 画像を反時計回りに90度回転させる
         */
        fun rotateImage90DegreesCounterclockwise()

        /**
         * トリミング処理用のデータを作成する
         */
        fun createCropImageViewData()

        /**
         * トリミング処理を行う
         *
         * @param cropRect 画像に設定する枠
         */
        fun changeImageStatus(cropRect: Rect)
    }

    /**
     * 詳細へ結果を送る
     */
    interface InteractionCallback {
        /**
         * 表示モードの準備が完了した
         */
        fun showContentModeDidPrepared(entity: SelectImagePropertyEntity)

        /**
         * トリミング処理用のデータを作成した
         *
         * @param data 生成したデータ
         */
        fun cropImageViewDataDidCreate(data: CropImageData)
    }

    /**
     * 画面遷移
     */
    interface Router {
        /**
         * Fragment
         */
        var fragment: WeakReference<Fragment>?

        /**
         * 画像選択画面を開く
         */
        fun showImageSelectView()

        /**
         * 選択画像のサイズ変更画面を開く
         */
        fun insertSelectObjectScaleFragment()

        /**
         * 画像のトリミング画面を開く
         */
        fun showCropImageView(
            data: CropImageData,
            listener: CropImageFragment.CropImageListener
        )

    }

}
