/*
 * Holds a menu child row's views and runs a quantity stepper kept only in the label text, without
 * touching any cart. The constructor finds the views by id and attaches both button listeners, so
 * each row's count lives only in its quantityText.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.i63.timetotiffin.R;

public class MenuChildViewHolder
{
    public TextView headText;
    Button negativeButton;
    Button positiveButton;
    RelativeLayout addToCart;
    TextView quantityText;
    public MenuChildViewHolder(View itemView )
    {

        headText = (TextView)
                itemView.findViewById(R.id.menu_screen_category_child_list_item_head_text);

        negativeButton =(Button)
                itemView.findViewById(R.id.negativeButton);
        positiveButton =(Button)
                itemView.findViewById(R.id.positiveButton);
        quantityText= (TextView)
                itemView.findViewById(R.id.quantityText);
        addToCart= (RelativeLayout)
                itemView.findViewById(R.id.add_to_cart);
        // Minus does nothing while the label reads ADD. At 1 the label returns to ADD; otherwise
        // the parsed number drops by one, so 4 becomes 3. A non-numeric label makes parseInt
        // throw, and the exception is caught and printed.
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!quantityText.getText().toString().equals("ADD")) {
                    try {
                        if (Integer.parseInt(quantityText.getText().toString()) == 1)
                            quantityText.setText("ADD");
                        else
                            quantityText.setText(String.valueOf(Integer.parseInt(quantityText.getText().toString()) - 1));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });

        // Plus turns ADD into 1 and otherwise adds one to the parsed count, so 2 becomes 3.
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (quantityText.getText().toString().equals("ADD"))
                        quantityText.setText("1");
                    else
                        quantityText.setText(String.valueOf(Integer.parseInt(quantityText.getText().toString()) + 1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }
}
