package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	/**
	 * A listener that is told when the scroll view reaches its bottom and when it leaves it again;
	 * null means nobody is told.
	 */
	private ScrollEndedListener onScrollEndedListener = null;
	/**
	 * Records that the bottom was reached, so onScrollNotEnded fires only once per departure.
	 */
	private boolean trueIfSendScrollEnd = false;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The last child is the content whose bottom edge is compared with the bottom of the
		// visible area.
		View view = getChildAt(getChildCount() - 1);
		// Example: child bottom 1200, height 800, scrollY 400 gives 0, which counts as the end.
		int diff = (view.getBottom() - (getHeight() + getScrollY()));

		// Every scroll change that lands exactly at the bottom calls onScrollEnded again, not just
		// the first one.
		if (diff == 0) {
			trueIfSendScrollEnd = true;
			if (onScrollEndedListener != null) {
				onScrollEndedListener.onScrollEnded(this, l, t, oldl, oldt);
			}
		} else if (trueIfSendScrollEnd) {
			trueIfSendScrollEnd = false;
			if (onScrollEndedListener != null) {
				onScrollEndedListener.onScrollNotEnded(this, l, t, oldl, oldt);
			}
		}
		// The listener is called before the superclass handles the change.
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public ScrollEndedListener getOnScrollEndedListener() {
		return onScrollEndedListener;
	}

	public void setOnScrollEndedListener(
			ScrollEndedListener onScrollEndedListener) {
		this.onScrollEndedListener = onScrollEndedListener;
	}

	public interface ScrollEndedListener {
		void onScrollEnded(ObservableScrollView osv, int l, int t, int oldl,
				int oldt);

		void onScrollNotEnded(ObservableScrollView osv, int l, int t, int oldl,
				int oldt);
	}
}
