/*
 * onCreate reads the limit, fills images once from the media store, and binds a grid whose adapter
 * reads the same two lists the activity edits. A tap runs toggle, which changes selected and then
 * refreshes both the grid and the commit button. The selected list keeps tap order and is handed
 * back as it stands by the commit button, which stays disabled until at least one picture is
 * chosen.
 */
package com.eldero.android.widget.choose_image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eldero.android.jssdklib.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to max_select_count pictures from the device's images, newest first. The result
 * (RESULT_OK) carries their paths in select_result; back leaves with RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    /** How many pictures may be chosen; 9 when absent. */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** The chosen paths, an ArrayList of String. */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Filled once by loadImages before the adapter is made; grid positions index straight into it.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Paths in tap order, with no duplicates, because toggle removes a path that is already
     * present instead of adding it again.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private Button commitButton;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_default);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);

        findViewById(R.id.mis_back).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        commitButton = findViewById(R.id.mis_commit);
        commitButton.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, selected);
            setResult(Activity.RESULT_OK, data);
            finish();
        });

        // Images are loaded before the adapter is set, so the grid's first layout already sees
        // them; the query runs on the main thread.
        loadImages();
        adapter = new ImageAdapter();
        GridView grid = findViewById(R.id.mis_grid);
        // With no images, the empty view shows in place of the grid.
        grid.setEmptyView(findViewById(R.id.mis_empty));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        // Called once here, so the button starts disabled and shows a count of 0 against maxCount.
        updateCommitButton();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only rows with a size above 0 are kept, newest DATE_ADDED first; try-with-resources
        // closes the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped, so the grid holds only
                // existing paths.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        }
    }

    private void toggle(String path) {
        // Deselecting is always allowed, but adding is refused once size reaches maxCount: with
        // maxCount 9, the tenth tap shows the toast and returns without refreshing anything.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.mis_msg_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateCommitButton();
    }

    private void updateCommitButton() {
        commitButton.setEnabled(!selected.isEmpty());
        // The text takes the chosen count and the limit, for example 3 and 9.
        commitButton.setText(getString(R.string.mis_action_done, selected.size(), maxCount));
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The checkmark and mask are set on every call, in both states, so a recycled cell
            // never keeps an old selection.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
            String path = getItem(position);
            ImageView image = view.findViewById(R.id.mis_image);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).into(image);
            view.findViewById(R.id.mis_checkmark).setSelected(selected.contains(path));
            view.findViewById(R.id.mis_mask).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
