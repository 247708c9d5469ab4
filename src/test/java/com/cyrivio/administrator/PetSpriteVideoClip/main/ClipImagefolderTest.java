/*
 * Robolectric tests for the photo-folder screens: the folder list, the folder editor it opens with
 * request code 16, and the editor opened directly with a serialized Cnimagefolder. Photos come in
 * as ACTION_PICK results on request code 18. The editor's back result is handed to the list
 * through receiveResult, and the test then reads the card views and the LitePal rows. Each test
 * starts from one CMastermenu row and one Cnimagefolder row, and tearDown destroys the activities
 * opened through TestSupport.launch.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.clickItem;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.item;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.jpeg;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.launch;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.result;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnimagefolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipImagefolderTest {

    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Before
    public void seed() throws Exception {
        TestSupport.resetFileProvider();
        new CMastermenu().save();
        new Cnimagefolder(1).save();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the add-photo button, checks that it started an ACTION_PICK for request code 18, and
     * answers that request. A null result is delivered as RESULT_CANCELED with no data, which
     * stands for the user leaving the picker without choosing.
     */
    private static void pick(Activity editor, Intent result) {
        editor.findViewById(R.id.imagefolder_view_vimage_button1).performClick();
        Intent picker = startedFor(editor, 18);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(editor).receiveResult(picker, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    @Test
    public void fillAFolderFromTheList() throws Exception {
        Intent home = new Intent(TestSupport.app(), ClipImagefolderView.class);
        home.putExtra("extra_data", 1);
        Activity folders = Robolectric.buildActivity(ClipImagefolderView.class, home).setup().get();
        assertEquals(View.VISIBLE, folders.findViewById(R.id.imagefolder_view_edit_button1).getVisibility());
        folders.findViewById(R.id.imagefolder_view_edit_button1).performClick();
        // The edit click brings the folder count from the single seeded row to 2; later checks
        // find two rows, and card 1 is the new folder.
        assertEquals("照片收纳夹：2个", text(folders.getWindow().getDecorView(), R.id.image_text3));
        RecyclerView cards = folders.findViewById(R.id.vclip_nimagefolder_view_recycler);
        // Clicking the card layout must start the editor for result with request code 16; launch
        // then builds that editor from the captured intent.
        clickItem(cards, 1, R.id.imagefolder_edit_recycler_layout);
        Intent opened = startedFor(folders, 16);
        Activity editor = launch(opened);
        // A new folder starts with 0 photos against a limit of 50.
        assertEquals("照片收纳：0/50张", text(editor.getWindow().getDecorView(), R.id.image_text3));

        File p1 = jpeg("trip1.jpg", 400, 300);
        File p2 = jpeg("trip2.jpg", 300, 400);
        // Only p2 is tagged ORIENTATION_ROTATE_90, which is why its stored degree is 90 while the
        // untagged p1 and p3 store 0.
        ExifInterface exif = new ExifInterface(p2.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File p3 = jpeg("trip3.jpg", 200, 200);
        // The cancelled pick must add nothing, so three successful picks make the count 3.
        pick(editor, null);
        pick(editor, new Intent().setData(Uri.fromFile(p1)));
        pick(editor, new Intent().setData(Uri.fromFile(p2)));
        pick(editor, new Intent().setData(Uri.fromFile(p3)));
        assertEquals("照片收纳：3/50张", text(editor.getWindow().getDecorView(), R.id.image_text3));

        // The same button is clicked before and after the text is entered; the theme label shows
        // the text only after the second click.
        editor.findViewById(R.id.folder_input_edit).performClick();
        ((EditText) editor.findViewById(R.id.imagefolder_edit_input_text1)).setText("Trip");
        editor.findViewById(R.id.folder_input_edit).performClick();
        assertEquals("照片主题：Trip", text(editor.getWindow().getDecorView(), R.id.image_text2));

        editor.onBackPressed();
        // data_returnID 1 names the position of the edited card, which is the one refreshed below.
        Intent back = result(editor);
        assertEquals(1, back.getIntExtra("data_returnID", -1));
        // Delivering the editor's result to the still-open list is what updates card 1; the list
        // activity is not rebuilt.
        shadowOf(folders).receiveResult(opened, Activity.RESULT_OK, back);

        View card = item(cards, 1);
        assertEquals("收纳：3张", text(card, R.id.imagefolder_image_num));
        assertEquals("主题：Trip", text(card, R.id.imagefolder_tile));
        // All three preview slots show because the folder now holds three photos.
        for (int id : new int[]{R.id.imagefolder_bk1, R.id.imagefolder_bk2, R.id.imagefolder_bk3}) {
            assertEquals(View.VISIBLE, card.findViewById(id).getVisibility());
        }
        List<Cnimagefolder> rows = LitePal.findAll(Cnimagefolder.class);
        assertEquals(2, rows.size());
        Cnimagefolder row = rows.get(1);
        // Paths are joined with the |# separator in pick order. The degree column uses the same
        // separator, with one entry per photo.
        assertEquals(p1.getAbsolutePath() + "|#" + p2.getAbsolutePath() + "|#" + p3.getAbsolutePath(), row.note_imagepath);
        assertEquals("0|#90|#0", row.degree);
        assertEquals(3, row.note_num);
        assertEquals("Trip", row.note_text);
        // isupdate is expected to be true once the editor has saved the row.
        assertTrue(row.isupdate);
        // split takes a regex, so the pipe is escaped. Each part is a thumbnail file name that
        // must exist under the app's files directory.
        String[] minis = row.note_imagemini.split("\\|#");
        assertEquals(3, minis.length);
        for (String mini : minis) {
            assertTrue(new File(TestSupport.filesDir(), mini).isFile());
        }

        // a second visit adds a photo and keeps the rotated one's degree
        clickItem(cards, 1, R.id.imagefolder_edit_recycler_layout);
        opened = startedFor(folders, 16);
        editor = launch(opened);
        pick(editor, new Intent().setData(Uri.fromFile(jpeg("trip4.jpg", 200, 200))));
        editor.onBackPressed();
        shadowOf(folders).receiveResult(opened, Activity.RESULT_OK, result(editor));
        // Worked example: the earlier 0|#90|#0 plus one untagged photo gives 0|#90|#0|#0. The
        // existing entries are kept and a single 0 is appended.
        assertEquals("0|#90|#0|#0", LitePal.findAll(Cnimagefolder.class).get(1).degree);
        clickItem(cards, 1, R.id.imagefolder_edit_recycler_layout);
        editor = launch(startedFor(folders, 16));
        // p2 is 300 by 400 on disk, so a thumbnail wider than it is tall shows that its stored 90
        // degrees was applied when the editor reopened.
        ImageView rotated = item((RecyclerView) editor.findViewById(R.id.vclip_nimagefolder_view_vimage_recycler), 1)
                .findViewById(R.id.image_edit_recycler_image1);
        Bitmap thumb = ((BitmapDrawable) rotated.getDrawable()).getBitmap();
        assertTrue(thumb.getWidth() > thumb.getHeight());
    }

    @Test
    public void theEditorStartedFromHomeSavesIntoItsOwnRow() {
        // The seeded row is passed serialized in a bundle, with extra_data 0, the form used when
        // the editor starts from home rather than from the list.
        Cnimagefolder first = LitePal.findAll(Cnimagefolder.class).get(0);
        Intent intent = new Intent(TestSupport.app(), ClipImagefolderViewEdit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_note", first);
        intent.putExtra("bundle", bundle);
        intent.putExtra("extra_data", 0);
        Activity editor = launch(intent);
        RecyclerView photos = editor.findViewById(R.id.vclip_nimagefolder_view_vimage_recycler);
        // An empty folder still shows one item in the photo list, while the count reads 0.
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals("照片收纳：0/50张", text(editor.getWindow().getDecorView(), R.id.image_text3));

        // button2 finishes the editor with data_returnID 0, echoing extra_data, and no second row
        // is created.
        editor.findViewById(R.id.imagefolder_view_vimage_button2).performClick();
        assertEquals(0, result(editor).getIntExtra("data_returnID", -1));
        assertEquals(1, LitePal.findAll(Cnimagefolder.class).size());
    }
}
