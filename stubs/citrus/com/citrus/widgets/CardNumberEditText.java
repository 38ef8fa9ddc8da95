/* Stand-in for the Citrus payment SDK (a billing service no registry serves): the card number field. */
package com.citrus.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardNumberEditText extends EditText {
    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
