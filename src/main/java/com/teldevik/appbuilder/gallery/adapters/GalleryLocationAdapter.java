/*
 * Shows galleries by name in a list and narrows them as the user types. The list passed in is the
 * one shown, and filter clears and refills it in place. A copy taken at construction keeps the
 * full set to search, so narrowing never loses entries. getCount and getItem read the shown list,
 * so positions match what is on screen.
 */
package com.teldevik.appbuilder.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.gallery.models.Gallery;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GalleryLocationAdapter  extends ArrayAdapter<Gallery>
{
    final String TAG = "AutoCompleteAreaCustomArrayAdapter.java";

    Context context;
    int layoutResourceId;
    List<Gallery> areases = null;
    List<Gallery> filteredAreas = null;

    public GalleryLocationAdapter(Context context, List<Gallery> areases)
    {
        super(context, R.layout.list_item_autocomplete_view, areases);
        this.layoutResourceId = R.layout.list_item_autocomplete_view;

        this.context = context;
        this.areases= areases;
        this.filteredAreas = new ArrayList<>();
        // A snapshot of every gallery at construction. filter always searches this copy, so a
        // shorter query after a longer one brings entries back.
        filteredAreas.addAll(areases);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try {
            if(convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }

            // The background is set on every bind, so recycled row views get it too.
            RelativeLayout layoutItem = (RelativeLayout) convertView.findViewById(com.citrus.library.R.id.list_item);
            layoutItem.setBackgroundResource(R.drawable.splash_screen_manual_location_drawable);

            Gallery area = areases.get(position);

            TextView textViewItem = (TextView) convertView.findViewById(R.id.item_name);
            textViewItem.setText(area.getGalleryName());

        }
        catch (Exception e) {
            // Any failure while binding a row, such as a missing view, is printed, and the row
            // view is returned as it stands.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return areases.size();
    }

    @Override
    public Gallery getItem(int position) {
        return areases.get(position);
    }

    /**
     * This is a case-insensitive substring match in the default locale. With "North Hall" and
     * "South Park", "h" keeps both, "park" keeps only the second, and "" restores both from the
     * snapshot. notifyDataSetChanged then redraws the list with the new contents.
     */
    public synchronized void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        areases.clear();
        if (charText.length() == 0) {
            areases.addAll(filteredAreas);
        } else {
            for (Gallery wp : filteredAreas) {
                if (wp.getGalleryName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    areases.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
