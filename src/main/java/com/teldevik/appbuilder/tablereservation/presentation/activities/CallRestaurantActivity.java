/*
 * Extends the outlet list screen to help the user phone a restaurant. After the parent has built
 * the list and started loading outlets, it checks whether the outlets manager already returns
 * exactly one outlet. If so, it opens the dialer for that outlet's mobile number, or first shows a
 * picker when the field holds several comma-separated numbers. In both cases it finishes itself
 * once the dialer starts. With zero or several outlets it stays on the inherited list screen.
 */
package com.teldevik.appbuilder.tablereservation.presentation.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;
import com.teldevik.appbuilder.tablereservation.data.model.Outlets;

public class CallRestaurantActivity extends OutletsListActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The shortcut applies only when the manager returns a non-null list at this point, after
        // the parent's onCreate has called fetchOutlets.
        if (OutletsManager.getInstance(context).getOutlets() != null) {
            if (OutletsManager.getInstance(context).getOutlets().size() == 1) {

                String phone = ((Outlets.OutletsByCity.Location) OutletsManager.getInstance(context).getOutlets().get(0)).getMobile();

                // A value such as "111, 222" splits into "111" and " 222", and each entry is
                // trimmed only when it is dialled.
                if (phone.contains(",")) {
                    final String[] contact = phone.split(",");

                    showCallRestaurantDialog(contact);
                } else {
                    // ACTION_DIAL only fills in the number in the dialer, so the user still
                    // confirms the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone.trim()));
                    context.startActivity(intent);
                    finish();
                }

            }
        }

        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());

    }

    /**
     * Each array entry becomes one dialog row, and the tapped row's index selects the number to
     * dial before the activity finishes.
     */
    public void showCallRestaurantDialog(final String phoneNumbers[]) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Phone Number");
        builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumbers[item].trim()));
                context.startActivity(intent);
                finish();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
