package com.dorbenix.android.katibeh;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbenix.android.utils.SelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The online texts: a list of ready-made texts; a tap hands the text to the editor as a
 * SelectEvent (isText) and closes the list, and the editor adds it as a text sticker.
 */
public class KatibehActivity extends AppCompatActivity {
    private final ArrayList<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectEvent event = new SelectEvent();
                event.isText = true;
                event.txt = texts.get(position);
                EventBus.getDefault().post(event);
                finish();
            }
        });
        setContentView(list);
    }
}
