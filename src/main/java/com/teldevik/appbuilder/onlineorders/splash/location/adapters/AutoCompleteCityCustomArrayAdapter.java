/*
 * Shows Location entries as city names in the autocomplete row layout and narrows them by typed
 * text. The list passed in is kept as locations and also handed to ArrayAdapter, so it is the list
 * that getView, getCount and getItem read and that filter empties and refills. filteredLocations
 * is a copy made once in the constructor, and every filter call draws from it.
 */
package com.teldevik.appbuilder.onlineorders.splash.location.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.splash.models.Location;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoCompleteCityCustomArrayAdapter extends ArrayAdapter<Location> implements Filterable{
	List<Location> locations = null;
	List<Location> filteredLocations = null;
	Context context;
	int layoutResourceId;
	final String TAG="AutoCompleteCityCustomArrayAdapter.java";
	public AutoCompleteCityCustomArrayAdapter(Context context, List<Location> objects) {
		super(context, R.layout.list_item_autocomplete_view,
				objects);
		layoutResourceId = R.layout.list_item_autocomplete_view;
		this.context = context;
		this.locations = objects;
		// This copy is not changed afterwards, so passing an empty string to filter brings back
		// every city.
		this.filteredLocations = new ArrayList<Location>();
		this.filteredLocations.addAll(objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Any exception while binding a row is printed, and the view is returned as it stands.
		try{

			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(layoutResourceId, parent, false);
			}
			RelativeLayout parentLayout=(RelativeLayout)convertView.findViewById(com.citrus.library.R.id.list_item);
			parentLayout.setBackgroundResource(R.drawable.splash_screen_manual_location_drawable);
			Location location = locations.get(position);
			TextView textViewItem = (TextView) convertView.findViewById(R.id.item_name);
			textViewItem.setText(location.getCityName());

		}catch(Exception e){
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Location getItem(int position) {
		return locations.get(position);
	}

	/**
	 * Filters the adapter list to the cities whose name
	 * contains the given text.
	 */
	public synchronized void filter(String charText){
		MyLogger.e("location",""+locations.size());
		// The query and each city name are both lowered with the default locale, so matching
		// ignores case; for example "pun" keeps a city named "Pune".
		charText = charText.toLowerCase(Locale.getDefault());
		// The shared list is emptied first and then refilled from the copy, so results keep the
		// copy's original order.
		locations.clear();

		if (charText.length() == 0) {
			locations.addAll(filteredLocations);
		} 

		else {
			for (Location wp : filteredLocations) {
				if (wp.getCityName().toLowerCase(Locale.getDefault()).contains(charText)) {
					locations.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
}
