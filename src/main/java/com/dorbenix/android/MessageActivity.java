/*
 * Shows the inbox kept in the local database and refreshes it from the server. onCreate lists what
 * is stored at once, then posts a getPms request whose rows are written to the database before the
 * list is reloaded from it. The messages list backs the adapter, so loadMessages refills it in
 * place and notifies the adapter. While the activity is started it listens on the EventBus for
 * ReadEvent and stores the matching message with state 1.
 */
package com.dorbenix.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dorbenix.android.utils.Database;
import com.dorbenix.android.utils.MessageAdapter;
import com.dorbenix.android.utils.MessageModel;
import com.dorbenix.android.utils.ReadEvent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The inbox: asks the app server for the messages (action getPms) and stores each, keeping the
 * read state of one already stored; a new one is unread. Lists the stored messages, newest first,
 * also when the server can't be reached. "More" on a message posts a ReadEvent, and
 * the message is then stored as read.
 */
public class MessageActivity extends AppCompatActivity {
    /**
     * The database is the only source for the list; server rows and read events both go through it
     * before the list is reloaded.
     */
    private Database database;
    /**
     * Final and shared with the adapter, so it must be changed in place, never replaced.
     */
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
        // Loading before the request shows stored messages immediately and keeps them if the
        // request fails.
        loadMessages();
        fetchMessages();
    }

    private void fetchMessages() {
        JsonObject jsonPost = new JsonObject();
        jsonPost.addProperty("action", "getPms");
        // One request for at most 100 messages from the start; no further pages are asked for.
        jsonPost.addProperty("limit", 100);
        jsonPost.addProperty("offset", 0);
        Ion.with(this).load(TypoGraphy.URL)
                .setBodyParameter("data", jsonPost.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A failed request gives a null result, and a false status means no data;
                        // either way the list loaded from the database stays.
                        if (result == null || !result.get("status").getAsBoolean()) {
                            return;
                        }
                        JsonArray rows = result.get("data").getAsJsonArray();
                        Gson gson = new Gson();
                        for (int i = 0; i < rows.size(); i++) {
                            MessageModel message = gson.fromJson(rows.get(i), MessageModel.class);
                            // The state already stored for this message is written back, so a
                            // refresh does not change whether it was read.
                            database.addPm(message, database.getPmState(message));
                        }
                        // Reloaded once, after every row is stored.
                        loadMessages();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Paired with onStart, so ReadEvents are handled only while the activity is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void loadMessages() {
        messages.clear();
        messages.addAll(database.getPms());
        adapter.notifyDataSetChanged();
    }

    /**
     * MAIN delivers on the UI thread, which the adapter update in loadMessages requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadEvent(ReadEvent event) {
        // An id with no stored message is ignored.
        MessageModel message = database.getPm(event.id);
        if (message != null) {
            // State 1 marks the message read.
            database.addPm(message, 1);
            loadMessages();
        }
    }
}
