/*
 * Shows a print confirmation dialog where the user picks a copy count, cut options, resolution
 * and, for repeat templates, a repeat length, then reports the result to a listener. The listener,
 * repeat helper and label entity are mirrored into a fragment-scoped ViewModel so they survive
 * recreation; the fields only feed it until the fragment is added. onCreateDialog inflates the
 * binding, wires the buttons and back key, and setupViews fills every view from AppPreferences and
 * the entity. Toggling a switch writes its preference straight back, then recomputes which cut
 * rows are visible and which image is shown. Editing the repeat length swaps the confirm layout
 * for an input layout and hides the dialog buttons until a length is accepted.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentPrintConfirmDialogBinding
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelEntity
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelParameter
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ConfirmEventMessage
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.MessageDialogFragment
import java.lang.ref.WeakReference

/**
 * As a RepeatHelperCallback it receives the finished repeat preview bitmap from the helper it
 * registers with in onCreateDialog.
 */
class PrintLabelConfigDialogFragment : DialogFragment(), PrintLabelConfigDialogRepeatHelper.RepeatHelperCallback {

    /**
     * Null until onCreateDialog inflates it; every view access goes through a safe call, so
     * methods that run before then do nothing.
     */
    private var binding: FragmentPrintConfirmDialogBinding? = null
    /**
     * Kept between MIN_COPIES and MAX_COPIES by the buttons and the text watcher, and read on
     * Print instead of the edit text. It lives only in this field, not in the ViewModel.
     */
    private var copiesNum = MIN_COPIES

    var resultListener: DialogResultListener? = null
        set(value) {
            // Before the fragment is added storedViewModel is null, so the value stays only in the
            // field until onCreate copies it.
            field = value

            storedViewModel?.resultListener = value
        }

    var repeatHelper: PrintLabelConfigDialogRepeatHelper? = null
        set(value) {
            field = value

            storedViewModel?.repeatHelper = value
        }

    var printLabelEntity: PrintLabelEntity = PrintLabelEntity.default
        set(value) {
            field = value

            storedViewModel?.entity = value
        }

    /**
     * Looked up again on every access; the provider hands back the same instance for this
     * fragment, so reads and writes here all hit one shared ViewModel.
     */
    private val storedViewModel: PrintLabelConfigViewModel?
        get() = if (isAdded) {
            ViewModelProviders.of(this)[PrintLabelConfigViewModel::class.java]
        } else {
            null
        }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        binding = FragmentPrintConfirmDialogBinding.inflate(inflater)

        // A weak reference lets the helper call back into this fragment without keeping a
        // dismissed fragment alive.
        storedViewModel?.repeatHelper?.view = WeakReference(this)

        val builder = AlertDialog.Builder(requireContext())

        when (val dialogBinding = binding) {
            // With no binding the dialog gets no content, buttons or key handling.
            null -> return builder.create().apply { setCanceledOnTouchOutside(false) }
            else -> builder.setView(dialogBinding.root)
        }

