/*
 * Shows a grid of photo URLs fetched page by page from a remote JSON endpoint, with a horizontal
 * strip of categories above it and a favourites view read from a local database. onCreate starts
 * loadTags, whose callback fills the category strip and then requests the first page through
 * loadData, whose callback passes the response to parsData, which appends URLs to the shared
 * imageAdapter. The fields offset, limit, catId, selectedItem and favorites are state shared by
 * the category click handler, the load-more button, the scroll listener and the favourites menu
 * item. A tapped photo either opens LargePhotoViewer or, when EXTRA_PICK_FOR_EDITOR is set, is
 * posted as a SelectEvent before the screen closes.
 */
package com.dorbenix.android.photogallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.onlinegallery.GalleryCatAdapter;
import com.dorbenix.android.onlinegallery.GalleryCatModel;
import com.dorbenix.android.onlinegallery.StringHolder;
import com.dorbenix.android.utils.EndlessScrollListener;
import com.dorbenix.android.utils.HorizontalListView;
import com.dorbenix.android.utils.SelectEvent;
import com.dorbenix.android.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhotoGalleryActivity extends AppCompatActivity {
    /** Set by the editor when it opens the gallery to pick a background. */
    public static final String EXTRA_PICK_FOR_EDITOR = "pickForEditor";
    /**
     * Filled in by PhotoGalleryActivity_ViewBinding through ButterKnife.bind in onCreate, so
     * gallery and loadMore are null before that call.
     */
    @BindView(R.id.galleyGrid)
    GridView gallery;
    @BindView(R.id.load_more)
    Button loadMore;
    /**
     * Page size sent with each getPhoto request, and also the step added to offset on each
     * load-more press.
     */
    private int limit = 18;
    /**
     * Start index of the last page requested for the current category; reset to 0 whenever a
     * different category is tapped.
     */
    private int offset = 0;
    private ProgressDialog waitingDialog = null;
    /**
     * Position of the highlighted category; 100 is the starting value and is also set for the
     * favourites view, and the category click handler reloads only when the tapped position
     * differs from it.
     */
    private int selectedItem = 100;
    /**
     * Category id sent with each page request; 0 is the id of the entry parsTags appends, and the
     * first page after the categories load is also requested with 0.
     */
    private int catId = 0;
    /**
     * True while the grid shows local favourites; the scroll listener then keeps the load-more
     * button from appearing.
     */
    private boolean favorites = false;
    private GalleryCatAdapter tagadapter;
    private ArrayList<GalleryCatModel> dataTagModels;
    private ImageAdapter imageAdapter;
    private EndlessScrollListener scrollListener;
    private InterstitialAd mInterstitialAd;
    private HorizontalListView tagslistView;
    private TextView noWifi;
    /**
     * Cancelable spinner shown while categories load, and cancelling it finishes the activity;
     * waitingDialog is the separate non-cancelable spinner used for photo pages.
     */
    private ProgressDialog dialog;
    ArrayList<String> dateList;
    SharedPreferences favsPreferences;

    /**
     * Reuses an existing waitingDialog; it must run before any loadData call, which calls show()
     * on it.
     */
    private void initDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
        }
        waitingDialog.setIndeterminate(true);
        waitingDialog.setMessage(getResources().getString(R.string.loading));
        waitingDialog.setCancelable(false);
        waitingDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Posts a JSON body with action getPhoto, limit, cat and offset as the form parameter "data";
     * the callback runs later, dismisses the spinner and hands any response to parsData, which
     * appends to the grid rather than replacing it.
     */
    private void loadData(final int myOffset, int myCategory) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getPhoto");
            jsonObject.put("limit", limit);
            jsonObject.put("cat", myCategory);
            jsonObject.put("offset", myOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        waitingDialog.show();
        Ion.with(this)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", jsonObject.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        if (waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                        // A null result means the request failed, and e carries the reason.
                        if (jsonObject != null) {
                            parsData(jsonObject);

                        } else {
                            // Step back so the next load-more press requests this page again.
                            if (myOffset > 0 && offset == myOffset) {
                                // With limit 18, a failed request at offset 36 sets offset back to
                                // 18, so the next press asks for 36 again; if offset has changed
                                // meanwhile, for example reset to 0 by a category tap, it is left
                                // alone.
                                offset = myOffset - limit;
                            }
                            // The text of the noWifi view doubles as the error message.
                            Toast.makeText(PhotoGalleryActivity.this, noWifi.getText(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Requests up to 100 categories from offset 0. On success with at least one category it builds
     * the strip's adapter and only then requests the first photo page; on failure it shows noWifi
     * and requests no photos. Both paths close the category dialog.
     */
    private void loadTags(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getPhotoCats");
            jsonObject.put("limit", 100);
            jsonObject.put("offset", 0);
            Log.d("FFFF", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Ion.with(context)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", jsonObject.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        if (jsonObject != null) {
                            parsTags(context, jsonObject);
                            Log.d("FFFF", jsonObject.toString());
                            if (dataTagModels.size() > 0) {
                                tagadapter = new GalleryCatAdapter(dataTagModels, PhotoGalleryActivity.this);
                                tagslistView.setAdapter(tagadapter);
                                tagadapter.notifyDataSetChanged();
                                tagslistView.invalidate();
                                loadData(offset, 0);
                                // Scrolls by dataTagModels.size() times Utils.pxFromDp of 120, so
                                // the distance grows with the category count; the last entry is
                                // the one parsTags marks as selected.
                                tagslistView.scrollTo(dataTagModels.size() * Utils.pxFromDp(PhotoGalleryActivity.this, 120));
                                Log.d("LLL", dataTagModels.size() + " " + Utils.pxFromDp(PhotoGalleryActivity.this, 120));

                            }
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
     * Stores dateList as a string set under DATE_LIST in the favs preferences, so duplicates and
     * order are lost; apply writes in the background.
     */
    private void packagesharedPreferences() {
        SharedPreferences.Editor editor2 = favsPreferences.edit();
        Set<String> set = new HashSet<String>();
        set.addAll(dateList);
        editor2.putStringSet("DATE_LIST", set);
        editor2.apply();
        Log.d("storesharedPreferences", set + "");
    }

    /**
     * When status is true, each entry's url is appended to imageAdapter and the grid is refreshed
     * once; when status is false only the error field is logged. An empty data array leaves the
     * grid as it was. Because it appends, callers clear the adapter before loading a different
     * category.
     */
    private void parsData(JsonObject jsonObject) {
        if (!jsonObject.get("status").getAsBoolean()) {
            Log.d("Online Gallery", jsonObject.get("error").getAsString());
        } else {
            Log.d("Online Gallery : ", jsonObject.get("data").getAsJsonArray().toString());
            JsonArray dataArr = jsonObject.get("data").getAsJsonArray();
            if (dataArr.size() != 0) {
                for (int i = 0; i < dataArr.size(); i++) {
                    JsonObject data = dataArr.get(i).getAsJsonObject();
                    imageAdapter.add(data.get("url").getAsString());
                }
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Adds one GalleryCatModel per entry (id, catname, img), then appends a final entry with id 0
     * and marks it selected in both StringHolder.mSelectedItem and selectedItem. With 4 server
     * categories, the appended entry sits at index 4 and both values become 4. With status false
     * nothing is added, so loadTags requests no photos.
     */
    private void parsTags(Context context, JsonObject jsonObject) {
        if (jsonObject.get("status").getAsBoolean()) {
            JsonArray dataArr = jsonObject.get("data").getAsJsonArray();
            for (int i = 0; i < dataArr.size(); i++) {

                JsonObject data = dataArr.get(i).getAsJsonObject();
                dataTagModels.add(new GalleryCatModel(data.get("id").getAsInt(),
                        data.get("catname").getAsString(),
                        data.get("img").getAsString()));
            }
            dataTagModels.add(new GalleryCatModel(0, "جدیدترین", "http://gallery.example/images/motefareghe.jpg"));
            StringHolder.mSelectedItem = dataTagModels.size() - 1;
            selectedItem = dataTagModels.size() - 1;
        }

    }

    /**
     * Adds the DATE_LIST set to whatever dateList already holds, in the set's iteration order.
     */
    private void retriveSharedValue() {
        Set<String> tempSet;
        tempSet = favsPreferences.getStringSet("DATE_LIST", null);
        dateList.addAll(tempSet);
        Log.d("retrivePreferences", tempSet + "");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its configured fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns the favourites from MyDBHandler.loadHandler; onOptionsItemSelected adds each element
     * to the grid adapter.
     */
    public List loadStudents() {
        // reference the db
        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);

        // load the handler instance with all of the students
        List favoritesList = dbHandler.loadHandler();
        return favoritesList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound and both dialogs and imageAdapter are created before
        // loadTags, because its callback calls loadData, which shows waitingDialog and ends in
        // parsData adding to imageAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_gallery);
        ButterKnife.bind(this);
        favsPreferences = getSharedPreferences("favs", Context.MODE_PRIVATE);
        dateList = new ArrayList<>();
        // Each opening of this screen counts toward the interstitial threshold checked in
        // onResume.
        SplashActivity.clickForShowAds++;
        LinearLayout container = (LinearLayout) findViewById(R.id.adsContainer);
        if (SplashActivity.showAds) {

        }

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("93C38A49EAB5D3B3E531342735D78CD8").build();


        tagslistView = (HorizontalListView) findViewById(R.id.tagslist);
        noWifi = (TextView) findViewById(R.id.noWifi);

        dataTagModels = new ArrayList<>();
        initDialog();
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                PhotoGalleryActivity.this.finish();
            }
        });
        dialog.show();

        imageAdapter = new ImageAdapter(this, new ArrayList());
        loadTags(this);
        tagslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already highlighted category does nothing; any other position clears
                // the grid, leaves favourites mode and requests page 0 of that category.
                if (selectedItem != position) {
                    offset = 0;
                    loadMore.setVisibility(View.GONE);
                    imageAdapter.clear();
                    favorites = false;
                    selectedItem = position;
                    catId = dataTagModels.get(position).getId();
                    loadData(offset, catId);
                    // Kept in step with selectedItem before the strip's adapter is refreshed.
                    StringHolder.mSelectedItem = position;
                    tagadapter.notifyDataSetChanged();


                }
            }
        });
        ActionBar ca = getSupportActionBar();
        if (ca != null) {
            ca.setTitle(R.string.photogallery);
            // Add the back button
            ca.setDisplayHomeAsUpEnabled(true);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();


        int numberOfColumns = 0;
        int colWidth = 120;

        // Columns come from the screen width in dp divided by 120: a 1080 px screen at density 3
        // is 360 dp, giving 3 columns, while a 200 dp width gives 1, which is raised to 2.
        int dpColWidth = (int) (metrics.widthPixels / metrics.density);
        numberOfColumns = (int) (dpColWidth / colWidth);
        if (numberOfColumns == 0 || numberOfColumns == 1) {
            numberOfColumns = 2;
        }


        gallery.setAdapter(imageAdapter);
        gallery.setNumColumns(numberOfColumns);
        gallery.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the last visible item reaches the end of the list, which also holds when
                // every item fits on screen, the load-more button appears unless in favourites
                // mode or the grid is empty; otherwise it is hidden. The next page loads only when
                // the button is pressed.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    if (!favorites) {
                        Log.d("scroll", "end");
                        if (imageAdapter.getCount() > 0) {
                            loadMore.setVisibility(View.VISIBLE);
                        }
                        Log.d("scroll", "start");
                    }
                } else {
                    Log.d("scroll", "no end");
                    loadMore.setVisibility(View.GONE);

                }

            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SplashActivity.clickForShowAds++;
                // Opened by the editor: the tapped photo goes back to it as a SelectEvent, as the
                // sticker screen does for stickers.
                if (getIntent().getBooleanExtra(EXTRA_PICK_FOR_EDITOR, false)) {
                    SelectEvent event = new SelectEvent();
                    // Grid items from parsData are URL strings, so the URL itself is what the
                    // editor receives.
                    event.url = (String) imageAdapter.getItem(position);
                    EventBus.getDefault().post(event);
                    finish();
                    return;
                }
                // The URL reaches LargePhotoViewer through its static field rather than through
                // the intent.
                LargePhotoViewer.picUri = (String) imageAdapter.getItem(position);
                startActivity(new Intent(PhotoGalleryActivity.this, LargePhotoViewer.class));
            }
        });
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press advances the offset by limit. With limit 18, the offsets run 0, 18,
                // 36.
                offset = limit + offset;
                loadData(offset, catId);
            }
        });
        // The interstitial starts loading here so it can be ready by onResume; onAdClosed requests
        // the next one after each showing.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("93C38A49EAB5D3B3E531342735D78CD8").build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("93C38A49EAB5D3B3E531342735D78CD8").build());

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }


        if (item.getItemId() == R.id.action_favorite) {
            // Favourites mode sets 100 in both selection fields, the same marker selectedItem
            // starts with, so a later tap on a category at another position reloads photos.
            favorites = true;
            StringHolder.mSelectedItem = 100;
            selectedItem = 100;
            // get fav from here
            imageAdapter.clear();
            List list = loadStudents();
            // An empty favourites list shows a toast and leaves the grid empty.
            if (list.size() == 0) {
                Toast.makeText(this, "لیست علاقه‌مندی‌ها خالی است", Toast.LENGTH_LONG).show();
            }
            for (int i = 0; i < list.size(); i++) {
                imageAdapter.add(list.get(i));
            }

            imageAdapter.notifyDataSetChanged();
            // the category adapter only exists once the categories have loaded
            if (tagadapter != null) {
                tagadapter.notifyDataSetChanged();
            }
            loadMore.setVisibility(View.GONE);
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown only when ads are enabled and the click counter has reached the maximum. The
        // counter is reset only when the ad actually shows; otherwise a new load is requested and
        // the counter stays, so the next resume tries again.
        if (SplashActivity.showAds && SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds) {
            if (mInterstitialAd.isLoaded()) {
                SplashActivity.clickForShowAds = 0;
                mInterstitialAd.show();

            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("93C38A49EAB5D3B3E531342735D78CD8").build());
            }
        }
    }
}
