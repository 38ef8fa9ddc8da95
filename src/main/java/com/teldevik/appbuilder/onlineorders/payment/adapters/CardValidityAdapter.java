/*
 * Supplies spinner views for a list of strings: the closed spinner shows the chosen item with
 * list_item_card_spinner_selected, while the open drop-down shows each item with
 * list_item_card_spinner. Both paths inflate a new row on each call and set its item_name text
 * from the list given to the constructor.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

public class CardValidityAdapter extends ArrayAdapter<String> {

    Context context;
    int textViewResourceId;
    List<String> objects;

    public CardValidityAdapter(Context context, List<String> objects) {
        super(context, R.layout.list_item_card_spinner, objects);
        this.context = context;
        this.textViewResourceId = R.layout.list_item_card_spinner;
        this.objects = objects;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getSelectedCustomView(position, convertView, parent);
    }

    /**
     * The context must be an AppCompatActivity, since its layout inflater is reached through a
     * cast; any other Context throws ClassCastException here. Inflating against parent with
     * attachToRoot false gives the row the parent's layout params without adding it to the parent.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        View row = layoutInflater.inflate(R.layout.list_item_card_spinner, parent, false);

        CustomFontTextView itemName = (CustomFontTextView) row.findViewById(R.id.item_name);

        itemName.setText(objects.get(position));

        return row;
    }

    public View getSelectedCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = ((AppCompatActivity) context).getLayoutInflater();
        View row = layoutInflater.inflate(R.layout.list_item_card_spinner_selected, parent, false);
        CustomFontTextView itemName = (CustomFontTextView) row.findViewById(R.id.item_name);

        itemName.setText(objects.get(position));

        return row;
    }
}
