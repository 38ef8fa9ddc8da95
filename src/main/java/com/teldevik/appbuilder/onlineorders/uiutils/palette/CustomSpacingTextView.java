package com.teldevik.appbuilder.onlineorders.uiutils.palette;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view used for spaced-out labels such as the order button.
 */
public class CustomSpacingTextView extends AppCompatTextView {

    public CustomSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
