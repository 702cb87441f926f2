/*
 * Lists printer names in a ListView and colors the row that the ListView reports as checked with
 * accent_text, and all other rows with body. Resources and the inflater come from the owning
 * AppSettingFragment, so rows can only be built while that fragment has a context. Rows are
 * recycled through a ViewHolder held in the view tag.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.AppSettingFragment;

import java.util.List;

/**
 * PopupWindowAdapter popupWindowをするADpater.
 */
public class PopupWindowAdapter extends BaseAdapter {

    private List<String> mPrinterList;
    private AppSettingFragment appSettingFragment;
    private ListView mListView;

    /**
     * constructor.
     */
    public PopupWindowAdapter(AppSettingFragment f, ListView listView, List<String> printerList) {
        this.appSettingFragment = f;
        this.mPrinterList = printerList;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mPrinterList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPrinterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(appSettingFragment.getContext());
            view = inflater.inflate(R.layout.view_check_value_item, parent, false);
            viewHolder.checkedTextView = view.findViewById(R.id.font_checked_text_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The checked position is read at bind time, so the list must be redrawn after the check
        // changes for the colors to follow. When nothing is checked the ListView returns
        // INVALID_POSITION (-1), no row matches, and every row uses body.
        if (mListView.getCheckedItemPosition() == position) {
            Integer color = ResourcesCompat.getColor(appSettingFragment.getResources(),
                    R.color.accent_text, null);
            viewHolder.checkedTextView.setTextColor(color);
        } else {
            Integer color = ResourcesCompat.getColor(appSettingFragment.getResources(),
                    R.color.body, null);
            viewHolder.checkedTextView.setTextColor(color);
        }

        // Text is set on every bind because a recycled row would otherwise still show the previous
        // printer's name.
        viewHolder.checkedTextView.setText(mPrinterList.get(position));

        return view;
    }

    class ViewHolder {
        CheckedTextView checkedTextView;
    }
}
