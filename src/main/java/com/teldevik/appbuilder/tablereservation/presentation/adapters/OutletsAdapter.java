/*
 * Shows outlet locations as list rows with the name, an HTML-rendered address, the phone number
 * and tinted icons. Which action buttons appear, and what they do, depends on the
 * OutletChoiceMode. Count and items come from the outlets field rather than the list handed to
 * ArrayAdapter, and reinit replaces that field together with the mode before asking the list to
 * redraw. On every row, the call button dials the outlet's number, or first offers a choice when
 * the stored phone holds several comma-separated numbers.
 */
package com.teldevik.appbuilder.tablereservation.presentation.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevik.appbuilder.tablereservation.data.model.Outlets;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class OutletsAdapter extends ArrayAdapter<Outlets.OutletsByCity.Location> {
    Context context;
    int layoutResourceId;
    List<Outlets.OutletsByCity.Location> outlets;
    /**
     * The constructor and reinit both set it to a fresh copy of the current outlet list.
     */
    List<Outlets.OutletsByCity.Location> filteredOutlets = null;
    private OutletChoiceMode choiceMode;

    public OutletsAdapter(final Context context, final int layoutResourceId, OutletChoiceMode outletChoiceMode, final List<Outlets.OutletsByCity.Location> outlets) {
        super(context, layoutResourceId, outlets);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.outlets = outlets;
        filteredOutlets = new ArrayList<>();
        filteredOutlets.addAll(outlets);
        this.choiceMode = outletChoiceMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The outlet is captured as final so the click listeners below dial or map the outlet of
        // this row, even though the row view itself gets recycled.
        final Outlets.OutletsByCity.Location outlet = getItem(position);

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so root layout params from list_item_outlet are not
            // applied.
            convertView = vi.inflate(R.layout.list_item_outlet, null);
        }
        ((TextView) convertView.findViewById(R.id.outlet_name)).setText(outlet.getLocation_name());
        ((TextView) convertView.findViewById(R.id.outlet_address)).setText(Html.fromHtml(outlet.getAddress()));
        ((TextView) convertView.findViewById(R.id.outlet_phone)).setText(outlet.getMobile());

        ((ImageView) convertView.findViewById(R.id.location_icon)).getDrawable().setColorFilter(context.getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        ((ImageButton) convertView.findViewById(R.id.outlet_map_btn)).getDrawable().setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        ((ImageButton) convertView.findViewById(R.id.outlet_call2)).getDrawable().setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        ((ImageButton) convertView.findViewById(R.id.outlet_choose)).getDrawable().setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        ((TextView) convertView.findViewById(R.id.outlet_phone)).getCompoundDrawables()[0].setColorFilter(context.getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        switch (choiceMode) {
            // This mode only makes the choose button visible; no click handling for it is attached
            // in this method.
            case OutletSelection:
                convertView.findViewById(R.id.outlet_choose).setVisibility(View.VISIBLE);
                break;

            // The map button opens a geo URI of the form "geo:0,0?q=LAT,LON (name)", with the
            // outlet's name as the label.
            case BrowseOutlet:
                convertView.findViewById(R.id.outlet_map_btn).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.outlet_call2).setVisibility(View.VISIBLE);

                convertView.findViewById(R.id.outlet_call2).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        String uri = "tel:" + outlet.getMobile().trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        context.startActivity(intent);
                    }
                });

                convertView.findViewById(R.id.outlet_map_btn).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + outlet.getLat() + "," + outlet.getLon() + " (" + outlet.getLocation_name() + ")"));
                        context.startActivity(in);
                    }
                });
                break;

            case CallOutlet:
                // INVISIBLE keeps the map button's space in the row, unlike GONE. In this mode a
                // tap anywhere on the row dials the trimmed mobile string.
                convertView.findViewById(R.id.outlet_map_btn).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.outlet_call2).setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + outlet.getMobile().trim()));
                        context.startActivity(intent);
                    }
                });
                break;
        }
        // Runs for every choice mode, after the switch. The number travels on the button's tag, so
        // the listener reads it from the clicked view.
        View outletCall2_btn = convertView.findViewById(R.id.outlet_call2);
        outletCall2_btn.setTag(outlet.getMobile());
        outletCall2_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                String phone = (String) v.getTag();
                // Example: a tag of "111, 222" gives the chooser items "111" and " 222". Each
                // choice is trimmed before dialing, so the second dials "tel:222".
                if (phone.contains(",")) {

                    final String[] phoneNumbers = phone.split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(OutletsAdapter.this.context);
                    builder.setTitle("Select Phone Number");
                    builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // Dial the chosen number
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phoneNumbers[item].trim()));
                            context.startActivity(intent);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // A single number is trimmed and handed to the dialer directly, with no
                    // chooser.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone.trim()));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * getCount and getItem read this.outlets instead of the list given to super. This is what lets
     * the list swapped in by reinit drive the rows.
     */
    @Override
    public int getCount() {
        return outlets.size();
    }

    @Override
    public Outlets.OutletsByCity.Location getItem(int position) {
        return outlets.get(position);
    }

    /**
     * The adapter's own fields are replaced rather than ArrayAdapter's list, and
     * notifyDataSetChanged makes the list view query count and views again.
     */
    public void reinit(List<Outlets.OutletsByCity.Location> outlets, OutletChoiceMode choiceMode) {
        this.outlets = outlets;
        filteredOutlets = new ArrayList<>();
        filteredOutlets.addAll(outlets);
        this.choiceMode = choiceMode;
        notifyDataSetChanged();
    }

    /**
     * Decides which buttons a row shows and what tapping does: the choose button, or map and call
     * buttons, or call with a whole-row dial.
     */
    public enum OutletChoiceMode {
        OutletSelection,
        CallOutlet, BrowseOutlet
    }
}
