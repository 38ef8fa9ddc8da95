/*
 * Holds the timeline list's header row view; it keeps no view references and binds no data.
 */
package com.teldevik.appbuilder.onlineorders.splash.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TimelineHeaderHolder extends RecyclerView.ViewHolder{
    public TimelineHeaderHolder(View itemView) {
        super(itemView);
    }
}
