/*
 * Passes the context and XML attributes to AppCompatTextView, adding nothing; with only this
 * constructor it is meant for inflation from layouts.
 */
package com.teldevik.appbuilder.onlineorders.uiutils.palette;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the app's screens.
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
