/*
 * Builds an initially empty ArrayAdapter of offers whose rows show each offer's text and name. It
 * reuses a recycled row view when one is passed in. Each row is tagged with its offer id, and the
 * caller fills the adapter through the usual ArrayAdapter methods.
 */
package com.teldevik.appbuilder.tablereservation.presentation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldevik.appbuilder.tablereservation.data.model.Offers;

import in.i63.timetotiffin.R;

public class OffersAdapter {

    public static ArrayAdapter<Offers.Offer> create(final Context context) {
        ArrayAdapter<Offers.Offer> offers = new ArrayAdapter<Offers.Offer>(context, R.layout.list_item_offer) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, so the layout params declared on the row's root
                    // are not applied.
                    convertView = vi.inflate(R.layout.list_item_offer, null);
                }
                Offers.Offer p = getItem(position);

                ((TextView) convertView.findViewById(R.id.offer_text)).setText(p.getOffer_text());
                ((TextView) convertView.findViewById(R.id.offer_name)).setText(p.getOffer_name());
                // The id is boxed as a Long on the row view, so code reading the tag must cast it
                // to Long.
                convertView.setTag(Long.valueOf(p.getOffer_id()));
                return convertView;
            }
        };

        return offers;
    }
}
