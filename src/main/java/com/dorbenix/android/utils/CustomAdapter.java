/*
 * Builds each row of a ListView of fonts from DataModel items. A row shows the font's file name,
 * the same name without its extension, and a star for premium fonts. The name is drawn in the font
 * itself when a loadable font file of that name lies in the fonts folder for lang; otherwise it
 * uses the default typeface.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of a font download list: the font's name, written in the font itself once it is in the
 * app's fonts folder for lang ("en" or "fa"), its file name, and a mark on premium fonts.
 */
public class CustomAdapter extends ArrayAdapter<DataModel> {
    private final String lang;

    public CustomAdapter(ArrayList<DataModel> fonts, Context context, String lang) {
        super(context, R.layout.layout_font_list_item, fonts);
        this.lang = lang;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_font_list_item, parent, false);
        }
        DataModel font = getItem(position);
        TextView fontName = (TextView) convertView.findViewById(R.id.fontName);
        // The regex drops the last dot and what follows it: "Sans-Bold.ttf" gives "Sans-Bold",
        // "a.b.ttf" gives "a.b", and a name with no dot stays whole.
        fontName.setText(font.fileName.replaceFirst("\\.[^.]*$", ""));
        ((TextView) convertView.findViewById(R.id.fileName)).setText(font.fileName);
        ImageView licence = (ImageView) convertView.findViewById(R.id.licence);
        licence.setImageResource(android.R.drawable.star_big_on);
        licence.setVisibility("1".equals(font.premium) ? View.VISIBLE : View.GONE);
        File file = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/" + lang + "/", font.fileName);
        Typeface typeface = null;
        if (file.isFile()) {
            try {
                // createFromFile throws a RuntimeException for a file it cannot read as a font;
                // the row then falls back to the default typeface.
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        // This is set even when null, because a recycled row would otherwise keep the typeface of
        // the font it showed before.
        fontName.setTypeface(typeface);
        return convertView;
    }
}
