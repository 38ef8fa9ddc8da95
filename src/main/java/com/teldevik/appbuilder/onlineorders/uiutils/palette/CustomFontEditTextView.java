/*
 * Passes the context and XML attributes straight to AppCompatEditText, adding nothing, so it acts
 * as a plain input field.
 */
package com.teldevik.appbuilder.onlineorders.uiutils.palette;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Input field of the app's screens.
 */
public class CustomFontEditTextView extends AppCompatEditText {

    public CustomFontEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
