/*
 * Fetches up to 100 texts with one POST and shows them in a plain list. The texts list backs the
 * adapter, so the reply callback only appends to it and notifies the adapter. Tapping a row posts
 * that row's text on the default EventBus and finishes the screen. loadData runs last in onCreate
 * because its callback uses both adapter and noWifi.
 */
package com.dorbenix.android.katibeh;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.utils.SelectEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The online texts: ready-made texts fetched from the server in one request
 * ({"action":"getKatibeh","limit":100,"offset":0}, each row's text in "txt"), on the list layout
 * it shares with PartnersActivity; a tap hands the text to the editor as a SelectEvent (isText)
 * and closes the list, and the editor adds it as a text sticker.
 */
public class KatibehActivity extends AppCompatActivity {
    /**
     * Starts empty, so the list shows nothing until a reply arrives; only the reply callback fills
     * it.
     */
    private final ArrayList<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView noWifi;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy's font settings reach this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.katibeh_activity);
        noWifi = (TextView) findViewById(R.id.noWifi);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectEvent event = new SelectEvent();
                event.isText = true;
                // The adapter shows texts in order, so position indexes the list directly.
                event.txt = texts.get(position);
                // The event is posted before finish, so the listener has the text before this
                // screen closes.
                EventBus.getDefault().post(event);
                finish();
            }
        });
        loadData();
    }

    /** A failed request or reply shows the no-connection text. */
    private void loadData() {
        JsonObject jsonPost = new JsonObject();
        jsonPost.addProperty("action", "getKatibeh");
        jsonPost.addProperty("limit", 100);
        jsonPost.addProperty("offset", 0);
        // The JSON travels as the form field "data" of the request, and the reply is parsed as a
        // JSON object.
        Ion.with(this).load(TypoGraphy.URL)
                .setBodyParameter("data", jsonPost.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The result is null when the request or its parsing failed; a false
                        // "status" takes the same path, and the list stays empty.
                        if (result == null || !result.get("status").getAsBoolean()) {
                            noWifi.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Rows are appended in server order, and the adapter is notified once
                        // after the loop.
                        JsonArray rows = result.get("data").getAsJsonArray();
                        for (int i = 0; i < rows.size(); i++) {
                            texts.add(rows.get(i).getAsJsonObject().get("txt").getAsString());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
