/*
 * A ConstraintLayout item that inflates its layout and configures it once, in init, from the
 * ArrangeObjectEntity given at construction. The image, label, tail-arrow visibility and button
 * height all come from the entity's type. Disabled entries get a color filter and a dimmed label.
 * Clicks on the image button are passed to onItemClickListener together with this view.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ViewArrangeObjectItemBinding

/**
 * When built from XML with only context and attrs, info defaults to an entity made from true and
 * ArrangeObjectType.Add.
 */
class ArrangeObjectViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val info: ArrangeObjectEntity = ArrangeObjectEntity(true, ArrangeObjectType.Add)
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewArrangeObjectItemBinding? = null

    interface OnItemClickListener {
        fun onClick(view: ArrangeObjectViewItem)
    }

    var onItemClickListener: OnItemClickListener? = null

    init {
        // Inflating with this as the root attaches the layout's views to this view, so the binding
        // is bound to this view.
        LayoutInflater.from(context).inflate(R.layout.view_arrange_object_item, this).let {
            binding = ViewArrangeObjectItemBinding.bind(it)
        }

        // Settings drawable,  text
        binding?.itemImageButton?.setImageDrawable(info.type.getImage(resources))
        binding?.itemTextView?.text = info.type.getLabelText(resources)

        // Settings click listener
        binding?.itemImageButton?.setOnClickListener {
            // The listener is read only when a click happens, so it can be assigned after
            // construction.
            onItemClickListener?.onClick(this)
        }

        binding?.itemImageButton?.isEnabled = info.enable
        binding?.itemImageButtonTail?.visibility = info.type.getTailArrowVisibility()
        // A disabled button gets a tint and its label drops to 0.5 alpha, while an enabled item
        // keeps the layout's default look.
        if (!info.enable) {
            binding?.itemImageButton?.setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    R.color.invalidate_arrage_button_color_filter,
                    null
                )
            )
            binding?.itemTextView?.alpha = 0.5f
        }

        // Settings layout height
        binding?.let { binding ->
            (binding.itemImageButton.layoutParams as ViewGroup.LayoutParams).let { layoutParams ->
                layoutParams.height = info.type.getHeight(resources)
                // The params are assigned again so that the new height is applied.
                binding.itemImageButton.layoutParams = layoutParams
            }
        }
    }
}
