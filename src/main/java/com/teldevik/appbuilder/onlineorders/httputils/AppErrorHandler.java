/*
 * Turns Retrofit failures into the Throwable that callers receive. It checks connectivity first,
 * then whether any HTTP response arrived, then parses the body as an ErrorResponse. A 401 or 921
 * status with a non-empty message is passed through as the original RetrofitError, and a 400 with
 * data code 922 becomes a conversion error typed to Menus. Every other case becomes a plain
 * Exception whose message is either a localized string or the server's message.
 */
package com.teldevik.appbuilder.onlineorders.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;

import in.i63.timetotiffin.R;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;

public class AppErrorHandler implements ErrorHandler {

    public static final int ERROR_400 = 400;
    public static final int ERROR_401 = 401;
    public static final int ERROR_921 = 921;
    public static final int ERROR_922 = 922;
    private static final String TAG = AppErrorHandler.class.getSimpleName();
    private final Context ctx;

    public AppErrorHandler(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Throwable handleError(RetrofitError e) {
        String errorDescription;
        Exception exception;

        // Connectivity is checked before the response, so an offline failure always gets the
        // no-internet text, even if a response object exists.
        if (!Utils.isConnectedToInternet(ctx)) {
            errorDescription = ctx.getString(R.string.error_no_internet_message);
        } else if (e.getResponse() == null) {
            errorDescription = ctx.getString(R.string.error_no_response_message);
        } else {
            try {
                ErrorResponse errorResponse = (ErrorResponse) e.getBodyAs(ErrorResponse.class);
                ErrorDescription data = errorResponse.getData();
                if (data != null) {
                    String message = data.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        // Only statuses with a non-empty server message reach these checks; a
                        // message-less 401 or 921 falls to the generic status text instead.
                        if (e.getResponse().getStatus() == ERROR_401) {
                            return e;
                        } else if ((e.getResponse().getStatus() == ERROR_400) && Integer.valueOf(data.getCode()) == ERROR_922) {
                            MyLogger.e("ERROR_922", "error");
                            Gson gson = new Gson();
                            Object res = new GsonConverter(gson);
                            ConversionException conversionException = new ConversionException(data.getMessage());
                            // The server's 922 message travels inside the ConversionException, so
                            // the caller can tell this case from ordinary errors by the
                            // RetrofitError kind.
                            return RetrofitError.conversionError(e.getUrl(), e.getResponse(), (GsonConverter) res, Menus.class, conversionException);
                        } else if (e.getResponse().getStatus() == ERROR_921) {
                            return e;
                        }
                        // Any other status with a message, for example 500, surfaces the server's
                        // own text to the user.
                        errorDescription = message;
                    } else {
                        // The status is passed as a format argument, e.g. 404, so the resource
                        // string can show it.
                        errorDescription = ctx.getString(R.string.error_no_response_message, e.getResponse().getStatus());
                    }
                } else {
                    errorDescription = ctx.getString(R.string.error_no_response_message, e.getResponse().getStatus());
                }
            } catch (Exception ignore) {
                MyLogger.e(TAG, ignore.toString());
                errorDescription = ctx.getString(R.string.error_no_response_message, e.getResponse().getStatus());
            }
        }

        exception = new Exception(errorDescription);
        return exception;
    }
}
