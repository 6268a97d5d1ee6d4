/*
 * Builds one list row per font path, showing the font's name and a preview label drawn in that
 * font. The font is loaded either from the app's assets or from a fonts folder on external
 * storage. The two flags are fixed in the constructor, and getView reads them on every call to
 * decide how the labels are filled and where the typeface comes from.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;

import java.util.ArrayList;

public class FontAdapter extends ArrayAdapter {
    /**
     * Each entry is a relative font path, used as it is either as the asset path or as the file
     * name appended to the external fonts folder.
     */
    public ArrayList<String> fontList;
    private boolean isPersian = true;
    private boolean isSdcard = false;
    private Context mContext;

    public FontAdapter(Context context, ArrayList<String> fontList, boolean isPersian, boolean isSdcard) {
        super(context, R.layout.layout_font_list_item, fontList);
        mContext = context;
        this.fontList = fontList;
        this.isPersian = isPersian;
        this.isSdcard = isSdcard;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.layout_font_list_item, parent, false);
        ImageView licence = (ImageView) rowView.findViewById(R.id.licence);
        ImageView fontbg = (ImageView) rowView.findViewById(R.id.fontbg);
        TextView fontFileName = (TextView) rowView.findViewById(R.id.fileName);
        TextView fontName = (TextView) rowView.findViewById(R.id.fontName);
        if (isPersian) {
            fontName.setText("متن نمونه");
            // replace removes every occurrence, not only a prefix or suffix; for example
            // "fontper/Sample.ttf" becomes "Sample".
            String fontPerName = fontList.get(position).toString().replace("fontper/", "");
            fontPerName = fontPerName.replace(".ttf", "");
            fontPerName = fontPerName.replace(".otf", "");

            fontFileName.setText(fontPerName);
        } else {
            fontName.setText(fontList.get(position).toString().replace("fonteng/", "").replace(".ttf", "").replace(".otf", ""));
        }
        Log.d("JFJF", fontList.get(position).toString());
        if (isSdcard) {
            try {
                // The path is the external storage root + TypoGraphy.APPDIRECTORY + "/fonts/" +
                // entry. A missing or unreadable file goes to the catch, which shows an error
                // string in place of the preview at a smaller size.
                Typeface faceFontFile = Typeface.createFromFile(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/" + fontList.get(position));
                fontName.setTypeface(faceFontFile);
                fontName.setTextSize(20);
            } catch (Exception e) {
                fontName.setText(R.string.some_error_occurred);
                fontName.setTextSize(10);
            }
        } else {
            // Nothing catches a failure here, so a bad asset path throws out of getView.
            fontName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontList.get(position)));
            fontName.setTextSize(20);
        }
        return rowView;
    }
}
