/*
 * A compound LinearLayout that fills itself from the compound_layout_add layout. All three
 * constructors run the same inflation. It also declares a callback interface for cart changes,
 * which nothing in this class calls.
 */
package com.teldevik.appbuilder.onlineorders.uiutils.palette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import in.i63.timetotiffin.R;

public class CustomLayoutAdd extends LinearLayout {


    public CustomLayoutAdd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createLayout(context);


    }

    public CustomLayoutAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        createLayout(context);

    }

    public CustomLayoutAdd(Context context) {
        super(context);
        createLayout(context);
    }

    void createLayout(Context c) {
        // The preview in the layout editor skips inflation, so the view stays empty there.
        if (isInEditMode() == false) {
            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing true attaches the inflated children directly under this LinearLayout.
            inflater.inflate(R.layout.compound_layout_add, this, true);



        }
    }

    /**
     * Implementers get product ids as boxed Long values, so null can be passed.
     */
    public interface CartModifiedCallback{

        void productAdded(Long Id);

        void productRemoved(Long Id);

        void updateQuantity(int quantity_change_value,Long product_id);
    }

}
