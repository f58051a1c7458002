/*
 * Fills the emoticon picker: each cell is a 96 by 96 pixel ImageView showing emo_<key>.PNG from
 * migMessenger/emo on external storage, where key is the item's value.
 */
package com.galtania.mig.b;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galtania.mig.c.Value;

import java.util.List;

/**
 * Shows each emoticon's saved image in the picker grid.
 */
public class BaseChatAdapter extends ArrayAdapter<Value> {

    public BaseChatAdapter(Context context, List<Value> emoticons) {
        super(context, 0, emoticons);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView image = view == null ? new ImageView(getContext()) : (ImageView) view;
        image.setLayoutParams(new AbsListView.LayoutParams(96, 96));
        // The file is decoded again on every call; decodeFile returns null for a missing or
        // unreadable file, which leaves the cell empty.
        image.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/migMessenger/emo/emo_" + getItem(position).getValue() + ".PNG"));
        return image;
    }
}
