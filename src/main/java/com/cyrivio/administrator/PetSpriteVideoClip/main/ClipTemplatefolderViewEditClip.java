/*
 * Plays a stored template clip as a timed slideshow of up to 30 image or video slots while the
 * screen is recorded. onCreate loads the template layout and LitePal records and prepares the
 * background, music and slot 0, then starts a worker thread that ticks every 10 ms. The worker
 * sends all view work to the UI thread as MyHandler codes: 0 finish, 1 show next slot, 2 apply
 * panning, 98 start music, 99 set volume, 100 prepare the other slots and request capture. The
 * worker advances the shared fields frame, count0 and count1, and the handler reads them to pick
 * the slot it changes.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.CalculateUtil;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CntemplateView;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnztemplatefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.EntemplateVideoLayout;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlAlphaVideoType;
import com.ywl5320.wlmedia.enums.WlCodecType;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlSourceType;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;
import com.ywl5320.wlmedia.surface.WlSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity owns the clip state. A worker thread and MyHandler on the main looper both read and
 * write it, so each change below is split between a worker step and a handler message code.
 */
public class ClipTemplatefolderViewEditClip extends Activity implements View.OnClickListener {
    /**
     * Menu records from LitePal. Only element 0 is read: a wlmediastate of 1 turns on the
     * alpha-video overlay, and its template_alpha_ID picks the overlay source. At least one record
     * must exist, because get(0) is called with no fallback.
     */
    public List<CMastermenu> masternotes=new ArrayList<>();
    /**
     * Holders for decoded slot bitmaps, appended by creatCnztemplatefolder. Each image slot stores
     * its index in this list as template_bmp_ID.
     */
    public List<Cnztemplatefolder> extra_bmp=new ArrayList<>();
    /**
     * Per-slot settings loaded from LitePal and indexed by slot number. They also carry runtime
     * state that the worker changes while playing: the panning offsets translationx and
     * translationy, istranslable and isvideostarted.
     */
    public List<CntemplateView> extra_view=new ArrayList<>();
    /**
     * View bindings, one per slot index 0..29, filled in TemplateInit from ConstantEngine's id
     * arrays, so index i here matches index i in extra_view.
     */
    public List<EntemplateVideoLayout> extra_videolayout=new ArrayList<>();
    /**
     * Clip-wide settings. Only element 0 is used: background, music file, fonts, scale, the
     * surface size wlwidth/wlheight and template_view_num, the number of slots to play.
     */
    public List<Dnztemplatefolder> extra_video=new ArrayList<>();
    /**
     * Template selector read from the launching intent. It picks the layout through
     * ConstantEngine.GetConstantTemplateS and is returned as data_returnID.
     */
    private int extra_data = 1;
    private int extra_dataID = 0;
    private Bitmap backbitmap = null;
    /**
     * Background music player. initmusicMediaplayer releases it and makes a fresh instance whenever
     * it gets a non-empty path, and onDestroy releases the last one.
     */
    private MediaPlayer mymusicPlayer = new MediaPlayer();
    /**
     * Set by the worker on its first idle tick, so message 100 is sent only once even while
     * playback stays blocked.
     */
    private boolean isTosecendInit=false;
    private boolean ismusicPlayready = false;
    private boolean isWlMediaready = false;
    private boolean ismusicStart=false;
    /**
     * isClipStart is set by TemplateInitsecend and isLuPintStart by a granted screen-capture
     * result. The worker advances slots only when both are true.
     */
    private boolean isClipStart=false;
    private boolean isLuPintStart=false;
    /**
     * While isSoundCTL is true, bksoundvolume drops by 0.0024 each tick down to a floor of 0.02.
     * Otherwise it snaps back to 1.0.
     */
    private boolean isSoundCTL = false;
    private float bksoundvolume=1.0f;
    /**
     * Length in whole seconds of the current untimed video slot: getDuration in milliseconds
     * divided by 1000, so 8500 ms gives 8.
     */
    private int videotime=6;
    private Uri videoUri = Uri.EMPTY;
    /**
     * Worker clock. count0 steps 1..97, one step per 10 ms tick, and each wrap adds one to count1.
     * count1 therefore counts roughly the seconds spent in the current slot and is reset to 0
     * whenever frame advances.
     */
    private int count0=1;
    private int count1=0;
    /**
     * Index of the slot now playing. Only the worker increments it; handler messages 1 and 2 read
     * it to pick the views they change.
     */
    private int frame=0;
    /**
     * Cycles 1..9 in message 1 to give a rotating entry effect to slots whose entry id is 10.
     */
    private int countempAmID=0;
    /**
     * Panning direction handed to the next default view that creatEntemplateView creates. It wraps
     * after 8 back to 1.
     */
    public int template_Translateion_ID=1;
    /**
     * Once true, the worker skips all clip work, but the loop keeps sleeping until
     * ConstantEngine.threadFlag becomes false or the activity is destroyed.
     */
    private boolean isclosethread=false;

    /**
     * Created on the looper of the thread that runs onCreate, so messages from the worker are
     * handled on the UI thread.
     */
    public MyHandler handler;
    public Bitmap bitmap=null;
    public String[] nimagemini=null;

    private RelativeLayout backgroundLayout;
    private View vRootView;
    private Uri imageUri;
    /**
     * Set from the extra_dataID intent value in getActivityData.
     */
    public int template_alpha_ID=0;
    /**
     * Replaced in onCreate by the template chosen for extra_data, before any layout or slot is
     * built from it.
     */
    public ConstantTemplates constantTemplate = new ConstantTemplates();
    private WlMedia wlMedia;
    private WlSurfaceView wlSurfaceView;
    private ScaleAnimation displayAnimation;
    private LayoutAnimationController displayloc;
    private TranslateAnimation translateAnimation;
    private LayoutAnimationController translateloc;
    private AlphaAnimation alphaAnimation;
    private LayoutAnimationController alphaloc;
    /**
     * Used by createScreenCapture to build the consent intent sent with request code 27.
     */
    private MediaProjectionManager mMediaProjectionManager;

    /**
     * Startup order matters. Intent data picks the template, window features come before
     * setContentView, the handler must exist before the worker starts, and initBase must load
     * extra_video before initPlanMenu reads extra_video.get(0).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityData();
        // requestWindowFeature inside initScreen only works before content is set, so this call
        // has to stay ahead of setContentView.
        this.initScreen();

        this.constantTemplate = ConstantEngine.GetConstantTemplateS(extra_data);
        setContentView(this.constantTemplate.template_Rlayout);

        this.vRootView = (View) findViewById (android.R.id.content);//get root view
        // Keeps the display awake for the whole clip, since playback and recording run without
        // user input.
        this.vRootView.setKeepScreenOn(true);// keep screen on

        this.checkPermission(this);

        this.mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);


        // The worker sends message 100 on its very first tick, so the handler has to be ready
        // before ThreadRun.
        initHandler();
        initBase();
        initPlanMenu();
        // The worker starts here but only sends message 100 until TemplateInitsecend and the
        // capture result set the two start flags.
        ThreadRun();
        // The overlay is set up only when the first menu record asks for it. onBackPressed and
        // backActivityData release wlMedia under the same test, so the two checks must stay in
        // step.
        if (masternotes.get(0).wlmediastate==1) {
            WLmediaInit();
        }
    }

    /**
     * The title button behaves exactly like the back key, so the result sent back to the caller is
     * the same.
     */
    @Override
    public void onClick(View v) {
        int tag = v.getId();
        if (tag == R.id.tileButton) {
            this.onBackPressed();
        }
    }

