/*
 * Shows a bottom sheet with save-as and overwrite choices and forwards the chosen one to a
 * listener kept in a retained view model. onCreate seeds that view model on first creation and
 * sets the sheet style. setupDialog then inflates the layout, wires both buttons and opens the
 * sheet fully expanded.
 */
package com.obvovan.ptouch.designandprint2.module.editbar.widgets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentSavetypeSelectBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SaveTypeSelectDialogFragment : BottomSheetDialogFragment() {
    private var binding: FragmentSavetypeSelectBinding? = null

    interface SaveTypeSelectDialogListener {
        fun onClickOverwrite()
        fun onClickSaveAs()
    }

    var listener: SaveTypeSelectDialogListener? = null
    private lateinit var viewModel: SaveAsDialogViewModel

    class SaveAsDialogViewModel : ViewModel() {
        var listener: SaveTypeSelectDialogListener? = null
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        binding = FragmentSavetypeSelectBinding.bind(
            View.inflate(
                context,
                R.layout.fragment_savetype_select,
                null
            )
        ).apply {
            // Each button first dismisses the sheet, then notifies the listener read from the view
            // model, so the choice still reaches the listener after recreation.
            saveAsButton.setOnClickListener {
                dismiss()
                viewModel.listener?.onClickSaveAs()
            }
            overwriteButton.setOnClickListener {
                dismiss()
                viewModel.listener?.onClickOverwrite()
            }
        }
        binding?.root?.let {
            dialog.setContentView(it)
        }
        // This looks up the Material bottom-sheet container. If it is missing, the sheet keeps its
        // default state instead of being expanded.
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SaveAsDialogViewModel::class.java)
        // Only the first creation copies the listener, because a recreated fragment has none of
        // its own.
        if (null == savedInstanceState) {
            viewModel.listener = listener
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    }
}
