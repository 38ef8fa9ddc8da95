package com.teldevik.appbuilder.onlineorders.splash.location.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.splash.models.Area;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An extension of the Android ArrayAdapter class.<br>
 * The purpose for which it is being used is to support custom autocomplete
 * layouts for an autocompletetextview.
 */
public class AutoCompleteAreaCustomArrayAdapter extends ArrayAdapter<Area> {

	/**
	 * areases is the same list the caller passed in and that ArrayAdapter was given, so filter()
	 * empties and refills the caller's list too.
	 */
	List<Area> areases = null;
	List<Area> filteredAreas = null;
	Context context;
	int layoutResourceId;
	final String TAG="AutoCompleteAreaCustomArrayAdapter.java";
	/**
	 * Constructor that takes in the context and the list of
	 * areas to display in the autocomplete suggestions.
	 * 
	 * @param context
	 * @param objects
	 */
	public AutoCompleteAreaCustomArrayAdapter(Context context, List<Area> objects) {
		super(context, R.layout.list_item_autocomplete_view,
				objects);
		layoutResourceId = R.layout.list_item_autocomplete_view;
		this.context = context;
		this.areases = objects;
		// Every area present at construction. filter() reads from this list and never changes it,
		// so the full set can always be restored.
		this.filteredAreas = new ArrayList<Area>();
		this.filteredAreas.addAll(objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Any failure while binding is only printed, and the view is returned unbound. If
		// inflation itself fails, null is returned.
		try{

			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(layoutResourceId, parent, false);
			}
			// The id comes from com.citrus.library.R, not the app's R. The cast needs that view in
			// list_item_autocomplete_view to be a RelativeLayout.
			RelativeLayout parentLayout=(RelativeLayout)convertView.findViewById(com.citrus.library.R.id.list_item);
			parentLayout.setBackgroundResource(R.drawable.splash_screen_manual_location_drawable);

			// Positions index the current filtered list, the same one getCount() reports.
			Area area = areases.get(position);

			TextView textViewItem = (TextView) convertView.findViewById(R.id.item_name);

			textViewItem.setText(area.getLocalityName());

		}catch(Exception e){
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return areases.size();
	}

	@Override
	public Area getItem(int position) {
		return areases.get(position);
	}

	/**
	 * Filters the adapter list to the areas whose locality name
	 * contains the given text.
	 */
	public synchronized void filter(String charText){

		// Both sides are lowercased with the default locale, so matching ignores case. A null
		// charText throws here.
		charText = charText.toLowerCase(Locale.getDefault());

		areases.clear();

		// Empty text restores every area.
		if (charText.length() == 0) {
			areases.addAll(filteredAreas);
		} 

		else {

			for (Area wp : filteredAreas) {

				// This is a substring match anywhere in the name. For example, "AN" becomes "an"
				// and matches any locality containing "an".
				if (wp.getLocalityName().toLowerCase(Locale.getDefault()).contains(charText)) {
					areases.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
}
