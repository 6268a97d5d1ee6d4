/*
 * Binds MessageModel entries to list rows, reusing row views through a ViewHolder kept in each
 * row's tag. Each bind colours the title by read state and fills in the text fields. It also wires
 * the "more" label to post a ReadEvent carrying the message id on the default EventBus, so the
 * subscriber decides what reading a message does.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorbenix.android.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends ArrayAdapter {
    /**
     * Caches the row's text views so that recycled rows can skip the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView body;
        public TextView more;
        public TextView views;
        public TextView dateText;
        public TextView likes;
    }

    private ArrayList<MessageModel> mItems;
    private Context mContext;

    public MessageAdapter(Context context, ArrayList<MessageModel> messages) {
        super(context, R.layout.layout_message_item, messages);
        mContext = context;
        mItems = messages;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.layout_message_item, parent, false);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.msg_title);
            vh.body = (TextView) convertView.findViewById(R.id.msg_body);
            vh.more = (TextView) convertView.findViewById(R.id.msg_more);
            vh.likes = (TextView) convertView.findViewById(R.id.msg_like_count);
            vh.dateText = (TextView) convertView.findViewById(R.id.dateText);
            vh.views = (TextView) convertView.findViewById(R.id.msg_view_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Only read == 0 gets the accent colour; any other value, including the default -1, shows
        // black.
        if (mItems.get(position).read == 0) {
            vh.title.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            vh.title.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        vh.title.setText(mItems.get(position).title);
        vh.body.setText(mItems.get(position).body);
        // Concatenating with "" turns the int counts into text; an int passed straight to setText
        // would be read as a resource id.
        vh.likes.setText("" + mItems.get(position).likes);
        vh.views.setText("" + mItems.get(position).views);
        vh.dateText.setText("" + mItems.get(position).createTime);

        // The listener is replaced on every bind, so a recycled row posts the id of the position
        // it currently shows.
        vh.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadEvent readEvent = new ReadEvent();
                readEvent.id = mItems.get(position).id;
                EventBus.getDefault().post(readEvent);
            }
        });
        return convertView;
    }
}
