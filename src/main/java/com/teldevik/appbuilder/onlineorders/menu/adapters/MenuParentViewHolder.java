/*
 * Holds a parent category row's name TextView, which the constructor finds by id once when the
 * holder is built.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import in.i63.timetotiffin.R;

public class MenuParentViewHolder
{
    public TextView mCrimeTitleTextView;
    public ImageButton mParentDropDownArrow;

    public MenuParentViewHolder( View itemView )
    {
        mCrimeTitleTextView = (TextView)
                itemView.findViewById(R.id.parent_category_name);
    }
}
