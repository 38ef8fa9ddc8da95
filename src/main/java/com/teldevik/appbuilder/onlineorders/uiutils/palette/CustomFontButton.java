/*
 * Passes the context and XML attributes to AppCompatButton and adds nothing, so it behaves as a
 * plain button.
 */
package com.teldevik.appbuilder.onlineorders.uiutils.palette;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button of the app's screens.
 */
public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
