/*
 * Robolectric tests of the picker screen, started for a result from a plain Activity as an outside
 * caller would start it. The picker reads the nested Media provider, registered under "media",
 * whose rows point at empty files in a temporary folder. setUp builds four images in two folders,
 * Camera and Screenshots, listed newest first. It also resets FolderSelection.lastFolderName,
 * which otherwise keeps the folder a past pick chose. start() sends the intent through the caller,
 * checks that the manifest can resolve it, then builds the picker from that intent and waits for
 * its folders. Each test then acts on the picker's lists and dialogs and checks the result, the
 * files and the rows.
 */
package com.lanbetec.editimagesingleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.editimagesingleselector.entry.ImageListHolder;
import com.lanbetec.editimagesingleselector.utils.FolderSelection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The picker started for a result as a caller starts it, over a MediaStore of temporary files. */
@RunWith(RobolectricTestRunner.class)
public class ImageProductionActivityTest {

    /** The images table of MediaStore: rows of _id, _data, date_added, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static and shared; setUp clears it before each test, and rows are kept in list order,
         * newest first.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * The URI, selection and sort order are ignored: every call returns all rows in list
         * order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The projection may name only _id, _data and date_added, each mapped to its
                    // index in the row; any other name gives index -1 and throws.
                    values[i] = row[List.of("_id", "_data", "date_added").indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only a selection of exactly "_id=" plus a row's id matches, and selection must not
            // be null. It returns 1 if any row was removed, otherwise 0.
            return rows.removeIf(row -> selection.equals("_id=" + row[0])) ? 1 : 0;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // Reports external storage as mounted to the code under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, "media");
        Media.rows.clear();
        // Without this reset, a folder picked in one test would be reopened in the next.
        FolderSelection.lastFolderName = null;
        // Ids 1 to 4 go in this order, which is also newest first, matching the order the provider
        // returns.
        add("Camera/c2.jpg", 1600000000L);
        add("Screenshots/s2.jpg", 1500000000L);
        add("Camera/c1.jpg", 1400000000L);
        add("Screenshots/s1.jpg", 1300000000L);
        // A plain activity stands in for the caller, so results go back to it just as they would
        // to an outside app.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String add(String name, long time) throws Exception {
        File file = new File(dir.getRoot(), name);
        // Creates the folder and an empty file, so deletes can be checked with File.exists.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The id is the list size plus 1, an Integer here.
        Media.rows.add(new Object[]{Media.rows.size() + 1, file.getPath(), time});
        return file.getPath();
    }

    /** Starts the picker for a result, as its caller does, and waits for its folders. */
    private ActivityController<ImageProductionActivity> start(String folder) {
        Intent intent = new Intent(caller, ImageProductionActivity.class);
        if (folder != null) {
            intent.putExtra("folder_path", new File(dir.getRoot(), folder).getPath());
        }
        // Request code 7 is arbitrary; the tests never read it back.
        caller.startActivityForResult(intent, 7);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        // A non-null resolve shows the picker is declared so this intent reaches it.
        assertNotNull(caller.getPackageManager().resolveActivity(started, 0));
        ActivityController<ImageProductionActivity> controller =
                Robolectric.buildActivity(ImageProductionActivity.class, started).setup();
        ImageProductionActivity picker = controller.get();
        // Folders load apart from the test thread, so the test waits on the picker's flag before
        // reading any list.
        waitFor(() -> picker.foldersLoaded);
        return controller;
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of idle-then-sleep for 10 ms, about 5 s, before the final assertion
        // fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static View item(RecyclerView list, int position) {
        // Idling first lets the pending layout pass run, so the view holder exists when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String folderName(ImageProductionActivity picker) {
        return ((TextView) picker.findViewById(R.id.tv_folder_name)).getText().toString();
    }

    @Test
    public void listsTheFolderOfFolderPath() {
        ImageProductionActivity picker = start("Screenshots").get();
        assertEquals("Screenshots", folderName(picker));
        assertEquals(2, picker.imageList.getAdapter().getItemCount());
        // Screenshots holds s2 and s1, and s2, being newer, comes first.
        assertEquals(new File(dir.getRoot(), "Screenshots/s2.jpg").getPath(), picker.imageAdapter.images.get(0).path);
        // Position 1 was laid out, so both of the folder's images have views.
        assertNotNull(item(picker.imageList, 1));
    }

    @Test
    public void anotherFolderChosenFromTheListIsReopenedNextTime() {
        ImageProductionActivity picker = start(null).get();
        // With no folder_path and nothing remembered, the picker opens on Camera.
        assertEquals("Camera", folderName(picker));
        assertEquals(View.GONE, picker.folderList.getVisibility());

        picker.findViewById(R.id.btn_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.folderList.getVisibility());
        assertEquals(View.VISIBLE, picker.maskView.getVisibility());
        // Entry 1 of the folder list shows the folder name followed by its image count.
        assertEquals("Screenshots (2)", ((TextView) item(picker.folderList, 1)).getText().toString());

        item(picker.folderList, 1).performClick();
        // Hiding the folder list is animated, so the looper runs a second ahead before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Screenshots", folderName(picker));
        assertEquals(View.GONE, picker.folderList.getVisibility());
        assertEquals(View.GONE, picker.maskView.getVisibility());

        // The chosen folder is reopened after a pick; leaving with back forgets it.
        item(picker.imageList, 0).performClick();
        ImageProductionActivity again = start(null).get();
        assertEquals("Screenshots", folderName(again));
        // Back finishes the picker and clears the remembered folder, so the third picker opens on
        // Camera again.
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
        assertEquals("Camera", folderName(start(null).get()));
    }

