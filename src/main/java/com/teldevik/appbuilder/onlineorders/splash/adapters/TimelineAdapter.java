/*
 * Shows timelines in a RecyclerView below a fixed header row. Position 0 is an inflated options
 * layout with no bound data, and each later position p shows timelines.get(p - 1).
 * getItemViewType, onCreateViewHolder, onBindViewHolder and getItemCount all rely on that one-row
 * shift, so changing any of them means changing the others.
 */
package com.teldevik.appbuilder.onlineorders.splash.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldevik.appbuilder.onlineorders.dao.Timeline;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context = null;
    List<Timeline> timelines = null;

    public TimelineAdapter(Context context, List<Timeline> timelines) {
        this.context = context;
        this.timelines = timelines;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // getItemViewType returns the position itself, so only position 0 reaches this branch;
        // every other position has its own type and gets an item holder.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_include_splash_fragment_options, parent, false);
            holder = new TimelineHeaderHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_timeline_list_item, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header holder is shown as inflated, so binding is skipped for it.
        if (holder instanceof ViewHolder) {
            // Subtracting one undoes the header offset; with three timelines, positions 1 to 3
            // read indices 0 to 2.
            final Timeline timeline = timelines.get(position - 1);

            // The placeholder drawable shows while the image loads and stays if loading fails.
            Glide.with(context)
                    .load(timeline.getTimelineUrl()).placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(((ViewHolder) holder).imgTimeline);

            ((ViewHolder) holder).textTimelineTitle.setText(timeline.getTitle());
            ((ViewHolder) holder).textTimelineDescription.setText(timeline.getDescription());
            ((ViewHolder) holder).textTimelineTime.setText(timeline.getTimelineUploadDate());
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows the header.
        return timelines.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTimeline;
        CustomFontTextView textTimelineTitle;
        CustomFontTextView textTimelineTime;
        CustomFontTextView textTimelineDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            textTimelineTitle = (CustomFontTextView) itemView.findViewById(R.id.txt_timeline_title);
            textTimelineTime = (CustomFontTextView) itemView.findViewById(R.id.txt_timeline_time);
            textTimelineDescription = (CustomFontTextView) itemView.findViewById(R.id.txt_timeline_description);
            imgTimeline = (ImageView) itemView.findViewById(R.id.img_timeline);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
