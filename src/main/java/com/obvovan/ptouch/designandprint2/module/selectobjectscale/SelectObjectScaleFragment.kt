/*
 * Shows a slider and a percent label for the selected object's scale and forwards slider drags to
 * the presenter. The presenter pushes current data back through updateViews, which moves the
 * slider and swaps the end icons. Slider progress 0 to 90 is offset by ScaleMin to give 10 to 100
 * percent.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectscale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.databinding.FragmentSelectObjectScaleBinding

/**
 * MVP
 */
class SelectObjectScaleFragment: Fragment(),
    SelectObjectScaleContracts.PresentionCallback {

    var presenter: SelectObjectScaleContracts.Presention? = null
    private var binding: FragmentSelectObjectScaleBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectObjectScaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consumes every touch on the panel so that it does not fall through to the views beneath.
        view.setOnTouchListener{ v, event -> true }
        binding?.symbolChangeSizeSeekbar?.max = ScaleMax - ScaleMin
        // Starts at full scale, 100%, until the presenter reports the real value.
        binding?.symbolChangeSizeSeekbar?.progress = ScaleMax - ScaleMin

        binding?.symbolChangeSizeSeekbar?.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            private var isTracking = false
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Ignores changes that were not made during a drag, so setting progress in
                // updateViews does not loop back into scaleDidChange.
                if(!isTracking) return

                // Progress 40 gives (40 + 10) / 100 = 0.5.
                presenter?.scaleDidChange((progress + ScaleMin) / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTracking = false
            }
        })

        // Runs after the listener is attached, so the first data the presenter pushes meets a
        // ready view.
        presenter?.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun updateViews(scale: ObjectScaleData) {
        // This inverts the slider mapping: a scale of 0.5 gives 50 - 10 = 40 progress and the text
        // "50%".
        binding?.symbolChangeSizeSeekbar?.progress = (scale.value * 100).toInt() - ScaleMin
        binding?.symbolSizeText?.text = "${(scale.value * 100).toInt()}%"
        // A null type clears both end icons.
        binding?.symbolSizeIconMin?.setCompoundDrawablesWithIntrinsicBounds(null, scale.type?.minScaleImage(resources), null, null)
        binding?.symbolSizeIconMax?.setCompoundDrawablesWithIntrinsicBounds(null, scale.type?.maxScaleImage(resources), null, null)
    }
}
