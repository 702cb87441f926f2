/*
 * A checkable row that shows an alignment icon with its caption and keeps its checked state only
 * in an inner check box. Each constructor inflates the row layout into this view and looks up its
 * three children, so setAlignData and the Checkable methods can be called at any time after
 * construction. setAlignData fills the icon and caption from one enum entry, and isChecked,
 * setChecked and toggle all read or write that check box, so the state lives in one place.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obvovan.ptouch.designandprint2.R;

public class LabelAlignItemView extends RelativeLayout implements Checkable {

    /**
     * Pairs a drawable resource with a string resource for each of the three alignments, read back
     * by setAlignData.
     */
    public enum LabelAlignItemData {
        LEFT(R.drawable.format_alignment_left, R.string.label_alignment_left),
        CENTER(R.drawable.format_alignment_center, R.string.label_alignment_center),
        RIGHT(R.drawable.format_alignment_right, R.string.label_alignment_right);

        private final int mResourceID;
        private final int mDescriptionID;

        LabelAlignItemData(int resourceID, int descriptionID) {
            mResourceID = resourceID;
            mDescriptionID = descriptionID;
        }

        public int getResourceID() {
            return mResourceID;
        }

        public int getDescriptionID() {
            return mDescriptionID;
        }
    }

    private ImageView mLabelAlignImageView;
    private TextView mLabelAlignDescriptionView;
    private AppCompatCheckBox mLabelAlignCheckBox;

    public LabelAlignItemView(Context context) {
        super(context);
        init(context);
    }

    public LabelAlignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelAlignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this view, and inflate then
        // returns that root, so the cast to RelativeLayout holds.
        RelativeLayout root = (RelativeLayout)LayoutInflater.from(context)
                .inflate(R.layout.view_label_align_item, this);
        mLabelAlignCheckBox = (AppCompatCheckBox) root.findViewById(R.id.label_align_image_check_box);
        mLabelAlignImageView = (ImageView) root.findViewById(R.id.label_align_image);
        mLabelAlignDescriptionView = (TextView) root.findViewById(R.id.label_align_description);
    }

    /**
     * Needs a non-null entry; calling it again replaces both the icon and the caption.
     */
    public void setAlignData(LabelAlignItemData data) {
        mLabelAlignImageView.setImageResource(data.getResourceID());
        mLabelAlignDescriptionView.setText(data.getDescriptionID());
    }

    @Override
    public boolean isChecked() {
        return mLabelAlignCheckBox.isChecked();
    }

    @Override
    public void setChecked(boolean b) {
        mLabelAlignCheckBox.setChecked(b);
    }

    @Override
    public void toggle() {
        // Flips the check box directly rather than through setChecked.
        mLabelAlignCheckBox.setChecked(!mLabelAlignCheckBox.isChecked());
    }
}
