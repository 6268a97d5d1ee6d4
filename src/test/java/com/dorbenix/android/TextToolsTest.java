/*
 * Robolectric tests that drive each text tool of the editor through EditorDriver and read its
 * effect back from the TextSticker getters. Each test first adds a text, then for each tool opens
 * it with tap and adjusts it with seek, touches or drags. Most tools are confirmed with
 * saveAction, and the sticker is read immediately afterwards. The assertions therefore rely on
 * each change being applied by the time the driver call returns. Some checks compare
 * before-and-after state, such as the matrix values for skew or the mapped centre for moves,
 * instead of fixed numbers.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;

import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolsTest {

    @Test
    public void colourSizeFontAndOpacityReachTheText() throws Exception {
        // The font is prepared before the editor is built, so the mine tab lists it as item 0
        // further down.
        EditorDriver.downloadedFont();
        EditorDriver d = new EditorDriver();
        TextSticker text = d.addText("Hello");

        d.tap(R.id.colorButton);
        // A touch near the top centre of the picker must give a colour other than black.
        EditorDriver.touch(d.panel().findViewById(R.id.colorpickerview__color_picker_view), 0.5f, 0.1f);
        d.tapInPanel(R.id.fontColorOkButton);
        assertNotEquals(Color.BLACK, text.getTextColor());

        d.tap(R.id.sizeButton);
        // The size bar at 20 gives a text size of exactly 20.
        d.seek(R.id.seekBar, 20);
        d.tapInPanel(R.id.saveAction);
        assertEquals(20f, text.getTextSize(), 0f);

        d.tap(R.id.fontEngButton);
        d.tapInPanel(R.id.en);
        android.widget.AdapterView<?> list = d.panel().findViewById(R.id.font_list);
        list.performItemClick(null, 1, 1);
        d.tapInPanel(R.id.saveAction);
        // Choosing an English font records its index, 1, and resets the fa index to -1, so only
        // one list holds the choice.
        assertEquals(1, text.getEnTypefaceItem());
        assertEquals(-1, text.getFaTypefaceItem());

        d.tap(R.id.fontButton);
        d.tapInPanel(R.id.fa);
        list = d.panel().findViewById(R.id.font_list);
        list.performItemClick(null, 0, 0);
        d.tapInPanel(R.id.saveAction);
        assertEquals(0, text.getFaTypefaceItem());

        d.tap(R.id.fontButton);
        d.tapInPanel(R.id.mine);
        list = d.panel().findViewById(R.id.font_list);
        assertEquals("en/Downloaded.ttf", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        d.tapInPanel(R.id.saveAction);
        // A font from the mine list likewise resets the fa index and still produces a typeface.
        assertEquals(0, text.getMyTypefaceItem());
        assertEquals(-1, text.getFaTypefaceItem());
        assertNotNull(text.getTypeface());

        d.tap(R.id.opacityButton);
        // The bar at 55 is expected to give an opacity of 200.
        d.seek(R.id.seekBar, 55);
        d.tapInPanel(R.id.saveAction);
        assertEquals(200, text.getTextOpacity());
    }

    @Test
    public void strokeShadowOutlineHighlightAndBlurReachTheText() {
        EditorDriver d = new EditorDriver();
        TextSticker text = d.addText("Hello");

        d.tap(R.id.strokeButton);
        d.seek(R.id.strokeWidth, 6);
        d.tapInPanel(R.id.saveAction);
        // The stroke bar value becomes the stroke width directly: 6 gives 6.
        assertEquals(6, text.getTextStrokeWidth());

        d.tap(R.id.shadowButton);
        d.seek(R.id.radius_seekBar, 7);
        // Each move button shifts the shadow by one unit, so one right and one down give dx 1 and
        // dy 1.
        d.tapInPanel(R.id.moveright);
        d.tapInPanel(R.id.movedown);
        d.tapInPanel(R.id.saveAction);
        assertEquals(7, text.getShadow_radius());
        assertEquals(1, text.getShadow_dx());
        assertEquals(1, text.getShadow_dy());

        d.tap(R.id.outlineButton);
        d.seek(R.id.strokeWidth, 4);
        d.tapInPanel(R.id.saveAction);
        assertEquals(4, text.getStrokeWidth());

        d.tap(R.id.highlightButton);
        // Moving the alpha bar turns the highlight on by itself; highlight_s then turns it off
        // again.
        d.seek(R.id.strokeAlpha, 120);
        assertTrue(text.getActiveHighlight());
        assertEquals(120, text.getHighlightAlpha());
        d.tapInPanel(R.id.highlight_s);
        assertFalse(text.getActiveHighlight());
        // The highlight panel is left with a touch near its top edge instead of a save action.
        EditorDriver.touch(d.panel(), 0.5f, 0.02f);

        d.tap(R.id.textBlurButton);
        d.tapInPanel(R.id.outside);
        d.seek(R.id.seekBar, 5);
        d.tapInPanel(R.id.saveAction);
        // The outside option selects blur mode 3, and the bar at 5 must give a radius above zero.
        assertEquals(3, text.getTextBlurMode());
        assertTrue(text.getTextBlurRadius() > 0);
    }

    @Test
    public void gradientPatternItalicAlignRotateAndMoveChangeTheText() {
        EditorDriver d = new EditorDriver();
        TextSticker text = d.addText("Hello");

        d.tap(R.id.textgradientButton);
        d.seek(R.id.gradmode_seekBar, 30);
        // The first gradient colour is read before picking, to show that the picker dialog changed
        // it.
        int first = text.getTextGradCA();
        d.tapInPanel(R.id.color_1);
        Dialog picker = ShadowDialog.getLatestDialog();
        EditorDriver.touch(picker.findViewById(R.id.colorpickerview__color_picker_view), 0.1f, 0.9f);
        picker.findViewById(R.id.fontColorOkButton).performClick();
        assertNotEquals(first, text.getTextGradCA());
        d.tapInPanel(R.id.saveAction);
        assertNotNull(text.getGradientStatus());

        d.tap(R.id.PatternButton);
        android.view.ViewGroup images = d.panel().findViewById(R.id.images_layout);
        // The third pattern image, index 2, is chosen; idle lets its work run before the save.
        images.getChildAt(2).performClick();
        EditorDriver.idle();
        d.tapInPanel(R.id.saveAction);
        assertEquals(2, text.getBitmapShaderSelected());
        assertNotNull(text.getBitmapPatternShader());

        d.tap(R.id.justButton);
        d.tapInPanel(R.id.rightAlignButton);
        d.tapInPanel(R.id.saveAction);
        // Right alignment is stored as ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getTextAlign());

        d.tap(R.id.moveButtom);
        float x = text.getMappedCenterPoint().x;
        // A touch on the move-right button must increase the mapped centre's x.
        EditorDriver.touch(d.panel().findViewById(R.id.moveright), 0.5f, 0.5f);
        d.tapInPanel(R.id.saveAction);
        assertTrue(text.getMappedCenterPoint().x > x);

        d.tap(R.id.rotateButton);
        // A horizontal drag across the wheel, from 20% to 80% of its width, must leave a non-zero
        // angle.
        EditorDriver.drag(d.panel().findViewById(R.id.rotate_scroll_wheel), 0.2f, 0.5f, 0.8f, 0.5f);
        d.tapInPanel(R.id.saveAction);
        assertNotEquals(0f, text.getCurrentAngle(), 0.01f);

        // Each skew bar posts only its own change: the vertical bar moved and put back leaves
        // the horizontal skew as it was.
        d.tap(R.id.rotateButton);
        // rotateZ at 5 sets one skew, and the full nine-value matrix is saved as a snapshot.
        d.seek(R.id.rotateZ, 5);
        float[] skewed = new float[9];
        text.getMatrix().getValues(skewed);
        d.seek(R.id.rotateY, 3);
        // rotateY moved to 3 and back to 0 must restore all nine values within 0.01.
        d.seek(R.id.rotateY, 0);
        float[] back = new float[9];
        text.getMatrix().getValues(back);
        org.junit.Assert.assertArrayEquals(skewed, back, 0.01f);
        // rotateY is left at 3 so the italic check below runs with a vertical skew already
        // present.
        d.seek(R.id.rotateY, 3);
        d.tapInPanel(R.id.saveAction);

        // Italic adds horizontal skew alone, whatever the vertical bar was left at.
        float[] before = new float[9];
        text.getMatrix().getValues(before);
        d.tap(R.id.italicButton);
        d.tapInPanel(R.id.italic);
        float[] after = new float[9];
        text.getMatrix().getValues(after);
        // Italic changes MSKEW_X and leaves MSKEW_Y within 0.01.
        assertNotEquals(before[android.graphics.Matrix.MSKEW_X], after[android.graphics.Matrix.MSKEW_X], 0.01f);
        assertEquals(before[android.graphics.Matrix.MSKEW_Y], after[android.graphics.Matrix.MSKEW_Y], 0.01f);

        EditorDriver.touch(d.panel(), 0.5f, 0.02f);
        d.tap(R.id.sizeButton);
        // The size panel opened after leaving italic must show its counter view.
        assertNotNull(d.panel().findViewById(R.id.counter));
        d.tapInPanel(R.id.saveAction);

        // The dialog opened and closed on the gradient text keeps its gradient; then, on a plain
        // text, close leaves no gradient.
        d.tap(R.id.textgradientButton);
        // Closing the gradient dialog on a text that already has a gradient must not remove it.
        d.tapInPanel(R.id.closeEditDialog);
        TextSticker plain = d.addText("Plain");
        d.tap(R.id.textgradientButton);
        d.seek(R.id.gradmode_seekBar, 30);
        d.tapInPanel(R.id.closeEditDialog);
        // On the new plain text, moving the mode bar and then closing leaves no gradient, while
        // the first text keeps its own.
        assertNull(plain.getGradientStatus());
        assertNotNull(text.getGradientStatus());
    }

    @Test
    public void copyEditFormatFlipAndLockActOnTheText() {
        EditorDriver d = new EditorDriver();
        d.addText("Hello");
        d.tap(R.id.copyTxtButton);
        // The copy is appended at index 1 with the same text, and the later tools act on it.
        assertEquals(2, d.editor.canvasView.getStickerCount());
        TextSticker copy = (TextSticker) d.editor.canvasView.getStickersList().get(1);
        assertEquals("Hello", copy.getText());

        d.tap(R.id.editTxtButton);
        EditText input = d.editor.findViewById(R.id.inputText);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        // Saving the input changes the selected copy in place; the sticker count stays at 2.
        d.tap(R.id.saveEditText);
        assertEquals("Bye", copy.getText());
        assertEquals(2, d.editor.canvasView.getStickerCount());

        d.tap(R.id.textFormatButton);
        d.tapInPanel(R.id.underlineCheckbox);
        d.tapInPanel(R.id.saveAction);
        assertTrue(copy.getUndeline());

        d.tap(R.id.flipHorButton);
        assertTrue(copy.isFlippedHorizontally());

        // A tap on the text box's floating button folds the text tools away.
        EditorDriver.touch(d.editor.findViewById(R.id.textsticker_floatbar_btn), 0.5f, 0.5f);
        assertEquals(View.GONE, d.editor.findViewById(R.id.textsticker_floatbar).getVisibility());

        // The toolbar lock keeps the text in place when it is dragged.
        d.tap(R.id.lock);
        // Rendering first gives the canvas a size, because the drag is expressed as fractions of
        // its width and height.
        d.render();
        StickerView canvas = d.editor.canvasView;
        PointF centre = copy.getMappedCenterPoint();
        // Drags from the text centre 20% of the canvas width to the right; the locked text keeps
        // its x within half a pixel.
        EditorDriver.drag(canvas, centre.x / canvas.getWidth(), centre.y / canvas.getHeight(),
                centre.x / canvas.getWidth() + 0.2f, centre.y / canvas.getHeight());
        assertEquals(centre.x, copy.getMappedCenterPoint().x, 0.5f);
    }

    @Test
    public void eraserBrushesTheTextAndColorizeTakesAColourFromThePicture() {
        EditorDriver d = new EditorDriver();
        TextSticker text = d.addText("Hello");

        d.tap(R.id.eraserButton);
        assertEquals(View.VISIBLE, d.editor.findViewById(R.id.eraser_bottom_panel).getVisibility());
        d.tap(R.id.erase_it);
        // Each erase_it adds one brush, so two taps give 2; undo then removes the last one and
        // saving keeps the rest.
        d.tap(R.id.erase_it);
        assertEquals(2, text.getEraserBrushes().size());
        d.tap(R.id.undoBrush_iv);
        assertEquals(1, text.getEraserBrushes().size());
        d.tap(R.id.saveEraserEditDialog);
        assertEquals(View.GONE, d.editor.findViewById(R.id.eraser_bottom_panel).getVisibility());
        assertEquals(1, text.getEraserBrushes().size());

        d.tap(R.id.colorizeButton);
        View picture = d.editor.findViewById(R.id.colorizePhoto);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // A touch at the picture's centre samples the colour that set_as_text_color then applies,
        // and the picture is hidden afterwards.
        EditorDriver.touch(picture, 0.5f, 0.5f);
        d.tap(R.id.set_as_text_color);
        assertEquals(View.GONE, picture.getVisibility());
        assertNotEquals(Color.BLACK, text.getTextColor());
    }
}
