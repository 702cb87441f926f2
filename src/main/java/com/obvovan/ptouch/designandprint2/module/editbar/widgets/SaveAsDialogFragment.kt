/*
 * Shows a save-as dialog with a file-name field and a hidden duplicate-name warning, and passes
 * the typed name to a listener without closing itself. onCreate gets a retained view model and
 * seeds it with the listener and warning flag, onCreateDialog builds the view from that state,
 * onResume wires the Save button, and a caller reports a name clash through showDuplicateMessage.
 */
package com.obvovan.ptouch.designandprint2.module.editbar.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentSaveAsBinding
import com.obvovan.ptouch.designandprint2.extension.DateUtilsExtension

class SaveAsDialogFragment(private val defaultFileName: String? = null) : DialogFragment() {
    companion object {
        const val TAG = "SaveAsDialogFragment"
        /**
         * These constants set the shake in showDuplicateMessage: the window starts this many
         * pixels to the right and springs back to 0, and the low damping makes it swing several
         * times before it settles.
         */
        private const val SprintLength = 60f
        private const val SpringDampingRatio = 0.1f
        private const val SpringStiffness = 3000f
    }

    interface SaveAsDialogListener {
        fun onSaveClick(name: String)
    }

    var listener: SaveAsDialogListener? = null
    private var binding: FragmentSaveAsBinding? = null
    private lateinit var viewModel: SaveAsDialogViewModel

    /**
     * This value is read only to seed the view model on first creation; after that, the view
     * model's copy is the one that is read and written.
     */
    private var duplicateMessageIsShown = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentSaveAsBinding.inflate(LayoutInflater.from(context))

        // Strips characters that are not allowed in file names
        val addCharacterFilter = InputFilter { source, _, _, _, _, _ ->
            val charFilter = Regex("[.¥/:*?<>|#%\"]")
            // This runs on each inserted chunk of text and drops every banned character from it,
            // so pasting "a/b:c" inserts "abc". A chunk with no banned character is returned as
            // typed.
            if (charFilter.containsMatchIn(source.toString())) {
                val sb = StringBuilder()
                source.toString().forEach {
                    if (!".¥/:*?\"<>|#%".contains(it)) sb.append(it)
                }
                return@InputFilter sb.toString()
            }
            source
        }

        // The new filter is appended, so filters already on the field keep working.
        binding?.filenameEdittext?.filters = binding?.filenameEdittext?.filters?.plus(addCharacterFilter)

        // Setup Hint
        binding?.filenameEdittext?.hint = context?.let {
            // The suggested name appears only as a hint, so an untouched field sends an empty
            // string on Save.
            defaultFileName ?: DateUtilsExtension.createDPDefaultFileName()
        }

        // The flag is read from the view model, so a warning that was already showing stays
        // visible when the dialog is rebuilt.
        binding?.warningEdittext?.visibility =
                if (viewModel.duplicateMessageIsShown) View.VISIBLE else View.INVISIBLE
        binding?.warningEdittext?.text = getString(R.string.error_save_same_name)

        // Setup Dialog
        val builder = AlertDialog.Builder(context)
                .setTitle(getString(R.string.save_as))
                .setView(binding?.root)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(android.R.string.cancel, null)

        // The Save button gets no listener here because getButton only returns it once the dialog
        // is shown, which is why onResume sets the listener.
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SaveAsDialogViewModel::class.java)
        // A recreated fragment has a null listener, so only the first creation copies its state
        // into the view model.
        if (null == savedInstanceState) {
            viewModel.listener = listener
            viewModel.duplicateMessageIsShown = duplicateMessageIsShown
        }
    }

    override fun onResume() {
        super.onResume()

        val dialog = dialog as? AlertDialog
        // クリック時にフラグメントが終了しないようにする
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            viewModel.listener?.onSaveClick(binding?.filenameEdittext?.text.toString())
        }
    }

    class SaveAsDialogViewModel : ViewModel() {
        var listener: SaveAsDialogListener? = null
        var duplicateMessageIsShown: Boolean = false
    }

    /**
     * This returns early while there is no dialog. Passing false hides the warning but still plays
     * the shake.
     */
    fun showDuplicateMessage(frag: Boolean) {
        val dialog = dialog ?: return
        viewModel.duplicateMessageIsShown = frag
        binding?.warningEdittext?.visibility =
                if (viewModel.duplicateMessageIsShown) View.VISIBLE else View.INVISIBLE
        val target = dialog.window?.decorView
        SpringAnimation(target, DynamicAnimation.TRANSLATION_X, 0f).apply {
            spring.dampingRatio = SpringDampingRatio
            spring.stiffness = SpringStiffness
        }.apply {
            setStartValue(SprintLength)
            start()
        }
    }
}
