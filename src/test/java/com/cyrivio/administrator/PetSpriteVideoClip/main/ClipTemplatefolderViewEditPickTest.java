/*
 * Robolectric tests for the path the template editor uses to borrow a photo or video from a saved
 * folder. A folder list screen is opened for template 2, and tapping a card starts a photo screen
 * (request 8) or video screen (request 9) for a result. Tapping an item in that screen finishes it
 * with data_return 10 and the item's path in data_string. The test then hands that intent back to
 * the folder list, which must finish with the same path. openFolder stores the child's intent in a
 * shared field, so each test calls it before using receiveResult, which needs that intent.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.clickItem;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.jpeg;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.mediaFile;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnimagefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnvideofolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ClipTemplatefolderViewEditPickTest {

    /**
     * Second photo of folder 2, at position 1 of its split path list, kept so a pick can be
     * checked against its absolute path.
     */
    private File photo2;
    /**
     * First clip of the video folder, the one at position 0 that the video test taps.
     */
    private File video1;

    /**
     * Pairs with the TestSupport.launch calls, so screens opened in one test are torn down before
     * the next test seeds its rows.
     */
    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Before
    public void seed() throws Exception {
        TestSupport.resetFileProvider();
        new CMastermenu().save();
        // Folder 1 holds a single photo, so note_num 1 matches its one path.
        Cnimagefolder first = new Cnimagefolder(1);
        first.note_imagepath = jpeg("a.jpg", 40, 30).getAbsolutePath();
        first.note_imagemini = jpeg("a_mini.jpg", 8, 6).getName();
        first.degree = "0";
        first.note_num = 1;
        first.isupdate = true;
        first.save();
        Cnimagefolder second = new Cnimagefolder(2);
        File photo1 = jpeg("b.jpg", 40, 30);
        photo2 = jpeg("c.jpg", 30, 40);
        // Multi-entry fields are joined with "|#". Splitting gives [b.jpg path, c.jpg path], so
        // position 1 maps to photo2. note_imagemini keeps only file names while note_imagepath
        // keeps absolute paths, and degree carries one rotation per entry ("0" and "90").
        second.note_imagepath = photo1.getAbsolutePath() + "|#" + photo2.getAbsolutePath();
        second.note_imagemini = jpeg("b_mini.jpg", 8, 6).getName() + "|#" + jpeg("c_mini.jpg", 6, 8).getName();
        second.degree = "0|#90";
        second.note_num = 2;
        second.isupdate = true;
        second.save();
        // Folder 3 is saved with no paths at all; the empty-folder test taps its card at position
        // 2.
        new Cnimagefolder(3).save();

        // Video folder 1 holds two clips with matching thumbnails and a "0" rotation for each.
        // Only the first path is kept, because only position 0 is tapped.
        Cnvideofolder videos = new Cnvideofolder(1);
        video1 = mediaFile("v1.mp4");
        videos.note_imagepath = video1.getAbsolutePath() + "|#" + mediaFile("v2.mp4").getAbsolutePath();
        videos.note_imagemini = jpeg("v1_mini.jpg", 8, 6).getName() + "|#" + jpeg("v2_mini.jpg", 8, 6).getName();
        videos.degree = "0|#0";
        videos.note_num = 2;
        videos.isupdate = true;
        videos.save();
    }

    /** Starts a folder list as the template editor does. */
    private <T extends Activity> T openFolders(Class<T> type) {
        // Template 2 travels serialized under "extra_note" inside a "bundle" extra, next to
        // extra_data 2 and extra_dataID 0. The launched activity is cast to the class that was
        // asked for.
        Intent intent = new Intent(TestSupport.app(), type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_note", new Cnztemplatefolder(2));
        intent.putExtra("bundle", bundle);
        intent.putExtra("extra_data", 2);
        intent.putExtra("extra_dataID", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return type.cast(TestSupport.launch(intent));
    }

    /**
     * Intent of the last folder screen opened by openFolder. receiveResult matches the returned
     * data against it, so it must be set before the result is handed back.
     */
    private Intent started;

    /** Taps a folder card and starts the folder screen it asks for. */
    private Activity openFolder(Activity folders, int listId, int position, int requestCode) throws Exception {
        // The tap lands on the card's imagefolder_edit_recycler_layout view, not on the row root.
        clickItem((RecyclerView) folders.findViewById(listId), position, R.id.imagefolder_edit_recycler_layout);
        ShadowActivity shadow = shadowOf(folders);
        // The start may be posted rather than immediate, so this polls until the shadow records
        // one before consuming it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        started = next.intent;
        // The screen class comes from the started intent's component, so one helper serves both
        // the photo and the video screens. setup() drives it through create, start and resume.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps an item and returns the screen's result, data_return 10. */
    private static Intent tapItem(Activity items, int listId, int position, int imageId) {
        // After the tap, waits until the screen is finishing so that its result code and intent
        // are in place before reading them.
        clickItem((RecyclerView) items.findViewById(listId), position, imageId);
        waitFor(items::isFinishing);
        return result(items);
    }

    /**
     * Fails unless the result is RESULT_OK with data_return 10. A missing extra reads as the
     * default 0, so it also fails.
     */
    private static Intent result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(10, result.getIntExtra("data_return", 0));
        return result;
    }

    @Test
    public void pickingAPhotoHandsItsPathToTheEditor() throws Exception {
        Activity folders = openFolders(ClipTemplatefolderViewEditImagefolder.class);
        Activity photos = openFolder(folders, R.id.vclip_nimagefolder_view_recycler, 1, 8);
        RecyclerView list = photos.findViewById(R.id.vclip_nimagefolder_view_vimage_recycler);
        // Folder 2 has two entries, so its adapter must show exactly two items.
        assertEquals(2, list.getAdapter().getItemCount());

        Intent picked = tapItem(photos, R.id.vclip_nimagefolder_view_vimage_recycler, 1, R.id.image_edit_recycler_image1);
        assertEquals(photo2.getAbsolutePath(), picked.getStringExtra("data_string"));
        // The tapped item's thumbnail must hold a drawable, showing the image was loaded for that
        // row.
        ImageView thumb = TestSupport.item(list, 1).findViewById(R.id.image_edit_recycler_image1);
        assertNotNull(thumb.getDrawable());

        shadowOf(folders).receiveResult(started, Activity.RESULT_OK, picked);
        assertEquals(photo2.getAbsolutePath(), result(folders).getStringExtra("data_string"));
    }

    @Test
    public void backOnThePhotosKeepsTheFolderListOpen() throws Exception {
        Activity folders = openFolders(ClipTemplatefolderViewEditImagefolder.class);
        Activity photos = openFolder(folders, R.id.vclip_nimagefolder_view_recycler, 0, 8);
        // Back on the photo screen still yields RESULT_OK and data_return 10, but with an empty
        // data_string.
        photos.onBackPressed();
        Intent back = result(photos);
        assertEquals("", back.getStringExtra("data_string"));

        shadowOf(folders).receiveResult(started, Activity.RESULT_OK, back);
        // An empty pick must not close the folder list; only its own back press produces its empty
        // result.
        assertFalse(folders.isFinishing());
        folders.onBackPressed();
        assertEquals("", result(folders).getStringExtra("data_string"));
        TestSupport.destroyAndAwaitWorkers(folders);
    }

    @Test
    public void anEmptyFolderOffersOnePlaceholderThatReturnsNothing() throws Exception {
        Activity folders = openFolders(ClipTemplatefolderViewEditImagefolder.class);
        Activity photos = openFolder(folders, R.id.vclip_nimagefolder_view_recycler, 2, 8);
        RecyclerView list = photos.findViewById(R.id.vclip_nimagefolder_view_vimage_recycler);
        // An empty folder row still produces one placeholder item, and tapping it returns an empty
        // data_string.
        assertEquals(1, list.getAdapter().getItemCount());
        Intent picked = tapItem(photos, R.id.vclip_nimagefolder_view_vimage_recycler, 0, R.id.image_edit_recycler_image1);
        assertEquals("", picked.getStringExtra("data_string"));
    }

    @Test
    public void pickingAVideoHandsItsPathToTheEditor() throws Exception {
        Activity folders = openFolders(ClipTemplatefolderViewEditVideofolder.class);
        // Video folder cards start their screen with request code 9, where photo cards use 8.
        Activity videos = openFolder(folders, R.id.vclip_nvideofolder_view_recycler, 0, 9);
        Intent picked = tapItem(videos, R.id.vclip_nvideofolder_view_vvideo_recycler, 0, R.id.video_edit_recycler_image1);
        assertEquals(video1.getAbsolutePath(), picked.getStringExtra("data_string"));

        shadowOf(folders).receiveResult(started, Activity.RESULT_OK, picked);
        assertEquals(video1.getAbsolutePath(), result(folders).getStringExtra("data_string"));
        TestSupport.destroyAndAwaitWorkers(folders);
    }
}
