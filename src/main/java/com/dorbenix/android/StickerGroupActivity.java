/*
 * Lists sticker groups fetched from the server in a grid, adding a page each time the load-more
 * button is pressed. loadData shows a progress dialog and posts a JSON request through Ion. Its
 * callback dismisses the dialog and either appends the parsed groups to the adapter or shows the
 * no-connection text. Tapping a group opens StickerViewActivity for that group id and closes this
 * screen; cancelling the dialog also closes it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.utils.StickerGroupAdapter;
import com.dorbenix.android.utils.StickerGroupModel;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StickerGroupActivity extends AppCompatActivity {
    @BindView(R.id.imageGrid)
    GridView gridView;
    @BindView(R.id.noWifi)
    TextView noWifi;
    @BindView(R.id.load_more)
    Button loadMore;

    private ProgressDialog waitingDialog;
    private StickerGroupAdapter adapter;


    /**
     * Page size and current start position; each load-more press advances offset by limit, giving
     * 0, 100, 200, and so on.
     */
    private int limit = 100;
    private int offset = 0;

    /**
     * The dialog is reused across requests. Cancelling it, for example with the back key, finishes
     * the activity rather than leaving an empty grid.
     */
    private void initDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
        }
        waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                StickerGroupActivity.this.finish();
            }
        });
        waitingDialog.setIndeterminate(true);
        waitingDialog.setMessage(getResources().getString(R.string.loading));
        waitingDialog.setCancelable(true);
        waitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * The request is sent as form field "data" holding JSON text, for example
     * {"action":"getStickerGroup","limit":100,"offset":0}.
     */
    private void loadData(int limit, int offset) {
        final JsonObject obj = new JsonObject();
        obj.addProperty("action", "getStickerGroup");
        obj.addProperty("limit", limit);
        obj.addProperty("offset", offset);
        waitingDialog.show();
        Ion.with(this)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", obj.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {
                        // dismiss can throw if the activity's window is already gone, so its
                        // exception is swallowed.
                        if (waitingDialog.isShowing()) {
                            try {
                                waitingDialog.dismiss();
                            } catch (Exception e2) {

                            }
                        }

                        // A null result means the request or JSON parsing failed, and the
                        // no-connection text is shown instead of data.
                        if (result != null)
                            parsData(result);

                        else {
                            e.printStackTrace();
                            noWifi.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Expects {"status":true,"data":[{"id","name","url"}...]} or {"status":false,"error":...}. A
     * false status is only logged, and an empty array changes nothing. Items are appended, so
     * later pages follow earlier ones.
     */
    private void parsData(JsonObject result) {
        boolean status = result.get("status").getAsBoolean();
        if (!status) {
            String error = result.get("error").getAsString();
            Log.d("SG", error);
        } else {
            JsonArray arr = result.get("data").getAsJsonArray();

            if (arr.size() != 0) {
                for (int i = 0; i < arr.size(); i++) {
                    JsonObject obj = arr.get(i).getAsJsonObject();


                    StickerGroupModel model = new StickerGroupModel();
                    model.id = obj.get("id").getAsInt();
                    model.name = obj.get("name").getAsString();
                    model.url = obj.get("url").getAsString();
                    adapter.add(model);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_group);
        ButterKnife.bind(this);

        // Increments a counter shared through SplashActivity each time this screen is created.
        SplashActivity.clickForShowAds += 1;
        initDialog();
        // Called before the adapter exists; this works because Ion delivers the callback on the UI
        // thread after onCreate has returned.
        loadData(limit, offset);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.stickerslist);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int columnsCount = (int) ((displayMetrics.widthPixels / displayMetrics.density) / 110 /* approximate width of the list item */);


        ArrayList<StickerGroupModel> list = new ArrayList<>();
        adapter = new StickerGroupAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount)//end
                {
                    Log.d("scroll", "end");
                    if (adapter.getCount() > 0) {
                        Log.d("scroll", "no end");
                    }
                } else
                    Log.d("scroll", "no end");

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StickerGroupActivity.this, StickerViewActivity.class);
                // Passes the group id as "gid", then finishes so that back does not return to this
                // list.
                intent.putExtra("gid", ((StickerGroupModel)adapter.getItem(position)).id);
                startActivity(intent);
                finish();
            }
        });

        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // offset is advanced before the request, so the first press asks for offset 100
                // with limit 100.
                offset = limit+offset;
                loadData(limit, offset);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
