/*
 * Robolectric tests that start the app's launcher activity and check its home screen against the
 * LitePal database: first-start seeding, pet-level changes driven by the saved login time, and the
 * activities that menu rows, section titles and cards start. Navigation is checked by request
 * code: a test launches the intent the home started, backs out of it, and hands that activity's
 * result back to the home with receiveResult, as the system would. Assertions then read the
 * refreshed views and the saved rows. Every test runs with the ShadowNotificationSound shadow
 * installed, and launched activities are destroyed after each test.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.clickItem;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.item;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.jpeg;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.launch;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.result;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.startedFor;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.DeviceShadows;
import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnimagefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnvideofolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadows.ShadowNotificationSound.class)
public class MyMainViewTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProvider();
    }

    /**
     * Asks the package manager for the app's own launch intent, so the tests start whichever
     * activity the manifest marks as the launcher instead of naming one.
     */
    private static Activity start() {
        Intent launcher = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        return launch(launcher);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the visible images among the five stars. The tests read this count as the pet level,
     * since they compare it with the saved petsprite_level.
     */
    private static int stars(Activity home) {
        int shown = 0;
        for (int id : new int[]{R.id.star_image1, R.id.star_image2, R.id.star_image3, R.id.star_image4, R.id.star_image5}) {
            shown += home.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /**
     * The database is empty here, so the start must seed one menu record, eight template folders
     * and one photo, video and music folder. The home then shows those counts, an eight-item
     * template list, one banner child and at least one star.
     */
    @Test
    public void firstStartSeedsAndShowsTheHome() {
        Activity home = start();
        assertEquals(1, LitePal.findAll(CMastermenu.class).size());
        assertEquals(8, LitePal.findAll(Cnztemplatefolder.class).size());
        assertEquals(1, LitePal.findAll(Cnimagefolder.class).size());
        assertEquals(1, LitePal.findAll(Cnvideofolder.class).size());
        assertEquals(1, LitePal.findAll(Cnmusicfolder.class).size());
        assertEquals("精灵剪辑", text(home, R.id.menu_tile_text1));
        assertEquals("照片收纳夹：1个", text(home, R.id.image_text3));
        assertEquals("视频收纳夹：1个", text(home, R.id.video_text3));
        assertEquals("音乐收纳夹：1个", text(home, R.id.music_text3));
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.templatefolder_recycler)).getAdapter().getItemCount());
        assertEquals(R.drawable.menumainback4,
                shadowOf(((ImageView) home.findViewById(R.id.main_background)).getDrawable()).getCreatedFromResId());
        assertEquals(1, ((FrameLayout) home.findViewById(R.id.fl_banner)).getChildCount());
        assertTrue(stars(home) >= 1);
    }

    @Test
    public void aDailyLoginRaisesThePetLevel() {
        // A record saved before the start makes the app use it instead of seeding. Only the folder
        // counts, loginTimes and a login time one second in the past are set.
        CMastermenu record = new CMastermenu();
        record.imagenum = 1;
        record.videonum = 1;
        record.musicnum = 1;
        record.templatenum = 8;
        record.loginTimes = 3;
        record.loginTimeInMillis = System.currentTimeMillis() - 1000;
        record.save();
        Activity home = start();
        // Right after the start one star is still shown, so the level is raised only after the
        // first screen appears.
        assertEquals(1, stars(home));
        // Polls until the second star appears. The saved record must then be at level 2, with
        // loginTimes moved from 3 to 4.
        waitFor(() -> stars(home) == 2);
        CMastermenu saved = LitePal.findAll(CMastermenu.class).get(0);
        assertEquals(2, saved.petsprite_level);
        assertEquals(4, saved.loginTimes);
    }

    @Test
    public void fourDaysAwayDropsTheLevelOnce() throws Exception {
        CMastermenu record = new CMastermenu();
        record.petsprite_level = 3;
        record.templatenum = 8;
        // 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms, so the last login lies four days back. Level 3
        // is expected to fall to 2.
        record.loginTimeInMillis = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
        record.save();
        Activity home = start();
        waitFor(() -> stars(home) == 2);
        // the check runs again 1.2 s after a drop
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, stars(home));
        assertEquals(2, LitePal.findAll(CMastermenu.class).get(0).petsprite_level);
    }

    /**
     * The manual starts ClipExplainView with request code 30. The agreement and the policy both
     * use request code 31 and differ only in extra_data: 1 and 2.
     */
    @Test
    public void theManualTheAgreementAndThePolicyOpen() {
        Activity home = start();
        home.findViewById(R.id.use_layout).performClick();
        assertEquals(ClipExplainView.class.getName(), startedFor(home, 30).getComponent().getClassName());
        home.findViewById(R.id.user_layout).performClick();
        assertEquals(1, startedFor(home, 31).getIntExtra("extra_data", 0));
        home.findViewById(R.id.yinsi_layout).performClick();
        assertEquals(2, startedFor(home, 31).getIntExtra("extra_data", 0));
    }

    @Test
    public void eachSectionTitleOpensItsFolderList() {
        Activity home = start();
        // Each pair is a title view and the request code its list activity is expected to be
        // started with.
        int[][] sections = {{R.id.image_title_layout, 15}, {R.id.video_title_layout, 19},
                {R.id.music_title_layout, 22}, {R.id.template_title_layout, 25}};
        for (int[] section : sections) {
            home.findViewById(section[0]).performClick();
            Activity list = launch(startedFor(home, section[1]));
            // Only in the music list is edit button 1 tapped. That is the only change the loop
            // makes, and the final check expects two music folders.
            if (section[1] == 22) {
                list.findViewById(R.id.musicfolder_view_edit_button1).performClick();
            }
            list.onBackPressed();
            // The list's own intent is passed as the request, so the home matches the result to
            // the request code it started the list with.
            shadowOf(home).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        }
        assertEquals("音乐收纳夹：2个", text(home, R.id.music_text3));
    }

    /**
     * The editor is started with request code 16. Each tap on its picker button starts request
     * code 18, answered here with a file Uri to a 200×150 JPEG. After three picks and back, the
     * first photo card must read three items and show all three previews.
     */
    @Test
    public void aPhotoCardOpensItsEditorAndShowsWhatWasSaved() throws Exception {
        Activity home = start();
        clickItem((RecyclerView) home.findViewById(R.id.imagefolder_recycler), 0, R.id.imagefolder_edit_recycler_layout);
        Intent opened = startedFor(home, 16);
        Activity editor = launch(opened);
        for (int i = 1; i <= 3; i++) {
            editor.findViewById(R.id.imagefolder_view_vimage_button1).performClick();
            shadowOf(editor).receiveResult(startedFor(editor, 18), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(jpeg("home" + i + ".jpg", 200, 150))));
        }
        editor.onBackPressed();
        // result(editor) carries what the editor set before closing, delivered to the home as the
        // answer to the intent it opened.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, result(editor));
        View card = item((RecyclerView) home.findViewById(R.id.imagefolder_recycler), 0);
        assertEquals("收纳：3张", ((TextView) card.findViewById(R.id.imagefolder_image_num)).getText().toString());
        for (int id : new int[]{R.id.imagefolder_bk1, R.id.imagefolder_bk2, R.id.imagefolder_bk3}) {
            assertEquals(View.VISIBLE, card.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachCardOpensItsFolderEditor() {
        Activity home = start();
        // Each row holds a list, the view id clicked inside its first item and the expected
        // request code. The video and music cards are clicked through the same id as the photo
        // cards.
        int[][] cards = {{R.id.videofolder_recycler, R.id.imagefolder_edit_recycler_layout, 20},
                {R.id.musicfolder_recycler, R.id.imagefolder_edit_recycler_layout, 23},
                {R.id.templatefolder_recycler, R.id.templatefolder_recycler, 26}};
        for (int[] card : cards) {
            clickItem((RecyclerView) home.findViewById(card[0]), 0, card[1]);
            Intent opened = startedFor(home, card[2]);
            // Every card editor is opened with extra_data 0 and a bundle holding an extra_note
            // entry.
            assertEquals(0, opened.getIntExtra("extra_data", -1));
            assertTrue(opened.getBundleExtra("bundle").containsKey("extra_note"));
            if (card[2] == 26) {
                // The template card shows xclip_start_image while its editor is open. After every
                // editor has returned and the looper is idled, it must be INVISIBLE again.
                assertEquals(View.VISIBLE, home.findViewById(R.id.xclip_start_image).getVisibility());
            }
            Activity editor = launch(opened);
            editor.onBackPressed();
            shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.xclip_start_image).getVisibility());
    }

    @Test
    public void clearingTheOnlyVideoFolderKeepsAnEmptyCard() {
        Activity home = start();
        RecyclerView videos = home.findViewById(R.id.videofolder_recycler);
        // Taps the delete button on the only video card, then confirms the dialog that follows.
        clickItem(videos, 0, R.id.imagefolder_edit_del_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list still holds an item after the clear: an empty card reading zero entries. The
        // folder count and the database row stay at one, and the photo card still reads zero.
        View card = item(videos, 0);
        assertEquals("收纳：0条", ((TextView) card.findViewById(R.id.imagefolder_image_num)).getText().toString());
        assertEquals("视频收纳夹：1个", text(home, R.id.video_text3));
        assertEquals("收纳：0张", ((TextView) item((RecyclerView) home.findViewById(R.id.imagefolder_recycler), 0)
                .findViewById(R.id.imagefolder_image_num)).getText().toString());
        assertEquals(1, LitePal.findAll(Cnvideofolder.class).size());
    }

    @Test
    public void backAsksToLeaveAndGoesToTheLauncher() {
        // Registers a home activity with MAIN, HOME and DEFAULT categories. The home intent sent
        // on leaving then resolves to it, and the test can compare components.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(TestSupport.app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(TestSupport.app().getPackageManager()).addIntentFilterForActivity(launcher, home);
        Activity main = start();
        // Back must first show a confirmation dialog. Only its positive button, after idling,
        // starts the launcher.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
