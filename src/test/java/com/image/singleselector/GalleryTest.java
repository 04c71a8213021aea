/*
 * Robolectric tests that drive the gallery grid (ImageProductionActivity) and the viewer
 * (ShowProductionImageActivity) over FakeMediaStore, which is registered under the "media"
 * authority, and over files in a temporary folder. Each test creates files with media(), which
 * also adds their store rows, then opens the gallery and waits until its grid is filled. It then
 * taps grid cells that item() has laid out first. Static state shared across tests (the store's
 * rows, the favourite list and the current folder name) is reset in setUp. Tests that pose as
 * another platform version overwrite Build.VERSION.SDK_INT and put it back in a finally block.
 */
package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageListLoader;
import com.image.singleselector.util.FavoriteImageManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File album;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // These lists and fields are static, so without clearing them here one test's rows and
        // favourites would leak into the next.
        FakeMediaStore.rows.clear();
        FavoriteImageManager.favoriteImages.clear();
        FavoriteImageManager.currentFolderName = null;
        // With the permission granted, the gallery loads right away instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder's last segment, "Camera", is the folder name the tests expect in the
        // gallery's folder list.
        album = storage.newFolder("DCIM", "Camera");
    }

    /** A file in the album, newer the later it is made. */
    private String media(String name) throws Exception {
        // The file is really created, so tests can check a delete with File.exists.
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        // date_added is 1000 plus the current row count, so the first file gets 1000, the second
        // 1001, and so on: later files are newer. Names ending in ".mp4" become video rows.
        FakeMediaStore.add(file.getPath(), 1000 + FakeMediaStore.rows.size(), name.endsWith(".mp4"));
        return file.getPath();
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 s in all. Each round idles the main looper
     * so callbacks posted by background loading run, and the final assertTrue fails the test if
     * the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<ImageProductionActivity> openGallery(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start and resume.
        ActivityController<ImageProductionActivity> controller = Robolectric.buildActivity(ImageProductionActivity.class, intent).setup();
        ImageProductionActivity gallery = controller.get();
        // Loading runs apart from the test thread, so the test waits until the grid has items and
        // is fully opaque before touching it.
        waitFor(() -> gallery.imageAdapter.getItemCount() > 0 && gallery.imageRecyclerView.getAlpha() == 1f);
        return controller;
    }

    private ShowProductionImageActivity openViewer(String from, String... paths) {
        // The viewer reads its list of paths from this static holder rather than from the intent.
        ImageListLoader.setImagePaths(new ArrayList<>(Arrays.asList(paths)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowProductionImageActivity.class)
                .putExtra("select_image_from_where", from)
                .putExtra("select_image_folder_path", album.getPath());
        return Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
    }

    private static ArrayList<String> paths(ArrayList<Image> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(image.path);
        }
        return paths;
    }

    private static View item(ImageProductionActivity gallery, int position) {
        // Robolectric does not lay out views by itself. Measuring and laying out the grid at 1080
        // x 1920 creates the view holders; a position not laid out has no holder, and the lookup
        // below then returns null.
        gallery.imageRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gallery.imageRecyclerView.layout(0, 0, 1080, 1920);
        return gallery.imageRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridListsTheAlbumNewestFirstAndTheFolderPageListsItsFolders() throws Exception {
        String first = media("a.jpg");
        String second = media("b.mp4");
        // Switching album puts c.png into Pictures/Screenshots, while a.jpg and b.mp4 stay in
        // Camera.
        album = storage.newFolder("Pictures", "Screenshots");
        String other = media("c.png");
        ImageProductionActivity gallery = openGallery(null).get();

        // Dates 1000, 1001 and 1002 give newest first c.png, b.mp4, a.jpg, with the video listed
        // in the grid among the photos.
        assertEquals(Arrays.asList(other, second, first), paths(gallery.imageAdapter.images));
        assertEquals(Arrays.asList("My Favorite", "Albums", "Screenshots", "Camera"), Arrays.asList(gallery.folderList.get(0).name,
                gallery.folderList.get(1).name, gallery.folderList.get(2).name, gallery.folderList.get(3).name));
        // Index 3 is Camera, which holds only its own two files, newest first.
        assertEquals(Arrays.asList(second, first), paths(gallery.folderList.get(3).images));
        // the folder page lists them
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) gallery.viewPager.getChildAt(1)).getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheViewerAtThatPhotoAndASwipeMovesToTheNext() throws Exception {
        String oldest = media("a.jpg");
        media("clip.mp4");
        String middle = media("b.jpg");
        String newest = media("c.jpg");
        ImageProductionActivity gallery = openGallery(null).get();

        // The grid is c.jpg (1003), b.jpg (1002), clip.mp4 (1001), a.jpg (1000), so position 1 is
        // middle.
        item(gallery, 1).performClick();
        Intent viewerIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), viewerIntent.getComponent().getClassName());
        // The viewer gets only the photos, newest first, so the video is dropped. middle therefore
        // stays at position 1 in this list too.
        assertEquals(Arrays.asList(newest, middle, oldest), ImageListLoader.getImagePaths());
        assertEquals(1, viewerIntent.getIntExtra("select_position", -1));

        // The viewer is built from the exact intent the gallery sent.
        ShowProductionImageActivity viewer = Robolectric.buildActivity(ShowProductionImageActivity.class, viewerIntent).setup().get();
        assertFalse(viewer.isFinishing());
        assertEquals(middle, viewer.currentPath);

        viewer.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        viewer.recyclerView.layout(0, 0, 1080, 1920);
        // A 700 px scroll to the right is expected to settle on position 2, the oldest photo.
        viewer.recyclerView.smoothScrollBy(700, 0);
        waitFor(() -> oldest.equals(viewer.currentPath));
        assertEquals(2, viewer.positionHelper.currentPosition);
        // a drag and a fling that lands on a card: one idle, no snap after it
        viewer.recyclerView.scrollBy(-300, 0);
        viewer.recyclerView.fling(-8000, 0);
        // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so this waits until all motion has
        // stopped back at position 1.
        waitFor(() -> viewer.recyclerView.getScrollState() == 0 && viewer.positionHelper.currentPosition == 1);
        assertEquals(middle, viewer.currentPath);
    }

    @Test
    public void pickerModeReturnsTheTappedPhoto() throws Exception {
        media("a.jpg");
        String picked = media("b.jpg");
        // ACTION_PICK makes a tap return the photo to the caller instead of opening the viewer.
        ImageProductionActivity gallery = openGallery(new Intent(Intent.ACTION_PICK)).get();

        // Position 0 is the newest file, b.jpg, which has id 2.
        item(gallery, 0).performClick();

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Uri uri = shadowOf(gallery).getResultIntent().getData();
        // Row ids are list index plus 1, so id 2 maps back to rows.get(1), the picked path.
        assertEquals(picked, FakeMediaStore.rows.get((int) android.content.ContentUris.parseId(uri) - 1)[1]);
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        media("a.jpg");
        media("b.jpg");
        media("c.jpg");
        ImageProductionActivity gallery = openGallery(null).get();

        // The long press enters select mode with c.jpg (id 3); the tap then adds a.jpg (id 1) at
        // position 2.
        item(gallery, 0).performLongClick();
        item(gallery, 2).performClick();
        gallery.shareButton.performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The streams keep the order the files were selected in, 3 then 1, rather than grid order.
        assertEquals(Arrays.asList("content://media/external/images/media/3", "content://media/external/images/media/1"),
                Arrays.asList(streams.get(0).toString(), streams.get(1).toString()));
    }

    @Test
    public void deleteRemovesTheFileItsEntryAndItsFavourite() throws Exception {
        String kept = media("a.jpg");
        String deleted = media("b.jpg");
        media("c.jpg");
        // Both files are marked favourite before the gallery opens, so the test can check that
        // only the deleted one loses its favourite.
        for (String path : new String[]{deleted, kept}) {
            Image favourite = new Image();
            favourite.path = path;
            FavoriteImageManager.favoriteImages.add(favourite);
        }
        ImageProductionActivity gallery = openGallery(null).get();

        // The grid is c, b, a, so position 1 is the file to delete.
        item(gallery, 1).performLongClick();
        gallery.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is the delete button inside the app's own confirmation dialog, not the gallery's
        // toolbar button.
        dialog.findViewById(R.id.delete).performClick();
        // the user allows the delete on the system's confirmation screen
        gallery.onActivityResult(2, Activity.RESULT_OK, null);

        assertFalse(new File(deleted).exists());
        // The grid reloads after the delete, and it is checked only once the load has finished.
        waitFor(() -> gallery.imageAdapter.getItemCount() == 2 && gallery.imageRecyclerView.getAlpha() == 1f);
        assertFalse(paths(gallery.imageAdapter.images).contains(deleted));
        assertEquals(Arrays.asList(kept), paths(FavoriteImageManager.favoriteImages));
        // After a delete the gallery leaves select mode.
        assertFalse(gallery.imageAdapter.selectMode);
    }

    @Test
    public void aFavouriteIsListedOnceAndWrittenToTheDatabaseOnStop() throws Exception {
        String photo = media("a.jpg");
        ActivityController<ImageProductionActivity> controller = openGallery(null);
        ImageProductionActivity gallery = controller.get();

        // Favouriting the same photo twice must still list it only once.
        for (int i = 0; i < 2; i++) {
            item(gallery, 0).performLongClick();
            gallery.favoriteButton.performClick();
            // Clearing lastClickTime keeps the second press from being ignored as too soon after
            // the first.
            gallery.lastClickTime = 0;
        }
        assertEquals(Arrays.asList(photo), paths(FavoriteImageManager.favoriteImages));
        // Page entry 0, the favourites folder, updates apart from the test thread.
        waitFor(() -> gallery.folderList.get(0).images.size() == 1);
        // Favourites are written to the database only when the activity stops.
        controller.pause().stop();

        Cursor cursor = FavoriteDbHelper.getInstance(gallery).getReadableDatabase()
                .query("favorite_table", null, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(photo, cursor.getString(cursor.getColumnIndexOrThrow("favorite_path")));
        // favorite_time is the photo's date_added, 1000, since it was the first file made.
        assertEquals(1000, cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time")));
        assertEquals(1, cursor.getCount());
        cursor.close();

        // deleting that last favourite empties the table at the next stop
        controller.restart().resume();
        item(gallery, 0).performLongClick();
        gallery.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // Request code 2 stands for the user confirming on the system screen, as in the delete
        // test above.
        gallery.onActivityResult(2, Activity.RESULT_OK, null);
        controller.pause().stop();
        assertEquals(0, DatabaseUtils.queryNumEntries(FavoriteDbHelper.getInstance(gallery).getReadableDatabase(), "favorite_table"));
    }

    @Test
    public void onApi29TheDeleteRunsInTheAppAndAVideoRowWithoutAPathStopsNothing() throws Exception {
        // A video row with id 0 and no path comes first in the store; loading must pass over it
        // without failing.
        FakeMediaStore.rows.add(new Object[]{0L, null, 0L, 0L, true});
        String kept = media("a.jpg");
        String video = media("b.mp4");
        String photo = media("c.jpg");
        ImageProductionActivity gallery = openGallery(null).get();
        int sdk = Build.VERSION.SDK_INT;
        // Posing as Android 10 makes the gallery delete the files itself, with no system
        // confirmation screen, so no onActivityResult call is needed here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            item(gallery, 0).performLongClick();
            // Positions 0 and 1 are c.jpg and b.mp4, the two newest files.
            item(gallery, 1).performClick();
            gallery.deleteButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
            waitFor(() -> gallery.imageAdapter.getItemCount() == 1 && gallery.imageRecyclerView.getAlpha() == 1f);
        } finally {
            // Restored in finally so later tests see the real version even if a wait above fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertFalse(new File(video).exists());
        assertFalse(new File(photo).exists());
        assertEquals(Arrays.asList(kept), paths(gallery.imageAdapter.images));
        assertFalse(gallery.imageAdapter.selectMode);
    }

    @Test
    public void theCameraThumbnailOpensTheViewerOnTheAlbumNewestFirst() throws Exception {
        String oldest = media("a.jpg");
        String newest = media("b.jpg");
        // what the camera screen sends: the album's paths, oldest first, and the album folder
        ShowProductionImageActivity viewer = openViewer("select_image_from_main", oldest, newest);

        assertEquals(newest, viewer.currentPath);
        viewer.findViewById(R.id.back_up_gallery).performClick();
        Intent gallery = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ImageProductionActivity.class.getName(), gallery.getComponent().getClassName());
        // Going back to the gallery opens it on the album the viewer was showing.
        assertEquals(album.getPath(), gallery.getStringExtra("folder_path"));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void inAHomePageModeATapHandsThePhotoToThatModule() throws Exception {
        String photo = media("a.jpg");
        // With this preference set, a tap in the grid starts the photo editor with the tapped path
        // instead of opening the viewer.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("from_homepage_edit", true).apply();
        ImageProductionActivity gallery = openGallery(null).get();

        item(gallery, 0).performClick();

        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(com.edit.imageeditlibrary.editimage.EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getStringExtra(PhotoEditorActivity.EXTRA_EDITOR_IMAGE_PATH));
    }

    @Test
    public void theViewerDeletesAfterConfirmationAndItsSharePanelOpensAgainAfterClosing() throws Exception {
        String first = media("a.jpg");
        String second = media("b.jpg");
        ShowProductionImageActivity viewer = openViewer("select_image_from_gallery", second, first);

        // Done twice to show the share panel opens again after it was closed once.
        for (int i = 0; i < 2; i++) {
            viewer.findViewById(R.id.share).performClick();
            assertEquals(View.VISIBLE, viewer.snackbarLayout.getVisibility());
            viewer.findViewById(R.id.down_btn).performClick();
            // Closing is animated, so the looper is run a second ahead before checking that the
            // panel is gone.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(View.GONE, viewer.snackbarLayout.getVisibility());
        }

        // The viewer opened on second, the first path it was given, so that is the file being
        // deleted.
        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> viewer.imagePaths.size() == 1);
        assertFalse(new File(second).exists());
        assertEquals(Arrays.asList(first), viewer.cardAdapter.imagePaths);
    }

    @Test
    public void detailsOfAFileTheMediaStoreHasNoRowForShowThatFile() throws Exception {
        String photo = media("a.jpg");
        String video = media("b.mp4");
        // saved but not yet scanned: no media store row
        String newPhoto = new File(album, "c.jpg").getPath();
        String newVideo = new File(album, "d.mp4").getPath();
        new File(newPhoto).createNewFile();
        new File(newVideo).createNewFile();
        String[] paths = {photo, newPhoto, video, newVideo};
        for (String path : paths) {
            // Gives Robolectric's MediaMetadataRetriever a 4 x 3 frame for each path, so every
            // path can be read as media.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 1L, android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888));
        }
        ShowProductionImageActivity viewer = openViewer("select_image_from_gallery", paths);
        int sdk = android.os.Build.VERSION.SDK_INT;
        try {
            for (int i = 0; i < paths.length; i++) {
                // From index 2 the paths are the two videos, which are checked while posing as API
                // 28.
                if (i == 2) {
                    // the videos on a platform before 10, where the retriever opens the path itself
                    org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
                }
                // Setting the position directly picks the file whose details are shown, with no
                // swiping needed.
                viewer.positionHelper.currentPosition = i;
                // Cleared each round so the next detail tap is not ignored as too soon after the
                // last one.
                viewer.lastClickTime = 0;
                viewer.findViewById(R.id.detail).performClick();
                android.widget.TextView path = ShadowDialog.getLatestDialog().findViewById(R.id.path);
                assertEquals("Path: " + paths[i], path.getText().toString());
            }
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void removingTheLastFavouriteInTheViewerEmptiesTheTableOnStop() throws Exception {
        String photo = media("a.jpg");
        Image favourite = new Image();
        favourite.path = photo;
        FavoriteImageManager.favoriteImages.add(favourite);
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("favorite_path", photo);
        // The favourite also sits in the database, so the test shows that stopping the viewer
        // removes the stored row.
        FavoriteDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("favorite_table", null, row);
        ImageListLoader.setImagePaths(new ArrayList<>(Arrays.asList(photo)));
        // This intent has no extras, unlike the one built by openViewer.
        ActivityController<ShowProductionImageActivity> controller = Robolectric.buildActivity(ShowProductionImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowProductionImageActivity.class)).setup();

        // The photo is already a favourite, so this press removes it.
        controller.get().findViewById(R.id.favorite).performClick();
        assertTrue(FavoriteImageManager.favoriteImages.isEmpty());
        controller.pause().stop();

        Cursor cursor = FavoriteDbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("favorite_table", null, null, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
