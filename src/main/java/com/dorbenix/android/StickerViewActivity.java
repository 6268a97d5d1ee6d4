/*
 * Shows the stickers of one group in a grid, fetched page by page from the server. onCreate reads
 * the group id from the intent, prepares the progress dialog, starts the first request and builds
 * the grid. loadData posts a JSON request, and parsData appends the returned items to the adapter.
 * Tapping a sticker broadcasts its url through EventBus and closes the screen, and the load-more
 * button fetches the next page.
 */
package com.dorbenix.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.utils.SelectEvent;
import com.dorbenix.android.utils.StickerViewAdapter;
import com.dorbenix.android.utils.StickerViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StickerViewActivity extends AppCompatActivity {

    @BindView(R.id.imageGrid)
    GridView gridView;
    @BindView(R.id.load_more)
    Button loadMore;

    private StickerViewAdapter adapter;
    private ProgressDialog waitingDialog;
    /**
     * Page size and start position for the server request; offset only grows, via the load-more
     * button.
     */
    private int limit = 100;
    private int offset = 0;
    /**
     * Group whose stickers are listed, taken from the gid intent extra with 0 as fallback; sent
     * with every request.
     */
    private int gid   = 0;

    private void initDialog() {

        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
        }
        // Cancelling the spinner, e.g. with back while a request runs, closes the whole activity
        // rather than just the dialog.
        waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        waitingDialog.setIndeterminate(true);
        waitingDialog.setMessage(getResources().getString(R.string.loading));
        waitingDialog.setCancelable(true);
        waitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /** load data from server and add to model list */
    private void loadData(int limit, int offset){
        JsonObject object = new JsonObject();
        object.addProperty("action", "getStickerFile");
        object.addProperty("limit", limit);
        object.addProperty("offset", offset);
        object.addProperty("gid", gid);

        // Requires initDialog to have run, since waitingDialog is created there.
        waitingDialog.show();

        // post request to server
        Ion.with(this)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", object.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The dialog is dismissed on success and failure alike, before the result
                        // is looked at.
                        if(waitingDialog.isShowing()){
                            waitingDialog.dismiss();
                        }
                        if(result != null) {
                            StickerViewActivity.this.parsData(result);
                            Log.d("GHGH", result.toString());
                        }else{
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** parse data and add to adapter, and notify to adapter to reload grid view. */
    private void parsData(JsonObject result){
        // The response must hold a boolean status; when false only the error text is logged and
        // the grid is untouched.
        boolean status = result.get("status").getAsBoolean();
        if(!status){
            Log.d("SG", result.get("error").getAsString());
        }else{
            JsonArray array = result.get("data").getAsJsonArray();
            if(array.size() != 0){
                for(int i = 0; i < array.size(); i++){

                    // Every element must carry id, name, url, gid and count; each becomes one
                    // model appended after the existing items.
                    JsonObject objects = array.get(i).getAsJsonObject();
                    StickerViewModel groupModel = new StickerViewModel();
                    groupModel.id = objects.get("id").getAsInt();
                    groupModel.name = objects.get("name").getAsString();
                    groupModel.url = objects.get("url").getAsString();
                    groupModel.gid = objects.get("gid").getAsInt();
                    groupModel.count = objects.get("count").getAsInt();
                    adapter.add(groupModel);
                }
                // Refresh only after the whole page is added, so the grid redraws once per page.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // The default handling closes this screen first; the group list is then started as a new
        // activity.
        super.onBackPressed();

        Intent intent = new Intent(this, StickerGroupActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_view);
        ButterKnife.bind(this);

        gid = getIntent().getIntExtra("gid", 0);

        initDialog();
        // The request starts before the adapter below is assigned; parsData relies on the
        // asynchronous response arriving after onCreate has set it.
        loadData(limit, offset);

        int numColumns;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.stickers);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int dpWidth = (int) (metrics.widthPixels / metrics.density);
        // Each column gets roughly 110 dp: a 1080 px wide screen at density 3.0 is 360 dp, giving
        // 360 / 110 = 3 columns.
        numColumns = dpWidth / 110;

        // Screens narrower than 220 dp would get 0 or 1 column, so at least two are forced.
        if(numColumns == 0 || numColumns == 1)
            numColumns = 2;

        adapter = new StickerViewAdapter(this, new ArrayList<StickerViewModel>());
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numColumns);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only logs whether the last visible cell reaches the end of the list; no data is
                // loaded from scrolling.
                if(firstVisibleItem + visibleItemCount >= totalItemCount){
                    Log.d("scroll", "end");

                    if(adapter.getCount() > 0){
                        Log.d("scroll", "no end");
                    }

                }else{
                    Log.d("scroll", "no end");
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The position indexes the adapter's list, which holds all pages loaded so far in
                // order.
                StickerViewModel sticker = (StickerViewModel) adapter.getItem(position);
                SelectEvent event = new SelectEvent();
                event.isSticker = true;
                event.url = sticker.url;
                // The event goes to every subscriber on the default bus, carrying the sticker url
                // with isSticker set.
                EventBus.getDefault().post(event);

                finish();
            }
        });
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with limit 100 the offsets go 0, 100, 200; each page is appended to the
                // adapter, not swapped in.
                offset = limit + offset;
                loadData(limit, offset);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            // The action bar up arrow goes through the same path as back, so it also reopens the
            // group list.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
