/*
 * Shows the font settings menu for a text or datetime object inside a slide-up panel. It hides the
 * text input form and fills the font name, size, bold/italic and alignment controls from the
 * FontPropertyData that the presenter hands to setupView. Taps go to the presenter; taps that open
 * a child page (font list or size list) also schedule a header change on the parent
 * SlideUpFragment. Whether a child page is open is read from this fragment's child manager, so the
 * property button either returns to this root page or asks for the type-specific page. The
 * presenter is started in onResume and dropped in onDestroy.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentInputTextBinding
import com.obvovan.ptouch.designandprint2.extension.ViewGreyoutable
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign
import java.io.File

/**
 * テキストのフォント設定メニュー
 */
class SelectFontPropertyFragment: Fragment(), SelectFontPropertyContracts.PresentionCallback, SlideUpFragment.OnClickListener, ViewGreyoutable {

    private var binding: FragmentInputTextBinding? = null
    /**
     * Stays Text until setupView records the data's type; onTapPropertyButton uses it to choose
     * both the header contents and the page the presenter opens.
     */
    private var selectFontType: SelectFontPropertyContracts.SelectFontType = SelectFontPropertyContracts.SelectFontType.Text

    /**
     * Set from outside and nulled in onDestroy, so every call is a safe call and does nothing
     * after destruction.
     */
    var presenter: SelectFontPropertyContracts.Presention? = null

