/*
 * Drives the editor through a user's steps with the EditorDriver helper and checks the sticker
 * objects on its canvas after each step. The five editor tests each build a fresh EditorDriver,
 * add shapes, pictures or texts through the real buttons, panels and dialogs, then read the
 * results back from `d.editor.canvasView` and the sticker objects themselves. Panel changes are
 * committed through their save or OK buttons before they are checked. The layers, delete and zoom
 * tests send raw `MotionEvent` sequences, and `fingers` builds the one- and two-pointer events the
 * pinch needs. Robolectric's native graphics mode is on, so views are measured and drawn for real.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbenix.android.sticker.BitmapStickerIcon;
import com.dorbenix.android.sticker.StickerView;

import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectToolsTest {

    @Test
    public void shapeIsAddedAndItsOptionsOpacityCopyAndFlipChangeIt() {
        EditorDriver d = new EditorDriver();
        d.tap(R.id.shapeAddButton);
        d.tapInPanel(R.id.square_shape);
        // Picking the square adds exactly one sticker. Shape mode 1 is the value the square button
        // is expected to set.
        assertEquals(1, d.editor.canvasView.getStickerCount());
        ShapeSticker shape = (ShapeSticker) d.editor.canvasView.getStickersList().get(0);
        assertEquals(1, shape.getShapeMode());

        d.tap(R.id.shapeOptionButton);
        d.seek(R.id.shape_radius_sb, 12);
        d.seek(R.id.shape_stroke_width_sb, 5);
        d.tapInPanel(R.id.color_1);
        int before = shape.getShapeColor();
        // `touch` takes fractions of the view's size, so this taps the colour picker at half its
        // width and a tenth of its height. That picks a colour other than the one `color_1` set.
        EditorDriver.touch(d.panel().findViewById(R.id.colorpickerview__color_picker_view), 0.5f, 0.1f);
        d.tapInPanel(R.id.fontColorOkButton);
        // Radius, stroke width and colour are checked only after the panel's save. This shows the
        // whole option set is applied by then.
        d.tapInPanel(R.id.saveAction);
        assertEquals(12, shape.getShapeRadius());
        assertEquals(5, shape.getShapeStrokeWidth());
        assertNotEquals(before, shape.getShapeColor());

        // The object colour dialog recolours the shape live; cancel gives the colour back.
        int picked = shape.getShapeColor();
        d.tap(R.id.objectColorButton);
        EditorDriver.touch(d.panel().findViewById(R.id.colorpickerview__color_picker_view), 0.9f, 0.9f);
        // The shape is recoloured while the dialog is still open, before any OK or Cancel.
        assertNotEquals(picked, shape.getShapeColor());
        d.tapInPanel(R.id.fontColorCancelButton);
        assertEquals(picked, shape.getShapeColor());

        // The size bar enlarges to the right and shrinks back to the left.
        float scale = shape.getCurrentScale();
        d.tap(R.id.resizeObjectButtin);
        d.seek(R.id.objectSize, 50);
        assertTrue(shape.getCurrentScale() > scale);
        d.seek(R.id.objectSize, 0);
        // Moving the bar back to 0 restores the starting scale within 0.01. So progress 0 stands
        // for the size the shape had before the panel opened.
        assertEquals(scale, shape.getCurrentScale(), 0.01f);
        d.tapInPanel(R.id.saveAction);

        d.tap(R.id.objectOpacity);
        d.seek(R.id.seekBar, 55);
        d.tapInPanel(R.id.saveAction);
        // The test expects bar progress 55 to store an opacity of 200 on the shape.
        assertEquals(200, shape.getShapeOpacity());

        d.tap(R.id.copyObjectButton);
        assertEquals(2, d.editor.canvasView.getStickerCount());
        // The copy is appended at index 1 and carries the radius and opacity set on the original.
        ShapeSticker copy = (ShapeSticker) d.editor.canvasView.getStickersList().get(1);
        assertEquals(12, copy.getShapeRadius());
        assertEquals(200, copy.getShapeOpacity());

        d.tap(R.id.flipObjectHorButton);
        // The flip lands on the copy and not on the original. The copy is therefore the selected
        // object after copying.
        assertTrue(copy.isFlippedHorizontally());
    }

    @Test
    public void photoAndLogoBecomePicturesThatTakeColourOpacityAndCopy() {
        EditorDriver d = new EditorDriver();
        d.tap(R.id.addPhoto);
        d.tapInPanel(R.id.addphotowithoutcrop);
        // Answers the picker this entry opened with the given colour value. One sticker must exist
        // afterwards.
        d.answerPicker(0xFF3366CC);
        assertEquals(1, d.editor.canvasView.getStickerCount());

        d.tap(R.id.logoButton);
        d.tapInPanel(R.id.lgButton);
        d.answerPicker(0xFF00AA00);
        assertEquals(2, d.editor.canvasView.getStickerCount());
        // The logo is the second sticker added, so it sits at index 1 and is checked as a
        // `DrawableSticker`.
        DrawableSticker logo = (DrawableSticker) d.editor.canvasView.getStickersList().get(1);

        d.tap(R.id.objectColorButton);
        EditorDriver.touch(d.panel().findViewById(R.id.colorpickerview__color_picker_view), 0.5f, 0.1f);
        d.tapInPanel(R.id.fontColorOkButton);
        // After OK the logo carries a draw colour, so it is no longer transparent.
        assertNotEquals(Color.TRANSPARENT, logo.getDrawColor());

        d.tap(R.id.objectOpacity);
        d.seek(R.id.seekBar, 55);
        d.tapInPanel(R.id.saveAction);
        assertEquals(200, logo.getDrawOpacity());

        d.tap(R.id.copyObjectButton);
        assertEquals(3, d.editor.canvasView.getStickerCount());
    }

    @Test
    public void layersListShowsTopFirstReordersByTheHandleAndLocksFromTheRow() {
        EditorDriver d = new EditorDriver();
        TextSticker a = d.addText("A");
        TextSticker b = d.addText("B");
        d.tap(R.id.fullscreen);
        RecyclerView list = d.panel().findViewById(R.id.recyclerView);
        // Adapter position 1 holds B, the later-added text. The assert below expects it to lie
        // above position 0, so the list shows the topmost sticker first.
        View top = list.getLayoutManager().findViewByPosition(1);
        View bottom = list.getLayoutManager().findViewByPosition(0);
        assertTrue(top.getTop() < bottom.getTop());
        assertEquals("B", ((TextView) top.findViewById(R.id.tvName)).getText().toString());

        // Drag B's handle down past A: B goes under A on the canvas.
        View handle = top.findViewById(R.id.handle);
        // These are the handle's centre in the list's own coordinates: the row offset plus the
        // handle offset plus half its size. The target `y1` is two row heights lower, past A's
        // row.
        float x = top.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y0 = top.getTop() + handle.getTop() + handle.getHeight() / 2f;
        float y1 = y0 + 2 * top.getHeight();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves 20 ms apart each cover an eighth of the way. For i = 8 the finger
            // reaches `y1` exactly, so the list sees a gradual drag rather than a jump.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 8, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
        // Runs the queued main-thread work so the reorder reaches the canvas before the sticker
        // order is read.
        EditorDriver.idle();
        assertSame(b, d.editor.canvasView.getStickersList().get(0));
        assertSame(a, d.editor.canvasView.getStickersList().get(1));

        // The lock on A's row: A then stays where it is when dragged on the canvas.
        View rowA = list.getLayoutManager().findViewByPosition(1);
        assertEquals("A", ((TextView) rowA.findViewById(R.id.tvName)).getText().toString());
        rowA.findViewById(R.id.lock).performClick();
        EditorDriver.idle();
        EditorDriver.touch(d.panel(), 0.5f, 0.02f);
        PointF centre = a.getMappedCenterPoint();
        StickerView canvas = d.editor.canvasView;
        // A's mapped centre is turned from pixels into fractions of the canvas. The drag then
        // moves it 0.2 of the canvas width to the right.
        EditorDriver.drag(canvas, centre.x / canvas.getWidth(), centre.y / canvas.getHeight(),
                centre.x / canvas.getWidth() + 0.2f, centre.y / canvas.getHeight());
        // A locked sticker keeps its centre within half a pixel despite the drag.
        assertEquals(centre.x, a.getMappedCenterPoint().x, 0.5f);
    }

    @Test
    public void undoPutsBackTheTextSizeBeforeTheLastPanel() {
        EditorDriver d = new EditorDriver();
        TextSticker text = d.addText("Hello");
        float size = text.getTextSize();
        d.tap(R.id.sizeButton);
        d.seek(R.id.seekBar, 20);
        d.tapInPanel(R.id.saveAction);
        // The size panel writes the bar's progress straight through as the text size: 20 gives
        // 20f.
        assertEquals(20f, text.getTextSize(), 0f);
        d.tap(R.id.undo);
        // One undo restores the size from before the panel, not some earlier state.
        assertEquals(size, text.getTextSize(), 0f);
    }

    @Test
    public void deleteIconAsksAndRemovesTheText() {
        EditorDriver d = new EditorDriver();
        d.addText("Hello");
        StickerView canvas = d.editor.canvasView;
        // The test relies on icon 0 of the canvas being the delete icon.
        BitmapStickerIcon delete = canvas.getIcons().get(0);
        // The icon's pixel position is divided by the canvas size to get the fractions `touch`
        // expects.
        EditorDriver.touch(canvas, delete.getX() / canvas.getWidth(), delete.getY() / canvas.getHeight());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete icon only asks first. The text goes once the positive button is clicked and
        // the main looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorDriver.idle();
        assertEquals(0, canvas.getStickerCount());
    }

    @Test
    public void zoomButtonLetsTwoFingersEnlargeTheCanvas() {
        EditorDriver d = new EditorDriver();
        d.tap(R.id.zoom);
        // `zm` is the view that takes the zoom gestures after the zoom button. It must be visible
        // before touches are sent to it.
        View zoom = d.editor.findViewById(R.id.zm);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        float cx = zoom.getWidth() / 2f, cy = zoom.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        // `ACTION_POINTER_DOWN` with pointer index 1 in the index bits announces the second
        // finger. From here each event carries two pointers, 40 px apart (spread 20 on each side).
        zoom.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 20));
        for (int i = 1; i <= 5; i++) {
            // Spread grows by 20 per step, from 40 up to 140, so the fingers move from 80 px to
            // 280 px apart.
            zoom.dispatchTouchEvent(fingers(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, cx, cy, 20 + 20 * i));
        }
        zoom.dispatchTouchEvent(fingers(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 120));
        EditorDriver.idle();
        // The pinch is read back as the canvas view's own X scale.
        assertTrue(d.editor.canvasView.getScaleX() > 1.1f);
    }

    /** One finger at the centre (and, with spread > 0, a second one spread px to the right). */
    private static MotionEvent fingers(long time, int action, float cx, float cy, float spread) {
        // A positive spread gives two pointers with ids 0 and 1 at `cx - spread` and `cx +
        // spread`, both at `cy`. For example, spread 20 and `cx` 100 put them at 80 and 120. A
        // spread of 0 gives a single pointer at the centre.
        int n = spread > 0 ? 2 : 1;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -spread : spread);
            coords[i].y = cy;
        }
        // Down time and event time are the same. This is enough here because each event is
        // dispatched on its own.
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
