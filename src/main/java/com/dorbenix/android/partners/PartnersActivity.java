/*
 * Screen that downloads the partner list and shows it in a `ListView`. `onCreate` builds the views
 * and a cancelable progress dialog, then calls `loadData`. `loadData` posts a JSON request to
 * `TypoGraphy.URL`; its callback passes the reply to `parsData`, which refills the shared
 * `dataModels` list. A new `PartnerAdapter` is attached only when that list is non-empty. When no
 * result arrives, a no-connection message is shown instead. Cancelling the dialog closes the
 * screen.
 */
package com.dorbenix.android.partners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;

import java.util.ArrayList;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PartnersActivity extends AppCompatActivity {

    private ListView listView;
    private ArrayList<PartnerModel> dataModels;
    private PartnerAdapter adapter;
    private TextView noWifi;
    private ProgressDialog dialog;


    /**
     * Needs `dialog`, `dataModels`, `listView` and `noWifi` to exist, so it must run after
     * `onCreate` has set them. The body is one form field `data` holding
     * `{"action":"getPartners","limit":100,"offset":0}`, asking for up to 100 partners from the
     * start.
     */
    private void loadData(final Context context) {
        dialog.show();
        JSONObject jsonPost = new JSONObject();
        // `JSONObject.put` declares a checked `JSONException`; if it is thrown, the request is
        // still sent with whatever keys were added before it.
        try {
            jsonPost.put("action", "getPartners");
            jsonPost.put("limit", 100);
            jsonPost.put("offset", 0);
            Log.d("FFFF", jsonPost.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Ion.with(context).load(TypoGraphy.URL)
                .setBodyParameter("data", jsonPost.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A null result means the request or JSON parsing failed, and the
                        // exception `e` holds the cause.
                        if (result != null) {
                            parsData(context, result);
                            Log.d("FFFF", result.toString());

                            // If the reply had `status` false, or an empty `data` array,
                            // `dataModels` stays empty. No adapter is attached and the
                            // no-connection text stays hidden, so the list remains blank.
                            if (dataModels.size() > 0) {
                                adapter = new PartnerAdapter(dataModels, PartnersActivity.this);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.invalidate();
                            }

                            // The dialog may already be gone, because a cancel from the user
                            // dismisses it and finishes the screen.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            noWifi.setVisibility(View.VISIBLE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Expects a boolean `status` and, when it is true, a `data` array of objects with string
     * fields `name`, `bio`, `pageurl`, `pagename` and `photo`. A missing key makes `get` return
     * null and throws a `NullPointerException`. The list is cleared only on a true status, so a
     * false status leaves the previous entries in place.
     */
    private void parsData(final Context context, JsonObject response) {

        JsonObject jsonData = response;
        boolean status = jsonData.get("status").getAsBoolean();
        if (status) {

            dataModels.clear();
            JsonArray jsonArray = jsonData.get("data").getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {

                JsonObject object = jsonArray.get(i).getAsJsonObject();
                // Arguments are passed in the order `name`, `bio`, `pageurl`, `pagename`, `photo`.
                dataModels.add(new PartnerModel(
                        object.get("name").getAsString(),
                        object.get("bio").getAsString(),
                        object.get("pageurl").getAsString(),
                        object.get("pagename").getAsString(),
                        object.get("photo").getAsString()));
            }
        }


    }
    @Override
    protected void attachBaseContext (Context newBase){
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // views inflated in this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.katibeh_activity);
        // Increments the static `SplashActivity.clickForShowAds` counter once for each creation of
        // this screen.
        SplashActivity.clickForShowAds++;

        //toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.designers);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        dataModels = new ArrayList<>();
        noWifi = (TextView) findViewById(R.id.noWifi);
        listView = (ListView) findViewById(R.id.list);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading));
        // Back during loading cancels the dialog, and the cancel listener then finishes the
        // activity instead of leaving an empty screen.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

                finish();
            }
        });

        loadData(this);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
