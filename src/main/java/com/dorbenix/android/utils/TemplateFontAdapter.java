/*
 * Builds the list rows that preview each font in fontList. Each row inflates a new item layout and
 * shows either a fixed sample string (Persian mode) or the font's cleaned file name. It then sets
 * the row's typeface from the font file in external storage, under the app directory's fonts/fa or
 * fonts/en folder. If that load throws, it tries the same entry as an asset path. If the asset
 * load also fails, the row shows an error string at size 10.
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

public class TemplateFontAdapter extends ArrayAdapter {

    public ArrayList<String> fontList;
    private Context mContext;
    /**
     * Chooses both the row label (sample text or file name) and which storage folder, fa or en,
     * the font is read from.
     */
    private boolean isPersian=true;

    public TemplateFontAdapter(Context context,ArrayList<String> fontList,boolean isThisPersian) {
        super(context, R.layout.tempalte_layout_font_list_item, fontList);
        this.mContext = context;
        this.fontList = fontList;
        this.isPersian=isThisPersian;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tempalte_layout_font_list_item, parent, false);
        ImageView fontbg = view.findViewById(R.id.fontbg);
        TextView fontName = view.findViewById(R.id.fontName);
        if(isPersian){
            fontName.setText("متن نمونه");

        }else{
            // Turns the entry into a display name by removing the folder prefix and extension; for
            // example "fonteng/Roboto.ttf" becomes "Roboto".
            fontName.setText(fontList.get(position).toString().replace("fonteng/","").replace(".ttf","").replace(".otf",""));
        }
        Log.d("JFJF", fontList.get(position).toString());
        try {
            if (isPersian) {
                fontName.setTypeface(Typeface.createFromFile(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/" + "fonts/fa/" + fontList.get(position)));
                fontName.setTextSize(20);
            } else {
                fontName.setTypeface(Typeface.createFromFile(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/" + "fonts/en/" + fontList.get(position)));
                fontName.setTextSize(20);
            }
        } catch (Exception e) {
            // Fallback after the storage load fails: the same list entry is treated as a path
            // inside the app's assets.
            try {
                fontName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontList.get(position)));
                fontName.setTextSize(20);
            }catch (Exception e1){
                fontName.setText(R.string.some_error_occurred);
                fontName.setTextSize(10);
            }
        }
        return view;
    }
}
