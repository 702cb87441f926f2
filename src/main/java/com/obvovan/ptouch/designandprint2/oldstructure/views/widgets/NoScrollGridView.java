/*
 * A GridView that measures itself at its full content height, for use inside another scrolling
 * container.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec can carry is Integer.MAX_VALUE >> 2, because the top two
		// bits hold the mode; AT_MOST with it lets the grid measure every row.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
		int measuredHeight = getMeasuredHeight();
		getLayoutParams().height = measuredHeight;	// 全項目分の高さをView高さとして設定し、スクロールさせない
	}
}
