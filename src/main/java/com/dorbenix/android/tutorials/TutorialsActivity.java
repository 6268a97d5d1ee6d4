/*
 * Shows a two-column grid of tutorials fetched from the server, and opens a tutorial's link when
 * its cell is tapped. onCreate sets up the action bar, the loading overlay, the title font, the
 * grid layout and click handling, and creates the shared list. It then calls loadTags, which posts
 * a request and, in its callback, fills that list through parsTags and hands it to a new
 * TutorialsAdapter. The list must exist before loadTags runs. The click handler reads the same
 * list, so a tapped position maps directly to the model the adapter bound there.
 */
package com.dorbenix.android.tutorials;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.utils.RecyclerItemClickListener;
import com.dorbenix.android.utils.SpannedGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TutorialsActivity extends AppCompatActivity {

    TutorialsAdapter adapter;
    LinearLayout catsLayout, recyclerContainer;
    // image gallery grid view
    private RecyclerView mRecyclerView;
    /**
     * Overlay that stays visible while the request runs; it is hidden only after a non-empty list
     * arrives.
     */
    private RelativeLayout loading_cube;
    /**
     * Filled only by parsTags, shared by reference with the adapter, and read by position in the
     * item click handler.
     */
    private ArrayList<TutorialsModel> mNewTemplatesModel;

    /**
     * Sends a form POST to TypoGraphy.URL whose "data" parameter is JSON asking for up to 100
     * tutorials from offset 0, and builds the adapter in the asynchronous callback.
     */
    private void loadTags(final Context context) {
        JSONObject sendingData = new JSONObject();
        try {
            sendingData.put("action", "getTutorials");
            sendingData.put("limit", 100);
            sendingData.put("offset", 0);

            Log.d("FFFF", sendingData.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }

        Ion.with(context)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", sendingData.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // do stuff with the result or error
                        if (result != null) {
                            // The list is only appended to, so items keep the order of the
                            // response's data array.
                            parsTags(context, result);
                            Log.d("FFFF", result.toString());
                            // With an empty list or a false status, the grid stays hidden and the
                            // loading overlay stays up.
                            if (mNewTemplatesModel.size() > 0) {

                                adapter = new TutorialsAdapter(mNewTemplatesModel, TutorialsActivity.this);

                                mRecyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.invalidate();
                                catsLayout.setVisibility(View.VISIBLE);
                                loading_cube.setVisibility(View.GONE);

                            }

                        } else {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Appends one TutorialsModel per element of the "data" array, passing id, title, text, thumb
     * and link in that order, and does so only when "status" is true. Each element must carry all
     * five keys, because the chained getAs calls run on whatever get returns.
     */
    private void parsTags(Context context, JsonObject rootobject) {
        if (rootobject.get("status")
                .getAsBoolean()) {
            JsonArray data = rootobject.get("data")
                    .getAsJsonArray();
            for (int i = 0; i < data.size(); i++) {
                JsonObject thisObject = data.get(i).getAsJsonObject();

                mNewTemplatesModel.add(new TutorialsModel(thisObject.get("id")
                        .getAsInt(), thisObject.get("title")
                        .getAsString(), thisObject.get("text")
                        .getAsString(), thisObject.get("thumb")
                        .getAsString(), thisObject.get("link")
                        .getAsString()));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns the text after the last '/'. For example, "a/b/c.png" gives lastIndexOf 3 and
     * returns "c.png"; with no '/', start is -1 and the whole string comes back.
     */
    public String getFileName(String uriFromMediaStore) {
        int start = uriFromMediaStore.lastIndexOf('/');
        int end = uriFromMediaStore.length();
        String name = uriFromMediaStore.substring(start + 1, end);
        System.out.println("Start:" + start + "\t\tEnd:" + end + "\t\tName:" + name);
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorials_activity);

        // Increments the static counter on SplashActivity each time this screen is created.
        SplashActivity.clickForShowAds++;

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.tutorials);
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        loading_cube = (RelativeLayout) findViewById(R.id.loading_cube);
        // Setting even a null listener makes the overlay clickable, so it takes the touches meant
        // for the views behind it while loading.
        loading_cube.setOnClickListener(null);
        loading_cube.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.title);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf");
        title.setTypeface(tf);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        catsLayout = (LinearLayout) findViewById(R.id.cats);
        recyclerContainer = (LinearLayout) findViewById(R.id.recycleview_container);
        mRecyclerView = (RecyclerView)
                findViewById(R.id.recyclerView);

        // In the two-column grid, positions 0 and 19 get SpanInfo(2, 2) and every other position
        // gets SpanInfo(1, 1).
        mRecyclerView.setLayoutManager(new SpannedGridLayoutManager(
                new SpannedGridLayoutManager.GridSpanLookup() {
                    @Override
                    public SpannedGridLayoutManager.SpanInfo getSpanInfo(int position) {
                        return (position == 0 || position == 19)
                                ? new SpannedGridLayoutManager.SpanInfo(2, 2)
                                : new SpannedGridLayoutManager.SpanInfo(1, 1);
                    }
                },
                2, // number of columns
                1f // how big is default item
        ));

        // Created before the click listener and loadTags so that both callbacks find a non-null
        // list.
        mNewTemplatesModel = new ArrayList<>();
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the same list the adapter binds, so it matches the
                        // tapped cell.
                        String url = mNewTemplatesModel.get(position).getUrl();
                        try {
                            // First tries to open the URL in the app named by setPackage; if
                            // starting that throws, the catch sends the same URL to any handler
                            // for ACTION_VIEW.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            i.setPackage("com.instagram.android");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                        catch (Exception e)
                        {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }

                })
        );

        loadTags(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops Glide's in-memory image cache when the screen is destroyed; any error here is
            // ignored.
            Glide.get(TutorialsActivity.this).clearMemory();
        } catch (Exception ignored) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
