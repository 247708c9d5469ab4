/*
 * Tests the video folder screens. The folder list (ClipVideofolderView) adds a folder and opens
 * its editor with request 20. The editor picks videos through ACTION_PICK (request 28), deletes
 * one, names the folder and returns data_returnID. The list card and the Cnvideofolder row must
 * then reflect the edit. The second test starts the editor directly with an existing row and
 * extra_data 0, and checks that backing out adds no row.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.clickItem;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.item;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.launch;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.mediaFile;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.result;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnvideofolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipVideofolderTest {

    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Before
    public void seed() throws Exception {
        TestSupport.resetFileProvider();
        // One master menu row and one video folder row; the first test adds a second folder
        // through the list.
        new CMastermenu().save();
        new Cnvideofolder(1).save();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A video file whose frames the retriever can read. */
    private static File video(String name, int color) throws Exception {
        File file = mediaFile(name);
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, frame);
        return file;
    }

    /**
     * A null result is returned as RESULT_CANCELED with no data, and must add nothing to the
     * folder.
     */
    private static void pick(Activity editor, Intent result) {
        editor.findViewById(R.id.videofolder_view_vvideo_button1).performClick();
        Intent picker = startedFor(editor, 28);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(editor).receiveResult(picker, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    @Test
    public void fillAFolderFromTheList() throws Exception {
        Intent home = new Intent(TestSupport.app(), ClipVideofolderView.class);
        home.putExtra("extra_data", 1);
        Activity folders = Robolectric.buildActivity(ClipVideofolderView.class, home).setup().get();
        // The add button creates a second folder, so the header reads 2.
        folders.findViewById(R.id.videofolder_view_edit_button1).performClick();
        assertEquals("视频收纳夹：2个", text(folders.getWindow().getDecorView(), R.id.video_text3));
        RecyclerView cards = folders.findViewById(R.id.vclip_nvideofolder_view_recycler);
        // Card 1 is the new folder, and opening it uses request 20.
        clickItem(cards, 1, R.id.imagefolder_edit_recycler_layout);
        Intent opened = startedFor(folders, 20);
        Activity editor = launch(opened);

        File v1 = video("beach1.mp4", 0xFF0000FF);
        File v2 = video("beach2.mp4", 0xFF00FF00);
        File v3 = video("beach3.mp4", 0xFFFF0000);
        pick(editor, new Intent().setData(Uri.fromFile(v1)));
        pick(editor, new Intent().setData(Uri.fromFile(v2)));
        pick(editor, null);
        // Four picks with one cancel leave three videos, shown as 3/50.
        pick(editor, new Intent().setData(Uri.fromFile(v3)));
        assertEquals("视频收纳：3/50条", text(editor.getWindow().getDecorView(), R.id.video_text3));

        RecyclerView videos = editor.findViewById(R.id.vclip_nvideofolder_view_vvideo_recycler);
        // Deletes v2 at position 1 and confirms the dialog. After idling, v1 and v3 remain and the
        // header reads 2/50.
        clickItem(videos, 1, R.id.video_edit_del_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频收纳：2/50条", text(editor.getWindow().getDecorView(), R.id.video_text3));

        // folder_input_edit is clicked once before the name is typed and once after; the row's
        // note_text ends as "Beach".
        editor.findViewById(R.id.folder_input_edit).performClick();
        ((EditText) editor.findViewById(R.id.videofolder_edit_input_text1)).setText("Beach");
        editor.findViewById(R.id.folder_input_edit).performClick();

        // tileButton finishes with data_returnID 1, the index of the edited folder, which the list
        // uses to refresh card 1.
        editor.findViewById(R.id.tileButton).performClick();
        Intent back = result(editor);
        assertEquals(1, back.getIntExtra("data_returnID", -1));
        shadowOf(folders).receiveResult(opened, Activity.RESULT_OK, back);

        // With two videos, the card shows a count of 2 and the title; imagefolder_bk2 is visible
        // and imagefolder_bk3 invisible.
        View card = item(cards, 1);
        assertEquals("收纳：2条", text(card, R.id.imagefolder_image_num));
        assertEquals("主题：Beach", text(card, R.id.imagefolder_tile));
        assertEquals(View.VISIBLE, card.findViewById(R.id.imagefolder_bk2).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.imagefolder_bk3).getVisibility());
        List<Cnvideofolder> rows = LitePal.findAll(Cnvideofolder.class);
        assertEquals(2, rows.size());
        Cnvideofolder row = rows.get(1);
        // Paths are joined by "|#" in pick order without the deleted clip, and degree gets one "0"
        // per video. note_imagemini holds two thumbnail names, each an existing file in filesDir.
        assertEquals(v1.getAbsolutePath() + "|#" + v3.getAbsolutePath(), row.note_imagepath);
        assertEquals("0|#0", row.degree);
        assertEquals(2, row.note_num);
        assertEquals("Beach", row.note_text);
        String[] minis = row.note_imagemini.split("\\|#");
        assertEquals(2, minis.length);
        for (String mini : minis) {
            assertTrue(new File(TestSupport.filesDir(), mini).isFile());
        }
    }

    @Test
    public void theEditorStartedFromHomeSavesIntoItsOwnRow() {
        // The editor gets the existing row under "extra_note" with extra_data 0. Backing out
        // returns data_returnID 0 and leaves one row.
        Intent intent = new Intent(TestSupport.app(), ClipVideofolderViewEdit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_note", LitePal.findAll(Cnvideofolder.class).get(0));
        intent.putExtra("bundle", bundle);
        intent.putExtra("extra_data", 0);
        Activity editor = launch(intent);
        editor.onBackPressed();
        assertEquals(0, result(editor).getIntExtra("data_returnID", -1));
        assertEquals(1, LitePal.findAll(Cnvideofolder.class).size());
    }
}
