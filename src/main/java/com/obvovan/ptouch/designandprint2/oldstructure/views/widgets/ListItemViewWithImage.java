/*
 * A checkable LinearLayout whose state is held by its child check box with id list_checkbox. That
 * child is found in onFinishInflate, so the Checkable methods need the view to come from an
 * inflated layout holding that child.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.obvovan.ptouch.designandprint2.R;

public class ListItemViewWithImage extends LinearLayout implements Checkable {

	private CheckBox mCheckBox;

	public ListItemViewWithImage(Context context) {
		super(context);
	}

	public ListItemViewWithImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListItemViewWithImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mCheckBox = (CheckBox) findViewById(R.id.list_checkbox);
	}

	@Override
	public boolean isChecked() {
		return mCheckBox.isChecked();
	}

	@Override
	public void setChecked(boolean b) {
		mCheckBox.setChecked(b);
	}

	@Override
	public void toggle() {
		// Goes through setChecked, so all writes take one path.
		this.setChecked(! mCheckBox.isChecked());
	}
	
}
