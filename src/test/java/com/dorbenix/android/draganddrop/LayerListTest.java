/*
 * Checks under Robolectric that MyAdapterRecyclerView binds a list of Item objects into
 * RecyclerView rows. A text sticker's row shows its name in the sticker's own text colour, and the
 * other row shows the thumbnail Drawable it was given. Pressing a row's drag handle passes that
 * row's ViewHolder to the OnStartDragListener.
 */
package com.dorbenix.android.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;
import com.dorbenix.android.draganddrop.adapter.MyAdapterRecyclerView;
import com.dorbenix.android.draganddrop.model.Item;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.OnStartDragListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LayerListTest {

    @Test
    public void rowsShowTextInItsOwnColourOrTheThumbnailAndTheHandleStartsADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextSticker text = new TextSticker(activity);
        text.setText("Hi");
        text.setTextColor(Color.RED);
        Drawable thumb = new ColorDrawable(Color.BLUE);
        // A one-element array lets the anonymous listener record the ViewHolder it receives,
        // because a local captured by an anonymous class must be effectively final.
        final RecyclerView.ViewHolder[] dragged = new RecyclerView.ViewHolder[1];
        MyAdapterRecyclerView adapter = new MyAdapterRecyclerView(Arrays.asList(
                new Item(text, "Hi", thumb), new Item(new ShapeSticker(activity, 1), "Shape", thumb)),
                new OnStartDragListener() {
                    @Override
                    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                        dragged[0] = viewHolder;
                    }
                });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The fixed 400 x 600 size gives the LinearLayoutManager room to lay out both rows as
        // children.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 600));
        // Running the main looper's pending work performs the layout pass, so getChildAt(0) and
        // getChildAt(1) exist before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = list.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("Hi", name.getText().toString());
        assertEquals(Color.RED, name.getCurrentTextColor());
        // assertSame needs the exact Drawable instance handed to the second Item, not merely an
        // equal one.
        assertSame(thumb, ((ImageView) list.getChildAt(1).findViewById(R.id.ivUser)).getDrawable());

        // Only ACTION_DOWN at (1, 1) is sent, with no ACTION_UP, so the test expects the press
        // alone to start the drag.
        list.getChildAt(1).findViewById(R.id.handle)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The holder passed to onStartDrag must be the very one the RecyclerView holds for row 1.
        assertSame(list.getChildViewHolder(list.getChildAt(1)), dragged[0]);
    }
}
