/*
 * End-to-end tests of the template editor, from the template list (request 26) to the output
 * screen (request 7). The main test fills slots from the camera (3), the recorder (4), the photo
 * library (5) and the video library (6). It then removes a slot and sets the title, font and
 * colour, a background (11), music (2), a media effect and per-slot settings (12). Seeding writes
 * a master menu with wlmediastate 0, eight template folder rows and one music row whose track has
 * a registered 100000 ms duration. After output it checks the saved rows and the clip screen. On
 * leaving, camera-made files must be gone while library files remain.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.clickItem;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.filesDir;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.jpeg;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.launch;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.mediaFile;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.result;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.startedFor;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CntemplateView;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnztemplatefolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipTemplatefolderViewEditTest {

    /**
     * Music file seeded into folder 1; the music picker's result returns this path.
     */
    private File track;

    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Before
    public void seed() throws Exception {
        TestSupport.resetFileProvider();
        CMastermenu menu = new CMastermenu();
        menu.wlmediastate = 0;
        menu.save();
        // Eight template rows numbered 1 to 8 back the list; the tests open positions 0 and 2.
        for (int i = 1; i <= 8; i++) {
            new Cnztemplatefolder(i).save();
        }
        track = mediaFile("calm.mp3");
        // Registers the track with ShadowMediaPlayer with a duration of 100000 ms and no
        // preparation delay, so a player can be prepared on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        Cnmusicfolder music = new Cnmusicfolder(1);
        music.note_musicpath = track.getAbsolutePath();
        music.note_num = 1;
        music.save();
    }

    /**
     * Registers a 64x36 frame at time 1 for the file, so the metadata retriever returns a bitmap
     * when a thumbnail is made.
     */
    private static File video(String name) throws Exception {
        File file = mediaFile(name);
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF336699);
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, frame);
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same shape a picker screen returns: data_return 10 plus the file's absolute path.
     */
    private static Intent picked(File file) {
        return new Intent().putExtra("data_return", 10).putExtra("data_string", file.getAbsolutePath());
    }

    /** Template 2's slot area is the screen's width by width / ConstantEngine.ratio, shrunk by times. */
    private static void assertSlotArea(View root, int times) {
        // Idles the main looper so layout has run before sizes are read. For example, with times 3
        // the width is SCREEN_WIDTH / 3 and the height is (int)(SCREEN_WIDTH / ratio / 3).
        shadowOf(Looper.getMainLooper()).idle();
        View slots = root.findViewById(R.id.temp_image_view);
        assertEquals(ConstantEngine.SCREEN_WIDTH / times, slots.getWidth());
        assertEquals((int) (ConstantEngine.SCREEN_WIDTH / ConstantEngine.ratio / times), slots.getHeight());
    }

    /** Opens a template from the template list, as a user does. */
    private Activity openEditor(Activity list, int template) {
        // The list card at position template starts the editor with request 26, carrying the
        // position as extra_data.
        clickItem((RecyclerView) list.findViewById(R.id.vclip_ntemplatefolder_view_recycler), template, R.id.template_recycler_layout);
        Intent intent = startedFor(list, 26);
        assertEquals(template, intent.getIntExtra("extra_data", -1));
        return launch(intent);
    }

    private Activity openList() {
        Intent intent = new Intent(TestSupport.app(), ClipTemplatefolderView.class);
        intent.putExtra("extra_data", 1);
        return launch(intent);
    }

    @Test
    public void editATemplateAndOutputIt() throws Exception {
        Activity list = openList();
        Activity editor = openEditor(list, 2);
        // Slot capacity of template 2, used in the counter text "n/max".
        int max = ConstantEngine.GetConstantTemplateS(2).template_view_nummax;
        // the preview is template 2's own layout, with only its first slot showing
        View preview = editor.findViewById(R.id.template_layout3);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.temp_image_view1).getVisibility());
        assertSlotArea(preview, 3);

        // the capture intents need no permission; a declared but ungranted CAMERA would refuse them
        String[] declared = TestSupport.app().getPackageManager().getPackageInfo(
                TestSupport.app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertFalse(java.util.Arrays.asList(declared).contains(Manifest.permission.CAMERA));
        editor.findViewById(R.id.imagevideo_button1).performClick();
        Intent camera = startedFor(editor, 3);
        // The test writes the photo under the last path segment of the EXTRA_OUTPUT URI, then
        // returns RESULT_OK with null data, since the capture result is the file itself.
        File cameraPhoto = jpeg(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(), 160, 120);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);

        editor.findViewById(R.id.imagevideo_button3).performClick();
        Intent recorder = startedFor(editor, 4);
        File cameraVideo = video(((Uri) recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        shadowOf(editor).receiveResult(recorder, Activity.RESULT_OK, null);

        File libraryPhoto = jpeg("library.jpg", 120, 120);
        editor.findViewById(R.id.imagevideo_button2).performClick();
        shadowOf(editor).receiveResult(startedFor(editor, 5), Activity.RESULT_OK, picked(libraryPhoto));
        File libraryVideo = video("library.mp4");
        editor.findViewById(R.id.imagevideo_button4).performClick();
        shadowOf(editor).receiveResult(startedFor(editor, 6), Activity.RESULT_OK, picked(libraryVideo));
        // Four slots are now filled: camera photo, recorded video, library photo and library
        // video.
        assertEquals("4/" + max, text(editor, R.id.xclip_templateimage_num));
        // tempfilename lists only the camera- and recorder-made file names, joined by "|#";
        // library picks are absent. These are the files checked as deleted at the end.
        assertEquals(cameraPhoto.getName() + "|#" + cameraVideo.getName(),
                LitePal.findAll(CMastermenu.class).get(0).tempfilename);

        RecyclerView strip = editor.findViewById(R.id.xclip_templateimage_recycler);
        // Deletes slot 1 (the recorded video) and confirms the dialog. Idling lets the list and
        // counter update, so the count falls from 4 to 3.
        clickItem(strip, 1, R.id.video_edit_del_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/" + max, text(editor, R.id.xclip_templateimage_num));

        // Panel switches are awaited, since the panel may become visible after a posted step.
        editor.findViewById(R.id.template_button2).performClick();
        waitFor(() -> editor.findViewById(R.id.template_title_layout).getVisibility() == View.VISIBLE);
        ((EditText) editor.findViewById(R.id.title_edit_input_text1)).setText("Trip");
        editor.findViewById(R.id.title_menu_image2).performClick();
        // Per the saved row, font_button3 gives template_text_font 3 and fontcolor_button5 gives
        // template_text_color 4.
        editor.findViewById(R.id.font_button3).performClick();
        editor.findViewById(R.id.fontcolor_button5).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.template_button3).performClick();
        waitFor(() -> editor.findViewById(R.id.template_image_layout).getVisibility() == View.VISIBLE);
        // Background 6 is chosen, and the editor's first extra_video entry is read by reflection
        // until it holds TEMPLATE_BACKGROUND_RD[6]. The library pick that follows replaces it: the
        // saved row ends with viewbacksourcetype 2 and the picked file path.
        clickItem((RecyclerView) editor.findViewById(R.id.background_recycler), 6, R.id.video_edit_recycler_image1);
        Dnztemplatefolder edited = ((List<Dnztemplatefolder>) ReflectionHelpers.getField(editor, "extra_video")).get(0);
        waitFor(() -> edited.viewback_Rdrawable == ConstantEngine.TEMPLATE_BACKGROUND_RD[6]);
        File libraryBackground = jpeg("background.jpg", 90, 160);
        editor.findViewById(R.id.background_button2).performClick();
        shadowOf(editor).receiveResult(startedFor(editor, 11), Activity.RESULT_OK, picked(libraryBackground));

        editor.findViewById(R.id.template_button4).performClick();
        waitFor(() -> editor.findViewById(R.id.template_music_view).getVisibility() == View.VISIBLE);
        // The first music row opens ClipTemplatefolderViewEditMusic with request 2, and the
        // returned track name appears after the fixed label.
        clickItem((RecyclerView) editor.findViewById(R.id.temp_music_recycler), 0, R.id.imagefolder_edit_recycler_layout);
        Intent trackPicker = startedFor(editor, 2);
        assertEquals(ClipTemplatefolderViewEditMusic.class.getName(), trackPicker.getComponent().getClassName());
        shadowOf(editor).receiveResult(trackPicker, Activity.RESULT_OK, picked(track));
        assertEquals("背景音乐:calm.mp3", text(editor, R.id.xclip_template_music_file));

        editor.findViewById(R.id.template_button1).performClick();
        waitFor(() -> editor.findViewById(R.id.template_video_layout).getVisibility() == View.VISIBLE);
        ((ToggleButton) editor.findViewById(R.id.wlmedia_togglebutton)).setChecked(true);
        editor.findViewById(R.id.template_wlmedia_button12).performClick();
        assertEquals(1, LitePal.findAll(CMastermenu.class).get(0).wlmediastate);
        assertEquals(11, LitePal.findAll(CMastermenu.class).get(0).template_alpha_ID);

        // Tapping slot 1's image opens the settings screen (request 12) for extra_dataID 1. Its
        // real result is passed back, so the slot gets ANIMATION_RIGHT.
        clickItem(strip, 1, R.id.video_edit_recycler_image1);
        Intent settings = startedFor(editor, 12);
        assertEquals(1, settings.getIntExtra("extra_dataID", -1));
        Activity set = launch(settings);
        set.findViewById(R.id.qiehuan3).performClick();
        set.findViewById(R.id.set_view_edit_button1).performClick();
        shadowOf(editor).receiveResult(settings, Activity.RESULT_OK, result(set));

        // Output writes the slot rows before starting request 7 with extra_data 2. After the
        // deletion the rows are camera photo, library photo and library video, and the other 27
        // rows have type 0.
        editor.findViewById(R.id.templatefolder_view_edit_button1).performClick();
        Intent output = startedFor(editor, 7);
        assertEquals(2, output.getIntExtra("extra_data", -1));
        List<CntemplateView> rows = LitePal.findAll(CntemplateView.class);
        // The camera photo is stored by file name only, while library picks keep absolute paths.
        assertEquals(cameraPhoto.getName(), rows.get(0).template_file);
        assertEquals(libraryPhoto.getAbsolutePath(), rows.get(1).template_file);
        assertEquals(ConstantEngine.ANIMATION_RIGHT, rows.get(1).template_Into_Animation_ID);
        assertEquals(libraryVideo.getAbsolutePath(), rows.get(2).template_file);
        assertEquals(2, rows.get(2).template_type);
        for (int i = 3; i < 30; i++) {
            assertEquals(0, rows.get(i).template_type);
        }
        Dnztemplatefolder saved = LitePal.findAll(Dnztemplatefolder.class).get(0);
        assertEquals("Trip", saved.title);
        assertEquals(3, saved.template_text_font);
        assertEquals(4, saved.template_text_color);
        assertEquals(2, saved.viewbacksourcetype);
        assertEquals(libraryBackground.getAbsolutePath(), saved.viewbackfile);
        assertEquals(track.getAbsolutePath(), saved.viewbackmusicfile);

        // The clip screen starts request 27 at once and shows the title at full-size slot area
        // (times 1). Of the first three TEMPLATE_VIDEO_RD views only index 2, the video slot, is
        // visible. It holds 3 slots and feeds TEMPLATE_ALPHA_UR[11] to its media view.
        ClipTemplatefolderViewEditClip clip = (ClipTemplatefolderViewEditClip) launch(output);
        startedFor(clip, 27);
        assertEquals("Trip", text(clip, R.id.temp_text1));
        assertSlotArea(clip.getWindow().getDecorView(), 1);
        for (int slot = 0; slot < 3; slot++) {
            assertEquals(slot == 2 ? View.VISIBLE : View.INVISIBLE,
                    clip.findViewById(ConstantEngine.TEMPLATE_VIDEO_RD[slot]).getVisibility());
        }
        assertEquals(3, ((List<Dnztemplatefolder>) ReflectionHelpers.getField(clip, "extra_video")).get(0).template_view_num);
        assertEquals(ConstantEngine.TEMPLATE_ALPHA_UR[11], ReflectionHelpers.getField(ReflectionHelpers.getField(clip, "wlMedia"), "source"));
        // A return with data_return 0 from the output screen makes the editor show
        // xclip_saved_image.
        shadowOf(editor).receiveResult(output, Activity.RESULT_OK, new Intent().putExtra("data_return", 0));
        waitFor(() -> editor.findViewById(R.id.xclip_saved_image).getVisibility() == View.VISIBLE);

        // Leaving the editor deletes the camera-made files from filesDir but not the library
        // photo, and the list stays open after receiving the editor's result.
        editor.findViewById(R.id.templatefolder_view_edit_button2).performClick();
        Intent back = result(editor);
        assertFalse(new File(filesDir(), cameraPhoto.getName()).exists());
        assertFalse(new File(filesDir(), cameraVideo.getName()).exists());
        assertTrue(libraryPhoto.exists());
        shadowOf(list).receiveResult(editor.getIntent(), Activity.RESULT_OK, back);
        assertFalse(list.isFinishing());
    }

    @Test
    public void outputWithAnEmptyFirstSlotShowsTheError() {
        Activity list = openList();
        Activity editor = openEditor(list, 2);
        // the template's own effect is stored at once, as the output screen reads it
        assertEquals(ConstantEngine.GetConstantTemplateS(2).template_alpha_ID,
                LitePal.findAll(CMastermenu.class).get(0).template_alpha_ID);
        editor.onBackPressed();
        shadowOf(list).receiveResult(editor.getIntent(), Activity.RESULT_OK, result(editor));
        TestSupport.destroyAndAwaitWorkers(editor);

        editor = openEditor(list, 2);
        editor.findViewById(R.id.templatefolder_view_edit_button1).performClick();
        Activity opened = editor;
        waitFor(() -> opened.findViewById(R.id.xclip_err_image).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(opened).getNextStartedActivityForResult());
        list.onBackPressed();
        TestSupport.destroyAndAwaitWorkers(list);
    }

    @Test
    public void aSquarePhotoInASquareTemplateKeepsItsBitmap() throws Exception {
        // Template at list position 0 with a 120x120 photo. The first tempimages entry must still
        // hold an unrecycled bitmap after the pick.
        Activity editor = openEditor(openList(), 0);
        editor.findViewById(R.id.imagevideo_button2).performClick();
        shadowOf(editor).receiveResult(startedFor(editor, 5), Activity.RESULT_OK, picked(jpeg("square.jpg", 120, 120)));
        List<com.cyrivio.administrator.PetSpriteVideoClip.master.Dnimagefolder> slots = ReflectionHelpers.getField(editor, "tempimages");
        assertFalse(slots.get(0).bitmap.isRecycled());
    }
}
