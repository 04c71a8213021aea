package com.camera.prettyeditor.pro.main.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.camera.prettyeditor.pro.main.database.FilterDatabaseHelper;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the saved and favorite filter names from the database and updates the filter list.
 */
final class LoadFilterTypesRunnable implements Runnable {
    private final CameraMainActivity owner;

    LoadFilterTypesRunnable(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String filterTypeName;
        String favoriteName;
        try {
            // A missing column or a database error ends the run silently, before the adapter is
            // notified; the adapter's list is then left as it was.
            Cursor cursor = FilterDatabaseHelper.getInstance(owner)
                    .getReadableDatabase()
                    .query("filter_table", null, null, null, null, null, null, null);
            // Both lists are cleared first, so each run reflects only the current table.
            owner.filterTypeNames.clear();
            owner.favoriteFilterNames.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    filterTypeName = cursor.getString(
                            cursor.getColumnIndexOrThrow("filter_type_name"));
                    favoriteName = cursor.getString(
                            cursor.getColumnIndexOrThrow("filter_favorite_name"));
                    // A row with a null column value adds nothing to that list.
                    if (filterTypeName != null) {
                        owner.filterTypeNames.add(filterTypeName);
                    }
                    if (favoriteName != null) {
                        owner.favoriteFilterNames.add(favoriteName);
                    }
                }
            }
            cursor.close();
            List<FilterType> currentTypes = new ArrayList<>();
            currentTypes.clear();
            // A copy of the adapter's list is filled here; the adapter takes it on the UI thread,
            // so the list the screen draws never changes under it.
            final List<FilterType> allTypes = new ArrayList<>(owner.filterAdapter.filterTypes);
            // The shared favorites in CoolFilterAdapter are replaced only when the table holds
            // some; otherwise the previous ones stay.
            if (owner.favoriteFilterNames != null
                    && owner.favoriteFilterNames.size() > 0) {
                CoolFilterAdapter.favoriteNames.clear();
                for (String name : owner.favoriteFilterNames) {
                    CoolFilterAdapter.favoriteNames.add(name);
                }
                CoolFilterAdapter.favoriteCount =
                        CoolFilterAdapter.favoriteNames.size();
                CoolFilterAdapter.favoriteTypeNames.clear();
                CoolFilterAdapter.favoriteTypeNames.addAll(owner.filterTypeNames);
            }
            if (owner.filterTypeNames != null
                    && owner.filterTypeNames.size() > 0) {
                // Saved filters are inserted after the first two entries.
                for (int i = 0; i < owner.filterTypeNames.size(); i++) {
                    // Each name goes in at index 2, so the order reverses: A, B, C end up as C, B,
                    // A after the first two entries. allTypes must already hold at least two
                    // entries. On a list that holds the favourites already (a run before this one
                    // put them in) each stays listed once, and a name no filter has is skipped.
                    try {
                        FilterType saved = FilterType.valueOf(owner.filterTypeNames.get(i));
                        if (allTypes.indexOf(saved) == allTypes.lastIndexOf(saved)) {
                            allTypes.add(2, saved);
                        }
                    } catch (IllegalArgumentException unknownName) {
                    }
                }
            }
            // The adapter takes the list and is notified through runOnUiThread, so both happen on
            // the UI thread.
            owner.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    owner.filterAdapter.filterTypes = allTypes;
                    owner.filterAdapter.notifyDataSetChanged();
                }
            });
        } catch (IllegalArgumentException | SQLiteException e) {
        } catch (Exception e) {
        }
    }
}
