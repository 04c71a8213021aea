package com.lanbetec.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInActivity;

/**
 * Stand-in for the maker's multi-photo selector (not in this project): lists the photos of the
 * media store, newest first, lets the user tick several and returns their paths as
 * "select_result". The ticked paths stay in selectedImages until the caller clears them.
 */
public class ImageSelectorActivity extends StandInActivity {

    public static final List<String> selectedImages = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
    }

    @Override
    protected List<String> paths() {
        List<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    protected View createContent() {
        final List<String> paths = paths();
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < paths.size(); i++) {
            list.setItemChecked(i, selectedImages.contains(paths.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedImages.remove(paths.get(position));
                if (((ListView) parent).isItemChecked(position)) {
                    selectedImages.add(paths.get(position));
                }
            }
        });
        return list;
    }

    @Override
    protected void onDone() {
        if (selectedImages.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(selectedImages)));
        }
        finish();
    }
}
