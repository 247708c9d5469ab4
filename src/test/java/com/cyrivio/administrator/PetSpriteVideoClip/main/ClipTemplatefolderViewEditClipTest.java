/*
 * Robolectric test of the template clip screen, which plays a saved template's slots while the
 * screen is recorded. seed stores a CMastermenu with alpha ID 12 and a template with background
 * music; of its 30 slot rows, three are filled. open launches the screen for template 2. Capture
 * consent is requested on request code 27. A granted result starts ScreenRecordService with the
 * result code and data, while a refused one shows a toast and starts nothing. ConsentShadows stand
 * in for the projection manager and the projection, so consent can be granted in the test.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.jpeg;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.mediaFile;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.startedFor;
import static com.cyrivio.administrator.PetSpriteVideoClip.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.widget.VideoView;

import com.cyrivio.administrator.PetSpriteVideoClip.ConsentShadows;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CntemplateView;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnztemplatefolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ConsentShadows.ShadowProjectionManager.class, ConsentShadows.ShadowProjection.class})
public class ClipTemplatefolderViewEditClipTest {

    // The template number builds every seeded row, is sent as extra_data, and is expected back as
    // data_returnID.
    private static final int TEMPLATE = 2;

    /** Saves the rows as the template editor does before output: a photo, a short video, a video. */
    @Before
    public void seed() throws Exception {
        CMastermenu menu = new CMastermenu();
        // The playsTheSlotsInOrderWhileRecording test expects wlMedia's source to be
        // TEMPLATE_ALPHA_UR at this index, 12, which open also sends as extra_dataID.
        menu.template_alpha_ID = 12;
        menu.save();
        File music = mediaFile("bk.mp3");
        // The background music is registered as 100000 ms so the looping music player has a track
        // to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        Dnztemplatefolder template = new Dnztemplatefolder(ConstantEngine.GetConstantTemplateS(TEMPLATE));
        template.template_view_num = 3;
        template.title = "Trip";
        template.viewbacksourcetype = 2;
        template.viewbackfile = jpeg("back.jpg", 90, 160).getAbsolutePath();
        template.viewbackmusicfile = music.getAbsolutePath();
        template.save();
        // Thirty slot rows are saved. Only slots 0 to 2 get a type, file and text; the rest keep
        // the values the constructor gives them.
        for (int i = 0; i < 30; i++) {
            CntemplateView view = new CntemplateView(ConstantEngine.GetConstantTemplateS(TEMPLATE));
            if (i == 0) {
                view.template_type = 1;
                view.template_sourcetype = 3;
                view.template_file = jpeg("photo.jpg", 120, 120).getAbsolutePath();
                // Slot 1 gets a render count of 20, and the photo and slot 2 get 1. The long slot
                // is the one the test pauses early, to check that a stopped video hands over to
                // the next slot.
                view.template_render_time_count = 1;
                view.template_txt = "first";
            } else if (i < 3) {
                view.template_type = 2;
                view.template_sourcetype = 4;
                view.template_file = mediaFile("video" + i + ".mp4").getAbsolutePath();
                view.template_render_time_count = i == 1 ? 20 : 1;
                view.template_txt = "video " + i;
            }
            view.save();
        }
    }

    // Launches the screen with template 2 as extra_data and 12 as extra_dataID, matching the
    // seeded alpha ID.
    private ClipTemplatefolderViewEditClip open() {
        Intent intent = new Intent(TestSupport.app(), ClipTemplatefolderViewEditClip.class);
        intent.putExtra("extra_data", TEMPLATE);
        intent.putExtra("extra_dataID", 12);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return Robolectric.buildActivity(ClipTemplatefolderViewEditClip.class, intent).setup().get();
    }

    // Finds a slot's VideoView through TEMPLATE_VIDEO_RD, indexed by slot number, and returns its
    // shadow so the test can read the play state.
    private static ShadowVideoView video(Activity clip, int slot) {
        return shadowOf((VideoView) clip.findViewById(ConstantEngine.TEMPLATE_VIDEO_RD[slot]));
    }

    @Test
    public void playsTheSlotsInOrderWhileRecording() {
        ClipTemplatefolderViewEditClip clip = open();
        Object wlMedia = ReflectionHelpers.getField(clip, "wlMedia");
        assertEquals(ConstantEngine.TEMPLATE_ALPHA_UR[12], ReflectionHelpers.getField(wlMedia, "source"));

        // Opening the screen requests consent on request code 27. The grant is a plain intent
        // whose action is checked again after it travels inside the service intent.
        Intent consent = startedFor(clip, 27);
        Intent granted = new Intent("consent");
        shadowOf(clip).receiveResult(consent, Activity.RESULT_OK, granted);
        Intent serviceIntent = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), serviceIntent.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, serviceIntent.getIntExtra("code", 0));
        assertEquals("consent", ((Intent) serviceIntent.getParcelableExtra("data")).getAction());

        // The service is built from the intent the activity started. After startCommand, it must
        // be recording to FILENAMEMP4.
        ServiceController<ScreenRecordService> service =
                Robolectric.buildService(ScreenRecordService.class, serviceIntent).create().startCommand(0, 1);
        MediaRecorder recorder = ReflectionHelpers.getField(service.get(), "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(ConstantEngine.FILENAMEMP4, shadowOf(recorder).getOutputPath());
        assertTrue(ConstantEngine.FILENAMEMP4.endsWith(".mp4"));

        MediaPlayer music = ReflectionHelpers.getField(clip, "mymusicPlayer");
        // The background music must be playing, and set to loop.
        waitFor(music::isPlaying);
        assertTrue(music.isLooping());

        // the first video starts after the photo; it stops long before its time is up
        waitFor(() -> video(clip, 1).getCurrentVideoState() == ShadowVideoView.START);
        // At the moment slot 1 starts, slot 2 has not started yet.
        assertTrue(video(clip, 2).getCurrentVideoState() != ShadowVideoView.START);
        ((VideoView) clip.findViewById(ConstantEngine.TEMPLATE_VIDEO_RD[1])).pause();
        waitFor(() -> video(clip, 2).getCurrentVideoState() == ShadowVideoView.START);

        waitFor(clip::isFinishing);
        assertEquals(0, shadowOf(clip).getResultIntent().getIntExtra("data_return", -1));
        assertEquals(TEMPLATE, shadowOf(clip).getResultIntent().getIntExtra("data_returnID", -1));
        assertEquals(ScreenRecordService.class.getName(),
                shadowOf(TestSupport.app()).getNextStoppedService().getComponent().getClassName());
        List<Intent> broadcasts = shadowOf(TestSupport.app()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + ConstantEngine.FILENAMEMP4), scan.getData());

        // Destroying the service must release its recorder.
        service.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void refusedConsentRecordsNothing() {
        ClipTemplatefolderViewEditClip clip = open();
        Intent consent = startedFor(clip, 27);
        // A cancelled consent with no data shows the expected toast and never starts the service.
        shadowOf(clip).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals("拒绝录屏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestSupport.app()).getNextStartedService());
    }
}