        // Each cut flag needs both a visible row and an enabled preference, so a hidden row forces
        // false. For example, EnableHalfCut true with halfCutLayout GONE still yields
        // enableHalfCut false.
        builder.setPositiveButton(R.string.print) { _, _ ->
            val copies = copiesNum
            val isCutMark = binding?.let {
                it.cutOptionLayout.cutMarkLayout.visibility == View.VISIBLE && AppPreferences.PrintOption.EnableCutMark.value
            } ?: false
            val isFullCut = binding?.let {
                it.cutOptionLayout.autoCutLayout.visibility == View.VISIBLE && AppPreferences.PrintOption.enableAutoCut
            } ?: false
            val isHalfCut = binding?.let {
                it.cutOptionLayout.halfCutLayout.visibility == View.VISIBLE && AppPreferences.PrintOption.EnableHalfCut.value
            } ?: false
            val isCutGap = binding?.let {
                it.cutOptionLayout.feedSettingLayout.visibility == View.VISIBLE && AppPreferences.PrintOption.EnableCutAtEnd.value
            } ?: false
            val isSpecialTape = binding?.let {
                it.cutOptionLayout.specialTapeLayout.visibility == View.VISIBLE && AppPreferences.PrintOption.EnableManualCut.value
            } ?: false
            val isHighRes = binding?.let {
                it.resolutionLayout.visibility == View.VISIBLE && AppPreferences.PrintOption.EnableHighResolution.value
            } ?: false
            // Color differences are ignored when detection is off or the model stored in
            // preferences is Aura; this checks the preference model, not entity.printerModel.
            val isDisableColorDetection = !AppPreferences.PrintOption.EnableColorDetection.value || AppPreferences.Printer.Model.value.isAura

            val printParam = PrintLabelParameter(
                copies = copies,
                enableCutMark = isCutMark,
                enableAutoCut = isFullCut,
                enableHalfCut = isHalfCut,
                enableCutAtEnd = isCutGap,
                enableManualCut = isSpecialTape,
                enableHighResolution = isHighRes,
                ignoreOutsideObject = false,
                ignoreColorDifference = isDisableColorDetection
            )
            // The listener receives the parameters before IsPrinted is set.
            storedViewModel?.resultListener?.onPositiveResult(printParam)
            // IsPrinted only ever moves from false to true here; the write is skipped once it is
            // already true.
            AppPreferences.Printer.IsPrinted.run {
                if (!value) {
                    value = true
                }
            }
        }
        builder.setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
            storedViewModel?.resultListener?.onNegativeResult()
        }

        // Only ACTION_UP of Back is consumed, which keeps the default cancel from running, so
        // dismissal and the negative callback happen here exactly once.
        builder.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // While the repeat length input is open, Back submits the typed length instead of
                // closing the dialog.
                if (binding?.repeatLengthInputLayout?.root?.visibility == View.VISIBLE) {
                    hideRepeatLengthInputLayout()
                } else {
                    dialog?.dismiss()
                    storedViewModel?.resultListener?.onNegativeResult()
                }
                true
            } else {
                false
            }
        }

        // Runs before create(), while the freshly inflated binding is in place.
        setupViews()

        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the ViewModel already holds the values while the new fragment's fields
        // are back to defaults, so copying is done only on first creation.
        if (savedInstanceState == null) {
            storedViewModel?.resultListener = resultListener
            storedViewModel?.entity = printLabelEntity
            storedViewModel?.repeatHelper = repeatHelper
        }
    }

    override fun onResume() {
        super.onResume()
        storedViewModel?.repeatHelper?.onResume()
    }

    /**
     * Switch states are set before listeners are attached, so loading them does not write
     * preferences back. Visibility is updated before the image because the image reads row
     * visibility.
     */
    private fun setupViews() {
        setupRepeatPrintingView()
        setupCopiesPickerView()
        setupSwitchesState()
        setupViewListener()
        updateCutOptionVisibility()
        updateCutOptionImage()
        updateCutAtEndDescription()
    }

    private fun setupRepeatPrintingView() {
        // The repeat preview is shown only for a repeat template; with no helper it stays hidden.
        binding?.repeatPreviewLayout?.visibility = if (storedViewModel?.repeatHelper?.isRepeatTemplate == true) View.VISIBLE else View.GONE

        storedViewModel?.repeatHelper?.let {
            binding?.repeatLengthTxt?.text = it.repeatLengthString
            binding?.lengthUnitTxt?.text = context?.getString(it.unit.valueId)

            // Both click handlers are attached only when a repeat helper exists.
            binding?.repeatLengthLayout?.setOnClickListener { showRepeatLengthInputLayout() }
            binding?.repeatLengthInputLayout?.lengthInputBackImg?.setOnClickListener { hideRepeatLengthInputLayout() }
        }
    }

    private fun showRepeatLengthInputLayout() {
        storedViewModel?.repeatHelper?.let { helper ->
            binding?.printConfirmLayout?.visibility = View.GONE
            binding?.repeatLengthInputLayout?.root?.visibility = View.VISIBLE

            binding?.repeatLengthInputLayout?.repeatLengthUnitTxt?.text = context?.getString(helper.unit.valueId)

            binding?.repeatLengthInputLayout?.repeatLengthInputEditText?.apply {
                // Filter and input type come from the helper, and the field is prefilled with the
                // length currently shown.
                filters = helper.filter
                inputType = helper.inputType
                setText(binding?.repeatLengthTxt?.text)
            }
            binding?.repeatLengthInputLayout?.repeatLengthManual?.text = context?.let { helper.getRangeDescriptionText(it) }

            // Hiding both buttons stops Print or Cancel from firing while a length is being
            // edited.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.GONE
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE

            focusEditText()
        }
    }


    /**
     * A null preview leaves the previous image in place.
     */
    override fun onMakeRepeatPreviewFinished(preview: Bitmap?) {
        preview?.let {
            binding?.repeatPreview?.setImageBitmap(it)
        }
    }

    private fun setupCopiesPickerView() {
        binding?.numberLayout?.helperText = getString(R.string.copies_range)
        binding?.numberEditText?.setText(copiesNum.toString())

        // Starts disabled because copiesNum starts at MIN_COPIES.
        binding?.minusButton?.isEnabled = false
        binding?.minusButton?.setOnClickListener {
            // Extra guard in case the button is clicked while already at the minimum.
            if (copiesNum <= MIN_COPIES) {
                return@setOnClickListener
            }
            copiesNum -= 1
            if (copiesNum == MIN_COPIES) {
                binding?.minusButton?.isEnabled = false
            }
            binding?.numberEditText?.setText(copiesNum.toString())
        }

        binding?.plusButton?.setOnClickListener {
            if (copiesNum >= MAX_COPIES) {
                return@setOnClickListener
            }
            copiesNum += 1
            // Neither button re-enables the other directly. setText triggers afterTextChanged,
            // which resets both: going from 1 to 2 re-enables minus because 2 > 1.
            if (copiesNum == MAX_COPIES) {
                binding?.plusButton?.isEnabled = false
            }
            binding?.numberEditText?.setText(copiesNum.toString())
        }

        binding?.numberEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text returns early and keeps the last valid copiesNum. For
                // example, clearing the field and pressing Print uses the previous number.
                val copies = s?.toString()
                    ?.toIntOrNull()
                    ?: return

                var newNum = copies

                // Button states come from the raw number before clamping; a clamping setText
                // re-enters the watcher and corrects them.
                binding?.plusButton?.isEnabled = copies < MAX_COPIES
                binding?.minusButton?.isEnabled = copies > MIN_COPIES

                // Out-of-range input is rewritten, so typing 150 becomes 99 and typing 0 becomes
                // 1. The rewrite runs this watcher again with the clamped value before copiesNum
                // is assigned here.
                if (newNum < MIN_COPIES) {
                    newNum = MIN_COPIES
                    binding?.numberEditText?.setText(newNum.toString())
                } else if (newNum > MAX_COPIES) {
                    newNum = MAX_COPIES
                    binding?.numberEditText?.setText(newNum.toString())
                }

                copiesNum = newNum
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Each switch persists its state immediately, so a change survives even if the dialog is
     * cancelled. Only the feed switch also refreshes the cut-at-end description.
     */
    private fun setupViewListener() = binding?.apply {
        cutOptionLayout.cutMarkSwitch.setOnCheckedChangeListener { _, _ ->
            AppPreferences.PrintOption.EnableCutMark.value = cutOptionLayout.cutMarkSwitch.isChecked
            updateCutOptionVisibility()
            updateCutOptionImage()
        }
        cutOptionLayout.autoCutSwitch.setOnCheckedChangeListener { _, _ ->
            AppPreferences.PrintOption.setEnableAutoCut(cutOptionLayout.autoCutSwitch.isChecked)
            updateCutOptionVisibility()
            updateCutOptionImage()
        }
        cutOptionLayout.halfCutSwitch.setOnCheckedChangeListener { _, _ ->
            AppPreferences.PrintOption.EnableHalfCut.value = cutOptionLayout.halfCutSwitch.isChecked
            updateCutOptionVisibility()
            updateCutOptionImage()
        }
        resolutionSwitch.setOnCheckedChangeListener { _, _ ->
            AppPreferences.PrintOption.EnableHighResolution.value = resolutionSwitch.isChecked
            updateCutOptionVisibility()
            updateCutOptionImage()
        }
        cutOptionLayout.feedSwitch.setOnCheckedChangeListener { _, _ ->
            AppPreferences.PrintOption.EnableCutAtEnd.value = cutOptionLayout.feedSwitch.isChecked
            updateCutOptionVisibility()
            updateCutOptionImage()
            updateCutAtEndDescription()
        }
        cutOptionLayout.specialTapeSwitch.setOnCheckedChangeListener { _, _ ->
            AppPreferences.PrintOption.EnableManualCut.value = cutOptionLayout.specialTapeSwitch.isChecked
            updateCutOptionVisibility()
            updateCutOptionImage()
        }
    }

    /**
     * Initial states come from preferences; listeners are not attached yet, so these assignments
     * trigger no writes.
     */
    private fun setupSwitchesState() = binding?.apply {
        cutOptionLayout.cutMarkSwitch.isChecked = AppPreferences.PrintOption.EnableCutMark.value
        cutOptionLayout.autoCutSwitch.isChecked = AppPreferences.PrintOption.enableAutoCut
        cutOptionLayout.halfCutSwitch.isChecked = AppPreferences.PrintOption.EnableHalfCut.value
        resolutionSwitch.isChecked = AppPreferences.PrintOption.EnableHighResolution.value
        cutOptionLayout.feedSwitch.isChecked = AppPreferences.PrintOption.EnableCutAtEnd.value
        cutOptionLayout.specialTapeSwitch.isChecked = AppPreferences.PrintOption.EnableManualCut.value
    }

    /**
     * Each flag requires a visible row and a checked switch, so hidden rows never affect the
     * picture. A null image id leaves the current image unchanged.
     */
    private fun updateCutOptionImage() {
        val dialogBinding = binding ?: return
        val entity = storedViewModel?.entity ?: return
        val model = entity.printerModel
        val cutterType = model.cutterType
        val specialTape = dialogBinding.cutOptionLayout.specialTapeLayout.visibility == View.VISIBLE && dialogBinding.cutOptionLayout.specialTapeSwitch.isChecked
        val autoCut = dialogBinding.cutOptionLayout.autoCutLayout.visibility == View.VISIBLE && dialogBinding.cutOptionLayout.autoCutSwitch.isChecked
        val halfCut = dialogBinding.cutOptionLayout.halfCutLayout.visibility == View.VISIBLE && dialogBinding.cutOptionLayout.halfCutSwitch.isChecked
        val feedSetting = dialogBinding.cutOptionLayout.feedSettingLayout.visibility == View.VISIBLE && dialogBinding.cutOptionLayout.feedSwitch.isChecked
        val cutMark = dialogBinding.cutOptionLayout.cutMarkLayout.visibility == View.VISIBLE && dialogBinding.cutOptionLayout.cutMarkSwitch.isChecked
        val imageId = cutterType.cutOptionImageId(specialTape, autoCut, halfCut, feedSetting, cutMark)
        imageId?.let { dialogBinding.cutOptionLayout.cutOptionImage.setImageResource(it) }
    }

    /**
     * Returns without changes when the ViewModel has no entity available.
     */
    private fun updateCutOptionVisibility() = binding?.apply {
        val entity = storedViewModel?.entity ?: return@apply

        val isAuraPrinter = AppPreferences.Printer.Model.value.isAura

        // The resolution row appears only when both the printer model and the media type support
        // picture print.
        if (entity.printerModel.supportPicturePrint && entity.mediaType.supportPicturePrint) {
            resolutionLayout.visibility = View.VISIBLE
        } else {
            resolutionLayout.visibility = View.GONE
        }

        // Reset to visible on every pass because an earlier manual cut pass may have hidden it.
        cutOptionLayout.feedSettingLayout.visibility = View.VISIBLE

        // Auto cut and cut mark are exclusive: exactly one of the two rows is visible, chosen by
        // the cutter type.
        if (entity.printerModel.cutterType.availableAutoCut) {
            cutOptionLayout.autoCutLayout.visibility = View.VISIBLE
            cutOptionLayout.cutMarkLayout.visibility = View.GONE
        } else {
            cutOptionLayout.autoCutLayout.visibility = View.GONE
            cutOptionLayout.cutMarkLayout.visibility = View.VISIBLE
        }

        if (entity.printerModel.cutterType.availableHalfCut) {
            cutOptionLayout.halfCutLayout.visibility = View.VISIBLE
        } else {
            cutOptionLayout.halfCutLayout.visibility = View.GONE
        }

        // Manual cut on a non-Aura printer hides auto cut, half cut and feed. On a cutter with
        // auto cut this leaves only the special tape row, plus resolution if supported.
        if (AppPreferences.PrintOption.EnableManualCut.value && !isAuraPrinter) {
            cutOptionLayout.autoCutLayout.visibility = View.GONE
            cutOptionLayout.halfCutLayout.visibility = View.GONE
            cutOptionLayout.feedSettingLayout.visibility = View.GONE
        }

        // AURA機ではスペシャルテープは常に非表示。
        cutOptionLayout.specialTapeLayout.visibility = if (isAuraPrinter) View.GONE else View.VISIBLE
    }

    /**
     * Returns quietly without a context or an entity model.
     */
    private fun updateCutAtEndDescription() {
        val context = context ?: return
        val model = storedViewModel?.entity?.printerModel ?: return
        binding?.cutOptionLayout?.feedSettingDescription1?.text = getCutAtEndDescription(context, model)
    }

    /**
     * Auto cut availability is checked first, so an Aura printer with an auto cutter still gets
     * the auto cut text. The Aura check reads the preference model, not printerModel.
     */
    private fun getCutAtEndDescription(context: Context, printerModel: PrinterModel): String {
        return when {
            printerModel.cutterType.availableAutoCut -> context.getString(R.string.endcut_available_autocut)
            AppPreferences.Printer.Model.value.isAura -> context.getString(R.string.endcut_unavailable_autocut_aura)
            else -> context.getString(R.string.endcut_unavailable_autocut)
        }
    }

    // region repeat print utils
    private fun hideRepeatLengthInputLayout() {
        // Empty or unparsable text becomes 0f and goes to the helper like any other value; the
        // helper decides whether it is in range.
        val length = try {
            binding?.repeatLengthInputLayout?.repeatLengthInputEditText?.text?.toString()?.toFloat() ?: 0f
        } catch (e: NumberFormatException) {
            0f
        }

        // Without a context nothing changes and the input layout stays open.
        val context = context ?: return

        storedViewModel?.repeatHelper?.let {
            // An accepted length closes the input layout. A rejected one shows an error dialog
            // over this one and leaves the input open for correction.
            if (it.changeRepeatLength(length)) {
                updateRepeatLengthText()
            } else {
                showRangeAlert(it.getRangeErrorText(context))
            }
        }
    }

    /**
     * Selecting all lets the first keystroke replace the old length; the soft keyboard is
     * requested implicitly.
     */
    private fun focusEditText() = binding?.repeatLengthInputLayout?.repeatLengthInputEditText?.apply {
        if (!hasFocus()) {
            requestFocus()
        }

        selectAll()

        (this@PrintLabelConfigDialogFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hides the keyboard, shows the new length, and starts rebuilding the preview, which arrives
     * later in onMakeRepeatPreviewFinished. It then restores the confirm layout and both dialog
     * buttons.
     */
    private fun updateRepeatLengthText() = binding?.repeatLengthInputLayout?.repeatLengthInputEditText?.let {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        storedViewModel?.repeatHelper?.let {
            binding?.repeatLengthTxt?.text = it.repeatLengthString
            it.startMakeRepeatPreview()
        }

        binding?.printConfirmLayout?.visibility = View.VISIBLE
        binding?.repeatLengthInputLayout?.root?.visibility = View.GONE

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.VISIBLE
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.VISIBLE
    }

    /**
     * The error dialog is added as a separate fragment tagged with the event name, so this dialog
     * stays open beneath it.
     */
    private fun showRangeAlert(errorText: String) {
        val event = DialogEvent.ERROR_INVALID_LABEL_LENGTH
        val dialog = MessageDialogFragment.newInstance(
            ConfirmEventMessage(errorText, event))

        with(requireFragmentManager().beginTransaction()) {
            add(dialog, event.name)
            commit()
        }
    }
    // endregion

    private val alertDialog: AlertDialog
        get() = dialog as AlertDialog

    /**
     * Exactly one of the two methods is called per Print, Cancel or Back press.
     */
    interface DialogResultListener {
        fun onPositiveResult(printParam: PrintLabelParameter)
        fun onNegativeResult()
    }

    /**
     * Outlives configuration changes, keeping the listener, helper and entity that a recreated
     * fragment would otherwise lose.
     */
    class PrintLabelConfigViewModel : ViewModel() {
        var resultListener: DialogResultListener? = null
        var repeatHelper: PrintLabelConfigDialogRepeatHelper? = null
        var entity: PrintLabelEntity = PrintLabelEntity.default
    }

    companion object {
        const val TAG = "PrintLabelConfigDialogFragment"

        /**
         * Both bounds are inclusive: 1 and 99 are valid copy counts.
         */
        const val MIN_COPIES = 1
        const val MAX_COPIES = 99
    }
}
