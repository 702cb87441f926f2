/*
 * Lets the user choose between automatic and manual label length, and shows the manual value in
 * inches or millimetres depending on the region setting while handing pixels to the presenter. The
 * presenter pushes state in through updateLableLengthState, which sets the switch, the maximum and
 * the clamped value and then shows or hides the matching views. onTapDoneButton reads the switch
 * and the text back into a SelectLabelLengthEntity. A KeyboardDetector started in onViewCreated
 * enlarges the parent fragment's view while the keyboard is open and is stopped in onDestroy.
 */
package com.obvovan.ptouch.designandprint2.module.selectlabellength

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentSelectLabelLengthBinding
import com.obvovan.ptouch.designandprint2.model.KeyboardDetector
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Paper

import kotlin.math.min

class SelectLabelLengthFragment : Fragment(), SelectLabelLengthContracts.PresentionCallback,
    SlideUpFragment.OnClickListener {

  private var binding: FragmentSelectLabelLengthBinding? = null
  private var keyboardDetector: KeyboardDetector? = null
  var presenter: SelectLabelLengthContracts.Presention? = null

  /** リボン長の最大値 */
  private var lengthMaxValue = 0f

  /**
   * 現在のリボン長を取得
   * @return リボン長
   */
  private val currentTextEditLengthValue: Float
    get() = runCatching {
      // Empty or non-numeric text makes toFloat throw, and runCatching turns that into 0f; with no
      // binding the text becomes "null", which also ends as 0f.
      binding?.labelLengthInput?.text.let {
        if(BrPrintLabelApp.isUsingInchCountry()){
          Paper.convertInchToPixel(it.toString().toFloat())
        }else {
          Paper.convertMMToPixel(it.toString().toFloat())
        }
      }
    }.getOrDefault(0f)

  /**
   * リボン長を設定
   * @param value 設定するリボン長
   */
  private fun setCurrentTextEditLengthValue(value: Float) {
    // Clamps against lengthMaxValue, so the maximum must be stored before calling; while it is
    // still 0f every value is written as 0.
    val value = min(value, lengthMaxValue)
    if(BrPrintLabelApp.isUsingInchCountry()){
      val inchValue = Paper.convertPixelToInch(value);
      // Rounds to two decimals, e.g. 1.236 inch → 123.6 → rint 124 → 1.24.
      binding?.labelLengthInput?.setText((Math.rint((inchValue * 100).toDouble()).toFloat() / 100).toString())
    }else {
      // Rounds to whole millimetres with rint, which rounds ties to even, so 12.5 becomes "12".
      binding?.labelLengthInput?.setText(Math.rint(Paper.convertPixelToMM(value).toDouble()).toFloat().toInt().toString())
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentSelectLabelLengthBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // リスナー設定
    binding?.autoLengthSwitch?.setOnCheckedChangeListener { _, isChecked -> updateViewState(!isChecked) }

    if(BrPrintLabelApp.isUsingInchCountry()) {
      // Caps the typed characters at 5 for inches, enough for "12.34", and at 3 for millimetres,
      // up to 999.
      binding?.labelLengthInput?.filters = arrayOf(InputFilter.LengthFilter(InputLengthFilterInch))
      binding?.labelLengthInput?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
      binding?.labelLengthText?.text = "\""
    }else {
      binding?.labelLengthInput?.filters = arrayOf(InputFilter.LengthFilter(InputLengthFilterMM))
      binding?.labelLengthInput?.inputType = InputType.TYPE_CLASS_NUMBER
      binding?.labelLengthText?.text = "mm"
    }

    keyboardDetector = KeyboardDetector(view).apply {
      start { heightDiff ->
        val navBarHeight =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) BrPrintLabelApp.getNavBarHeight(activity)
          else 0

        // 紐づくフラグメントを取得します
        val binding = (binding ?: return@start)
        val parentFragment = (parentFragment ?: return@start)
        val parentView = (parentFragment.view ?: return@start)

        // Example: heightDiff 800, container 300, title 100 and nav bar 48 give 800 + 300 + 100 −
        // 48 = 1152; the nav bar term is 0 below API 35.
        val navigationBarSize = heightDiff // Add keyboard height
        val parentViewHeight =
          navigationBarSize + binding.labelLengthContainer.height + (
              parentView.findViewById<ConstraintLayout>(R.id.container_title)?.height ?: 0) - navBarHeight

        // The parent only ever grows here; a total at or below its current height leaves the
        // layout unchanged.
        if(parentViewHeight <= parentView.height) {
          // 画面サイズを上回る場合のみ viewのサイズを更新する(キーボードの大きさによっては増やす位であれば画面サイズ通りにしたい)
          return@start
        }
        parentView.layoutParams = parentView.layoutParams.apply {
          height = parentViewHeight
        }
      }
    }
    presenter?.onCreate()
  }

  /**
   * View状態制御
   * @param isAutoLen オートレングスか
   */
  private fun updateViewState(isAutoLen: Boolean) {
    if(isAutoLen) {
      unfocusEditText()
      binding?.labelLengthManualInputContainer?.visibility = View.GONE
      binding?.labelCaptionManual?.visibility = View.GONE
      binding?.labelCaptionAuto?.visibility = View.VISIBLE
    } else {
      binding?.labelLengthManualInputContainer?.visibility = View.VISIBLE
      binding?.labelCaptionManual?.visibility = View.VISIBLE
      binding?.labelCaptionAuto?.visibility = View.GONE
      // The field is focused and the keyboard requested only in portrait.
      if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        focusEditText()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    presenter?.onResume()
  }

  override fun onPause() {
    super.onPause()
    unfocusEditText()
  }

  override fun onDestroy() {
    super.onDestroy()
    keyboardDetector?.stop()
  }

  override fun onTapDoneButton() {
    val binding = (binding ?: return)
    unfocusEditText()
    // The length is read as pixels from the text at this moment, so a bad entry is sent as 0f.
    val model = SelectLabelLengthEntity(!binding.autoLengthSwitch.isChecked, currentTextEditLengthValue)

    // The presenter runs 100 ms later on the main thread, after the keyboard has been asked to
    // hide.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
      presenter?.onTapDoneButton(model)
    }, 100)
  }

  private fun focusEditText() {
    val binding = (binding ?: return)
    // Returns unless the switch is checked, i.e. manual mode, so auto mode never raises the
    // keyboard.
    if (!binding.autoLengthSwitch.isChecked) {
      return
    }
    if (!binding.labelLengthInput.hasFocus()) {
      binding.labelLengthInput.requestFocus()
    }
    binding.labelLengthInput.selectAll()
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
    imm?.showSoftInput(binding.labelLengthInput, InputMethodManager.SHOW_IMPLICIT)
  }

  private fun unfocusEditText() {
    // Moving focus onto the container takes it off the text field before the keyboard is hidden.
    binding?.labelLengthManualInputContainer?.requestFocus()
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
    imm?.hideSoftInputFromWindow(binding?.labelLengthInput?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
  }

  //region override
  override fun updateLableLengthState(state: SelectLabelLengthEntity) {
    // Setting the switch fires its listener only when the checked state changes, so
    // updateViewState is also called explicitly below.
    binding?.autoLengthSwitch?.isChecked = !state.isAutoLength
    // Stored before the length so the clamp in setCurrentTextEditLengthValue uses the new maximum.
    lengthMaxValue = state.maxLength
    setCurrentTextEditLengthValue(state.length)
    updateViewState(state.isAutoLength)
    context?.let {
      binding?.setNumericText?.text = state.numericString(it)
      binding?.labelCaptionAuto?.text = state.autoDescriptionText(it)
      binding?.labelCaptionManual?.text = state.rangeDescriptionText(it)
    }
  }
}

/**
 * Maximum characters in the millimetre input.
 */
private const val InputLengthFilterMM = 3

/**
 * Maximum characters in the inch input, including the decimal point.
 */
private const val InputLengthFilterInch = 5
