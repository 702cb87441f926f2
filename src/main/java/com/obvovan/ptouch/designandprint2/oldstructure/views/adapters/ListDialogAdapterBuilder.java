/*
 * Chooses the list adapter for a list dialog from the event's dialog type.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ListEventMessage;

/**
 * List adapter.
 */
public class ListDialogAdapterBuilder {
    /**
     * Method to create adapter.
     * @param context context
     * @param event list event message
     * @return adapter, or null for other dialog events
     */
    public static BaseAdapter build(Context context, ListEventMessage event) {
        // AREA_SELECT falls through to UNIT_SELECT, so both get an ArrayAdapter of the event's
        // strings in the view_check_value_item row layout; any other event yields null, which
        // callers must handle.
        switch (event.getDialogEvent()) {
            case AREA_SELECT:
            case UNIT_SELECT:
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        R.layout.view_check_value_item);
                adapter.addAll(event.getCollection());
                return adapter;
            default:
                return null;
        }
    }
}