    /**
     * Runs the clip clock on a background thread. About every 10 ms it steps the counters, starts
     * slot videos, fades the music near the end, moves frame to the next slot and updates panning
     * offsets. Every view change is sent to the UI thread through handler codes.
     */
    public void ThreadRun(){
        new Thread() {
            @Override
            public void run() {
                // Runs until the global flag is cleared or the activity is destroyed. Leaving the
                // activity sets isclosethread, which idles the loop until then.
                while (ConstantEngine.threadFlag && !isDestroyed()) {
                    if (!isclosethread) {
                        // Before the clip is ready and recording consent has been given, the only
                        // work is the one-time message 100 in the else branch below.
                        if (isClipStart&&isLuPintStart) {
                            // A positive template_render_time_count means the slot lasts that many
                            // count1 seconds. A count of 0 or less falls to the branch that uses
                            // the video's own duration.
                            if (extra_view.get(frame).template_render_time_count>0) {
                                // Fades only on the last slot in its final 6 seconds. For example,
                                // with a count of 10 the fade starts at count1 5. From 1.0 it
                                // takes about 408 ticks, roughly 4 seconds, to reach the 0.02
                                // floor.
                                if (extra_video.get(0).template_view_num == frame+1&&extra_view.get(frame).template_render_time_count-count1<6){
                                    isSoundCTL=true;
                                    bksoundvolume-=0.0024f;
                                    if (bksoundvolume<0.02f)bksoundvolume=0.02f;
                                } else {
                                    isSoundCTL=false;
                                    bksoundvolume=1.0f;
                                }
                                // Message 99 copies bksoundvolume to the player on the UI thread,
                                // once per tick while the fade is active.
                                if (mymusicPlayer.isPlaying() && isSoundCTL==true) {
                                    handler.sendEmptyMessage(99);
                                }

                                // A video slot is started only on the first tick after frame moved
                                // to it (count0 1, count1 0). isvideostarted keeps it from being
                                // restarted.
                                switch (extra_view.get(frame).template_type) {
                                    case 1:
                                        if (count0 == 1 && count1 == 0) {
                                            if (frame > 0) {
                                                switch (extra_view.get(frame - 1).template_type) {
                                                    case 2:
                                                        break;
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (count0 == 1 && count1 == 0) {
                                            if (!extra_videolayout.get(frame).temp_video.isPlaying() && !extra_view.get(frame).isvideostarted) {
                                                if (frame > 0) {
                                                    switch (extra_view.get(frame - 1).template_type) {
                                                        case 1:
                                                            break;
                                                    }
                                                }
                                                extra_videolayout.get(frame).temp_video.start();
                                                extra_view.get(frame).isvideostarted=true;
                                            }
                                        }
                                        break;
                                }
                                // 97 increments of count0 make one count1 step. With the 10 ms
                                // sleep, one count1 step is a little under one second plus loop
                                // time.
                                count0++;
                                if (count0 >= 98) {
                                    count0 = 1;
                                    count1++;

                                }
                                // An image slot ends on time alone. A video slot also ends early
                                // once it has started and stopped playing.
                                switch (extra_view.get(frame).template_type) {
                                    case 1:
                                        if (count1 >= extra_view.get(frame).template_render_time_count) {
                                            frame++;
                                            count1 = 0;
                                            // frame below template_view_num means another slot
                                            // follows: message 1 animates it in. Otherwise message
                                            // 0 ends the clip, stops recording and closes the
                                            // activity.
                                            if (frame < extra_video.get(0).template_view_num) {
                                                handler.sendEmptyMessage(1);
                                            } else {
                                                handler.sendEmptyMessage(0);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (count1 >= extra_view.get(frame).template_render_time_count || (extra_view.get(frame).isvideostarted&&!extra_videolayout.get(frame).temp_video.isPlaying())) {
                                            frame++;
                                            count0 = 1;
                                            count1 = 0;
                                            if (frame < extra_video.get(0).template_view_num) {
                                                handler.sendEmptyMessage(1);
                                            } else {
                                                handler.sendEmptyMessage(0);
                                            }
                                        }
                                        break;
                                }
                                // Pans the current slot by one step toward its direction, but only
                                // while the new offset stays inside
                                // getTemplate_translate_min..max. The handler then writes the
                                // offsets to the image.
                                if (extra_view.get(frame).istranslable) {
                                    switch (extra_view.get(frame).template_Translateion_ID) {
                                        default:
                                            // The default and case 7 move down-right diagonally
                                            // with step1. Cases 1 and 2 move up and down and cases
                                            // 5 and 6 right and left, with step0. Cases 3, 4 and 8
                                            // are the other diagonals with step1.
                                            if (extra_view.get(frame).translationx + extra_view.get(frame).template_translate_step1 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationx += extra_view.get(frame).template_translate_step1;
                                            }

                                            if (extra_view.get(frame).translationy + extra_view.get(frame).template_translate_step1 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationy += extra_view.get(frame).template_translate_step1;
                                            }

                                            break;
                                        case 1:
                                            if (extra_view.get(frame).translationy - extra_view.get(frame).template_translate_step0 >= extra_view.get(frame).getTemplate_translate_min) {
                                                extra_view.get(frame).translationy -= extra_view.get(frame).template_translate_step0;
                                            }
                                            break;
                                        case 2:
                                            if (extra_view.get(frame).translationy + extra_view.get(frame).template_translate_step0 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationy += extra_view.get(frame).template_translate_step0;
                                            }
                                            break;

                                        case 3:
                                            if (extra_view.get(frame).translationx + extra_view.get(frame).template_translate_step1 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationx += extra_view.get(frame).template_translate_step1;
                                            }
                                            if (extra_view.get(frame).translationy - extra_view.get(frame).template_translate_step1 >= extra_view.get(frame).getTemplate_translate_min) {
                                                extra_view.get(frame).translationy -= extra_view.get(frame).template_translate_step1;
                                            }
                                            break;
                                        case 4:
                                            if (extra_view.get(frame).translationx - extra_view.get(frame).template_translate_step1 >= extra_view.get(frame).getTemplate_translate_min) {
                                                extra_view.get(frame).translationx -= extra_view.get(frame).template_translate_step1;
                                            }
                                            if (extra_view.get(frame).translationy + extra_view.get(frame).template_translate_step1 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationy += extra_view.get(frame).template_translate_step1;
                                            }
                                            break;
                                        case 5:
                                            if (extra_view.get(frame).translationx + extra_view.get(frame).template_translate_step0 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationx += extra_view.get(frame).template_translate_step0;
                                            }
                                            break;
                                        case 6:
                                            if (extra_view.get(frame).translationx - extra_view.get(frame).template_translate_step0 >= extra_view.get(frame).getTemplate_translate_min) {
                                                extra_view.get(frame).translationx -= extra_view.get(frame).template_translate_step0;
                                            }
                                            break;
                                        case 7:
                                            if (extra_view.get(frame).translationx + extra_view.get(frame).template_translate_step1 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationx += extra_view.get(frame).template_translate_step1;
                                            }
                                            if (extra_view.get(frame).translationy + extra_view.get(frame).template_translate_step1 <= extra_view.get(frame).getTemplate_translate_max) {
                                                extra_view.get(frame).translationy += extra_view.get(frame).template_translate_step1;
                                            }
                                            break;
                                        case 8:
                                            if (extra_view.get(frame).translationx - extra_view.get(frame).template_translate_step1 >= extra_view.get(frame).getTemplate_translate_min) {
                                                extra_view.get(frame).translationx -= extra_view.get(frame).template_translate_step1;
                                            }
                                            if (extra_view.get(frame).translationy - extra_view.get(frame).template_translate_step1 >= extra_view.get(frame).getTemplate_translate_min) {
                                                extra_view.get(frame).translationy -= extra_view.get(frame).template_translate_step1;
                                            }
                                            break;
                                    }
                                    handler.sendEmptyMessage(2);
                                }
                                // The previous slot keeps panning during the next slot's entry
                                // animation. The animation's end listener clears its istranslable,
                                // which stops this branch for it.
                                if (frame-1>=0) {
                                    if (extra_view.get(frame - 1).istranslable) {
                                        switch (extra_view.get(frame-1).template_Translateion_ID) {
                                            default:
                                                if (extra_view.get(frame-1).translationx + extra_view.get(frame-1).template_translate_step1 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationx += extra_view.get(frame-1).template_translate_step1;
                                                }

                                                if (extra_view.get(frame-1).translationy + extra_view.get(frame-1).template_translate_step1 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationy += extra_view.get(frame-1).template_translate_step1;
                                                }

                                                break;
                                            case 1:
                                                if (extra_view.get(frame-1).translationy - extra_view.get(frame-1).template_translate_step0 >= extra_view.get(frame-1).getTemplate_translate_min) {
                                                    extra_view.get(frame-1).translationy -= extra_view.get(frame-1).template_translate_step0;
                                                }
                                                break;
                                            case 2:
                                                if (extra_view.get(frame-1).translationy + extra_view.get(frame-1).template_translate_step0 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationy += extra_view.get(frame-1).template_translate_step0;
                                                }
                                                break;

                                            case 3:
                                                if (extra_view.get(frame-1).translationx + extra_view.get(frame-1).template_translate_step1 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationx += extra_view.get(frame-1).template_translate_step1;
                                                }
                                                if (extra_view.get(frame-1).translationy - extra_view.get(frame-1).template_translate_step1 >= extra_view.get(frame-1).getTemplate_translate_min) {
                                                    extra_view.get(frame-1).translationy -= extra_view.get(frame-1).template_translate_step1;
                                                }
                                                break;
                                            case 4:
                                                if (extra_view.get(frame-1).translationx - extra_view.get(frame-1).template_translate_step1 >= extra_view.get(frame-1).getTemplate_translate_min) {
                                                    extra_view.get(frame-1).translationx -= extra_view.get(frame-1).template_translate_step1;
                                                }
                                                if (extra_view.get(frame-1).translationy + extra_view.get(frame-1).template_translate_step1 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationy += extra_view.get(frame-1).template_translate_step1;
                                                }
                                                break;
                                            case 5:
                                                if (extra_view.get(frame-1).translationx + extra_view.get(frame-1).template_translate_step0 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationx += extra_view.get(frame-1).template_translate_step0;
                                                }
                                                break;
                                            case 6:
                                                if (extra_view.get(frame-1).translationx - extra_view.get(frame-1).template_translate_step0 >= extra_view.get(frame-1).getTemplate_translate_min) {
                                                    extra_view.get(frame-1).translationx -= extra_view.get(frame-1).template_translate_step0;
                                                }
                                                break;
                                            case 7:
                                                if (extra_view.get(frame-1).translationx + extra_view.get(frame-1).template_translate_step1 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationx += extra_view.get(frame-1).template_translate_step1;
                                                }
                                                if (extra_view.get(frame-1).translationy + extra_view.get(frame-1).template_translate_step1 <= extra_view.get(frame-1).getTemplate_translate_max) {
                                                    extra_view.get(frame-1).translationy += extra_view.get(frame-1).template_translate_step1;
                                                }
                                                break;
                                            case 8:
                                                if (extra_view.get(frame-1).translationx - extra_view.get(frame-1).template_translate_step1 >= extra_view.get(frame-1).getTemplate_translate_min) {
                                                    extra_view.get(frame-1).translationx -= extra_view.get(frame-1).template_translate_step1;
                                                }
                                                if (extra_view.get(frame-1).translationy - extra_view.get(frame-1).template_translate_step1 >= extra_view.get(frame-1).getTemplate_translate_min) {
                                                    extra_view.get(frame-1).translationy -= extra_view.get(frame-1).template_translate_step1;
                                                }
                                                break;
                                        }
                                        handler.sendEmptyMessage(2);

                                    }
                                }
                            } else {
                                // Untimed slots are only handled when they are videos. Their
                                // length comes from the video itself and not from a stored count.
                                if (extra_view.get(frame).template_type==2) {
                                    // Slot 0 is started on any tick where it is not yet playing.
                                    // Later slots start only on the first tick after frame reached
                                    // them, using the same counter test as the timed branch.
                                    if (frame==0&&!extra_videolayout.get(frame).temp_video.isPlaying() && !extra_view.get(frame).isvideostarted) {
                                        extra_videolayout.get(frame).temp_video.start();
                                        extra_view.get(frame).isvideostarted = true;
                                        // Duration is read right after start(), and the clip
                                        // length in seconds drives both the end-of-slot test and
                                        // the fade below.
                                        videotime = extra_videolayout.get(frame).temp_video.getDuration() / 1000;
                                    } else {
                                        if (frame-1>=0) {
                                            switch (extra_view.get(frame - 1).template_type) {
                                                case 1:
                                                    break;
                                            }
                                        }
                                        if (count0 == 1 && count1 == 0) {
                                            if (!extra_videolayout.get(frame).temp_video.isPlaying() && !extra_view.get(frame).isvideostarted) {
                                                extra_videolayout.get(frame).temp_video.start();
                                                extra_view.get(frame).isvideostarted = true;
                                                videotime = extra_videolayout.get(frame).temp_video.getDuration() / 1000;
                                            }
                                        }
                                    }
                                    // Same last-slot fade as the timed branch, measured against
                                    // videotime instead of the stored count.
                                    if (extra_video.get(0).template_view_num == frame+1&&videotime-count1<6){
                                        isSoundCTL=true;
                                        bksoundvolume-=0.0024f;
                                        if (bksoundvolume<0.02f)bksoundvolume=0.02f;
                                    } else {
                                        isSoundCTL=false;
                                        bksoundvolume=1.0f;
                                    }
                                    if (mymusicPlayer.isPlaying() && isSoundCTL==true) {
                                        handler.sendEmptyMessage(99);
                                    }
                                    count0++;
                                    if (count0 >= 98) {
                                        count0 = 1;
                                        count1++;
                                    }
                                    // Ends the slot one second before its length, or as soon as
                                    // the started video stops. For example, videotime 8 advances
                                    // at count1 7.
                                    if (videotime-count1<=1||extra_view.get(frame).isvideostarted&&!extra_videolayout.get(frame).temp_video.isPlaying()) {
                                        frame++;
                                        count0 = 1;
                                        count1 = 0;
                                        if (frame < extra_video.get(0).template_view_num) {
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                }
                            }
                        } else {
                            // The first tick without both start flags asks the UI thread to
                            // prepare the other slots and request screen capture. If consent is
                            // refused, this is never sent again.
                            if (!isTosecendInit) {
                                isTosecendInit = true;
                                handler.sendEmptyMessage(100);
                            }
                        }
                    }
                        // The sleep runs on every pass, including idle ones, which sets the 10 ms
                        // tick the counters and fade rates are based on.
                        try {
                            Thread.sleep(10);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

            }
        }.start();
    }

    /**
     * Releases the overlay and music and idles the worker before returning result code 10 with the
     * template selector, so the caller can tell a user exit from the code 0 used after normal
     * completion.
     */
    @Override
    public void onBackPressed() {
        if (masternotes.get(0).wlmediastate==1) {
            wlMedia.release();
        }
        stopPlay();
        isclosethread=true;
        Intent intent=new Intent();
        intent.putExtra("data_return", 10);
        intent.putExtra("data_returnID", extra_data);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the screen-capture consent requested by createScreenCapture with code 27. A granted
     * result starts ScreenRecordService with the result code and data, then unblocks the worker
     * and starts music through message 98.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_VIEW_CLIP && resultCode == RESULT_OK) {
            try {
                // From API 29 the service is started as a foreground service. Older versions use a
                // plain startService.
                if (Build.VERSION.SDK_INT >= 29) {
                    Intent intent = new Intent(this, ScreenRecordService.class);
                    intent.putExtra("code", resultCode);
                    intent.putExtra("data", data);
                    startForegroundService(intent);
                } else {
                    Intent intent = new Intent(this, ScreenRecordService.class);
                    intent.putExtra("code", resultCode);
                    intent.putExtra("data", data);
                    startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting this after starting the service lets the worker begin counting slots only
            // once recording is under way. The try block above swallows start failures, so this
            // runs either way.
            isLuPintStart = true;
            if (!ismusicStart) {
                ismusicStart = true;
                handler.sendEmptyMessage(98);
            }
        } else {
            // On refusal only a toast is shown. isLuPintStart stays false, so the worker keeps
            // idling.
            Toast.makeText(this, "拒绝录屏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the recording service and releases the music player whenever the activity is
     * destroyed, including when it closes before message 0 is reached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, ScreenRecordService.class));
        mymusicPlayer.release();
    }

    /**
     * Public with a View parameter so it can serve as a layout click handler. Message 100 calls it
     * directly with the root view.
     */
    public void StartRecorder(View view) {
        createScreenCapture();
    }

    /**
     * click to stop record screen
     * @param view
     */
    public void StopRecorder(View view) {
        // Also called by message 0 when the last slot ends.
        stopService(new Intent(this, ScreenRecordService.class));
    }

    /**
     * request Screen Capture
     */
    private void createScreenCapture() {
        // The system consent screen answers in onActivityResult under request code 27.
        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_VIEW_CLIP);
    }

    /**
     * check permissions, and request them if they are not granted
     * @param activity
     */
    public static void checkPermission(Activity activity) {
        // Requests all five permissions together when any is missing. The request answer is not
        // handled here.
        int REQUEST_EXTERNAL_STORAGE  = 123 ;
        String[] PERMISSIONS_STORAGE  = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        };
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is nonzero exactly
            // when at least one permission is missing.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    + ContextCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE)
                    + ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    + ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Loads the menu, slot and clip records from LitePal. It creates defaults when the tables are
     * empty: 30 views and one clip record, each saved immediately. It then resets runtime flags
     * that must not carry over from storage.
     */
    public void initBase(){
        org.litepal.LitePal.getDatabase();

        masternotes.clear();
        // findAll returns a new list that replaces the field. The clear() before it only empties
        // the list the field held before.
        masternotes = org.litepal.LitePal.findAll(CMastermenu.class);
        extra_view.clear();
        extra_view = org.litepal.LitePal.findAll(CntemplateView.class);
        // An empty view table gets 30 saved default views, one per layout slot, with panning
        // directions cycling 1..8.
        if (extra_view.size()<=0) {
            for (int i = 0; i < ConstantEngine.TEMPLATE_VIEW_NUM; i++) {
                creatEntemplateView();
            }
        } else {
            // Type 0 marks an empty slot, 1 an image that may pan, and 2 a video that starts
            // unplayed. An image with a negative duration gets 6 seconds.
            for (int i = 0; i < extra_view.size(); i++) {
                switch (extra_view.get(i).template_type) {
                    case 0:
                        extra_view.get(i).istranslable = false;
                        extra_view.get(i).isvideostarted = false;
                        break;
                    case 1:
                        extra_view.get(i).istranslable = true;
                        if (extra_view.get(i).template_render_time_count < 0) {
                            extra_view.get(i).template_render_time_count = 6;
                        }
                        break;
                    case 2:
                        extra_view.get(i).istranslable = false;
                        extra_view.get(i).isvideostarted = false;
                        break;
                }
            }
        }

        extra_video.clear();
        extra_video = org.litepal.LitePal.findAll(Dnztemplatefolder.class);
        // Guarantees extra_video.get(0) exists for everything after this point.
        if (extra_video.size()<=0) {
            creatDntemplatefolder();
        }
    }

    public void initHandler() {
        // Looper.myLooper() here is the UI thread's looper because onCreate runs on it.
        handler = new MyHandler(Looper.myLooper(), this);
    }

    /**
     * Must run after initBase because all three steps read extra_video.get(0). TemplateSize must
     * come before TemplateInit, which uses the wlwidth/wlheight it stores.
     */
    private void initPlanMenu(){
        initmusicMediaplayer(extra_video.get(0).viewbackmusicfile);
        TemplateSize(1f);
        TemplateInit();
    }

    /**
     * An empty path leaves ismusicPlayready false and the old player in place. A failed
     * setDataSource or prepare is logged and also leaves it false.
     */
    private void initmusicMediaplayer(String file) {
        if (!file.equals("")) {
            mymusicPlayer.release();
            mymusicPlayer = new MediaPlayer();
            mymusicPlayer.reset();
            try {
                mymusicPlayer.setDataSource(file);
                mymusicPlayer.prepare();
                ismusicPlayready=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Points a VideoView at a file. Type 1 resolves the name in the app's external files directory
     * and type 2 treats it as an absolute path. Returns true when the file exists, even if
     * setVideoPath threw. A missing file stops playback and returns false.
     */
    private boolean initvideoMediaplayer(String file, VideoView mediaPlayer, int videotype) {
        switch (videotype) {
            case 2:
                if (new File(file).exists()) {
                    if (!file.equals("")) {
                        // The second controller replaces the first and is hidden, so the video
                        // plays without visible controls.
                        mediaPlayer.setMediaController(new MediaController(this));
                        MediaController mediaControlle = new MediaController(this);
                        mediaControlle.setVisibility(View.INVISIBLE);
                        mediaPlayer.setMediaController(mediaControlle);
                        try {
                            mediaPlayer.setVideoPath(file);
                        } catch (RuntimeException e) {
                        }
                    }
                    return true;
                } else {
                    mediaPlayer.stopPlayback();
                }
                break;
            case 1:
                if (new File(getExternalFilesDir(null), file).exists()) {
                    if (!file.equals("")) {
                        mediaPlayer.setMediaController(new MediaController(this));
                        MediaController mediaControlle = new MediaController(this);
                        mediaControlle.setVisibility(View.INVISIBLE);
                        mediaPlayer.setMediaController(mediaControlle);
                        try {
                            mediaPlayer.setVideoPath(getExternalFilesDir(null).getPath() + "/" + file);
                        } catch (RuntimeException e) {
                        }
                    }
                    return true;
                } else {
                    mediaPlayer.stopPlayback();
                }
                break;
        }
        return false;
    }

    /**
     * Starts looping music only if the player is prepared. Otherwise it tries to prepare it again
     * and returns false without playing.
     */
    private boolean startmusicPlay(){
        if (ismusicPlayready) {
            mymusicPlayer.start();
            mymusicPlayer.setLooping(true);
            return true;
        } else {
            initmusicMediaplayer(extra_video.get(0).viewbackmusicfile);
        }
        return false;
    }

    /**
     * Pauses and resets the player only when it is prepared and playing, so calling it twice in a
     * row is harmless.
     */
    public void stopPlay() {
        if (ismusicPlayready && mymusicPlayer.isPlaying()) {
            try {
                mymusicPlayer.pause();
                mymusicPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the transparent looping alpha-video overlay. The surface's initSuccess calls
     * prepared, and onPrepared then calls start, so playback begins only after the surface is
     * ready.
     */
    private void WLmediaInit(){
        wlSurfaceView = (WlSurfaceView)findViewById(R.id.wlsurfaceview);
        backgroundLayout = (RelativeLayout) findViewById(R.id.temp_image_view);
        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        wlSurfaceView.enableAlphaVideo(true);
        wlMedia = new WlMedia();
        //设置视频左右type
        wlMedia.setAlphaVideoType(WlAlphaVideoType.WL_ALPHA_VIDEO_LEFT);
        //设置播放源
        wlMedia.setSourceType(WlSourceType.NORMAL);
        //设置硬解码
        wlMedia.setCodecType(WlCodecType.CODEC_MEDIACODEC);
        wlMedia.setLoopPlay(true);
        wlMedia.setVideoClearColor(0.0f, 0.0f, 0.0f, 0f);
        // The source comes from ConstantEngine.TEMPLATE_ALPHA_UR at the first menu record's
        // template_alpha_ID, so that id must be a valid index.
        wlMedia.setSource(ConstantEngine.TEMPLATE_ALPHA_UR[masternotes.get(0).template_alpha_ID]);
        // Scales the video to the image area size that TemplateSize stored, so the overlay matches
        // the slots it covers.
        wlMedia.scaleVideo(extra_video.get(0).wlwidth, extra_video.get(0).wlheight);
        wlSurfaceView.setAlpha(0.1f);
        wlSurfaceView.setVisibility(View.VISIBLE);
        wlSurfaceView.setWlMedia(wlMedia);
        // Only onPrepared does work. The other callbacks are required by the listener interface
        // and do nothing.
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                wlMedia.start();
            }
            @Override
            public void onLoad(boolean load) {
            }
            @Override
            public void onError(int code, String msg) {
            }
            @Override
            public void onComplete(WlComplete type, String playUrl) {
            }
            @Override
            public void onLoopPlay(int currentLoopPlayTimes) {
            }
            @Override
            public void onPause(boolean pause) {
            }
            @Override
            public void onSeekFinish() {

            }
            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
            }
            @Override
            public byte[] readBuffer(int bufferSize) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] bytes) {
                return new byte[0];
            }

        });
        // initSuccess is what starts the preparing step, so the overlay cannot play before the
        // surface exists.
        wlSurfaceView.setOnVideoViewListener(new WlOnVideoViewListener() {
            @Override
            public void initSuccess() {
                wlMedia.prepared();
            }

            @Override
            public void onSurfaceChange(int width, int height) {

            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onSingleClick() {

            }

            @Override
            public void moveX(double precent, int action) {

            }

            @Override
            public void moveLeft(double precent, int action) {

            }

            @Override
            public void moveRight(double precent, int action) {

            }

        });
    }

    /**
     * Sets the background, binds the 30 slot views and prepares slot 0 so it is on screen while
     * the other slots load in TemplateInitsecend. It also widens each slot's panning range to
     * cover the scaled image.
     */
    private void TemplateInit(){
        ImageView temp_background=(ImageView)findViewById(R.id.temp_background);
        // Source type 1 loads from the app's external files directory and type 2 from an absolute
        // path, both cropped with mode 3. A missing file or failed decode falls back to the
        // template's drawable.
        switch (extra_video.get(0).viewbacksourcetype) {
            case 1:
                if (isExistFileData(extra_video.get(0).viewbackfile,0)) {
                    backbitmap = getImageBmp(extra_video.get(0).viewbackfile,3);
                }
                if (backbitmap != null) {
                    temp_background.setImageBitmap(backbitmap);
                } else {
                    temp_background.setImageResource(extra_video.get(0).template_view_background_Rdrawable);
                }
                break;
            case 2:
                if (isExistFileData(extra_video.get(0).viewbackfile,1)) {
                    backbitmap = getImageFolderFileBmp(extra_video.get(0).viewbackfile, 3);
                }
                if (backbitmap != null) {
                    temp_background.setImageBitmap(backbitmap);
                } else {
                    temp_background.setImageResource(extra_video.get(0).template_view_background_Rdrawable);
                }
                break;
            default:
                temp_background.setImageResource(extra_video.get(0).template_view_background_Rdrawable);
                break;
        }

        // Binds slot i to the i-th id in each ConstantEngine array and hides every slot but 0, so
        // message 1 can reveal them one at a time.
        for (int i=0;i<ConstantEngine.TEMPLATE_VIEW_NUM;i++){
            creatEntemplateVideoLayout();
            extra_videolayout.get(i).temp_view=(RelativeLayout)findViewById(ConstantEngine.TEMPLATE_VIEW_RD[i]);
            extra_videolayout.get(i).temp_image=(ImageView)findViewById(ConstantEngine.TEMPLATE_IMAGE_RD[i]);
            extra_videolayout.get(i).temp_video=(VideoView)findViewById(ConstantEngine.TEMPLATE_VIDEO_RD[i]);
            extra_videolayout.get(i).temp_txt=(TextView) findViewById(ConstantEngine.TEMPLATE_TXT_RD[i]);
            if (i!=0) {
                extra_videolayout.get(i).temp_view.setVisibility(View.INVISIBLE);
            }
            // Images are shown scaled by template_scale. The range change below lets panning reach
            // the overhang this creates.
            extra_videolayout.get(i).temp_image.setScaleX(extra_video.get(0).template_scale);
            extra_videolayout.get(i).temp_image.setScaleY(extra_video.get(0).template_scale);

            // The overhang on each side is size × (scale − 1) / 2. For example, wlwidth 1080 and
            // scale 1.2 give 108 px added to max and taken from min. Ratio 2 measures along the
            // height, the others along the width.
            switch (constantTemplate.template_view_ratio) {
                case 1:
                    extra_view.get(i).getTemplate_translate_max += extra_video.get(0).wlwidth * ((extra_video.get(0).template_scale - 1f) / 2f);
                    extra_view.get(i).getTemplate_translate_min -= extra_video.get(0).wlwidth * ((extra_video.get(0).template_scale - 1f) / 2f);
                    break;
                case 3:
                case 4:
                    extra_view.get(i).getTemplate_translate_max += extra_video.get(0).wlwidth * ((extra_video.get(0).template_scale - 1f) / 2f);
                    extra_view.get(i).getTemplate_translate_min -= extra_video.get(0).wlwidth * ((extra_video.get(0).template_scale - 1f) / 2f);
                    break;
                case 2:
                    extra_view.get(i).getTemplate_translate_max += extra_video.get(0).wlheight * ((extra_video.get(0).template_scale - 1f) / 2f);
                    extra_view.get(i).getTemplate_translate_min -= extra_video.get(0).wlheight * ((extra_video.get(0).template_scale - 1f) / 2f);
                    break;
            }
        }
        // Slot 0 is prepared the same way TemplateInitsecend prepares the others. A first slot of
        // type 0 sets the play count to 0.
        switch (extra_view.get(0).template_type) {
            case 0:
                extra_video.get(0).template_view_num = 0;
                break;
            case 1:
                // Allocates a bitmap holder and records its index on the view, so the slot's
                // bitmap can be found through template_bmp_ID.
                int numBG=this.creatCnztemplatefolder();//bmp id
                extra_view.get(0).template_bmp_ID = numBG;
                // Image source 1 loads from the app's external files directory and source 3 from
                // an absolute path. Both are cropped to the template's view ratio.
                switch (extra_view.get(0).template_sourcetype) {
                    case 1:
                        if (isExistFileData(extra_view.get(0).template_file,0)) {
                            extra_bmp.get(numBG).bitmap = getImageBmp(extra_view.get(0).template_file, constantTemplate.template_view_ratio);
                        }
                        break;
                    case 3:
                        if (isExistFileData(extra_view.get(0).template_file,1)) {
                            extra_bmp.get(numBG).bitmap = getImageFolderFileBmp(extra_view.get(0).template_file, constantTemplate.template_view_ratio);
                        }
                        break;
                }
                if (extra_bmp.get(numBG).bitmap != null) {
                    extra_videolayout.get(0).temp_image.setImageBitmap(extra_bmp.get(numBG).bitmap);
                    extra_videolayout.get(0).temp_image.setScaleX(extra_video.get(0).template_scale);
                    extra_videolayout.get(0).temp_image.setScaleY(extra_video.get(0).template_scale);
                    // Panning is enabled only when a bitmap was actually decoded.
                    extra_view.get(0).istranslable = true;
                }
                break;
            case 2:
                // Video source 2 uses the app's external files directory (player type 1) and
                // source 4 an absolute path (player type 2). On success the image is hidden and
                // the video shown.
                switch (extra_view.get(0).template_sourcetype) {
                    case 2:
                        if (isExistFileData(extra_view.get(0).template_file,0)) {
                            if (initvideoMediaplayer(extra_view.get(0).template_file,extra_videolayout.get(0).temp_video,1)) {
                                extra_videolayout.get(0).temp_image.setVisibility(View.INVISIBLE);
                                extra_videolayout.get(0).temp_video.setVisibility(View.VISIBLE);
                                extra_view.get(0).istranslable = false;
                            }
                        }
                        break;
                    case 4:
                        if (isExistFileData(extra_view.get(0).template_file,1)) {
                            if (initvideoMediaplayer(extra_view.get(0).template_file,extra_videolayout.get(0).temp_video,2)) {
                                extra_videolayout.get(0).temp_image.setVisibility(View.INVISIBLE);
                                extra_videolayout.get(0).temp_video.setVisibility(View.VISIBLE);
                                extra_view.get(0).istranslable = false;
                            }
                        }
                        break;
                }
                break;
        }
        // Sets slot 0's caption. Its typeface and color are applied later in TemplateInitsecend.
        if (!extra_view.get(0).template_txt.equals("")) {
            Typeface typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface1.ttf");
            switch (extra_video.get(0).template_text_font){
                case 1:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface1.ttf");
                    break;
                case 2:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface2.TTF");
                    break;
                case 3:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface3.TTF");
                    break;
                case 4:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface4.TTF");
                    break;
                case 5:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface5.ttf");
                    break;
                case 6:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface6.TTF");
                    break;
                case 7:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface7.ttf");
                    break;
                case 8:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface8.ttf");
                    break;
                case 9:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface9.ttf");
                    break;
                case 10:
                    typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface10.ttf");
                    break;
            }
            extra_videolayout.get(0).temp_txt.setText(extra_view.get(0).template_txt);
            extra_videolayout.get(0).temp_txt.setVisibility(View.VISIBLE);

        }
            // The loading label stays visible until TemplateInitsecend hides its container at the
            // end.
            TextView temp_loading = (TextView) findViewById(R.id.temp_loading);
            temp_loading.setVisibility(View.VISIBLE);
            Typeface typefaceloading = Typeface.createFromAsset(getAssets(), "fonts/typeface10.ttf");
            temp_loading.setTypeface(typefaceloading);

    }

    /**
     * Prepares slots 1..29 on the UI thread when message 100 arrives, sets the caption style for
     * slot 0, then opens the clip by setting isClipStart. Loading the image files for those slots
     * happens here, so the worker waits on it.
     */
    private void TemplateInitsecend(){
        Typeface typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface1.ttf");
        switch (extra_video.get(0).template_text_font){
            case 1:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface1.ttf");
                break;
            case 2:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface2.TTF");
                break;
            case 3:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface3.TTF");
                break;
            case 4:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface4.TTF");
                break;
            case 5:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface5.ttf");
                break;
            case 6:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface6.TTF");
                break;
            case 7:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface7.ttf");
                break;
            case 8:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface8.ttf");
                break;
            case 9:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface9.ttf");
                break;
            case 10:
                typefaceTXT = Typeface.createFromAsset(getAssets(), "fonts/typeface10.ttf");
                break;
        }
        extra_videolayout.get(0).temp_txt.setTypeface(typefaceTXT); //设置字体样式风格
        extra_videolayout.get(0).temp_txt.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color])); //设置字体的颜色

        // template_view_num is set by the first type-0 slot. For example, slot types 1, 2, 1, 0
        // give 3, so slot 2 is the last one and message 0 follows it. With no type-0 slot the
        // stored value is kept.
        if (extra_view.size()>1) {
            int numBG;
            // stops after the first empty view, which marks the end of the clip
            boolean lastView = false;
            for (int i = 1; i < ConstantEngine.TEMPLATE_VIEW_NUM && !lastView; i++) {
                switch (extra_view.get(i).template_type) {
                    case 0:
                        extra_video.get(0).template_view_num = i;
                        lastView = true;
                        break;
                    case 1:
                        numBG = this.creatCnztemplatefolder();//bmp id
                        extra_view.get(i).template_bmp_ID = numBG;
                        switch (extra_view.get(i).template_sourcetype) {
                            case 1:
                                if (isExistFileData(extra_view.get(i).template_file, 0)) {
                                    extra_bmp.get(numBG).bitmap = getImageBmp(extra_view.get(i).template_file, constantTemplate.template_view_ratio);
                                }
                                break;
                            case 3:
                                if (isExistFileData(extra_view.get(i).template_file, 1)) {
                                    extra_bmp.get(numBG).bitmap = getImageFolderFileBmp(extra_view.get(i).template_file, constantTemplate.template_view_ratio);
                                }
                                break;
                        }
                        // As for slot 0, panning is enabled only when a bitmap decoded.
                        if (extra_bmp.get(numBG).bitmap != null) {
                            extra_videolayout.get(i).temp_image.setImageBitmap(extra_bmp.get(numBG).bitmap);
                            extra_videolayout.get(i).temp_image.setScaleX(extra_video.get(0).template_scale);
                            extra_videolayout.get(i).temp_image.setScaleY(extra_video.get(0).template_scale);
                            extra_view.get(i).istranslable = true;
                        }
                        break;
                    case 2:
                        switch (extra_view.get(i).template_sourcetype) {
                            case 2:
                                if (isExistFileData(extra_view.get(i).template_file, 0)) {
                                    if (initvideoMediaplayer(extra_view.get(i).template_file, extra_videolayout.get(i).temp_video, 1)) {
                                        extra_videolayout.get(i).temp_image.setVisibility(View.INVISIBLE);
                                        extra_videolayout.get(i).temp_video.setVisibility(View.VISIBLE);
                                        extra_view.get(i).istranslable = false;
                                    }
                                }
                                break;
                            case 4:
                                if (isExistFileData(extra_view.get(i).template_file, 1)) {
                                    if (initvideoMediaplayer(extra_view.get(i).template_file, extra_videolayout.get(i).temp_video, 2)) {
                                        extra_videolayout.get(i).temp_image.setVisibility(View.INVISIBLE);
                                        extra_videolayout.get(i).temp_video.setVisibility(View.VISIBLE);
                                        extra_view.get(i).istranslable = false;
                                    }
                                }
                                break;
                        }
                        break;
                }
                // Captions use the typeface and color chosen above, shared by all slots.
                if (!extra_view.get(i).template_txt.equals("")) {
                    extra_videolayout.get(i).temp_txt.setText(extra_view.get(i).template_txt);
                    extra_videolayout.get(i).temp_txt.setVisibility(View.VISIBLE);
                    extra_videolayout.get(i).temp_txt.setTypeface(typefaceTXT); //设置字体样式风格
                    extra_videolayout.get(i).temp_txt.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color])); //设置字体的颜色
                }
            }
        }
        // Opens the clip. Together with isLuPintStart from the capture result, this lets the
        // worker start counting.
        isClipStart=true;
            LinearLayout temp_load = (LinearLayout) findViewById(R.id.temp_load);
            temp_load.setVisibility(View.INVISIBLE);
    }

    /**
     * Sizes the outer view from the screen, and the image area by the template's view ratio,
     * divided by ratio. It stores the image area in wlwidth/wlheight for panning ranges and the
     * overlay, styles the three title texts, and sets title margins from the template's
     * TEMPLATE_Margin row.
     */
    private void TemplateSize(float ratio){
        RelativeLayout temp_view = (RelativeLayout) findViewById(R.id.temp_view);
        ViewGroup.LayoutParams para = temp_view.getLayoutParams();
        para.width = (int) (ConstantEngine.SCREEN_WIDTH / ratio);
        para.height = (int) (ConstantEngine.SCREEN_HEIGHT / ratio);
        temp_view.setLayoutParams(para);
        temp_view.setGravity(Gravity.CENTER_HORIZONTAL);

        RelativeLayout temp_image_view = (RelativeLayout) findViewById(R.id.temp_image_view);
        ViewGroup.LayoutParams paraml = temp_image_view.getLayoutParams();
        // The margin row is chosen by the template's id, so TEMPLATE_Margin must have a row for
        // every template.
        int mlength = ConstantEngine.GetConstantTemplateID(this.constantTemplate);
        int ml0=ConstantEngine.TEMPLATE_Margin[mlength][0];
        int ml1=ConstantEngine.TEMPLATE_Margin[mlength][1];
        int ml2=ConstantEngine.TEMPLATE_Margin[mlength][2];
        int ml3=ConstantEngine.TEMPLATE_Margin[mlength][3];
        int ml4=ConstantEngine.TEMPLATE_Margin[mlength][4];
        int ml5=ConstantEngine.TEMPLATE_Margin[mlength][5];
        int ml6=ConstantEngine.TEMPLATE_Margin[mlength][6];
        int ml7=ConstantEngine.TEMPLATE_Margin[mlength][7];
        // Ratio 1 is a square of screen width, 2 is screen width by width / ConstantEngine.ratio,
        // 3 is the full screen and 4 is 75% of it. For example, a 1080-wide screen with case 4
        // gives width 810.
        switch (this.constantTemplate.template_view_ratio) {
            case 1:
                paraml.width = (int) (ConstantEngine.SCREEN_WIDTH / ratio);
                paraml.height = (int) (ConstantEngine.SCREEN_WIDTH / ratio);
                break;
            case 2:
                paraml.width = (int) (ConstantEngine.SCREEN_WIDTH / ratio);
                paraml.height = (int) (ConstantEngine.SCREEN_WIDTH / ConstantEngine.ratio / ratio);
                break;
            case 3:
                paraml.width = (int) (ConstantEngine.SCREEN_WIDTH / ratio);
                paraml.height = (int) (ConstantEngine.SCREEN_HEIGHT / ratio);
                break;
            case 4:
                paraml.width = (int) (ConstantEngine.SCREEN_WIDTH * 0.75f / ratio);
                paraml.height = (int) (ConstantEngine.SCREEN_HEIGHT * 0.75f / ratio);
                break;
        }
        extra_video.get(0).wlwidth=paraml.width;
        extra_video.get(0).wlheight=paraml.height;
        temp_image_view.setLayoutParams(paraml);
        temp_image_view.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView temp_text1 = (TextView) findViewById(R.id.temp_text1);
        TextView temp_text2 = (TextView) findViewById(R.id.temp_text2);
        TextView temp_text3 = (TextView) findViewById(R.id.temp_text3);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface1.ttf");
        switch (extra_video.get(0).template_text_font){
            case 1:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface1.ttf");
                break;
            case 2:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface2.TTF");
                break;
            case 3:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface3.TTF");
                break;
            case 4:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface4.TTF");
                break;
            case 5:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface5.ttf");
                break;
            case 6:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface6.TTF");
                break;
            case 7:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface7.ttf");
                break;
            case 8:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface8.ttf");
                break;
            case 9:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface9.ttf");
                break;
            case 10:
                typeface = Typeface.createFromAsset(getAssets(), "fonts/typeface10.ttf");
                break;
        }
        temp_text1.setTypeface(typeface); //设置字体样式风格
        temp_text2.setTypeface(typeface); //设置字体样式风格
        temp_text3.setTypeface(typeface); //设置字体样式风格
        float textsize1=temp_text1.getTextSize();
        float textsize2=temp_text2.getTextSize();
        float textsize3=temp_text3.getTextSize();
        // Text sizes are read in pixels and divided by ratio, so ratio 1 leaves them unchanged and
        // 2 halves them.
        temp_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize1 / ratio); //设置字体的大小
        temp_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize2 / ratio); //设置字体的大小
        temp_text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize3 / ratio); //设置字体的大小
        temp_text1.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color])); //设置字体的颜色
        temp_text2.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color])); //设置字体的颜色
        temp_text3.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color])); //设置字体的颜色
        temp_text1.setText(extra_video.get(0).title);
        temp_text2.setText(extra_video.get(0).futitle);
        temp_text3.setText(extra_video.get(0).biaozhu);
        LinearLayout temp_title = (LinearLayout) findViewById(R.id.temp_title);
        LinearLayout.LayoutParams ml=(LinearLayout.LayoutParams)temp_title.getLayoutParams();
        // Entries 0, 2 and 3 of the margin row go to the first title block and 4, 6 and 7 to the
        // second, each divided by ratio.
        ml.leftMargin=(int)(ml0/ratio);
        ml.topMargin=(int)(ml2/ratio);
        ml.bottomMargin=(int)(ml3/ratio);
        temp_title.setLayoutParams(ml);

        LinearLayout temp_title2 = (LinearLayout) findViewById(R.id.temp_title2);
        LinearLayout.LayoutParams m2=(LinearLayout.LayoutParams)temp_title2.getLayoutParams();
        m2.topMargin=(int)(ml6/ratio);
        m2.leftMargin=(int)(ml4/ratio);
        m2.bottomMargin=(int)(ml7/ratio);
        temp_title2.setLayoutParams(m2);
    }

    /**
     * Reveals slot ID with an entry animation lasting time milliseconds, picked by into. When the
     * animation ends, it pauses the previous slot's video, hides that slot and stops its panning,
     * so the outgoing slot stays visible under the incoming one until the effect finishes.
     */
    public void TemplateImageDisplay(final int ID, int into, long time){
        boolean isTRASNSLATE=false;
        boolean isALPHA=false;
        float pivotXvalue=0f;
        float pivotYvalue=0f;
        float startX=0f;
        float endX=0f;
        float startY=0f;
        float endY=0f;
        // LEFT to MIDLE_HOR scale in: LEFT and RIGHT widen from that edge, TOP and BOTTOM grow
        // from that edge, MIDLE grows both ways from the center, MIDLE_VER grows vertically and
        // MIDLE_HOR horizontally from the center.
        switch (into) {
            case ConstantEngine.ANIMATION_LEFT:
                pivotXvalue = 0f;
                pivotYvalue = 1.0f;
                startX = 0f;
                endX = 1.0f;
                startY = 1.0f;
                endY = 1.0f;
                break;
            case ConstantEngine.ANIMATION_RIGHT:
                pivotXvalue = 1.0f;
                pivotYvalue = 1.0f;
                startX = 0f;
                endX = 1.0f;
                startY = 1.0f;
                endY = 1.0f;
                break;
            case ConstantEngine.ANIMATION_TOP:
                pivotXvalue = 0f;
                pivotYvalue = 0f;
                startX = 1.0f;
                endX = 1.0f;
                startY = 0f;
                endY = 1.0f;
                break;
            case ConstantEngine.ANIMATION_BOTTOM:
                pivotXvalue = 1.0f;
                pivotYvalue = 1.0f;
                startX = 1.0f;
                endX = 1.0f;
                startY = 0f;
                endY = 1.0f;
                break;
            case ConstantEngine.ANIMATION_MIDLE:
                pivotXvalue = 0.5f;
                pivotYvalue = 0.5f;
                startX = 0f;
                endX = 1.0f;
                startY = 0f;
                endY = 1.0f;
                break;
            case ConstantEngine.ANIMATION_MIDLE_VER:
                pivotXvalue = 0.5f;
                pivotYvalue = 0.5f;
                startX = 1.0f;
                endX = 1.0f;
                startY = 0f;
                endY = 1.0f;
                break;
            case ConstantEngine.ANIMATION_MIDLE_HOR:
                pivotXvalue = 0.5f;
                pivotYvalue = 0.5f;
                startX = 0f;
                endX = 1.0f;
                startY = 1.0f;
                endY = 1.0f;
                break;
            // ALPHA and CYCLIC fade in from fully transparent.
            case ConstantEngine.ANIMATION_ALPHA:
            case ConstantEngine.ANIMATION_CYCLIC:
                isALPHA = true;
                break;
            // TRANSLATE slides in from one full view size right and down of its final place to
            // its final place.
            case ConstantEngine.ANIMATION_TRANSLATE:
                isTRASNSLATE = true;
                startX = 1.0f;
                endX = 0;
                startY = 1.0f;
                endY = 0f;
                break;
            // Other values scale 1 to 1, so nothing visibly moves, but the end listener still
            // hides the previous slot after time.
            default:
                pivotXvalue = 1.0f;
                pivotYvalue = 1.0f;
                startX = 1.0f;
                endX = 1.0f;
                startY = 1.0f;
                endY = 1.0f;
                break;
        }
        if (!isALPHA) {
            if (!isTRASNSLATE) {
                displayAnimation = new ScaleAnimation(startX, endX, startY, endY,
                        Animation.RELATIVE_TO_SELF, pivotXvalue, Animation.RELATIVE_TO_SELF, pivotYvalue);
                displayAnimation.setDuration(time);
                displayloc = new LayoutAnimationController(displayAnimation);
                // The animation is applied as the slot container's layout animation, and making
                // the container visible shows the slot.
                displayloc.setOrder(LayoutAnimationController.ORDER_REVERSE);
                extra_videolayout.get(ID).temp_view.setLayoutAnimation(displayloc);
                extra_videolayout.get(ID).temp_view.setVisibility(View.VISIBLE);
                displayAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Slot 0 has no previous slot, so only later slots hide the one before
                        // them.
                        if (ID > 0) {
                            switch (extra_view.get(ID-1).template_type) {
                                case 2:
                                    extra_videolayout.get(ID-1).temp_video.pause();
                                    break;
                            }
                            extra_videolayout.get(ID-1).temp_view.setVisibility(View.INVISIBLE);
                            extra_view.get(ID-1).istranslable=false;
                        }
                    }
                });
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, startX, Animation.RELATIVE_TO_SELF, endX,
                        Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF, endY);
                translateAnimation.setDuration(time);
                // Fill-after keeps the slot at its end position after the slide instead of
                // snapping back.
                translateAnimation.setFillAfter(true);
                translateloc = new LayoutAnimationController(translateAnimation, 0);
                translateloc.setOrder(LayoutAnimationController.ORDER_REVERSE);
                extra_videolayout.get(ID).temp_view.setLayoutAnimation(translateloc);
                extra_videolayout.get(ID).temp_view.setVisibility(View.VISIBLE);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (ID > 0) {
                            switch (extra_view.get(ID-1).template_type) {
                                case 2:
                                    extra_videolayout.get(ID-1).temp_video.pause();
                                    break;
                            }
                            extra_videolayout.get(ID-1).temp_view.setVisibility(View.INVISIBLE);
                            extra_view.get(ID-1).istranslable = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            // The fade also keeps its end state, fully opaque, after finishing.
            alphaAnimation = new AlphaAnimation(0f, 1);
            alphaAnimation.setDuration(time);
            alphaAnimation.setFillAfter(true);
            alphaloc = new LayoutAnimationController(alphaAnimation, 0);
            alphaloc.setOrder(LayoutAnimationController.ORDER_REVERSE);
            extra_videolayout.get(ID).temp_view.setLayoutAnimation(alphaloc);
            extra_videolayout.get(ID).temp_view.setVisibility(View.VISIBLE);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ID > 0) {
                        switch (extra_view.get(ID-1).template_type) {
                            case 2:
                                extra_videolayout.get(ID-1).temp_video.pause();
                                break;
                        }
                        extra_videolayout.get(ID-1).temp_view.setVisibility(View.INVISIBLE);
                        extra_view.get(ID-1).istranslable = false;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Appends one empty layout holder and returns its index. TemplateInit calls it once per slot,
     * so index i matches slot i.
     */
    public int creatEntemplateVideoLayout(){
        ArrayList<EntemplateVideoLayout> numAM = new ArrayList<EntemplateVideoLayout>();
        numAM.add(new EntemplateVideoLayout());
        extra_videolayout.add(numAM.get(numAM.size()-1));
        return extra_videolayout.size()-1;
    }
    /**
     * Creates and saves one default view for the current template. It gives the view the next
     * panning direction, cycling 1..8, and returns its index in extra_view.
     */
    public int creatEntemplateView(){
        ArrayList<CntemplateView> numView = new ArrayList<CntemplateView>();
        numView.add(new CntemplateView(this.constantTemplate));
        numView.get(numView.size()-1).template_Translateion_ID=template_Translateion_ID;
        // For 30 defaults the directions run 1..8 repeated, so slot 8 gets 1 again.
        if (++template_Translateion_ID>8)template_Translateion_ID=1;
        numView.get(numView.size()-1).save();
        extra_view.add(numView.get(numView.size()-1));
        return extra_view.size() -1;
    }
    /**
     * Creates and saves the clip settings record and returns its index. After initBase that is
     * always 0.
     */
    public int creatDntemplatefolder(){
        ArrayList<Dnztemplatefolder> numView = new ArrayList<Dnztemplatefolder>();
        numView.add(new Dnztemplatefolder(this.constantTemplate));
        numView.get(numView.size()-1).save();
        extra_video.add(numView.get(numView.size()-1));
        return extra_video.size() -1;
    }
    /**
     * Appends a bitmap holder whose constructor gets a 1-based number (size + 1), while the
     * returned list index is 0-based.
     */
    private int creatCnztemplatefolder(){
        ArrayList<Cnztemplatefolder> numBG = new ArrayList<Cnztemplatefolder>();
        int  numID= extra_bmp.size();
        numBG.add(new Cnztemplatefolder((numID+1)));
        extra_bmp.add(numBG.get(numBG.size()-1));
        return extra_bmp.size()-1;
    }
    /**
     * Loads an image by name from the app's external files directory through a content URI. It
     * rotates the image by its EXIF orientation, then crops it around the center to the shape type
     * asks for. Returns null if the file is missing, cannot be decoded or the crop runs out of
     * memory.
     */
    private Bitmap getImageBmp(String filename, int type) {
        if (isExistFileData(filename,0)) {
            try {
                InputStream input = getContentResolver().openInputStream(getImageUri(filename,1));
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                if(bitmap!=null){
                    // If rotating runs out of memory, the unrotated bitmap is kept and cropped as
                    // it is.
                    int degree=readPictureDegree(filename,0);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    try{
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }catch (OutOfMemoryError e){

                    }
                    int x = 0;
                    int y = 0;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix1 = new Matrix();
                    // A zero rotation makes the second createBitmap a pure crop at x, y.
                    matrix1.postRotate(0);
                    Bitmap bt;
                    switch (type) {
                        // Type 1 is a centered square of the shorter side. For example, 4000×3000
                        // gives 3000×3000 at x 500, y 0.
                        case 1:
                            width = CalculateUtil.calculate_min(bitmap.getHeight(), bitmap.getWidth());
                            height=CalculateUtil.calculate_min(bitmap.getHeight(), bitmap.getWidth());
                            x=(CalculateUtil.calculate_max(width, bitmap.getWidth())-width)/2;
                            y=(CalculateUtil.calculate_max(height, bitmap.getHeight())-height)/2;
                            break;
                        case 2:
                            // Type 2 crops to a width/height of ConstantEngine.ratio. A too-wide
                            // image keeps its height and gets width h × ratio; otherwise it keeps
                            // its width and gets height w / ratio.
                            if (bitmap.getWidth()/ConstantEngine.ratio>bitmap.getHeight()){
                                width=(int)(bitmap.getHeight()*ConstantEngine.ratio);
                            }else {
                                height=(int)(bitmap.getWidth()/ConstantEngine.ratio);
                            }
                            x=(CalculateUtil.calculate_max(width, bitmap.getWidth())-width)/2;
                            y=(CalculateUtil.calculate_max(height, bitmap.getHeight())-height)/2;
                            break;
                        case 3:
                        case 4:
                            // Types 3 and 4 crop to the inverse shape, height/width equal to
                            // ratio, using the same keep-one-side rule.
                            if (bitmap.getWidth()*ConstantEngine.ratio>bitmap.getHeight()){
                                width=(int)(bitmap.getHeight()/ConstantEngine.ratio);
                            }else {
                                height=(int)(bitmap.getWidth()*ConstantEngine.ratio);
                            }
                            // x and y center the crop. Since width and height never exceed the
                            // source here, the max() calls just return the source size.
                            x=(CalculateUtil.calculate_max(width, bitmap.getWidth())-width)/2;
                            y=(CalculateUtil.calculate_max(height, bitmap.getHeight())-height)/2;
                            break;
                    }
                    try {
                        bt = Bitmap.createBitmap(bitmap, x, y, width, height, matrix1, true);
                    }catch (OutOfMemoryError e){
                        bt = null;
                    }
                    return bt;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * Same pipeline as getImageBmp for an absolute path read directly from disk. It recycles the
     * decoded source once the crop is a separate bitmap, so only the returned bitmap stays in
     * memory.
     */
    public Bitmap getImageFolderFileBmp(String filename,int type){
        if(new File(filename).exists())
        {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(filename);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            if(bitmap!=null){
                int degree=readPictureDegree(filename,1);
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                int x = 0;
                int y = 0;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix1 = new Matrix();
                matrix1.postRotate(0);
                Bitmap bt;
                switch (type){
                    case 1:
                        width = CalculateUtil.calculate_min(bitmap.getHeight(), bitmap.getWidth());
                        height=CalculateUtil.calculate_min(bitmap.getHeight(), bitmap.getWidth());
                        x=(CalculateUtil.calculate_max(width, bitmap.getWidth())-width)/2;
                        y=(CalculateUtil.calculate_max(height, bitmap.getHeight())-height)/2;
                        break;
                    // Type 2 uses ratio-shaped crops shrunk to 90%. For example, a wide image gets
                    // width 0.9 × min(h × ratio, w) and height 0.9 × h; otherwise height is the
                    // ratio height and width 0.9 × w.
                    case 2:
                        if ((int)(bitmap.getHeight()*ConstantEngine.ratio)<bitmap.getWidth()){
                            width=(int)(CalculateUtil.calculate_min((int)(bitmap.getHeight()*ConstantEngine.ratio), bitmap.getWidth())*0.9);
                            height=(int)(bitmap.getHeight()*0.9f);
                        }else {
                            height=CalculateUtil.calculate_min((int)(bitmap.getWidth()/ConstantEngine.ratio), bitmap.getHeight());
                            width=(int)(bitmap.getWidth()*0.9f);
                        }
                        x=(CalculateUtil.calculate_max(width, bitmap.getWidth())-width)/2;
                        y=(CalculateUtil.calculate_max(height, bitmap.getHeight())-height)/2;
                        break;
                    // Types 3 and 4 crop to height/width equal to ratio, with min() keeping the
                    // crop inside the source.
                    case 3:
                    case 4:
                        if ((int)(bitmap.getWidth()*ConstantEngine.ratio)>=bitmap.getHeight()){
                            width=CalculateUtil.calculate_min((int)(bitmap.getHeight()/ConstantEngine.ratio), bitmap.getWidth());
                        }else {
                            height=CalculateUtil.calculate_min((int)(bitmap.getWidth()*ConstantEngine.ratio), bitmap.getHeight());
                        }
                        x=(CalculateUtil.calculate_max(width, bitmap.getWidth())-width)/2;
                        y=(CalculateUtil.calculate_max(height, bitmap.getHeight())-height)/2;
                        break;
                }
                try {
                    bt = Bitmap.createBitmap(bitmap, x, y, width, height, matrix1, true);
                }catch (OutOfMemoryError e){
                    bt = null;
                }
                // the crop may return the source bitmap itself when nothing is cut off
                if (bt != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle(); //回收图片所占的内存
                }
                return bt;
            } else {
                return null;
            }
        }else{
            return null;
        }
    }
    /**
     * Turns the EXIF orientation of a file into a rotation in degrees. folder 0 resolves the name
     * in the app's external files directory and 1 treats it as an absolute path. Unreadable files,
     * flips and normal orientation give 0.
     */
    private int readPictureDegree(String filename, int folder) {
        int degree = 0;
        ExifInterface exifInterface = null;

        switch (folder) {
            case 0:
                File dir0 = new File(getExternalFilesDir(null), filename);
                try {
                    exifInterface = new ExifInterface(dir0.getPath());
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return degree;
                }
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                File dir1 = new File(filename);
                try {
                    exifInterface = new ExifInterface(dir1.getPath());
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return degree;
                }
                int orientation1 = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation1) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
        }
        return degree;
    }

    /**
     * Missing extras keep the field defaults (template 1, id 0), and the id also becomes the alpha
     * overlay selector.
     */
    private void getActivityData() {
        Intent intent = this.getIntent();
        extra_data = intent.getIntExtra("extra_data", extra_data);
        extra_dataID = intent.getIntExtra("extra_dataID", extra_dataID);
        template_alpha_ID = extra_dataID;
    }

    /**
     * Used by message 0 with data 0. Idles the worker, releases the overlay and music, and returns
     * data with the template selector.
     */
    public void backActivityData(int data) {
        isclosethread=true;
        if (masternotes.get(0).wlmediastate==1) {
            wlMedia.release();
        }
        stopPlay();
        Intent intent = new Intent();
        intent.putExtra("data_return", data);
        intent.putExtra("data_returnID", extra_data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * flag 0 checks a name inside the app's external files directory and 1 an absolute path. Any
     * other flag, or an exception, gives false.
     */
    public boolean isExistFileData(String filename, int flag) {
        boolean exists=false;
        switch (flag)
        {
            case 0:
                try {
                    exists=new File(getExternalFilesDir(null),filename).exists();//本程序所在位置
                } catch (Exception e) {
                    e.printStackTrace();
                    exists=false;
                }
                return exists;
            case 1:
                try {
                    exists=new File(filename).exists();
                } catch (Exception e) {
                    e.printStackTrace();
                    exists=false;
                }
                return exists;
            default:return exists;
        }
    }

    /**
     * Same as the flag 0 case: the name is resolved in the app's external files directory.
     */
    public boolean isExistFileData(String filename) {
        boolean exists=false;
        try {
            exists=new File(getExternalFilesDir(null),filename).exists();//本程序所在位置
        } catch (Exception e) {
            e.printStackTrace();
            exists=false;
        }
        return exists;
    }

    /**
     * Returns a URI for a file in the app's external files directory. It creates an empty file
     * when missing, and photoFLAG 2 deletes and recreates an existing one. Below API 24 it is a
     * file URI; otherwise it comes from the app's FileProvider authority. The result is also kept
     * in imageUri.
     */
    private Uri getImageUri(String filename, int photoFLAG) {
        File fileDir = new File(getExternalFilesDir(null), filename);
        try {
            if (!fileDir.exists()) {
                fileDir.createNewFile();
            } else if (photoFLAG==2){
                fileDir.delete();
                fileDir.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(fileDir);
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider", fileDir);
        }
        return imageUri;
    }

    /**
     * Same as getImageUri, but the result is kept in videoUri.
     */
    private Uri getVideoUri(String filename, int photoFLAG) {
        File fileDir = new File(getExternalFilesDir(null), filename);
        try {
            if (!fileDir.exists()) {
                fileDir.createNewFile();
            } else if (photoFLAG==2){
                fileDir.delete();
                fileDir.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) {
            videoUri = Uri.fromFile(fileDir);
        } else {
            videoUri = FileProvider.getUriForFile(this,
                    "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider", fileDir);
        }
        return videoUri;
    }

    /**
     * Same as getImageUri without the delete-and-recreate option, always leaving an existing file
     * untouched.
     */
    private Uri getUri(String filename) {
        File fileDir = new File(getExternalFilesDir(null), filename);
        try {
            if (!fileDir.exists()) {
                fileDir.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(fileDir);
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider", fileDir);
        }
        return imageUri;
    }

    /**
     * 将View设置为无ActionBar,全屏
     */
    public void initScreen() {
        // Window features must be requested before setContentView, which is why onCreate calls
        // this first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ConstantEngine.mIsAllScreenDevice)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int sdkInt = Build.VERSION.SDK_INT;
        }
    }


    /**
     * Hides the status and navigation bars with flags chosen by API level. From Lollipop it uses
     * immersive sticky and transparent system bars; KitKat only hides navigation.
     */
    protected void setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //获取window的decorview
                View decorView = getWindow().getDecorView();
                //隐藏系统导航栏
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.GONE);
            }
        }

    }

    /**
     * Handler on the UI thread that carries out the worker's requests by message code. A weak
     * reference lets a finished activity be collected even while messages are queued, and such
     * messages are then dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<ClipTemplatefolderViewEditClip> mactivity;
        public MyHandler(Looper myLooper, ClipTemplatefolderViewEditClip app) {
            super(myLooper);
            mactivity = new WeakReference<ClipTemplatefolderViewEditClip>(app);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClipTemplatefolderViewEditClip mthread = mactivity.get();
            if (mthread == null) {
                return;
            }
            switch (msg.what) {
                // Clip finished: asks the media scanner to index the recorded file, stops music
                // and recording, and returns to the caller with 0.
                case 0:
                    mthread.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + ConstantEngine.FILENAMEMP4)));
                    mthread.stopPlay();
                    mthread.StopRecorder(mthread.vRootView);
                    mthread.backActivityData(0);
                    break;
                // Shows the slot frame just moved to. Its offsets are zeroed so panning starts
                // from rest. Entry id ANIMATION_CYCLIC takes the rotating countempAmID (1, 2, …,
                // 9, 1) instead of a fixed effect.
                case 1:
                    mthread.countempAmID++;
                    if (mthread.countempAmID > 9) mthread.countempAmID = 1;
                    mthread.extra_view.get(mthread.frame).translationx = 0;
                    mthread.extra_view.get(mthread.frame).translationy = 0;
                    int into;
                    if(mthread.extra_view.get(mthread.frame).template_Into_Animation_ID==ConstantEngine.ANIMATION_CYCLIC){
                        into=mthread.countempAmID ;
                    }else {
                        into=mthread.extra_view.get(mthread.frame).template_Into_Animation_ID ;
                    }
                    mthread.TemplateImageDisplay(mthread.frame, into, mthread.extra_view.get(mthread.frame).template_into_time_count);
                    break;
                // Writes the worker's panning offsets to the image views. The previous slot is
                // included only while it is still panning during the new slot's entry.
                case 2:
                    if (mthread.frame > 0) {
                        if (mthread.extra_view.get(mthread.frame -1).istranslable) {
                            mthread.extra_videolayout.get(mthread.frame -1).temp_image.setTranslationX(mthread.extra_view.get(mthread.frame -1).translationx);
                            mthread.extra_videolayout.get(mthread.frame -1).temp_image.setTranslationY(mthread.extra_view.get(mthread.frame -1).translationy);
                        }
                    }
                    mthread.extra_videolayout.get(mthread.frame).temp_image.setTranslationX(mthread.extra_view.get(mthread.frame).translationx);
                    mthread.extra_videolayout.get(mthread.frame).temp_image.setTranslationY(mthread.extra_view.get(mthread.frame).translationy);
                    break;
                // Sent once by onActivityResult after consent is granted.
                case 98:
                    mthread.ismusicStart=true;
                    mthread.startmusicPlay();
                    break;
                // Sent every fade tick, so the player follows bksoundvolume within about 10 ms.
                case 99:
                    mthread.mymusicPlayer.setVolume(mthread.bksoundvolume, mthread.bksoundvolume);
                    break;
                // Sent once by the worker. It prepares the other slots, which sets isClipStart,
                // then asks for capture consent.
                case 100:
                    mthread.TemplateInitsecend();
                    mthread.StartRecorder(mthread.vRootView);
                    break;

            }
        }
    }
}