    /**
     * アクティブな子画面フラグメント（フォント、フォントサイズ選択画面など）の存在確認
     */
    private val hasNextPageFragment: Boolean
        get() {
            // True while any fragment sits in the text_base_layout container of this fragment's
            // own child manager, meaning a child page is on top of the root menu.
            return childFragmentManager.findFragmentById(R.id.text_base_layout) != null
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentInputTextBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 入力フォームはこの画面では隠す
        binding?.inputTextContainer?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so registration and the data rebuild repeat each time the
        // fragment returns to the foreground.
        presenter?.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onTapDoneButton() {
        presenter?.onTapDoneButton()
    }

    /**
     * プロパティボタン（詳細ボタン）を押したときの制御
     *   - 子画面があればヘッダーをプロパティ画面のものに戻して子画面を閉じる
     *   - ルート画面なら種類に応じた画面を表示する（テキストの場合は入力画面）
     */
    override fun onTapPropertyButton() {
        // Read before the presenter pops anything, so when a child page is open the header is set
        // back to this menu's contents for the current type.
        if (hasNextPageFragment) {
            val contents = when(selectFontType) {
                SelectFontPropertyContracts.SelectFontType.Text -> SlideUpMenuContents.SelectFontProperty
                SelectFontPropertyContracts.SelectFontType.Datetime -> SlideUpMenuContents.SelectDatetimeFontProperty
            }
            changeHeaderTitle(contents)
        }
        // Still evaluated before any pop, so true means the root page is showing and the presenter
        // opens the type's page; false makes it pop the child and rebuild the data.
        presenter?.onTapPropertyButton(!hasNextPageFragment, selectFontType)
    }

    /**
     * Runs each time the presenter delivers new data, so it resets the values, the radio selection
     * and all listeners on every call.
     */
    override fun setupView(data: FontPropertyData) {
        (parentFragment as? SlideUpFragment)?.run {
            // 日時（手動入力）のとき以外はFontProperty設定ボタンを表示
            propertyButtonVisibility = (if (data.type == SelectFontPropertyContracts.SelectFontType.Datetime && !data.isAutoDate)
                View.GONE else View.VISIBLE)
        }

        binding?.cellFontSelect?.selectedFontName?.text = data.fontName
        binding?.cellFontSizeSelect?.fontSizeValue?.text = data.fontSize.toString()
        binding?.cellFontStyle?.buttonBoldChange?.isChecked = data.style.isBold
        binding?.cellFontStyle?.buttonItalicChange?.isChecked = data.style.isItalic
        // A font file that does not exist falls back to Typeface.DEFAULT instead of passing a
        // missing path to createFromFile.
        File(data.fontFilePath).run {
            binding?.cellFontSelect?.selectedFontName?.typeface = if (this.exists()) Typeface.createFromFile(this) else Typeface.DEFAULT
        }
        val checkedId = when (data.alignment) {
            TextHorizontalAlign.LEFT -> R.id.radio_button_text_align_left
            TextHorizontalAlign.CENTER -> R.id.radio_button_text_align_center
            TextHorizontalAlign.RIGHT -> R.id.radio_button_text_align_right
            TextHorizontalAlign.JUSTIFY -> R.id.radio_button_text_align_justfy
            TextHorizontalAlign.EQUAL -> R.id.radio_button_text_align_equal
        }
        binding?.textAlignSelectGroup?.root?.run {
            // The change listener is removed first so that checking the saved alignment is not
            // reported to the presenter as a user tap; setupViewListeners attaches it again below.
            setOnCheckedChangeListener(null)
            check(checkedId)
        }

        selectFontType = data.type
        // Listeners are attached only after the values above are set, so filling the view triggers
        // no presenter calls.
        setupViewListeners()
        // グレーアウト処理の設定
        binding?.textAlignSelectGroup?.radioButtonTextAlignJustfy?.isGreyout = !data.type.getEnableEquallyTextAlignment()
        // Justify and equal are greyed out and disabled together whenever the type's
        // getEnableEquallyTextAlignment returns false.
        binding?.textAlignSelectGroup?.radioButtonTextAlignJustfy?.isEnabled = data.type.getEnableEquallyTextAlignment()
        binding?.textAlignSelectGroup?.radioButtonTextAlignEqual?.isGreyout = !data.type.getEnableEquallyTextAlignment()
        binding?.textAlignSelectGroup?.radioButtonTextAlignEqual?.isEnabled = data.type.getEnableEquallyTextAlignment()
    }

    private fun setupViewListeners() {
        // Returns without attaching anything if the view has been destroyed.
        val binding = this.binding ?: return
        binding.cellFontSelect.selectedFontName.setOnClickListener {
            changeHeaderTitle(SlideUpMenuContents.SelectFont)
            presenter?.fontNameButtonDidTap()
        }
        binding.cellFontSizeSelect.fontSizeValue.setOnClickListener {
            changeHeaderTitle(SlideUpMenuContents.SelectFontSize)
            presenter?.fontSizeButtonDidTap()
        }
        binding.cellFontStyle?.buttonBoldChange?.setOnClickListener {
            // Passes the button's current checked state rather than toggling a stored flag.
            presenter?.boldButtonDidTap(binding.cellFontStyle.buttonBoldChange.isChecked)
        }
        binding.cellFontStyle?.buttonItalicChange?.setOnClickListener {
            presenter?.italicButtonDidTap(binding.cellFontStyle.buttonItalicChange.isChecked)
        }
        binding.textAlignSelectGroup.root.setOnCheckedChangeListener { _, checkedId ->
            val align = when (checkedId) {
                R.id.radio_button_text_align_left -> TextHorizontalAlign.LEFT
                R.id.radio_button_text_align_center -> TextHorizontalAlign.CENTER
                R.id.radio_button_text_align_right -> TextHorizontalAlign.RIGHT
                R.id.radio_button_text_align_justfy -> TextHorizontalAlign.JUSTIFY
                R.id.radio_button_text_align_equal -> TextHorizontalAlign.EQUAL
                else -> return@setOnCheckedChangeListener
            }
            // Any other checked id leaves the handler before this point, so only the five
            // alignments are reported.
            presenter?.alignmentButtonDidTap(align)
        }
        // Size steps go straight to the presenter; a rejected change comes back through the
        // presenter's fontSizeChangeDidFail.
        binding.cellFontSizeSelect.buttonFontSizeDown.setOnClickListener {
            presenter?.fontSizeMinusButtonDidTap()
        }
        binding.cellFontSizeSelect.buttonFontSizeUp.setOnClickListener {
            presenter?.fontSizePlusButtonDidTap()
        }
    }

    /**
     * The header is updated on the main looper after slide_menu_animation_duration, so it changes
     * once the page slide has finished; if the parent is no longer a SlideUpFragment by then,
     * nothing happens.
     */
    private fun changeHeaderTitle(type: SlideUpMenuContents) {
        Handler(Looper.getMainLooper()).postDelayed({
            (parentFragment as? SlideUpFragment)?.updateHeaderContents(type)
        }, resources.getInteger(R.integer.slide_menu_animation_duration).toLong())
    }

}
