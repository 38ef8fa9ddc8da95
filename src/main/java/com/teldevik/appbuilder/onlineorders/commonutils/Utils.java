/*
 * Collects stateless static helpers used across screens: connectivity and location checks, string
 * and form encoding, a menu add-on lookup, restarting the app through the alarm service, a store
 * update prompt, toasts, sharing, notifications, screen measures, storage paths and time
 * conversions. Each helper takes the Context it needs and calls Android system services directly.
 * No helper keeps anything between calls.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.AddonsCategory;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;

/**
 * Static helpers shared by every screen.
 */
public class Utils {

    /**
     * Payment methods offered by the wallet screens.
     */
    public enum PaymentType {
    }

    /**
     * Request kinds of a dynamic-pricing payment.
     */
    public enum DPRequestType {
    }

    /**
     * A null active network means there is no connection at all. isConnected also rules out a
     * network that is still connecting.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns true if either the GPS provider or the network provider is on; one of them is
     * enough.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Whitespace-only text counts as empty: both "  " and null give false.
     */
    public static boolean isNotEmptyString(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * True when one of the product's add-on category ids names a category of the loaded menu.
     */
    public static boolean isAddonCategoryAvailable(Context context, Product product) {
        // Requires the menu to be loaded in MenuManager already. Ids are compared as strings, so
        // add-on category 12 matches when the product's id list holds "12".
        for (AddonsCategory category : MenuManager.getInstance(context).getMenus().getAddons().getAddonsCategory()) {
            if (product.getProductAddonCategoryIds().contains(String.valueOf(category.getAddonCategoryId()))) {
                return true;
            }
        }
        // Also returns false when the menu has no add-on categories.
        return false;
    }

    /**
     * Starts the app again from its launcher screen a moment later. The callers end the process
     * right after, so the start is handed to the alarm service.
     */
    public static void restartActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK with CLEAR_TASK makes the relaunch drop the old back stack and start from the
        // launcher screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT replaces any restart that is still pending with this one. Newer
        // platform releases require an explicit mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires 100 ms after the current wall-clock time. The RTC alarm type does not wake a
        // sleeping device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
    }

    /**
     * A null view is ignored. Otherwise the keyboard is hidden for the window that holds the view.
     */
    public static void hideKeyboardForField(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks the user to update from the store. A forced update (cancelable false) cannot be
     * dismissed and closes the screen once the store is opened.
     */
    public static void showForceUpdate(final AppCompatActivity activity, final boolean cancelable) {
        // The cancelable flag decides the message text, whether back or an outside tap dismisses
        // the dialog, and whether a Later button is added.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage(cancelable ? "A newer version of the app is available." : "Please update the app to continue.")
                .setCancelable(cancelable)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                        // In the forced case the current screen is closed after the store opens,
                        // so it does not stay behind the store.
                        if (!cancelable) {
                            activity.finish();
                        }
                    }
                });
        if (cancelable) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    public static void setActionBarFont(Activity activity, ActionBar actionBar, String title) {
        actionBar.setTitle(getSpannableString(activity, title));
    }

    /**
     * Wraps the text in a SpannableString without setting any spans; setActionBarFont puts the
     * result in the action bar title.
     */
    public static CharSequence getSpannableString(Context context, String text) {
        return new SpannableString(text);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareUsingApps(Context context, String title, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The title is used both as the subject extra and as the chooser's heading. Each receiving
        // app decides which extras it reads.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts dp to pixels by display density. For example, 16 dp at density 2.0 gives 32.0 px.
     */
    public static Float getDpInPxUnits(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A file of that name in the app's internal storage.
     */
    public static File getInternalStorageLocation(Context context, String name) {
        // Only builds the path under getFilesDir; the file itself is not created.
        return new File(context.getFilesDir(), name);
    }

    /**
     * How long ago the date, a timestamp in seconds, was: e.g. "5 minutes ago".
     */
    public static String findDateDifference(String date) {
        // The seconds value is multiplied by 1000 to get milliseconds, so "1700000000" becomes
        // 1700000000000. Text that is not a number throws NumberFormatException.
        return DateUtils.getRelativeTimeSpanString(Long.parseLong(date) * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String getAndroidDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The moment a time of day ("HH:mm" or "HH:mm:ss") falls at on the day starting at dayStart
     * (millis at local midnight).
     */
    public static long convertToTimestamp(long dayStart, String time) {
        // Example: "09:30" gives 9 × 3,600,000 + 30 × 60,000 = 34,200,000 ms past dayStart, and an
        // optional third part adds seconds. Hours are not range-checked, so "25:00" lands on the
        // following day.
        String[] parts = time.trim().split(":");
        long millis = Long.parseLong(parts[0]) * DateUtils.HOUR_IN_MILLIS + Long.parseLong(parts[1]) * DateUtils.MINUTE_IN_MILLIS;
        if (parts.length > 2) {
            millis += Long.parseLong(parts[2]) * DateUtils.SECOND_IN_MILLIS;
        }
        return dayStart + millis;
    }

    /**
     * Short name of a Calendar.DAY_OF_WEEK value, e.g. "Mon".
     */
    public static String getDay(int dayOfWeek) {
        // The short-weekday array is indexed by Calendar.SUNDAY (1) through SATURDAY (7), so
        // dayOfWeek must be between 1 and 7. Anything above 7 throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getShortWeekdays()[dayOfWeek];
    }

    /**
     * A value for an application/x-www-form-urlencoded body, in UTF-8; null becomes "null".
     */
    public static String formEncode(String value) {
        try {
            // Spaces become '+' and reserved characters are percent-encoded, so "a b&c" gives
            // "a+b%26c". UTF-8 is always available, so the checked exception is only rethrown
            // unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
