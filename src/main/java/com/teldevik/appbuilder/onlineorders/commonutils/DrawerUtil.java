/*
 * Builds an activity's navigation drawer from the stored module configurations. The drawer has a
 * header with a login entry and a sticky footer with about, rate and share actions. setUpDrawer
 * turns each configuration into a drawer item, then inflates and wires the footer and header,
 * builds the drawer, appends the items in configuration order and returns it. The built drawer is
 * also kept in a static field, which each header and footer click handler reads to close it. An
 * item click maps its position back into the configuration list, so that list and the item order
 * must stay aligned.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevik.appbuilder.onlineorders.about.AboutUsActivity;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerUtil {

    /**
     * Set by setUpDrawer and read only when a header or footer listener fires. A later call to
     * setUpDrawer replaces it, so those listeners then close the newest drawer.
     */
    static public com.mikepenz.materialdrawer.Drawer drawer;

    /*
     *set up drawer
     */

    public static Drawer setUpDrawer(final AppCompatActivity activity, Toolbar toolbar, int selectedItem){

        // Final so the item click listener can index into it after this method returns. Its order
        // fixes both the item order and the index each click resolves to.
        final List <AppConfiguration.Configuration> configurations = AppConfiguration.getInstance(activity).getAllAppConfiguration();

        List<PrimaryDrawerItem> items = new ArrayList<>();

        for(AppConfiguration.Configuration configuration:configurations){
            // Makes one item per configuration, in list order, with the icon and name taken from
            // that configuration. The tint flags leave the normal icon untinted and tint it when
            // selected.
            items.add(new PrimaryDrawerItem().withIcon(configuration.getModuleIcon()).withName(String.valueOf(Utils.getSpannableString(activity, configuration.getModuleName()))).withTintSelectedIcon(true).withIconTinted(false).withIconTintingEnabled(true));
        }


        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied until the
        // drawer attaches it as its sticky footer.
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.drawer_layout_footer, null, false);
        RelativeLayout layoutAbout=(RelativeLayout)footer.findViewById(R.id.layout_about);
        RelativeLayout layoutRate=(RelativeLayout)footer.findViewById(R.id.layout_rate);
        RelativeLayout layoutShare = (RelativeLayout)footer.findViewById(R.id.layout_share);

        layoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about screen with a slide transition, then closes the drawer.
                activity.startActivity(new Intent(activity,AboutUsActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                drawer.closeDrawer();
            }
        });

        layoutRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW);
                // Tries the market: URI first. MyStartActivity returns false when no activity
                // handles it; the same package id is then tried as a web page, and a toast appears
                // only if both fail.
                gotoMarket.setData(Uri.parse( "market://details?id="+activity.getPackageName()));
                // if the Android Market is available, retrieve the app via the Android Market
                if (!MyStartActivity(gotoMarket,activity)) {
                    gotoMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id="+activity.getPackageName() ));
                    // if the Google Android Market is not available, use an Internet browser
                    if (!MyStartActivity(gotoMarket,activity)){
                        Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached on every path, including after the failure toast.
                drawer.closeDrawer();
            }
        });

        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String body;
                // The default text names the app from the library's app_name string and ends with
                // the store link for this package. A non-empty custom_share_message replaces
                // everything before the link.
                body = "Download "+activity.getResources().getString(com.citrus.library.R.string.app_name)+" app to enjoy delicious food and avail special offers and discounts \nhttps://play.google.com/store/apps/details?id="+activity.getPackageName();
                String customShareMessage = activity.getResources().getString(R.string.custom_share_message);
                if(customShareMessage!=null && !customShareMessage.isEmpty()){
                    body=customShareMessage+"\nhttps://play.google.com/store/apps/details?id="+activity.getPackageName();
                }
               Utils.shareUsingApps(activity,activity.getResources().getString(com.citrus.library.R.string.app_name),body);
               drawer.closeDrawer();
            }
        });


        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = (View) inflater.inflate(R.layout.layout_drawer_header, null, false);
        RelativeLayout layoutLogin=(RelativeLayout)header.findViewById(R.id.layout_login);
        final CustomFontButton btnLogin = (CustomFontButton)header.findViewById(R.id.btn_login);
        ImageView imgProfile= (ImageView)header.findViewById(R.id.img_profile);
        // SRC_IN keeps the icon's shape and replaces its colours with the primary colour.
        imgProfile.setColorFilter(activity.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);

        // Shows the stored user name when it is non-empty, otherwise the word Login. The same
        // check runs again each time the drawer opens.
        if(Utils.isNotEmptyString(new SharedPrefUtils(activity).getUserName()))
            btnLogin.setText(new SharedPrefUtils(activity).getUserName());
        else
            btnLogin.setText("Login");

        layoutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer first, then starts the login screen with a slide transition,
                // logs the start and sends a login click event.
                drawer.closeDrawer();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("requestCode",456);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                MyLogger.e("login activity","started");
                new CleverTap(activity).sendClickedEvent("login","Login");
            }
        });

        // The header, sticky footer and their dividers are set on the builder. The module items
        // are added only after build().
        drawer = new DrawerBuilder()
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The header is position 0, so position minus one is the configuration
                        // index; with three configurations, clicking position 2 reads index 1. A
                        // configuration with no module class does nothing, and status 0 shows a
                        // toast instead of opening the module.
                        if(configurations.get(position-1).getModuleContext() != null){
                            if(configurations.get(position-1).getStatus() == 0) {
                                Toast.makeText(activity,"Currently this section is not active",Toast.LENGTH_SHORT).show();
                            }else{
                                activity.startActivity(new Intent(activity, configurations.get(position-1).getModuleContext()));
                                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                //send category clicked event to clevertap
                                new CleverTap(activity).sendClickedEvent(configurations.get(position-1).getModuleId()+"",configurations.get(position-1).getModuleName()+"");
                            }
                        }
                        // Returning false leaves the click unconsumed, so the drawer closes itself
                        // after any item click.
                        return false;
                    }
                }).withActivity(activity)
                .withActionBarDrawerToggle(true).withFullscreen(true)
                .withSelectedItem(selectedItem).withStickyFooter(footer).withStickyFooterDivider(true).withStickyFooterShadow(false).withFooterDivider(true)
                .withHeader(header).withHeaderDivider(true)
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Refreshes the label on every open, so a name stored after the drawer was
                        // built, such as after a login, appears.
                        if(Utils.isNotEmptyString(new SharedPrefUtils(activity).getUserName()))
                            btnLogin.setText(new SharedPrefUtils(activity).getUserName());
                        else
                            btnLogin.setText("Login");
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .build();

        // Appended in the same order as configurations, which keeps the position-minus-one lookup
        // in the click listener aligned.
        for(PrimaryDrawerItem item:items)
            drawer.addItem(item);

        // getSupportActionBar must return non-null here, so the activity needs a support action
        // bar set before this call.
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        return drawer;
    }

    /**
     * Starts the intent and returns true, or returns false when no activity can handle it. Any
     * other exception propagates to the caller.
     */
    private static boolean MyStartActivity(Intent aIntent,AppCompatActivity activity) {
        try {
            activity.startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
