/*
 * Feeds a grid with one cell for every entry returned by AddObjectItem.values(), showing each
 * entry's title, description and image resources. Entries whose isUsed() is true are unclickable
 * through isEnabled, and getView draws them faded with disabled title text. Cell views are
 * recycled through a ViewHolder stored in the view tag, so the lookups by id happen only when a
 * cell is first inflated.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.AddObjectItem;

/**
 * Grid adapter.
 */
public class AddItemGridAdapter extends BaseAdapter {
    private static final float DISABLED_ALPHA = 0.2f;
    private static final float ENABLED_ALPHA = 1.0f;
    /**
     * The array is fetched once, but isUsed() is read on each call, so a change in use shows only
     * after the grid is redrawn.
     */
    private final AddObjectItem[] mAddObjectList;
    private final Context mContext;
    public AddItemGridAdapter(Context context) {
        mAddObjectList = AddObjectItem.values();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAddObjectList.length;
    }

    @Override
    public AddObjectItem getItem(int position) {
        return mAddObjectList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !mAddObjectList[position].isUsed() && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_add_object_item,
                    parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.add_item_image);
            holder.txt = (TextView) convertView.findViewById(R.id.add_item_txt);
            holder.desc = (TextView) convertView.findViewById(R.id.add_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt.setText(mAddObjectList[position].getTitleResId());
        holder.desc.setText(mAddObjectList[position].getDescResId());
        holder.icon.setBackgroundResource(mAddObjectList[position].getImageResId());

        // Both branches set alpha and the enabled state, because a recycled cell keeps whatever a
        // previous entry left on it.
        if (mAddObjectList[position].isUsed()) {
            holder.icon.setAlpha(DISABLED_ALPHA);
            holder.txt.setEnabled(false);
        } else {
            holder.icon.setAlpha(ENABLED_ALPHA);
            holder.txt.setEnabled(true);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView txt;
        ImageView icon;
        TextView desc;
    }
}
