/*
 * Main home screen: it loads one CMastermenu record and four folder lists (templates, images,
 * videos, music) from LitePal, shows them in horizontal RecyclerViews, and tracks a pet level from
 * one to five shown as stars. A background thread ticks every 40 ms. It runs the daily level check
 * once per cycle, steps a fade animation whenever the stored level differs from the displayed one,
 * and watches the folders for an isedit flag so it can open the matching editor. Each editor
 * result goes back through onActivityResult. That method reloads the lists and the record,
 * recomputes counts, level flags and thumbnails, and then lets polling resume. UI work from the
 * thread reaches the screen through MyHandler messages 1, 95 and 96.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.SpaceItemDecoration;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempimagefolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempmusicfolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_main_view_clip_templatefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_main_view_clip_videofolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnimagefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnvideofolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;
import com.youyi.yesdk.YOUEAdSdk;
import com.youyi.yesdk.ad.BannerAd;
import com.youyi.yesdk.business.AdPlacement;
import com.youyi.yesdk.business.YOUEAdManager;
import com.youyi.yesdk.business.YOUECustomController;
import com.youyi.yesdk.listener.BannerAdListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class MyMainView extends Activity implements View.OnClickListener{
    private static final int GET_RECODE_AUDIO = 1;
    private static String[] PERMISSION_ALL = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Only element 0 is ever read or written. initBase and synBase insert a default row when the
     * table is empty, so get(0) always has a record after onCreate.
     */
    public List<CMastermenu> masternotes = new ArrayList<>();
    /**
     * These lists are the adapters' backing data. initBase may replace the references because the
     * adapters are built after it. synBase refills them in place so the adapters keep seeing the
     * same list objects.
     */
    public List<Cnztemplatefolder> temptemplates = new ArrayList<>();
    public List<Cnimagefolder> tempimages = new ArrayList<>();
    public List<Cnvideofolder> tempvideos  = new ArrayList<>();
    public List<Cnmusicfolder> tempmusics  = new ArrayList<>();

    /**
     * Loaded from the stored record, then overwritten in synMastermenu with the live list sizes.
     * The stored values, read before that overwrite, decide whether the user counts as new.
     */
    public int tempmusicnum = 0;//音频文件数量
    public int temptemplatenum = 0;//视频模板文件数量
    public int tempimagenum = 0;//照片文件数量
    public int tempvideonum = 0;//视频文件数量

    /**
     * Pending level changes. synMastermenu raises them; setMasternoteslevel applies and clears
     * them when the thread next runs checkMastermenu.
     */
    public boolean isuplevel = false;//等级提升
    public boolean isdownlevel = false;
    /**
     * Copied once from the record in initMainMenu. checkMastermenu stores the new time only in the
     * record, so every check in a session measures against this start-up value.
     */
    public long loginTimeInMillis=0;//上次登陆时间
    /**
     * Counts 40 ms ticks. At 30 ticks (about 1.2 s) the level check runs once, then the counter
     * parks at 100 until something resets it to 0 for another round.
     */
    public int logincount=0;//登录计数，到30时检测精灵等级
    /**
     * Level currently shown on screen. While it differs from the stored petsprite_level,
     * checkStarvisible animates and message 1 shows the change overlay.
     */
    public int masterlevel = 1;//精灵等级


    public MyHandler handler;
    /**
     * Progress of the level-change fade, from 0 to 1 in steps of 0.05. MyHandler turns it into the
     * overlay alpha.
     */
    public float addecimagealpha = 0.0f;
    /**
     * Set to 1.0 while the stored level differs from masterlevel, to mark a rise (addstaralpha) or
     * a drop (decstaralpha). The handler swaps the overlay image only while one of them is exactly
     * 1.0.
     */
    public float addstaralpha = 0.0f;
    public float decstaralpha = 0.0f;

    private Adapter_main_view_clip_templatefolder templateadapter;
    private Adapter_xclip_tempimagefolderAdapter imageadapter;
    private Adapter_main_view_clip_videofolder videoadapter;
    private Adapter_xclip_tempmusicfolderAdapter musicadapter;

    /**
     * Overlay shown by message 95 when a template editor opens and hidden by message 96 when it
     * returns.
     */
    RelativeLayout clipstart;
    /**
     * Both flags are raised together in sendActivityData and cleared together in onActivityResult.
     * That allows only one editor launch until a result comes back.
     */
    private boolean isclosethread = false;
    private boolean issend=false;// 防止连续点击

    private FrameLayout flBanner; // 用于展示广告数据
    private BannerAd bannerAd; // 用于加载广告的实例

    //****************************************基础主函数*********************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. The handler must exist before initMainMenu, because
        // synMastermenu posts message 1. initBase must run before anything calls
        // masternotes.get(0). The adapters must be built after the lists are loaded. The worker
        // thread starts last, once the lists and the handler exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);

        // Fills the shared ConstantEngine screen fields that other screens read.
        getScreenWidthAndHeight();
        setStatusBarFullTransparent();
        initHandler();//初始化消息管理
        initBase();//初始化记录数据
        initMainMenu();
        setViewOnClickListener();
        // Runs after initBase so each adapter wraps the lists loaded from the database.
        setRecyclerView();
        ThreadRun();
        verifyPermissions(this);
        // SDK 初始化
        initAd();
        // 初始化 banner
        flBanner = findViewById(R.id.fl_banner); // 广告容器
        // flBanner is looked up first because the load callbacks add the banner view into it.
        loadBanner();
    }

    //*******************************************button*********************************************
    @Override
    public void onClick(View v) {
        Intent intent;
        // Every launch here asks for a result. onActivityResult resyncs data for any request code,
        // even those it does not switch on (15, 19, 22, 30, 31). The four folder screens receive
        // the stored pet level as extra_data.
        switch (v.getId()) {
            // The exit button normally opens the confirm dialog. The else branch, reached only
            // when the view has no context, finishes with data_return 10 instead.
            case R.id.exitButton:
                //***********************退出************************** */
                if(v.getContext()!=null) {
                    showExitDialog(MyMainView.this);
                }
                else
                {
                    Intent intent1 = new Intent();
                    intent1.putExtra("data_return", 10);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                break;
            // Routed through onBackPressed, so it also shows the exit dialog.
            case R.id.tileButton:
                onBackPressed();
                break;
            case R.id.use_layout:
                intent = new Intent(MyMainView.this, ClipExplainView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_EXPLAIN);
                break;
            case R.id.user_layout:
                intent = new Intent(MyMainView.this, ClipExplainWebView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The same web view activity serves both links and tells them apart by extra_data:
                // 1 here and 2 for yinsi_layout, both under request code 31.
                intent.putExtra("extra_data",1);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_EXPLAIN_WEBVIEW);
                break;
            case R.id.yinsi_layout:
                intent = new Intent(MyMainView.this, ClipExplainWebView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_data",2);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_EXPLAIN_WEBVIEW);
                break;
            case R.id.image_title_layout:
                intent = new Intent(MyMainView.this, ClipImagefolderView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_data",masternotes.get(0).petsprite_level);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_IMAGEFOLDER);
                break;
            case R.id.video_title_layout:
                intent = new Intent(MyMainView.this, ClipVideofolderView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_data",masternotes.get(0).petsprite_level);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_VIDEOFOLDER);
                break;
            case R.id.music_title_layout:
                intent = new Intent(MyMainView.this, ClipMusicfolderView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_data",masternotes.get(0).petsprite_level);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_MUSICFOLDER);
                break;
            case R.id.template_title_layout:
                intent = new Intent(MyMainView.this, ClipTemplatefolderView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("extra_data",masternotes.get(0).petsprite_level);
                startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER);
                break;
            default:
                break;
        }
    }

    //初始化Handler
    public void initHandler() {
        // Bound to the looper of the thread running onCreate, the main thread. Messages posted
        // from the worker thread therefore touch views on the UI thread.
        handler = new MyHandler(Looper.myLooper(), this);
    }

    //*********************************************Thread主函数****************************************
    public void ThreadRun() {
        //实例化新线程
        Thread MyMainViewThread = new Thread() {
            @Override
            public void run() {
                // The loop lasts as long as the shared static ConstantEngine.threadFlag stays
                // true, until the activity is destroyed. Nothing in this class clears the flag.
                while (ConstantEngine.threadFlag && !isDestroyed()) {
                    //每40毫秒检测一次
                    if(logincount<30) {
                        // The level check fires on the tick where logincount equals 30. Setting it
                        // to 100 first stops the check from repeating on later ticks.
                        logincount++;
                    }
                    else if(logincount==30)
                    {
                        //检测精灵等级
                        logincount=100;
                        checkMastermenu();
                    }
                    checkStarvisible();//检测升级星星
                    // Folder scanning pauses while an editor is open, so the same item cannot be
                    // dispatched twice.
                    if(!isclosethread) {
                        synchronized (MyMainView.this) {
                            checkCnoteList();
                        }
                    }
                    try {
                        // The 40 ms pace sets all timing here. For example, 30 ticks before the
                        // level check is about 1.2 s, and a 20-step fade is about 0.8 s.
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        MyMainViewThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It only opens the exit confirmation.
        showExitDialog(MyMainView.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The resync runs for every returning activity, whatever the request or result code.
        // synBase reloads rows and notifies the adapters. synMastermenu then recomputes counts,
        // level flags and thumbnails. The worker scans the lists under the same lock, so it never
        // reads them while they are cleared and refilled.
        synchronized (this) {
            synBase();
            synMastermenu();
        }

        // Reopens folder polling and editor launches that sendActivityData had blocked.
        isclosethread = false;
        issend = false;
        switch (requestCode) {
            case ConstantEngine.REQUEST_CODE_IMAGEFOLDER_EDIT: // 照片编辑
                if (resultCode == RESULT_OK) {
                    // data_return 10 signals an edit to apply. data_returnID is the list index; 0
                    // is the default when it is missing.
                    int tempdata = data.getIntExtra("data_return", -1);
                    int tempID = data.getIntExtra("data_returnID", 0);
                    switch (tempdata) {
                        case 10:
                            TextView mv = (TextView)findViewById(R.id.image_text3);
                            mv.setText("照片收纳夹："+Integer.toString(tempimages.size())+"个");

                            List<Cnimagefolder>notelist = new ArrayList<Cnimagefolder>();
                            LitePal.getDatabase();
                            notelist.clear();
                            // Requeries the one row with that note_ID and copies its saved fields
                            // into the in-memory folder at the same index.
                            List<Cnimagefolder>notelist2 = LitePal.where("note_ID="+Integer.toString(
                                    tempimages.get(tempID).note_ID)).find(Cnimagefolder.class);
                            updateimage(tempimages.get(tempID),notelist2.get(0));// 更新数据
                            // Thumbnails are rebuilt because updateimage copies paths and degrees
                            // but not the bitmaps.
                            setImageFolderBmp();
                            //更新数据
                            imageadapter.notifyDataSetChanged();
                            break;
                    }
                }
                break;
            case ConstantEngine.REQUEST_CODE_VIDEOFOLDER_EDIT: // 视频上传并编辑
                if (resultCode == RESULT_OK) {
                    int tempdata = data.getIntExtra("data_return", -1);
                    int tempID = data.getIntExtra("data_returnID", 0);
                    switch (tempdata) {
                        case 10:
                            TextView mv = (TextView)findViewById(R.id.video_text3);
                            mv.setText("视频收纳夹："+Integer.toString(tempvideos.size())+"个");

                            List<Cnvideofolder>notelist = new ArrayList<Cnvideofolder>();
                            LitePal.getDatabase();
                            notelist.clear();
                            List<Cnvideofolder>notelist2 = LitePal.where("note_ID="+Integer.toString(
                                    tempvideos.get(tempID).note_ID)).find(Cnvideofolder.class);
                            // Same flow as the image case, against the video list and its
                            // thumbnails.
                            updatevideo(tempvideos.get(tempID),notelist2.get(0));// 更新数据
                            setVideoFolderBmp();
                            //更新数据
                            videoadapter.notifyDataSetChanged();
                            break;
                    }
                }
                break;
            case ConstantEngine.REQUEST_CODE_MUSICFOLDER_EDIT: // 音频编辑
                if (resultCode == RESULT_OK) {
                    int tempdata = data.getIntExtra("data_return", -1);
                    int tempID = data.getIntExtra("data_returnID", 0);
                    switch (tempdata) {
                        case 10:
                            TextView mv = (TextView)findViewById(R.id.music_text3);
                            mv.setText("音乐收纳夹："+Integer.toString(tempmusics.size())+"个");

                            List<Cnmusicfolder>notelist = new ArrayList<Cnmusicfolder>();
                            LitePal.getDatabase();
                            notelist.clear();
                            List<Cnmusicfolder>notelist2 = LitePal.where("note_ID="+Integer.toString(
                                    tempmusics.get(tempID).note_ID)).find(Cnmusicfolder.class);
                            // Music folders have no thumbnails, so only the fields and the adapter
                            // are refreshed.
                            updatemusic(tempmusics.get(tempID),notelist2.get(0));// 更新数据
                            //更新数据
                            musicadapter.notifyDataSetChanged();
                            break;
                    }
                }
                break;
            case ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER: // 视频模板收纳夹
            case ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_EDIT: // 视频模板编辑
                // Cases 25 and 26 both hide the template overlay, which message 95 showed when the
                // template editor started.
                handler.sendEmptyMessage(96);
                if (resultCode == RESULT_OK) {
                    data.getIntExtra("data_return", -1);
                }
                break;
        }
    }

    //***********************界面初始化**************************
    //设置点击监听
    private void setViewOnClickListener() {
        ((Button) findViewById(R.id.exitButton)).setOnClickListener(this);
        ((Button) findViewById(R.id.tileButton)).setOnClickListener(this);
        LinearLayout btn1,btn2,btn3;
        btn1 = (LinearLayout)findViewById(R.id.use_layout);
        btn2 = (LinearLayout)findViewById(R.id.user_layout);
        btn3 = (LinearLayout)findViewById(R.id.yinsi_layout);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.image_title_layout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.video_title_layout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.music_title_layout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.template_title_layout)).setOnClickListener(this);
    }
    //设置各收纳夹列表
    private void setRecyclerView() {
        // All four lists use the same pattern: a horizontal LinearLayoutManager, a 30 spacing
        // decoration, and an adapter holding the list reference and this activity. Templates cache
        // 30 item views, the others 50.
        RecyclerView templates=(RecyclerView) findViewById(R.id.templatefolder_recycler);

        LinearLayoutManager ltp=new LinearLayoutManager(this);
        ltp.setOrientation(LinearLayoutManager.HORIZONTAL);
        templates.setLayoutManager(ltp);
        templates.setItemViewCacheSize(30);
        templateadapter=new Adapter_main_view_clip_templatefolder(temptemplates,MyMainView.this);
        //创建Adapter
        templates.addItemDecoration(new SpaceItemDecoration(30));
        templates.setAdapter(templateadapter);//设置Adapter

        RecyclerView images=(RecyclerView) findViewById(R.id.imagefolder_recycler);

        LinearLayoutManager lti=new LinearLayoutManager(this);
        lti.setOrientation(LinearLayoutManager.HORIZONTAL);
        images.setLayoutManager(lti);
        images.setItemViewCacheSize(50);
        imageadapter=new Adapter_xclip_tempimagefolderAdapter(tempimages,MyMainView.this);
        //创建Adapter
        images.addItemDecoration(new SpaceItemDecoration(30));
        images.setAdapter(imageadapter);//设置Adapter

        RecyclerView videos=(RecyclerView) findViewById(R.id.videofolder_recycler);

        LinearLayoutManager ltv=new LinearLayoutManager(this);
        ltv.setOrientation(LinearLayoutManager.HORIZONTAL);
        videos.setLayoutManager(ltv);
        videos.setItemViewCacheSize(50);
        videoadapter=new Adapter_main_view_clip_videofolder(tempvideos,MyMainView.this);
        //创建Adapter
        videos.addItemDecoration(new SpaceItemDecoration(30));
        videos.setAdapter(videoadapter);//设置Adapter

        RecyclerView musics=(RecyclerView) findViewById(R.id.musicfolder_recycler);

        LinearLayoutManager ltm=new LinearLayoutManager(this);
        ltm.setOrientation(LinearLayoutManager.HORIZONTAL);
        musics.setLayoutManager(ltm);
        musics.setItemViewCacheSize(50);
        musicadapter=new Adapter_xclip_tempmusicfolderAdapter(tempmusics,MyMainView.this);
        //创建Adapter
        musics.addItemDecoration(new SpaceItemDecoration(30));
        musics.setAdapter(musicadapter);//设置Adapter
    }
    //创建模板收纳夹
    private int createmplatefolder(){
        // The new folder's ID is the list size plus one. An empty list gets ID 1 at index 0, and a
        // list of three gets ID 4 at index 3. The folder is appended, saved through LitePal, and
        // its index is returned.
        int tempID = temptemplates.size();
        Cnztemplatefolder notetemp=new Cnztemplatefolder(tempID+1);
        temptemplates.add(notetemp);
        temptemplates.get(temptemplates.size()-1).save();
        return temptemplates.size()-1;
    }

    //创建照片收纳夹
    private int creatimagefolder() {
        // Same rule as the template creator: ID is size + 1, the folder is saved at once, and the
        // return value is its index.
        int tempID = tempimages.size();
        Cnimagefolder notetemp=new Cnimagefolder(tempID+1);
        tempimages.add(notetemp);
        tempimages.get(tempimages.size()-1).save();
        return tempimages.size()-1;
    }
    //创建视频收纳夹
    private int creatvideofolder() {
        int tempID = tempvideos.size();
        Cnvideofolder notetemp=new Cnvideofolder(tempID+1);
        tempvideos.add(notetemp);
        tempvideos.get(tempvideos.size()-1).save();
        return tempvideos.size()-1;
    }
    //创建音乐收纳夹
    private int creatmusicfolder() {
        int tempID = tempmusics.size();
        Cnmusicfolder notetemp=new Cnmusicfolder(tempID+1);
        tempmusics.add(notetemp);
        tempmusics.get(tempmusics.size()-1).save();
        return tempmusics.size()-1;
    }

    //更新图片数据
    public void updateimage(Cnimagefolder cn,Cnimagefolder temp1) {
        // Copies only the saved content fields from the freshly read row. Bitmaps and other
        // in-memory fields of cn are not assigned.
        cn.note_imagepath = temp1.note_imagepath;
        cn.note_imagemini = temp1.note_imagemini;
        cn.degree = temp1.degree;
        cn.note_num = temp1.note_num;
        cn.note_text = temp1.note_text;
        cn.note_imageaudio = temp1.note_imageaudio;
    }
    //更新视频数据
    public void updatevideo(Cnvideofolder cn,Cnvideofolder temp1) {
        cn.note_imagepath = temp1.note_imagepath;
        cn.note_imagemini = temp1.note_imagemini;
        cn.degree = temp1.degree;
        cn.note_num = temp1.note_num;
        cn.note_text = temp1.note_text;
        cn.note_imageaudio = temp1.note_imageaudio;
    }
    //更新音乐数据
    public void updatemusic(Cnmusicfolder cn,Cnmusicfolder temp1) {
        // Music folders carry only a path, a count and a text, so only those three are copied.
        cn.note_musicpath = temp1.note_musicpath;
        cn.note_num = temp1.note_num;
        cn.note_text = temp1.note_text;
    }

    // region | 基础数据读取
    //*******************************************base********************************************
    public void initBase() {
        int i;
        // getDatabase opens or creates the LitePal database before the first query.
        LitePal.getDatabase();
        masternotes = LitePal.findAll(CMastermenu.class);
        // Seeds one default master record so that later get(0) calls never fail on a fresh
        // install.
        if (masternotes.size() <= 0) {
            CMastermenu masternotemp = new CMastermenu();
            masternotemp.save();
            masternotes = LitePal.findAll(CMastermenu.class);
        }
        //强制设置背景
        masternotes.get(0).main_backgroudID = 6;

        temptemplates.clear();
        tempimages.clear();
        tempvideos.clear();
        tempmusics.clear();
        // The references are replaced here, which works only because setRecyclerView builds the
        // adapters afterwards.
        temptemplates = LitePal.findAll(Cnztemplatefolder.class);
        tempimages = LitePal.findAll(Cnimagefolder.class);
        tempvideos = LitePal.findAll(Cnvideofolder.class);
        tempmusics = LitePal.findAll(Cnmusicfolder.class);

        // A fresh install gets eight template folders (IDs 1 to 8) but only one folder of each
        // other kind.
        if (temptemplates.size() <= 0) {
            for( i=0;i<ConstantEngine.TEMPLATE_NUM;i++)
            {
                createmplatefolder();
            }
        }
        if(tempimages.size()<=0)
        {
            creatimagefolder();
        }
        if (tempvideos.size() <= 0) {
            creatvideofolder();
        }
        if(tempmusics.size()<=0)
        {
            creatmusicfolder();
        }
    }

    /**
     * Unlike initBase, this keeps the existing list objects and refills them from fresh queries,
     * so the adapters stay attached. It does not force the background, and it seeds only one
     * template folder when the table is empty.
     */
    public void synBase() {
        int i;
        LitePal.getDatabase();
        masternotes = LitePal.findAll(CMastermenu.class);
        if (masternotes.size() <= 0) {
            CMastermenu masternotemp = new CMastermenu();
            masternotemp.save();
            masternotes = LitePal.findAll(CMastermenu.class);
        }

        temptemplates.clear();
        tempimages.clear();
        tempvideos.clear();
        tempmusics.clear();
        List<Cnztemplatefolder> tempnotelist = new ArrayList<Cnztemplatefolder>();
        List<Cnimagefolder> tempnotelist2 = new ArrayList<Cnimagefolder>();
        List<Cnvideofolder> tempnotelist3 = new ArrayList<Cnvideofolder>();
        List<Cnmusicfolder> tempnotelist4 = new ArrayList<Cnmusicfolder>();
        tempnotelist = LitePal.findAll(Cnztemplatefolder.class);
        tempnotelist2 = LitePal.findAll(Cnimagefolder.class);
        tempnotelist3 = LitePal.findAll(Cnvideofolder.class);
        tempnotelist4 = LitePal.findAll(Cnmusicfolder.class);

        for( i=0;i<tempnotelist.size();i++)
        {
            temptemplates.add(tempnotelist.get(i));
        }
        for( i=0;i<tempnotelist2.size();i++)
        {
            tempimages.add(tempnotelist2.get(i));
        }
        for( i=0;i<tempnotelist3.size();i++)
        {
            tempvideos.add(tempnotelist3.get(i));
        }
        for( i=0;i<tempnotelist4.size();i++)
        {
            tempmusics.add(tempnotelist4.get(i));
        }
        if (temptemplates.size() <= 0) {
            createmplatefolder();
        }
        if(tempimages.size()<=0)
        {
            creatimagefolder();
        }
        if (tempvideos.size() <= 0) {
            creatvideofolder();
        }
        if(tempmusics.size()<=0)
        {
            creatmusicfolder();
        }
        //刷新收纳夹内容
        templateadapter.notifyDataSetChanged();
        imageadapter.notifyDataSetChanged();
        videoadapter.notifyDataSetChanged();
        musicadapter.notifyDataSetChanged();
    }

    // endregion 基础数据读取

    // region | 主程序初始化
    //*******************************************主程序********************************************
    private void initMainMenu() {
        // The calendar fields below are computed from the stored last-login time but do not feed
        // any later step.
        loginTimeInMillis=masternotes.get(0).loginTimeInMillis;

        clipstart = (RelativeLayout)findViewById(R.id.xclip_start_image);

        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(loginTimeInMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Fills the counters, level state and folder labels before the titles and background are
        // set.
        synMastermenu();

        TextView mv = (TextView)findViewById(R.id.menu_tile_text1);
        mv.setText("精灵剪辑");
        TextView mv1 = (TextView)findViewById(R.id.menu_tile_text2);
        mv1.setText("首页");

        // initBase forced this ID to 6, so the background is menumainback4.
        setmainbackground(masternotes.get(0).main_backgroudID);

        ScrollView sv = (ScrollView)findViewById(R.id.explain_scroll);
        // Resets the explanation scroll area to its top.
        sv.smoothScrollTo(0,0);
    }
    //设置主程序背景
    private void setmainbackground(int mid){
        ImageView mv =(ImageView)findViewById(R.id.main_background);
        // IDs 1 to 6 each map to one background drawable. Any other value leaves the current image
        // in place.
        switch(mid)
        {
            case 1:
                mv.setImageResource(R.drawable.menumainback7);
                break;
            case 2:
                mv.setImageResource(R.drawable.menumainback8);
                break;
            case 3:
                mv.setImageResource(R.drawable.menumainback2);
                break;
            case 4:
                mv.setImageResource(R.drawable.menumainback6);
                break;
            case 5:
                mv.setImageResource(R.drawable.menumainback3);
                break;
            case 6:
                mv.setImageResource(R.drawable.menumainback4);
                break;
        }
    }

    private void synMastermenu() {
        // m_state is set to 1 and tested right away, so the label-and-stars block below always
        // runs.
        masternotes.get(0).m_state=1;
        // A stored level above 5 wraps back to 1, which keeps it inside the star range.
        if(masternotes.get(0).petsprite_level>5)
            masternotes.get(0).petsprite_level =1;

        // Aligns the shown level with the stored one, so no change animation is pending right
        // after a sync.
        masterlevel = masternotes.get(0).petsprite_level;

        tempmusicnum = masternotes.get(0).musicnum;//音频文件数量
        temptemplatenum = masternotes.get(0).templatenum;//视频模板文件数量
        tempimagenum = masternotes.get(0).imagenum;//照片文件数量
        tempvideonum = masternotes.get(0).videonum;//视频文件数量

        //更新文件夹状态
        if(masternotes.get(0).m_state==1)
        {
            masternotes.get(0).m_state=0;
            TextView mv = (TextView)findViewById(R.id.main_tile_text1);
            mv.setText("我的等级：");
            setStarVisible();//设置星星显示数量
        }
        // Message 1 refreshes the level overlay and stars on the UI thread.
        handler.sendEmptyMessage(1);

        boolean tempnewplayer = false;
        boolean ismusic = false;
        boolean istemplate = false;
        boolean isimage = false;
        boolean isvideo = false;


        // The user counts as new when all four stored counts are still zero, which means the
        // record has never held folder counts.
        if(tempmusicnum==0&&temptemplatenum==0&&tempimagenum==0&&tempvideonum==0)
        {
            tempnewplayer=true;//新玩家
        }
        tempmusicnum = tempmusics.size() ;//音频文件数量
        // A kind has content unless it holds exactly one folder whose isupdate is false, which is
        // the seeded default. For example, one unupdated folder gives false, one updated folder
        // gives true, and two folders of any state give true.
        if(tempmusics.size()==1&&!tempmusics.get(0).isupdate)
        {
            ismusic = false;
        }
        else {
            ismusic = true;
        }
        temptemplatenum = temptemplates.size();//视频模板文件数量
        if(temptemplates.size()==1&&!temptemplates.get(0).isupdate)
        {
            istemplate = false;
        }
        else {
            istemplate = true;
        }
        tempimagenum = tempimages.size();//照片文件数量
        if(tempimages.size()==1&&!tempimages.get(0).isupdate)
        {
            isimage = false;
        }
        else {
            isimage = true;
        }
        tempvideonum = tempvideos.size();//视频文件数量
        if(tempvideos.size()==1&&!tempvideos.get(0).isupdate)
        {
            isvideo = false;
        }
        else {
            isvideo = true;
        }
        // A new player with content anywhere earns a pending rise. logincount 0 makes the thread
        // run the level check again after 30 more ticks.
        if( tempnewplayer && ( ismusic || istemplate || isimage || isvideo )) {
            isuplevel = true;
            logincount = 0;
        }
        // If no kind has content and the level is above 1, a drop is queued the same way.
        if((!ismusic) && (!istemplate) && (!isimage) && (!isvideo)  )//无数据了
        {
            if(masternotes.get(0).petsprite_level > 1) {
                isdownlevel = true;
                logincount = 0;
            }
        }

        // The live counts go into the record in memory and are saved by the next save() call.
        masternotes.get(0).musicnum = tempmusicnum ;//音频文件数量
        masternotes.get(0).templatenum = temptemplatenum;//视频模板文件数量
        masternotes.get(0).imagenum = tempimagenum ;//照片文件数量
        masternotes.get(0).videonum = tempvideonum;//视频文件数量

        // Each label shows the folder count, or the empty marker when the count is 0.
        TextView mt = (TextView)findViewById(R.id.image_text3);
        if(tempimagenum>0) {
            mt.setText("照片收纳夹：" + Integer.toString(tempimagenum) + "个");
        }
        else
        {
            mt.setText("照片收纳夹：" + "空");
        }
        TextView mt2 = (TextView)findViewById(R.id.video_text3);
        if(tempvideonum>0) {
            mt2.setText("视频收纳夹：" + Integer.toString(tempvideonum) + "个");
        }
        else
        {
            mt2.setText("视频收纳夹：" + "空");
        }
        TextView mt3 = (TextView)findViewById(R.id.music_text3);
        if(tempmusicnum>0) {
            mt3.setText("音乐收纳夹：" + Integer.toString(tempmusicnum) + "个");
        }
        else
        {
            mt3.setText("音乐收纳夹：" + "空");
        }
        TextView mt4 = (TextView)findViewById(R.id.template_text3);
        if(temptemplatenum>0) {
            mt4.setText("视频剪辑模板" + Integer.toString(temptemplatenum) + "个");
        }
        else
        {
            mt4.setText("视频剪辑模板：" + "空");
        }
        // Only the image and video folders have thumbnails to rebuild.
        setImageFolderBmp();
        setVideoFolderBmp();
    }

    private void checkStarvisible(){
        // Runs every tick on the worker thread, but acts only while the stored level and the shown
        // level differ.
        if( masternotes.get(0).petsprite_level != masterlevel )
        {
            // Chooses the rise or drop overlay. This repeats on every tick of the fade, so the
            // chosen marker is set back to 1.0 each time.
            if( masternotes.get(0).petsprite_level > masterlevel )
            {
                addstaralpha = 1.0f;
                decstaralpha = 0.0f;
            }
            else if( masternotes.get(0).petsprite_level < masterlevel )
            {
                addstaralpha = 0.0f;
                decstaralpha = 1.0f;
            }
            // The notification sound plays only at the start of a fade cycle, when progress is
            // still 0.
            if( addecimagealpha == 0.0f )
            {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                r.play();
            }
            addecimagealpha += 0.05f;
            // From halfway on, the marker drops to 0.95 on each tick. The handler then stops
            // reassigning the image, though the one already shown stays.
            if( addecimagealpha >= 0.5f )
            {
                if( addstaralpha > 0.0f )
                {
                    addstaralpha -= 0.05f;
                }
                if( decstaralpha > 0.0f )
                {
                    decstaralpha -= 0.05f;
                }
            }
            // After about 20 steps of 0.05 the fade ends: progress resets and masterlevel catches
            // up, so the next tick does nothing.
            if( addecimagealpha  >= 1.0f )
            {
                addecimagealpha = 0.0f;
                masterlevel = masternotes.get(0).petsprite_level;
            }
            // The UI thread redraws the overlay with alpha equal to progress × 255.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Level n shows the first n stars and sets the duration caps. Level 1 sets videosecondmax 60
     * and voiseminutemax 30; level 5 sets 300 and 180. Levels outside 1 to 5 leave views and caps
     * unchanged.
     */
    private void setStarVisible(){
        ImageView mv = (ImageView)findViewById(R.id.star_image1);
        ImageView mv1 = (ImageView)findViewById(R.id.star_image2);
        ImageView mv2 = (ImageView)findViewById(R.id.star_image3);
        ImageView mv3 = (ImageView)findViewById(R.id.star_image4);
        ImageView mv4 = (ImageView)findViewById(R.id.star_image5);

        int mlevel = masternotes.get(0).petsprite_level;
        switch(mlevel){
            case 1:
                mv.setVisibility(View.VISIBLE);
                mv1.setVisibility(View.INVISIBLE);
                mv2.setVisibility(View.INVISIBLE);
                mv3.setVisibility(View.INVISIBLE);
                mv4.setVisibility(View.INVISIBLE);
                //设置时间限制
                masternotes.get(0).videosecondmax=60;
                masternotes.get(0).voiseminutemax=30;
                break;
            case 2:
                mv.setVisibility(View.VISIBLE);
                mv1.setVisibility(View.VISIBLE);
                mv2.setVisibility(View.INVISIBLE);
                mv3.setVisibility(View.INVISIBLE);
                mv4.setVisibility(View.INVISIBLE);
                //设置时间限制
                masternotes.get(0).videosecondmax=120;
                masternotes.get(0).voiseminutemax=60;
                break;
            case 3:
                mv.setVisibility(View.VISIBLE);
                mv1.setVisibility(View.VISIBLE);
                mv2.setVisibility(View.VISIBLE);
                mv3.setVisibility(View.INVISIBLE);
                mv4.setVisibility(View.INVISIBLE);
                //设置时间限制
                masternotes.get(0).videosecondmax=180;
                masternotes.get(0).voiseminutemax=90;
                break;
            case 4:
                mv.setVisibility(View.VISIBLE);
                mv1.setVisibility(View.VISIBLE);
                mv2.setVisibility(View.VISIBLE);
                mv3.setVisibility(View.VISIBLE);
                mv4.setVisibility(View.INVISIBLE);
                //设置时间限制
                masternotes.get(0).videosecondmax=240;
                masternotes.get(0).voiseminutemax=120;
                break;
            case 5:
                mv.setVisibility(View.VISIBLE);
                mv1.setVisibility(View.VISIBLE);
                mv2.setVisibility(View.VISIBLE);
                mv3.setVisibility(View.VISIBLE);
                mv4.setVisibility(View.VISIBLE);
                //设置时间限制
                masternotes.get(0).videosecondmax=300;
                masternotes.get(0).voiseminutemax=180;
                break;
        }
        // Saves the whole record, including any counts, background or login fields changed in
        // memory elsewhere.
        masternotes.get(0).save();
    }

    private void checkMastermenu(){
        // Runs on the worker thread once per logincount cycle and writes the current time into the
        // record, and after the same-day test into the field, so a rerun measures from now.
        long curTime = System.currentTimeMillis();
        long timediffer=  curTime - loginTimeInMillis;
        masternotes.get(0).loginTimeInMillis = curTime;

        // Whole days since the start-up login time, rounded down. For example, 3.5 days becomes 3.
        Long mDays24=timediffer/(1000*60*60*24);//隔了多少天

        // On the same calendar day the login counter goes up. A new day resets it to 1 and allows
        // one more level rise.
        boolean sameday = checkmillionSecondsToday(loginTimeInMillis);//如果是同一天
        //判断是否同一天登录
        if(sameday) {
            masternotes.get(0).loginTimes++;
            masternotes.get(0).isLoginSameDay = true;
        }
        else
        {
            masternotes.get(0).loginTimes=1;
            masternotes.get(0).isLoginSameDay = false;
            masternotes.get(0).isleveluptoday = false;
        }
        loginTimeInMillis = curTime;
        // Rise thresholds: more than 3 logins at level 1, 6 at level 2, 10 at level 3 and 20 at
        // level 4, at most once per day. Decay: levels 2 and 3 drop after 3 or more days away,
        // levels 4 and 5 after 2 or more. For example, level 2 with a 4-day gap resets the counter
        // to 1 and then drops to level 1.
        switch(masternotes.get(0).petsprite_level) {
            case 1:
                if (masternotes.get(0).loginTimes > 3 && !masternotes.get(0).isleveluptoday) {
                    masternotes.get(0).petsprite_level++;
                    masternotes.get(0).isleveluptoday = true;
                }
                break;
            case 2:
                if (masternotes.get(0).loginTimes > 6 && !masternotes.get(0).isleveluptoday) {
                    masternotes.get(0).petsprite_level++;
                    masternotes.get(0).isleveluptoday = true;
                }
                if( mDays24 >= 3) //超过三天的等级下降
                {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                    masternotes.get(0).isleveluptoday = true;
                }
                break;
            case 3:
                if (masternotes.get(0).loginTimes > 10 && !masternotes.get(0).isleveluptoday) {
                    masternotes.get(0).petsprite_level++;
                    masternotes.get(0).isleveluptoday = true;
                }
                if( mDays24 >= 3) //超过三天的等级下降
                {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                    masternotes.get(0).isleveluptoday = true;
                }
                break;
            case 4:
                if (masternotes.get(0).loginTimes > 20 && !masternotes.get(0).isleveluptoday) {
                    masternotes.get(0).petsprite_level++;
                    masternotes.get(0).isleveluptoday = true;
                }
                if( mDays24 >= 2) //超过两天的等级下降
                {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                    masternotes.get(0).isleveluptoday = true;
                }
                break;
            case 5:
                if( mDays24 >= 2) //超过两天的等级下降
                {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                    masternotes.get(0).isleveluptoday = true;
                }
                break;
        }
        // Applies any pending rise or drop from synMastermenu, then saves.
        setMasternoteslevel();
    }

    private void setMasternoteslevel(){
        // Each pending flag moves the level one step and is cleared. Level 1 never drops and level
        // 5 never rises. If both flags are set at levels 2 to 4, the two steps cancel out.
        switch(masternotes.get(0).petsprite_level) {
            case 1:
                if( isuplevel ) {
                    isuplevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level++;
                }
                break;
            case 2:
                if( isuplevel ) {
                    isuplevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level++;
                }
                if( isdownlevel ) {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                }
                break;
            case 3:
                if( isuplevel ) {
                    isuplevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level++;
                }
                if( isdownlevel ) {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                }
                break;
            case 4:
                if( isuplevel ) {
                    isuplevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level++;
                }
                if( isdownlevel ) {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                }
                break;
            case 5:
                if( isdownlevel ) {
                    isdownlevel = false;
                    logincount = 0;
                    masternotes.get(0).petsprite_level--;
                }
                break;
        }
        masternotes.get(0).save();
    }

    //判断时间是否是同一天
    private boolean checkmillionSecondsToday(long millionSeconds) {
        // Compares year, month and day in the default time zone. For example, 23:59 one day and
        // 00:01 the next count as different days, even though only two minutes apart.
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millionSeconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar nowcalendar = Calendar.getInstance();
        int nowyear = nowcalendar.get(Calendar.YEAR);
        int nowmonth = nowcalendar.get(Calendar.MONTH);
        int nowday = nowcalendar.get(Calendar.DAY_OF_MONTH);
        if( year ==nowyear && month ==nowmonth && day ==nowday)
        {
            return true;
        }
        return false;
    }

    //判断收纳夹是否需要跳转界面进行编辑
    private void checkCnoteList(){
        // Scans images, then videos, music and templates, and dispatches only the first folder
        // with isedit set. That means at most one editor launch per tick.
        boolean isstart =false;
        if(tempimages.size()>0) {
            for (int i = 0; i < tempimages.size() && !isstart; i++) {
                if (tempimages.get(i).isedit) {
                    // Clearing the flag first stops the next tick from finding the same folder
                    // again.
                    tempimages.get(i).isedit = false;
                    //手动删除缓冲区
                    tempimages.get(i).bitmap1 = null;
                    tempimages.get(i).bitmap2 = null;
                    tempimages.get(i).bitmap3 = null;
                    isstart = true;

                    sendActivityData(1, i);
                }
            }
        }
        if(!isstart&&tempvideos.size()>0) {
            for (int i = 0; i < tempvideos.size() && !isstart; i++) {
                if (tempvideos.get(i).isedit) {
                    tempvideos.get(i).isedit = false;
                    //手动删除缓冲区
                    tempvideos.get(i).bitmap1 = null;
                    tempvideos.get(i).bitmap2 = null;
                    tempvideos.get(i).bitmap3 = null;
                    isstart = true;

                    sendActivityData(2, i);
                }
            }
        }
        if(!isstart&&tempmusics.size()>0) {
            for (int i = 0; i < tempmusics.size() && !isstart; i++) {
                if (tempmusics.get(i).isedit ) {
                    tempmusics.get(i).isedit = false;
                    isstart = true;

                    sendActivityData(3, i);
                }
            }
        }
        if(!isstart&&temptemplates.size()>0) {
            for (int i = 0; i < temptemplates.size() && !isstart; i++) {
                if (temptemplates.get(i).isedit ) {
                    temptemplates.get(i).isedit = false;
                    isstart = true;

                    sendActivityData(4, i);
                }
            }
        }
    }
    //发送数据到对应的编辑界面
    public void sendActivityData(int type,int id){

        // Only one launch passes until onActivityResult clears issend. isclosethread also stops
        // checkCnoteList from polling in the meantime.
        if(!issend)
        {
            issend = true;
            isclosethread = true;
            switch (type)
            {
                // Each editor gets the folder as a Serializable in "bundle" and its list index as
                // extra_data. Request codes 16, 20, 23 and 26 match the cases in onActivityResult.
                case 1://照片
                    Intent intent = new Intent(MyMainView.this, ClipImagefolderViewEdit.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("extra_note",tempimages.get(id));
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("extra_data", id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_IMAGEFOLDER_EDIT);
                    break;
                case 2://视频
                    Intent intent1 = new Intent(MyMainView.this, ClipVideofolderViewEdit.class);
                    Bundle bundle1=new Bundle();
                    bundle1.putSerializable("extra_note",tempvideos.get(id));
                    intent1.putExtra("bundle", bundle1);
                    intent1.putExtra("extra_data", id);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent1, ConstantEngine.REQUEST_CODE_VIDEOFOLDER_EDIT);
                    break;
                case 3://音频
                    Intent intent2 = new Intent(MyMainView.this, ClipMusicfolderViewEdit.class);
                    Bundle bundle2=new Bundle();
                    bundle2.putSerializable("extra_note",tempmusics.get(id));
                    intent2.putExtra("bundle", bundle2);
                    intent2.putExtra("extra_data", id);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent2, ConstantEngine.REQUEST_CODE_MUSICFOLDER_EDIT);
                    break;
                case 4://模板
                    // Shows the template overlay before the editor starts. Message 96 hides it
                    // again on return.
                    handler.sendEmptyMessage(95);
                    Intent intent3 = new Intent(MyMainView.this, ClipTemplatefolderViewEdit.class);
                    Bundle bundle3=new Bundle();
                    bundle3.putSerializable("extra_note",temptemplates.get(id));
                    intent3.putExtra("bundle", bundle3);
                    intent3.putExtra("extra_data", id);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent3, ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_EDIT);
                    break;
            }
        }
    }

    private void showExitDialog(Context context) {

        // 创建退出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(MyMainView.this, R.style.NoBackGroundDialog);
        builder.setIcon(R.mipmap.main_icon);
        builder.setTitle("退出精灵剪辑");
        builder.setMessage("您确定要退出吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitRelease();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog isExit = builder.create();
        // 显示对话框
        isExit.setInverseBackgroundForced(true);
        isExit.show();

        // Fetched after show(), because an AlertDialog has no button views before it is created.
        Button b1 = isExit.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = isExit.getButton(DialogInterface.BUTTON_NEGATIVE);

        b1.setGravity(Gravity.CENTER);
        b1.setBackgroundResource(R.drawable.bt_background);
        b1.setWidth(400);
        b2.setGravity(Gravity.CENTER);
        b2.setBackgroundResource(R.drawable.bt_background);
        b2.setWidth(400);
        // Both buttons get weight 10 with equal margins, so they split the row evenly.
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) b1.getLayoutParams();
        positiveButtonLL.weight = 10;
        positiveButtonLL.gravity = Gravity.CENTER;
        positiveButtonLL.leftMargin=20;
        positiveButtonLL.rightMargin=20;
        positiveButtonLL.topMargin=40;
        positiveButtonLL.bottomMargin=40;
        b1.setLayoutParams(positiveButtonLL);

        LinearLayout.LayoutParams negitiveButtonLL = (LinearLayout.LayoutParams) b2.getLayoutParams();
        negitiveButtonLL.weight = 10;
        negitiveButtonLL.gravity = Gravity.CENTER;
        negitiveButtonLL.leftMargin=20;
        negitiveButtonLL.rightMargin=20;
        negitiveButtonLL.topMargin=40;
        negitiveButtonLL.bottomMargin=40;
        b2.setLayoutParams(negitiveButtonLL);
    }

    //退出到桌面
    public void exitRelease(){
        // Resolves the device's default home activity and launches it. The app goes to the
        // background instead of finishing.
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo defaultLauncher = packageManager.resolveActivity(intent, 0);

        final ActivityInfo activityInfo = defaultLauncher.activityInfo;
        final ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        final Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setComponent(componentName);

        startActivitySafely(launch);
    }

    private void startActivitySafely(Intent intent) {
        // NEW_TASK is needed because the launcher runs in another app's task. A missing activity
        // or a refused start shows a toast instead of crashing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, "null",Toast.LENGTH_SHORT).show();
        }
    }

    //制作照片收纳夹缩略图
    private void setImageFolderBmp() {
        // Each folder's three thumbnails are cleared first. Then the first three "|#"-separated
        // mini paths are decoded, each paired with the degree string at the same index. For
        // example, "a.jpg|#b.jpg" with "0|#90" fills bitmap1 and bitmap2 and leaves bitmap3 null.
        // The degree string needs at least as many numeric entries as there are paths.
        for(int i=0;i<tempimages.size();i++) {
            tempimages.get(i).bitmap1=null;
            tempimages.get(i).bitmap2=null;
            tempimages.get(i).bitmap3=null;
            if(!tempimages.get(i).note_imagemini.equals("")) {
                final String[] allnotemini = tempimages.get(i).note_imagemini.split("\\|#");
                final String[] allnotedegree = tempimages.get(i).degree.split("\\|#");

                if(allnotemini.length>=1){
                    tempimages.get(i).bitmap1 = getBmp(allnotemini[0],Integer.parseInt(allnotedegree[0]));
                }
                if(allnotemini.length>=2){
                    tempimages.get(i).bitmap2 = getBmp(allnotemini[1],Integer.parseInt(allnotedegree[1]));
                }
                if(allnotemini.length>=3){
                    tempimages.get(i).bitmap3 = getBmp(allnotemini[2],Integer.parseInt(allnotedegree[2]));
                }
            }
        }
    }
    //制作视频收纳夹缩略图
    private void setVideoFolderBmp() {
        // Same thumbnail rule as for images, applied to the video folders' mini images.
        for(int i=0;i<tempvideos.size();i++) {
            tempvideos.get(i).bitmap1=null;
            tempvideos.get(i).bitmap2=null;
            tempvideos.get(i).bitmap3=null;
            if(!tempvideos.get(i).note_imagemini.equals("")) {
                final String[] allnotemini = tempvideos.get(i).note_imagemini.split("\\|#");
                final String[] allnotedegree = tempvideos.get(i).degree.split("\\|#");

                if(allnotemini.length>=1){
                    tempvideos.get(i).bitmap1 = getBmp(allnotemini[0],Integer.parseInt(allnotedegree[0]));
                }
                if(allnotemini.length>=2){
                    tempvideos.get(i).bitmap2 = getBmp(allnotemini[1],Integer.parseInt(allnotedegree[1]));
                }
                if(allnotemini.length>=3){
                    tempvideos.get(i).bitmap3 = getBmp(allnotemini[2],Integer.parseInt(allnotedegree[2]));
                }
            }
        }
    }

    //判断是否存在文件
    public boolean isExistFileData(String filename) {
        try {

            // Paths are relative to the app-specific external files directory.
            File mfile = new File(getExternalFilesDir(null),filename);
            if(mfile.exists()){
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private Uri getUri(String filename){
        Uri returnUri = null;

        // A missing file is created empty so that a URI can always be built for it.
        File file = new File(getExternalFilesDir(null), filename);
        try {
            if(!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < 24) {
            returnUri = Uri.fromFile(file);
        }else {
            returnUri = FileProvider.getUriForFile(MyMainView.this,
                    "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider",
                    file);
        }
        return returnUri;
    }

    //取得图片缩略图
    private Bitmap getBmp(String path1,int degree) {
        // Only existing files are decoded, at full size, through the ContentResolver. The matrix
        // rotates by the stored degree, so the copy shows the photo upright. If the copy runs out
        // of memory, the original bitmap is returned. A missing file or any exception returns null.
        if(isExistFileData(path1)) {
            try {
                Uri uri = getUri(path1);
                ContentResolver cr = getContentResolver();
                InputStream input = cr.openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();

                final Matrix matrix = new Matrix();
                Bitmap tmp = bitmap;

                if (tmp != null) {
                    matrix.postRotate(degree);
                    try {
                        tmp = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {

                    }
                }
                bitmap = tmp;

                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //取得屏幕信息
    private void getScreenWidthAndHeight() {
        // ratio is height over width. For example, 2340 by 1080 gives about 2.17. TOPMARGIN is 110
        // on screens taller than 1920 px and 80 otherwise.
        ConstantEngine.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        ConstantEngine.SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        ConstantEngine.SCREEN_densityDpi = getResources().getDisplayMetrics().densityDpi;
        ConstantEngine.ratio = (float)ConstantEngine.SCREEN_HEIGHT / ConstantEngine.SCREEN_WIDTH;

        if(ConstantEngine.SCREEN_HEIGHT>1920){
            ConstantEngine.TOPMARGIN = 110; //状态栏
        }else {
            ConstantEngine.TOPMARGIN = 80;
        }
    }

    public static void verifyPermissions(Activity activity) {
        // Every check returns 0 when granted and -1 when denied, so the sum stays 0 only if all
        // five are granted. For example, two denials give -2 and trigger the request. Below API 23
        // the checks are skipped, the sum stays 0, and nothing is requested.
        int permissionAudio = 0;
        int permissionStorage = 0;
        int permissionService = 0;
        int permissionPhone = 0;
        int permissionRead = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            permissionAudio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            permissionService = ContextCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE);
            permissionPhone = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            permissionStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionRead = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if ((permissionAudio+permissionService+permissionPhone+permissionStorage+ permissionRead) != PackageManager.PERMISSION_GRANTED) {
            // 如果权限未被授予，则直接请求权限
            String[] PERMISSION_STORAGE = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.FOREGROUND_SERVICE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // 所需权限列表。
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_STORAGE,
                    123);
        }
    }

    // region | 沉浸式状态栏
    protected void setStatusBarFullTransparent() {
        // On API 21 and above, content draws under a transparent status bar and the navigation bar
        // takes colorAppBar. On API 19 and 20, the translucent-status flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                //设置导航栏颜色
                getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
            }
        }
    }

    /**
     * Same layout flags as the full-transparent version, but the status bar takes colorStatusBar
     * instead of transparent.
     */
    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                //设置导航栏颜色
                getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
            }
        }
    }

    /**
     * Static, holding only a WeakReference, so queued messages do not keep a destroyed activity
     * alive.
     */
    static class MyHandler extends Handler {
        WeakReference<MyMainView> mactivity;

        public MyHandler(Looper myLooper, MyMainView activity) {
            super(myLooper);
            mactivity = new WeakReference<MyMainView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyMainView controller = mactivity.get();
            // The activity may already be gone when a queued message arrives.
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                // While the levels differ, the overlay shows at alpha progress × 255; for example,
                // 0.5 gives 127. Once they match, the overlay hides and setStarVisible redraws the
                // stars and saves the record.
                case 1:
                    ImageView mv1 = (ImageView) controller.findViewById(R.id.addec_xing_image);
                    ImageView mvbg = (ImageView) controller.findViewById(R.id.addec_xing_star);
                    if(controller.masternotes.get(0).petsprite_level!=controller.masterlevel) {
                        mv1.setVisibility(View.VISIBLE);
                        mvbg.setVisibility(View.VISIBLE);
                        mvbg.setImageAlpha((int) (controller.addecimagealpha * 255.0f));

                        if( controller.addstaralpha == 1.0f )
                        {
                            mv1.setImageResource(R.drawable.xingadd);
                        }
                        else if( controller.decstaralpha == 1.0f )
                        {
                            mv1.setImageResource(R.drawable.xingdec);
                        }
                    }
                    else
                    {
                        mv1.setVisibility(View.INVISIBLE);
                        mvbg.setVisibility(View.INVISIBLE);
                        controller.setStarVisible();
                    }
                    break;
                // Message 95 comes from sendActivityData and message 96 from onActivityResult.
                // Together they show and hide the template overlay.
                case 95:
                    controller.clipstart.setVisibility(View.VISIBLE);
                    break;
                case 96:
                    controller.clipstart.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    // endregion

    // region | 广告管理
    @Override
    protected void onDestroy() {
        // Empties the banner container and releases the ad instance if one was created.
        super.onDestroy();
        flBanner.removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    private void loadBanner() {

        // The banner is requested at the usable screen width in dp and 60 dp tall, with carousel
        // on. A loaded view replaces whatever the container held. Dislike and close both empty the
        // container. Errors leave it untouched.
        float widthdp = getScreenWidthDp();
        // 加载 banner 广告
        bannerAd = new BannerAd();
        bannerAd.setBannerConfig(this,
                new AdPlacement.Builder()
                        .setAdId("YOUR_AD_ID")
                        .setExpressViewAcceptedSize(widthdp, 60f)
                        .isCarousel(true)
                        .build());
        bannerAd.loadAdBanner(new BannerAdListener() {
            @Override
            public void onError(Integer code, String message) {

            }

            @Override
            public void onLoaded(View banner) {
                if (banner != null) {
                    flBanner.removeAllViews();
                    flBanner.addView(banner);
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onShowAdOverLay() {

            }

            @Override
            public void onAdCloseOverLay() {

            }

            @Override
            public void onDislikeShow() {

            }

            @Override
            public void onDislikeSelected(int pos, String value) {
                flBanner.removeAllViews();
            }

            @Override
            public void onDislikeCanceled() {

            }

            @Override
            public void onClosed() {
                flBanner.removeAllViews();
            }
        });

    }

    private void initAd() {

        // Initializes the ad SDK once, with debug mode on, a single process and channel 9. The
        // custom controller leaves the location and OAID decisions to its parent class and
        // supplies no device OAID.
        YOUEAdSdk.INSTANCE.initSDK(getApplicationContext(),
                new YOUEAdManager.Builder()
                        .appId("YOUR_APP_ID") //申请的appid
                        .appName("精灵记事本") //app的名称
                        .deBug(true) //debug模式
                        .supportMultiProcess(false) //多进程
                        .setChannel(9)//推广渠道
                        .setCustomController(new YOUECustomController() {
                            @Override
                            public boolean isAllowLocation() {
                                return super.isAllowLocation();
                            }

                            @Override
                            public boolean isAllowGetOaid() {
                                return super.isAllowGetOaid();
                            }

                            @Override
                            public String getDevOaid() {
                                //用于 oaid
                                return null;
                            }
                        })
                        .build());

        YOUEAdSdk.INSTANCE.getSDKVersion();
    }

    public float getScreenWidthDp() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;
        // Subtracts 10 pixels before dividing by density. For example, 1080 px at density 3.0
        // gives about 356.7 dp.
        return (width - 10) / density;//减去左右边距
    }

    public float getScreenHeightDp() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;
        // Full height in dp, with no margin taken off. For example, 2340 px at density 3.0 gives
        // 780 dp.
        return height / density;
    }

    // endregion
}
