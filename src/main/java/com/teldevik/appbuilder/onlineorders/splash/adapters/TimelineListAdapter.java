/*
 * Fills ListView rows from a list of Timeline items, always with the layout_timeline_list_item
 * layout. Each row's child views are looked up once and cached in a ChildViewHolder stored as the
 * row's tag, so recycled rows skip the lookups. A row hides its image when the item has a blank
 * URL and shows a bullet plus a relative upload time.
 */
package com.teldevik.appbuilder.onlineorders.splash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.Timeline;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;

import in.i63.timetotiffin.R;

import java.util.List;

public class TimelineListAdapter extends ArrayAdapter<Timeline> {
    Context context = null;
    List<Timeline> timelines = null;
    CartManager cartManager = null;
    int layoutResourceId;

    public TimelineListAdapter(Context context, int layoutResourceId, List<Timeline> timelines) {
        super(context, R.layout.layout_timeline_list_item, timelines);
        this.context = context;
        this.layoutResourceId = R.layout.layout_timeline_list_item;
        this.timelines = timelines;
    }

    @Override
    public int getCount() {
        // Reads the size straight from the held list, which is the same list handed to
        // ArrayAdapter's constructor.
        return timelines.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ChildViewHolder childViewHolder = null;

        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder attached with setTag; otherwise the holder comes back from getTag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_timeline_list_item, null, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textTimelineTitle = (TextView) convertView.findViewById(R.id.txt_timeline_title);
            childViewHolder.textTimelineTime = (TextView) convertView.findViewById(R.id.txt_timeline_time);
            childViewHolder.textTimelineDescription = (TextView) convertView.findViewById(R.id.txt_timeline_description);
            childViewHolder.imgTimeline = (ImageView) convertView.findViewById(R.id.img_timeline);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final Timeline timeline = timelines.get(position);

        // A URL that is empty or only spaces hides the image; any other URL is loaded by Glide
        // with both the source and the transformed image cached on disk.
        if (timeline.getTimelineUrl().trim().length() > 0) {
            // A recycled row may have had its image hidden
            childViewHolder.imgTimeline.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(timeline.getTimelineUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(childViewHolder.imgTimeline);
        } else {
            childViewHolder.imgTimeline.setVisibility(View.GONE);
        }
        childViewHolder.textTimelineTitle.setText(timeline.getTitle());
        childViewHolder.textTimelineDescription.setText(timeline.getDescription());
        // The time text is the bullet string, a space, and then whatever Utils.findDateDifference
        // returns for the upload date.
        childViewHolder.textTimelineTime.setText(context.getResources().getString(R.string.bullet_symbol) + " " +
                Utils.findDateDifference(timeline.getTimelineUploadDate()));

        return convertView;
    }

    /**
     * Caches one row's child views; it is created once per inflated row and reused each time that
     * row is recycled.
     */
    static class ChildViewHolder {
        TextView textTimelineTitle;
        TextView textTimelineTime;
        TextView textTimelineDescription;
        ImageView imgTimeline;
    }
}