    @Test
    public void tapReturnsThePathAndPositionToTheCaller() {
        ImageProductionActivity picker = start("Camera").get();
        // Camera lists c2 then c1, so position 1 is c1.
        item(picker.imageList, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("select_image_from_gallery", result.getStringExtra("select_image_from_where"));
        int position = result.getIntExtra("select_position", -1);
        assertEquals(1, position);
        // The caller gets only a position; the matching path is read from ImageListHolder at that
        // index.
        assertEquals(new File(dir.getRoot(), "Camera/c1.jpg").getPath(), ImageListHolder.getImagePaths().get(position));
        assertEquals("Camera", FolderSelection.lastFolderName);
    }

    @Test
    public void longPressThenConfirmedDeleteRemovesTheImage() {
        ImageProductionActivity picker = start("Camera").get();
        File file = new File(picker.imageAdapter.images.get(1).path);
        // A long press enters edit mode, where the delete button replaces the back button.
        assertTrue(item(picker.imageList, 1).performLongClick());
        assertEquals(View.VISIBLE, picker.deleteButton.getVisibility());
        assertEquals(View.GONE, picker.backButton.getVisibility());
        // A tap in edit mode selects instead of returning.
        item(picker.imageList, 0).performClick();
        // Two taps on position 0 select it and then deselect it, leaving only the long-pressed
        // image selected.
        item(picker.imageList, 0).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(1, picker.imageAdapter.selectedImages.size());

        picker.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, so the file stays and the picker stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertFalse(picker.isFinishing());
        picker.deleteButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        // The store goes from four rows to three, since the file's row is removed along with the
        // file.
        assertEquals(3, Media.rows.size());
        assertTrue(picker.isFinishing());
        // After a delete the picker finishes and sets this preference, which the reload test
        // relies on.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(picker).getBoolean("is_goto_gallery_from_production", false));
    }

    @Test
    public void scrollingShowsTheDateOfTheFirstVisibleImage() throws Exception {
        Media.rows.clear();
        for (int i = 0; i < 30; i++) {
            // One year apart: the first image of row n is dated 2000 - 3n.
            add("Many/m" + i + ".jpg", LocalDate.of(2000 - i, 6, 1).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
        }
        ImageProductionActivity picker = start("Many").get();
        // Scrolling 1.5 cell heights leaves row 1 as the first visible row, and its first image,
        // m3, is dated 1997.
        picker.imageList.scrollBy(0, item(picker.imageList, 0).getHeight() * 3 / 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        String label = picker.timeText.getText().toString();
        assertTrue(label, label.contains("1997"));
        // The label is fully shown right after the scroll and has faded out two seconds later.
        assertEquals(1f, picker.timeText.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0f, picker.timeText.getAlpha(), 0f);
    }

    @Test
    public void returningAfterADeleteReloadsTheFolders() throws Exception {
        ActivityController<ImageProductionActivity> controller = start("Camera");
        ImageProductionActivity picker = controller.get();
        // Id 9 at index 0 is a new newest Camera image, which only a fresh query will pick up.
        Media.rows.add(0, new Object[]{9, new File(dir.getRoot(), "Camera/c3.jpg").getPath(), 1700000000L});
        // This is the flag a delete sets; with it set, coming back to the screen reloads the
        // folders.
        PreferenceManager.getDefaultSharedPreferences(picker).edit().putBoolean("is_goto_gallery_from_production", true).apply();
        // The same instance is stopped and resumed, so picker still points at the live activity.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> picker.imageAdapter.getItemCount() == 3);
        assertEquals("Camera", folderName(picker));
        // The default of true in this read proves the flag was written back as false, not just
        // left unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(picker).getBoolean("is_goto_gallery_from_production", true));
    }

    @Test
    public void withoutStoragePermissionItAsksAndADenialOffersTheSettings() {
        shadowOf(caller.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageProductionActivity picker = Robolectric.buildActivity(ImageProductionActivity.class,
                new Intent(caller, ImageProductionActivity.class)).setup().get();
        // The picker asks for the permission with request code 17.
        assertEquals(17, shadowOf(picker).getLastRequestedPermission().requestCode);
        // Takes whatever setup started off the queue, so the read below gets the settings intent.
        shadowOf(picker).getNextStartedActivity();

        picker.onRequestPermissionsResult(17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the result callback loads the folders just as a normal
        // start does.
        picker.onRequestPermissionsResult(17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> picker.foldersLoaded);
        assertEquals("Camera", folderName(picker));
    }
}
