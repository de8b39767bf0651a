/*
 * Robolectric tests of the photo picker and the photo viewer, with public static helpers they
 * share. The helpers put real image files in the app's cache directory, build the Intent the
 * picker returns, and build list or grid cells straight from an adapter. MediaRows serves as the
 * media content provider: a test fills its static cursors and registers it under the media
 * authority, and the picker's queries read from those cursors. The first test drives the picker
 * through albums, picks and preview; the second drives an add screen through the picker and the
 * viewer and checks which photos it keeps.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.modules.complaint.AddComplaintActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends AppTestCase {

    /** A real small image file on the device: a copy of one of the app's PNGs. */
    public static File photo(String png) throws Exception {
        // The source path is relative, so tests must run with the module directory as the working
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), png);
        // Files.copy without REPLACE_EXISTING throws if the target exists, so each name can be
        // copied only once into a given cache directory.
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi", png), file.toPath());
        return file;
    }

    /** A photo of over 1 MB, which the add screens scale down before the upload: a PNG of noise. */
    public static File largePhoto() throws Exception {
        // 700 × 700 gives 490,000 pixels.
        int[] pixels = new int[700 * 700];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // ORing in 0xFF000000 makes every pixel fully opaque, and the fixed seed of 1 gives
            // the same noise on every run.
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 700, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The height of the grid's first cell, measured as the grid measures it (any height, 100 wide). */
    public static int cellHeight(GridView grid) {
        View cell = row(grid, 0);
        // The width is forced to exactly 100 and the height left unspecified, so the cell reports
        // its natural height. For example, a square cell yields 100, which the add-screen test
        // expects, while the picker's cells yield 110.
        cell.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return cell.getMeasuredHeight();
    }

    /** The photos as the picker returns them. */
    public static Intent picked(File... files) {
        ArrayList<SelectPhotoEntity> list = new ArrayList<>();
        for (File file : files) {
            SelectPhotoEntity entity = new SelectPhotoEntity();
            entity.setPathFile("file://" + file.getPath());
            entity.setPathAbsolute(file.getPath());
            list.add(entity);
        }
        // The list goes under the "data" key, and it travels as a Serializable because ArrayList
        // implements it.
        return new Intent().putExtra("data", list);
    }

    /** The view that row or cell of a list or grid shows, with its listeners set. */
    public static View row(AdapterView<?> list, int position) {
        // Passing a null convertView makes the adapter inflate a fresh view on each call, so a
        // click on it reaches the listeners the adapter sets but not a view the list is showing.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View view, int id) {
        // Throws NullPointerException if the view has no child with that id, or ClassCastException
        // if that child is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The device's media store: the rows of the images (and of all files) the test puts there. */
    public static class MediaRows extends ContentProvider {
        /**
         * These fields are static, so the test and whatever provider instance Robolectric creates
         * share them; a test must assign images before the picker queries. Files stays null unless
         * a test assigns it.
         */
        public static MatrixCursor images;
        public static MatrixCursor files;
        public static MatrixCursor thumbs;

        @Override
        public boolean onCreate() {
            // Returning true reports that creation succeeded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(MediaStore.Files.getContentUri("external"))) {
                return files;
            }
            // Any URI other than files or images gets a new empty three-column cursor. It is saved
            // in thumbs so the test can check that the picker closed it.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : (thumbs = new MatrixCursor(new String[]{"_id", "image_id", "_data"}));
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no inserted row, and zero rows deleted
            // or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickerListsAlbumsPicksUpToTheLimitPreviewsAndReturnsThePicks() throws Exception {
        File a = photo("icon_selected.png"), b = photo("icon_normal.png"), c = photo("icon_del_pic.png");
        MediaRows.images = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
        // There are three images in two albums, two in Camera and one in Screenshots, so the
        // picker should list two folders, with Camera showing a count of 2.
        MediaRows.images.addRow(new Object[]{1, a.getPath(), "Camera"});
        MediaRows.images.addRow(new Object[]{2, b.getPath(), "Camera"});
        MediaRows.images.addRow(new Object[]{3, c.getPath(), "Screenshots"});
        // Registering under the "media" authority routes the resolver's MediaStore queries to
        // MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create("media");

        ActivityController<SelectPhotoActivity> controller = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().putExtra("type", 2).putExtra("max_pic", "2")).setup();
        waitFor("the albums", () -> controller.get().findViewById(R.id.folder_lv) != null);
        // Checks that the first scan closed both the image cursor and the thumbnail cursor it
        // received.
        assertTrue(MediaRows.images.isClosed() && MediaRows.thumbs.isClosed());
        // Turned: the picker is built again and scans once more (a closed MatrixCursor still reads).
        SelectPhotoActivity picker = controller.recreate().get();
        waitFor("the albums", () -> picker.findViewById(R.id.folder_lv) != null);
        ListView folders = picker.findViewById(R.id.folder_lv);
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera", text(row(folders, 0), R.id.folder_name_tv));
        assertEquals("（2）", text(row(folders, 0), R.id.folder_number_tv));

        // Position 1 opens the Screenshots album. Its only photo is c, which the next click on
        // cell 0 picks.
        folders.performItemClick(null, 1, 1);
        GridView grid = picker.findViewById(R.id.selectphoto_main_gv);
        assertEquals(110, cellHeight(grid));
        row(grid, 0).findViewById(R.id.normal_iv).performClick();
        // The back button returns to the album list so that Camera can be opened next.
        picker.findViewById(R.id.selectphoto_head_reback_btn).performClick();
        folders.performItemClick(null, 0, 0);
        assertEquals(2, grid.getAdapter().getCount());
        row(grid, 1).findViewById(R.id.normal_iv).performClick();
        // After c and b are picked, the counter shows 2.
        assertEquals("2", text(picker.findViewById(R.id.selectphoto_main_gv).getRootView(), R.id.num_tv));
        // A third pick, of a, exceeds the limit of 2, and the test expects the limit toast
        // instead.
        row(grid, 0).findViewById(R.id.normal_iv).performClick();
        waitForToast("你最多只能选择2张照片");

        click(picker, R.id.selectphoto_bottom_preview_btn);
        ViewPager pages = picker.findViewById(R.id.select_photo_activity_viewpager);
        // The test expects the outer pager on page 2 and the preview pager on its second image,
        // with the current image marked as chosen.
        assertEquals(2, pages.getCurrentItem());
        ViewPager preview = picker.findViewById(R.id.image_vp);
        assertEquals(1, preview.getCurrentItem());
        assertEquals("已选择", text(pages, R.id.image_choose_btn));
        assertEquals("完成(2)", text(pages, R.id.image_submit_btn));

        click(picker, R.id.image_submit_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<SelectPhotoEntity> result = (ArrayList<SelectPhotoEntity>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        // The returned picks are compared by absolute path and are expected in the order b, c.
        assertEquals(Arrays.asList(b.getPath(), c.getPath()), Arrays.asList(result.get(0).getPathAbsolute(), result.get(1).getPathAbsolute()));
    }

    @Test
    public void viewerFromAnAddScreenRemovesAPhotoAndReturnsTheRest() throws Exception {
        File a = photo("icon_selected.png"), b = photo("icon_normal.png");
        // Logs in and follows to the main screen first, because the add screen is launched after
        // that.
        follow(logIn(PHONE, PASSWORD), com.lanlerex.cathouse.MainActivity.class);
        AddComplaintActivity add = launch(AddComplaintActivity.class);
        GridView grid = add.findViewById(R.id.dealpicture_gv);
        // Cells on this screen are square: 100 tall at a width of 100.
        assertEquals(100, cellHeight(grid));
        // Cell 0 is the add button. Clicking it starts the picker, whose result is then fed back
        // as if two photos were chosen.
        row(grid, 0).findViewById(R.id.add_iv).performClick();
        shadowOf(add).receiveResult(waitForStarted(add, SelectPhotoActivity.class), Activity.RESULT_OK, picked(a, b));
        // Three cells: the two photos plus the add button.
        assertEquals(3, grid.getAdapter().getCount());

        row(grid, 1).findViewById(R.id.pic_iv).performClick();
        Intent open = waitForStarted(add, ImagePagerActivity.class);
        ImagePagerActivity viewer = follow(open, ImagePagerActivity.class);
        // The title "2/2" means the viewer opened on the second of two photos. After
        // top_right_text removes it, the title shows "1/1".
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.module_title_text_view));
        click(viewer, R.id.top_right_text);
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.module_title_text_view));
        click(viewer, R.id.top_left_button);

        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The viewer's own result Intent is handed back to the add screen, which should then show
        // photo a plus the add button.
        shadowOf(add).receiveResult(open, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(a.getPath(), ((SelectPhotoEntity) grid.getAdapter().getItem(0)).getPathAbsolute());
    }
}
