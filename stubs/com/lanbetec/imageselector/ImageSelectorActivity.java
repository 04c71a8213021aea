package com.lanbetec.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's multi-photo selector, which is not in this project: lists the photos of
 * the media store, newest first, lets the user tick several and returns their paths as
 * "select_result". The ticked paths stay in selectedImages until the caller clears them.
 */
public class ImageSelectorActivity extends AppCompatActivity {

    public static final List<String> selectedImages = new ArrayList<>();

    private final List<String> paths = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            names.add(new File(cursor.getString(0)).getName());
        }
        if (cursor != null) {
            cursor.close();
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
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedImages.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(selectedImages)));
                }
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}
