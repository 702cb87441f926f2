/*
 * Shows the image property panel: it inflates its layout through view binding, forwards rotate and
 * crop taps plus the slide-up done and property buttons to a presenter, and lets that presenter
 * decide which controls appear through setupView. The presenter is assigned from outside, and
 * every call goes through a null-safe reference, so taps or lifecycle events that arrive before it
 * is set are dropped.
 */
package com.obvovan.ptouch.designandprint2.module.selectimageproperty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.databinding.FragmentSelectImagePropertyBinding
import com.obvovan.ptouch.designandprint2.extension.ViewGreyoutable
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment

/**
 * 画像詳細フラグメント
 */
class SelectImagePropertyFragment: Fragment(), SelectImagePropertyContracts.PresentionCallback, SlideUpFragment.OnClickListener,
    ViewGreyoutable {
    /**
     * ViewBinding
     */
    private var binding: FragmentSelectImagePropertyBinding? = null

    /**
     * 操作の受付
     */
    var presenter: SelectImagePropertyContracts.Presention? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewBindingの生成
        val binding = FragmentSelectImagePropertyBinding.inflate(inflater, container, false)
        // Kept so setupView and the click listeners can reach the views later; until onCreateView
        // has run, setupView changes nothing.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 回転
        binding?.cellImageRotation?.setOnClickListener {
            presenter?.onTapRotateButton()
        }

        // 画像のトリミング
        binding?.cellImageCrop?.setOnClickListener {
            presenter?.onTapCropButton()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be assigned before this runs, or its onCreate is skipped.
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onTapDoneButton() {
        presenter?.onTapDoneButton()
    }

    /**
     * The slide-up property button is routed to the presenter's replace action.
     */
    override fun onTapPropertyButton() {
        presenter?.onTapReplaceButton()
    }

    override fun setupView(entity: SelectImagePropertyEntity) {
        // 拡大縮小
        binding?.blockImageSize?.isVisible = entity.mode.isVisibleScale
        // 回転
        binding?.cellImageRotation?.isVisible = entity.mode.isVisibleRotate
        // トリミング
        binding?.cellImageCrop?.isVisible = entity.mode.isVisibleTrimming
        // トリミングできないならボタンを無効化
        binding?.cellImageCrop?.isGreyout = !entity.enableTrimming
        // The crop row and its label are both greyed, and the row is disabled, when enableTrimming
        // is false, so the row stays visible but cannot be tapped.
        binding?.textCropImage?.isGreyout = !entity.enableTrimming
        binding?.cellImageCrop?.isEnabled = entity.enableTrimming
    }


}
