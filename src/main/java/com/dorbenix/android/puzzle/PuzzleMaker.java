/*
 * Cuts a bitmap into a grid of tiles, either directly or through an RxJava Observable that emits
 * the whole tile list once, or an error.
 */
package com.dorbenix.android.puzzle;

import android.graphics.Bitmap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PuzzleMaker {

    /**
     * The cut runs only when something subscribes, not when this is called; an exception thrown
     * while cutting reaches the subscriber as an error.
     */
    public static Observable<List<Bitmap>> getPuzzledBitmaps(final Bitmap bitmap, final int number,final int wholeNumber) {
        return Observable.defer(new Callable<ObservableSource<? extends List<Bitmap>>>() {
            @Override
            public ObservableSource<? extends List<Bitmap>> call() {
                try {
                    return Observable.just(getCutBitmaps(bitmap, number, wholeNumber));
                } catch (Exception e) {
                    return Observable.error(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Tiles are added row by row, left to right; with a 900x600 bitmap, number 2 and wholeNumber
     * 3, this yields six 300x300 tiles, the fourth starting at (0, 300).
     */
    public static List<Bitmap> getCutBitmaps(Bitmap bitmap,int number,int wholeNumber) {
        List<Bitmap> bitmaps = new ArrayList<>();

        for (int i = 0; i < number; i++) {
            for (int j = 0; j < wholeNumber; j++) {
                Bitmap bitmapCur = Bitmap.createBitmap(bitmap, bitmap.getWidth() /3  * j, bitmap.getHeight() / number * i,
                        bitmap.getWidth() /3, bitmap.getHeight() / number);

                bitmaps.add(bitmapCur);
            }
        }
        return bitmaps;
    }
}
