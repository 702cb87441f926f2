/*
 * Runs a full-screen dialog for editing a date property: whether an add/subtract offset applies,
 * its unit and period, and the display format. Widget changes go to the presenter held in a
 * retained ViewModel, and the presenter answers through setupView, which stores the data in the
 * ViewModel and refreshes every widget. Because the ViewModel outlives configuration changes, a
 * recreated fragment restores from viewModel.datetimeData instead of calling onCreate again. On
 * first creation the caller must set presenter before onActivityCreated runs.
 */
package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentDateSettingBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.lbxwrapper.DateUnit

import java.lang.ref.WeakReference

class SelectDatetimePropertyFragment : DialogFragment(),
                                 SelectDatetimePropertyContracts.PresentionCallback {

    companion object {
        const val TAG = "SelectDatetimePropertyFragment"
    }

    /**
     * Copied into the ViewModel only on first creation; after that the ViewModel's presenter is
     * the one used.
     */
    var presenter: SelectDatetimePropertyContracts.Presention? = null
    private var binding: FragmentDateSettingBinding? = null
    private lateinit var viewModel: SelectDatetimeViewModel
    private var formatSpinnerAdapter: FormatSpinnerAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before initViews, which reads datetimeData.formatList for the format adapter.
        viewModel = ViewModelProviders.of(this).get(SelectDatetimeViewModel::class.java)

        binding = FragmentDateSettingBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_date_setting, null))
        initViews()

        activity?.let { act -> binding?.root?.let { it.fitWindowSize(act) } }

        val builder = AlertDialog.Builder(context, R.style.FullScreenDialog)
        return builder.setView(binding?.root).create()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On recreation this points the retained presenter at the new fragment instance.
        viewModel.presenter?.view = WeakReference(this)
        if (savedInstanceState == null) {
            presenter?.let { viewModel.presenter = it }
            viewModel.presenter?.onCreate()
        } else {
            setupView(viewModel.datetimeData)
        }
    }

    private fun initViews() {
        binding?.apply {
            // This is the fragment's context; if it is null, initViews returns before any listener
            // or adapter is set.
            val context = context ?: return

            switchAdd.setOnCheckedChangeListener { _, isChecked ->
                viewModel.presenter?.addSubtractDidChange(isChecked)
            }

            spinnerDateFormat.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Sends the position together with the current mode from the stored data.
                    viewModel.presenter?.formatItemDidTap(viewModel.datetimeData.mode, position)
                }
            }

            selectUnits.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val unit = unitsIndexToDateUnit(position) ?: return
                    // setupView calls setSelection, which fires this listener; returning on an
                    // unchanged unit keeps that refresh from echoing back to the presenter.
                    if (viewModel.datetimeData.unit == unit) return

                    // change the unit
                    viewModel.presenter?.unitDidChange(unit)
                }
            }

            timePeriod.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Empty or non-numeric text, such as a cleared field, is ignored, so the
                    // stored period keeps its last value.
                    val period = s?.toString()?.toIntOrNull() ?: return
                    // Same echo guard as for the unit: setText in setupView also triggers
                    // afterTextChanged.
                    if (viewModel.datetimeData.period == period) return

                    // change the time period
                    viewModel.presenter?.periodDidChange(period)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            })

            toolbar.setTitle(R.string.setdate_title)
            toolbar.setNavigationOnClickListener { dismiss() }
            // Only the OK item notifies the presenter before dismissing; the navigation icon
            // dismisses without it.
            toolbar.menu.findItem(R.id.button_ok).setOnMenuItemClickListener {
                viewModel.presenter?.doneButtonDidTap()
                dismiss()
                true
            }

            // Filled from the formatList present at creation; setupView later swaps in the
            // presenter's list.
            formatSpinnerAdapter = FormatSpinnerAdapter(context, R.layout.date_spinner_item, viewModel.datetimeData.formatList).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            spinnerDateFormat.adapter = formatSpinnerAdapter
        }
    }

    private fun updateViewVisibility(isAddition: Boolean) {
        val state = if (isAddition) View.VISIBLE else View.GONE
        binding?.apply {
            unitContainer.visibility = state
            timePeriodContainer.visibility = state
        }
    }

    // ==========================================================
    // PresentionCallback
    //
    override fun setupView(data: DatetimePropertyViewData) {
        // Stored first so the listener guards compare against the new values when setSelection and
        // setText fire their callbacks.
        viewModel.datetimeData = data

        val context = context ?: return
        binding?.apply {
            switchAdd.isChecked = data.isAddSubstract

            resources.getStringArray(R.array.dateunit).run {
                selectUnits.adapter = ArrayAdapter(context, R.layout.date_spinner_item, this).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
            }
            selectUnits.setSelection(dateUnitToUnitIndex(data.unit))

            // The cursor position is read before setText moves it, then clamped to the new length:
            // cursor at 3 with new text "5" gives 1.
            val period = timePeriod.selectionStart
            timePeriod.setText(data.period.toString())

            val periodLength = timePeriod.text?.length ?: 0
            val selection = if (period > periodLength) periodLength else period
            timePeriod.setSelection(selection)

            formatSpinnerAdapter?.apply {
                // Copy first: the adapter may be backed by this same list, which clear() empties.
                val formats = data.formatList.toList()
                clear()
                addAll(formats)
                notifyDataSetChanged()
            }

            // indexOf gives -1 when the stored datetimeString is not in the list.
            spinnerDateFormat.setSelection(data.formatList.indexOf(viewModel.datetimeData.datetimeString))
        }

        // Unit and period controls are hidden while add/subtract is off.
        updateViewVisibility(data.isAddSubstract)
    }

    private fun unitsIndexToDateUnit(index: Int): String? {
        // The units spinner lists DateUnit in reverse order: with 4 values, index 0 maps to
        // ordinal 3 and index 1 to ordinal 2; an index beyond the range gives a negative pos and
        // so null.
        val pos = DateUnit.values().size - index - 1
        return DateUnit.values().getOrNull(pos)?.name
    }

    private fun dateUnitToUnitIndex(dateUnit: String): Int {
        // Inverse of unitsIndexToDateUnit; valueOf throws IllegalArgumentException for a name that
        // is not a DateUnit.
        return DateUnit.values().size - DateUnit.valueOf(dateUnit).ordinal - 1
    }

    /**
     * Keeps the presenter and the last view data across configuration changes.
     */
    class SelectDatetimeViewModel : ViewModel() {
        var presenter: SelectDatetimePropertyContracts.Presention?
        var datetimeData: DatetimePropertyViewData = DatetimePropertyViewData.default

        init {
            presenter = null
        }
    }
}
