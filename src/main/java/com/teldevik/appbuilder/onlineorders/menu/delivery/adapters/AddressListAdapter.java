/*
 * Shows saved delivery addresses, one row per Address, and marks the row whose id matches the
 * delivery address id kept in SharedPrefUtils. Tapping "deliver here" stores that row's id, posts
 * the SharedPrefUtils instance on the default EventBus, and invalidates the list so every row
 * redraws with the new mark. Tapping "edit" hands the row's Address to the onAddressEditListener
 * given at construction.
 */
package com.teldevik.appbuilder.onlineorders.menu.delivery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.Address;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.List;

public class AddressListAdapter extends ArrayAdapter<Address> {

    Context context = null;
    List<Address> addresses = null;
    SharedPrefUtils sharedPrefUtils = null;
    private EventBus eventBus = null;
    private onAddressEditListener addressEditListener;

    public AddressListAdapter(Context context, List<Address> addresses,
            onAddressEditListener addressEditListener) {
        // The same list goes to the superclass, so super.getItem in getItem reads the same
        // addresses that getCount and getView use.
        super(context, R.layout.fragment_delivery_address_list, addresses);
        this.context = context;
        this.addresses = addresses;
        this.sharedPrefUtils = new SharedPrefUtils(context);
        this.addressEditListener = addressEditListener;
        eventBus = EventBus.getDefault();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup rootView = (ViewGroup) layoutInflater
                .inflate(R.layout.delivery_address_list_item, null, false);
        TextView textDeliveryAddress = (TextView) rootView.findViewById(R.id.text_delivery_address);
        RelativeLayout btnDeliverLayout = (RelativeLayout) rootView.findViewById(R.id.layout_btn_deliver);
        Button btnDeliverHere = (Button) rootView.findViewById(R.id.btn_deliver_here);
        Button btnEditAddress = (Button) rootView.findViewById(R.id.btn_edit_address);
        ImageView addressSelectedIcon = (ImageView) rootView
                .findViewById(R.id.address_selected_icon);
        // Row text has the form "address,landmark" then a line break, then "area,city". A null
        // part appears as the word "null" because of string concatenation.
        Address address = addresses.get(position);
        textDeliveryAddress
                .setText(
                        address.getAddress() + "," + address.getLandmark() + "\n" + address.getArea()
                                + "," + address.getCity());
        // Only the matching row gets the icon and the selected state. Other rows only have their
        // icon hidden, so each row is built fresh rather than reset from an earlier state.
        if (addresses.get(position).getId() == sharedPrefUtils.getDeliverAddressId()) {
            addressSelectedIcon.setVisibility(View.VISIBLE);
            btnDeliverLayout.setSelected(true);
            btnDeliverLayout.invalidate();
            btnDeliverHere.setSelected(true);
            btnDeliverHere.invalidate();
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so text lines up in selected and
            // unselected rows.
            addressSelectedIcon.setVisibility(View.INVISIBLE);
        }
        btnDeliverHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured when the row was built, so the click
                // uses that row's address.
                sharedPrefUtils.setDeliverAddressId(addresses.get(position).getId());
                eventBus.post(sharedPrefUtils);
                // Invalidating the data set makes the list rebuild its rows. The old row then
                // loses its selected mark and the new one gains it.
                notifyDataSetInvalidated();
            }
        });
        btnEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides what editing does. The adapter only passes the Address at
                // this row.
                addressEditListener.onEditClicked(addresses.get(position));
            }
        });
        return rootView;
    }

    public interface onAddressEditListener {

        void onEditClicked(Address address);
    }

}
