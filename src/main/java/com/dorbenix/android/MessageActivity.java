package com.dorbenix.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dorbenix.android.utils.Database;
import com.dorbenix.android.utils.MessageAdapter;
import com.dorbenix.android.utils.MessageModel;
import com.dorbenix.android.utils.ReadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The inbox: lists the stored messages, newest first. "More" on a message posts a ReadEvent, and
 * the message is then stored as read.
 */
public class MessageActivity extends AppCompatActivity {
    private Database database;
    private final ArrayList<MessageModel> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        database = new Database(this);
        adapter = new MessageAdapter(this, messages);
        ((ListView) findViewById(R.id.messageList)).setAdapter(adapter);
        loadMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void loadMessages() {
        messages.clear();
        messages.addAll(database.getPms());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadEvent(ReadEvent event) {
        MessageModel message = database.getPm(event.id);
        if (message != null) {
            database.addPm(message, 1);
            loadMessages();
        }
    }
}
