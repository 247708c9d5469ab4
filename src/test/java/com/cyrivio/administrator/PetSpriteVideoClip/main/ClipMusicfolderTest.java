/*
 * Robolectric tests for the music-folder screens. These are the folder list, the editor opened on
 * request code 23, the audio picker answered on request code 29, the full-screen player
 * ClipMusicfolderViewEditBig on request code 24, and ClipTemplatefolderViewEditMusic, which hands
 * back a chosen path. Tracks are real files registered with ShadowMediaPlayer so that players see
 * a 60-second duration. The first test walks list, editor, player and back again, checking labels
 * and the |#-joined paths stored by LitePal. The later tests cover empty folders, the release of
 * each MediaPlayer and its timer thread, and a track that fails to open.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.clickItem;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.destroyAndAwaitWorkers;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.item;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.launch;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.mediaFile;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.result;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.startedFor;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ClipMusicfolderTest {

    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Before
    public void seed() {
        new CMastermenu().save();
        new Cnmusicfolder(1).save();
    }

    /**
     * Creates a media file and registers it with ShadowMediaPlayer as 60000 ms long with no
     * preparation delay. Any MediaPlayer given that path reports this duration, which is where the
     * seek bar maximum below comes from.
     */
    private static File track(String name) throws Exception {
        File file = mediaFile(name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds a track through the system audio picker's result. */
    private static void addTrack(Activity editor, File file) {
        editor.findViewById(R.id.musicfolder_view_edit_button1).performClick();
        // The add button must start an ACTION_PICK for request code 29; the answer carries the
        // file URI as its data.
        Intent picker = startedFor(editor, 29);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void editAFolderAndPlayItsTracks() throws Exception {
        Intent home = new Intent(TestSupport.app(), ClipMusicfolderView.class);
        home.putExtra("extra_data", 1);
        Activity folders = Robolectric.buildActivity(ClipMusicfolderView.class, home).setup().get();
        folders.findViewById(R.id.musicfolder_view_edit_button1).performClick();
        // As with photos, the edit click adds a second folder to the seeded one, so the count
        // reads 2 and card 1 is the new folder.
        assertEquals("音乐收纳夹：2个", text(folders, R.id.music_text3));
        RecyclerView cards = folders.findViewById(R.id.vclip_nmusicfolder_view_recycler);
        // Music cards reuse the photo card's layout id. Opening card 1 starts the editor on
        // request code 23 with the position 1 as extra_data.
        clickItem(cards, 1, R.id.imagefolder_edit_recycler_layout);
        Intent opened = startedFor(folders, 23);
        assertEquals(1, opened.getIntExtra("extra_data", -1));
        Activity editor = launch(opened);

        File calm1 = track("calm1.mp3");
        File calm2 = track("calm2.mp3");
        File calm3 = track("calm3.mp3");
        addTrack(editor, calm1);
        addTrack(editor, calm2);
        addTrack(editor, calm3);
        assertEquals("音乐收纳：3/50首", text(editor, R.id.music_text3));

        RecyclerView tracks = editor.findViewById(R.id.vclip_nmusicfolder_view_vmusic_recycler);
        // Deleting item 1, which is calm2, asks for confirmation. The main looper is idled after
        // the positive button so the removal and the label update run before the count is read.
        clickItem(tracks, 1, R.id.music_edit_del_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("音乐收纳：2/50首", text(editor, R.id.music_text3));

        editor.findViewById(R.id.folder_input_edit).performClick();
        // The test polls for the input layout and the theme label instead of asserting straight
        // after each click.
        waitFor(() -> editor.findViewById(R.id.musicfoder_edit_input_layout).getVisibility() == View.VISIBLE);
        ((EditText) editor.findViewById(R.id.musicfoder_edit_input_text1)).setText("Calm");
        editor.findViewById(R.id.folder_input_edit).performClick();
        waitFor(() -> text(editor, R.id.music_text2).equals("音乐主题：Calm"));

        // Tapping the first track's image starts the player on request code 24. It opens at
        // position 1 of 2, showing calm1's file name.
        clickItem(tracks, 0, R.id.music_edit_recycler_image1);
        Intent playerIntent = startedFor(editor, 24);
        Activity player = launch(playerIntent);
        assertEquals("1/2", text(player, R.id.music_image_textID));
        assertEquals("calm1.mp3", text(player, R.id.music_text));
        SeekBar seekbar = player.findViewById(R.id.seekbar);
        // The maximum equals the 60000 ms registered in track.
        assertEquals(60000, seekbar.getMax());
        player.findViewById(R.id.music_button_play).performClick();
        // Advancing the main looper clock by three seconds should carry the seek bar to at least
        // 3000 ms of playback; waitFor allows for the update arriving a little later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> seekbar.getProgress() >= 3000);
        // With calm2 deleted, next moves from 1/2 to calm3 at 2/2, and a second next wraps back to
        // 1/2.
        player.findViewById(R.id.music_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(player, R.id.music_image_textID));
        assertEquals("calm3.mp3", text(player, R.id.music_text));
        player.findViewById(R.id.music_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", text(player, R.id.music_image_textID));
        player.onBackPressed();
        // The player's back result is passed to the editor before the editor itself is backed out,
        // as it would be on a device.
        shadowOf(editor).receiveResult(playerIntent, Activity.RESULT_OK, result(player));

        editor.onBackPressed();
        Intent back = result(editor);
        assertEquals(1, back.getIntExtra("data_returnID", -1));
        shadowOf(folders).receiveResult(opened, Activity.RESULT_OK, back);
        View card = item(cards, 1);
        assertEquals("收纳：2首", ((TextView) card.findViewById(R.id.imagefolder_image_num)).getText().toString());
        assertEquals("主题：Calm", ((TextView) card.findViewById(R.id.imagefolder_tile)).getText().toString());
        List<Cnmusicfolder> rows = LitePal.findAll(Cnmusicfolder.class);
        assertEquals(2, rows.size());
        // Only calm1 and calm3 remain, joined with |# in their original order.
        assertEquals(calm1.getAbsolutePath() + "|#" + calm3.getAbsolutePath(), rows.get(1).note_musicpath);
        assertTrue(rows.get(1).isupdate);
    }

    /**
     * Builds an intent that carries the folder serialized in a bundle under extra_note, with
     * extra_data 0, so a screen can be opened straight on one folder.
     */
    private static Intent openFolder(Class<? extends Activity> type, Cnmusicfolder folder) {
        Intent intent = new Intent(TestSupport.app(), type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_note", folder);
        intent.putExtra("bundle", bundle);
        intent.putExtra("extra_data", 0);
        return intent;
    }

    @Test
    public void theEditorsTrackPickerStillReturnsAPath() throws Exception {
        Cnmusicfolder folder = LitePal.findAll(Cnmusicfolder.class).get(0);
        folder.note_musicpath = track("song.mp3").getAbsolutePath();
        folder.note_num = 1;
        folder.save();
        Activity picker = launch(openFolder(ClipTemplatefolderViewEditMusic.class, folder));
        // In the template music picker, the add and title buttons are hidden, and tapping a track
        // finishes the screen with that track's path as data_string.
        assertEquals(View.GONE, picker.findViewById(R.id.musicfolder_view_edit_button1).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.folder_input_edit).getVisibility());
        clickItem((RecyclerView) picker.findViewById(R.id.vclip_nmusicfolder_view_vmusic_recycler), 0, R.id.music_edit_recycler_image1);
        // The picker finishes itself after the tap. destroyAndAwaitWorkers then waits for the
        // background work the screen started, so it does not run into the next test.
        waitFor(picker::isFinishing);
        assertEquals(folder.note_musicpath, result(picker).getStringExtra("data_string"));
        destroyAndAwaitWorkers(picker);
    }

    @Test
    public void anEmptyFoldersPlaceholderOpensThePicker() {
        Activity editor = launch(openFolder(ClipMusicfolderViewEdit.class, LitePal.findAll(Cnmusicfolder.class).get(0)));
        // With no tracks, the single placeholder item opens the same audio picker on request code
        // 29 as the add button.
        clickItem((RecyclerView) editor.findViewById(R.id.vclip_nmusicfolder_view_vmusic_recycler), 0, R.id.music_edit_recycler_image1);
        assertEquals(Intent.ACTION_PICK, startedFor(editor, 29).getAction());
    }

    /**
     * Reads the activity's private myPlayer field by reflection so the test can check the
     * MediaPlayer shadow's state. Called after destroy, it returns whatever instance the field
     * last held.
     */
    private static MediaPlayer playerOf(Activity player) throws ReflectiveOperationException {
        java.lang.reflect.Field field = ClipMusicfolderViewEditBig.class.getDeclaredField("myPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(player);
    }

    /**
     * Counts live threads named Timer-, the default name prefix of java.util.Timer threads, that
     * were not in the before snapshot. This tells whether a timer started by the player is still
     * running.
     */
    private static long timersSince(Set<Thread> before) {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).count();
    }

    @Test
    public void thePlayerLetsGoOfEachTrackAndEndsWithItsScreen() throws Exception {
        Cnmusicfolder folder = LitePal.findAll(Cnmusicfolder.class).get(0);
        // The path is set only in memory; the serialized copy in the launch intent is what carries
        // it to the player.
        folder.note_musicpath = track("a.mp3").getAbsolutePath() + "|#" + track("b.mp3").getAbsolutePath();
        // The snapshot taken before launch keeps timer threads from other tests out of the counts.
        Set<Thread> before = Set.copyOf(Thread.getAllStackTraces().keySet());
        Activity player = launch(openFolder(ClipMusicfolderViewEditBig.class, folder));
        MediaPlayer first = playerOf(player);
        player.findViewById(R.id.music_button_play).performClick();
        player.findViewById(R.id.music_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After play and then next, the first MediaPlayer must have reached END, meaning it was
        // released, while exactly one new timer thread is running.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(1, timersSince(before));
        player.onBackPressed();
        destroyAndAwaitWorkers(player);
        // Once the screen is destroyed, the current player is released as well, and the timer
        // thread must eventually exit, bringing the count back to 0.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playerOf(player)).getState());
        waitFor(() -> timersSince(before) == 0);
    }

    @Test
    public void thePlayerShowsAnEmptyFolderAndSkipsATrackThatWillNotOpen() throws Exception {
        Cnmusicfolder empty = LitePal.findAll(Cnmusicfolder.class).get(0);
        Activity blank = launch(openFolder(ClipMusicfolderViewEditBig.class, empty));
        // An empty folder still shows position 1/1.
        assertEquals("1/1", text(blank, R.id.music_image_textID));

        File broken = mediaFile("broken.mp3");
        // broken.mp3 is registered so that using it as a data source throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("unreadable"));
        empty.note_musicpath = track("good.mp3").getAbsolutePath() + "|#" + broken.getAbsolutePath();
        // players that are used in a state a device refuses throw, as on a device
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT");
        // The property is cleared in finally so the stricter player behaviour does not reach later
        // tests in the same JVM.
        try {
            Activity player = launch(openFolder(ClipMusicfolderViewEditBig.class, empty));
            player.findViewById(R.id.music_button_play).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            player.findViewById(R.id.music_button_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Moving to the failing track still shows its name. Under the ASSERT setting, any call
            // on a player in a state it refuses would throw and fail the test.
            assertEquals("broken.mp3", text(player, R.id.music_text));
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }
}
