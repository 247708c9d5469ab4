/*
 * Runs the template editing screen of a clip maker: the user fills photo and video slots, types a
 * title, subtitle and note, picks font, text colour, background, music and an effect icon, then
 * starts clip output. Settings live in LitePal tables, and each table's first row serves as this
 * screen's single working record. onCreate loads those rows, builds a scaled preview, wires every
 * button to onClick and starts a thread that polls every 200 ms. The thread reads flags that the
 * adapters set and posts numbered messages to MyHandler, which updates views on the main looper.
 * Child screens start through sendActivityData; onActivityResult merges their results and clears
 * issend and isclosethread so polling resumes.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.CalculateUtil;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.ScreenUtils;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.SpaceItemDecoration;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.TempEditLayouts;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempbackgroundAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempimagevideoAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempmusicfolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CntemplateView;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnimagefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnztemplatefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.EntemplateLayout;
import com.cyrivio.administrator.PetSpriteVideoClip.master.EntemplateVideoLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

/**
 * One activity that is both the click listener for every editor control and the owner of all
 * editor state; the polling thread and MyHandler reach into its fields directly.
 */
public class ClipTemplatefolderViewEdit extends Activity implements View.OnClickListener{
    //主菜单
    public List<CMastermenu> masternotes = new ArrayList<>();
    //照片、视频文件夹
    public List<Dnimagefolder> tempimages = new ArrayList<>();
    //模版背景设置
    public List<Dnimagefolder> tempbkimages = new ArrayList<>();
    //音乐文件夹
    public List<Cnmusicfolder> tempmusics = new ArrayList<>();
    //图像显示
    public List<CntemplateView> extra_view = new ArrayList<>();
    //参数
    public List<EntemplateVideoLayout> extra_videolayout = new ArrayList<>();
    //标题、背景、背景音乐、logo
    public List<Dnztemplatefolder> extra_video = new ArrayList<>();
    //模版配置
    public Cnztemplatefolder extra_note=null;
    //模版
    public EntemplateLayout extra_layout=new EntemplateLayout();
    /**
     * Holder for the editor's inputs and buttons, created in setViewOnClickListener; it is null
     * before that call, so TemplateFontButton, TemplateFontColorButton and TemplateWlmButton must
     * not run earlier.
     */
    public TempEditLayouts TempEdit;

    //1-照片/视频；2-标题；3-背景；4-音乐
    private int TemplateButton=1;
    //标题字体
    private int TemplateFontButton=1;
    //标题字体颜色
    private int TemplateFontColorButton=1;


    //数据
    private int extra_data=1;
    private int extra_dataID=1;

    //视频录制文件
    private Uri videoUri = Uri.EMPTY;
    /**
     * Set by getImageUri just before a camera intent is built, then read as that intent's output
     * target.
     */
    private Uri imageUri;
    /**
     * Declared alongside the other capture URIs; the methods shown never assign or read it.
     */
    private Uri audioUri;

    //提示图标计数
    public int errcount=0;
    /**
     * Error badge flag: onClick sets it when output is requested with an empty first slot, the
     * poller counts errcount up while it is true, and MyHandler message 94 clears both.
     */
    public boolean iscliperr=false;
    /**
     * Tick counter for the saved badge, counted by the poller while isclipsaved is true and reset
     * to 0 by onActivityResult code 7 and by message 98.
     */
    public int savedcount=0;
    /**
     * Set when the output screen returns (request 7), so the poller shows the saved badge for
     * about ten ticks.
     */
    public boolean isclipsaved=false;
    /**
     * Pauses the poller's work (the loop keeps sleeping) while a child screen is open or the
     * screen is closing; sendActivityData sets it and onActivityResult clears it.
     */
    private boolean isclosethread=false;
    /**
     * Guards sendActivityData so that only one child screen starts until onActivityResult runs; a
     * second request in the meantime is ignored.
     */
    private boolean issend=false;
    /**
     * Public bitmap slot; nothing in this class reads or writes it after its null start value.
     */
    public Bitmap bitmap=null;
    //背景图标
    public  String[] nimagemini=null;
    /**
     * Fixed name under the external files dir for the background photo; every capture deletes and
     * recreates the file, so only the latest photo is kept.
     */
    String viewbackfilename="tempviewbackimage.jpg";
    //照片
    String photofilename="";
    //视频
    String videofilename="";

    //照片适配器
    private Adapter_xclip_tempimagevideoAdapter templateimagevideoadapter;
    /**
     * Adapters for the music and background strips, built in setRecyclerView from tempmusics and
     * tempbkimages.
     */
    private Adapter_xclip_tempmusicfolderAdapter templatemusicfolderadapter;
    private Adapter_xclip_tempbackgroundAdapter templatebackgroundadapter;
    //标题
    TextView texttile;

    //效果ID
    public int template_alpha_id=0;
    //位置ID
    public int template_Translateion_ID=1;
    //录制时长
    public int VIDEOTIME=30;
    //插入模版编号
    public int template_ID=0;
    /**
     * Placeholder only; onCreate replaces it with the template chosen by extra_data before any
     * other code reads it.
     */
    public ConstantTemplates constantTemplate = new ConstantTemplates();
    //handler
    public MyHandler handler;
    //模版按钮
    public Button button_tile;
    /**
     * Panel buttons: button_video is bound to template_button1 (panel 1), button_tile to
     * template_button2 (panel 2), button_photo to template_button3 (panel 3) and button_music to
     * template_button4 (panel 4).
     */
    public Button button_photo;
    public Button button_video;
    public Button button_music;
    //图标
    RelativeLayout clipstart;
    /**
     * Badge layouts shown and hidden by MyHandler: start badge (95/96), saved badge (97/98) and
     * error badge (93/94).
     */
    RelativeLayout clipsaved;
    RelativeLayout cliperr;

    /**
     * Order matters: extras are read before the template is chosen, the layout is inflated before
     * any findViewById, data rows are loaded before the preview is built, and the preview exists
     * before the font and colour helpers touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first because extra_data, read from the intent here, picks the template on the
        // next line and extra_note names the temp files later.
        getActivityData();
        // Replaces the placeholder template with the one matching extra_data; its ratio, fonts,
        // colours and limits drive every later step.
        constantTemplate = ConstantEngine.GetConstantTemplateS(extra_data);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.vclip_ntemplatefolder_view_edit);

        //设置透明状态
        setStatusBarFullTransparent();

        // The call is made for its effect on ConstantEngine; the flag checked next is read back
        // from there, and the bar heights are cached only on such devices.
        ScreenUtils.isAllScreenDevice(this);
        if (ConstantEngine.mIsAllScreenDevice){
            ConstantEngine.screenAllStatusBar = ScreenUtils.countStatusBarHeight(this);
            ConstantEngine.screenAllToolBar = ScreenUtils.countToolBarHeight(this);
            ConstantEngine.screenAllNavigationBar = ScreenUtils.getNavigationBarHeight(this);

        }

        //handler
        initHandler();

        // Loads or creates the LitePal rows; initTemps and TemplateInit both index into
        // masternotes, extra_view and extra_video and need them filled.
        initBase();

        // Builds the preview and sets extra_layout.layout, which the font and colour helpers
        // called from setViewOnClickListener then look up.
        initTemplate();

        // Creates TempEdit and applies the initial panel, font and colour selection, so it must
        // follow initTemplate.
        setViewOnClickListener();

        // Adapters are built from the lists filled by initBase and initTemps.
        setRecyclerView();

        // Started last so the first tick finds the handler, lists and views ready.
        ThreadRun();
    }

    /**
     * Pressed states set with setPressed do not survive the screen losing focus, so the panel,
     * font and colour highlights are applied again on each resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        //设置按键
        TemplateButton(TemplateButton);
        //设置标题字体
        TemplateFontButton(TemplateFontButton);
        //设置标题字体颜色
        TemplateFontColorButton(TemplateFontColorButton);
    }

    /**
     * Routes every click by view id. Panel, font and colour choices go through the handler as
     * message codes; effect choices are written to the database at once; captures and pickers go
     * through sendActivityData.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tileButton:{
                onBackPressed();
                break;
            }
            //剪辑输出
            case R.id.templatefolder_view_edit_button1:{
                // Output needs the first slot filled; initTemps always creates slot 0, so get(0)
                // exists. With it empty, the error flag is raised and errcount reset so the poller
                // shows the error badge for about ten ticks.
                if(tempimages.get(0).isupdate==false){
                    iscliperr=true;
                    errcount=0;
                }
                else {
                    // Passes extra_data as the template id for the output screen; sendActivityData
                    // ignores this if another child screen is already pending.
                    sendActivityData(3, extra_data);
                    // Counts 0 to 32 and wraps; for example 32 becomes 33, which fails the test
                    // below and resets to 0. The value goes out as extra_dataID to later screens.
                    template_alpha_id++;
                    if(template_alpha_id>=ConstantEngine.TEMPLATE_ALPHA_NUM){
                        template_alpha_id=0;
                    }
                }
                break;
            }
            //返回
            case R.id.templatefolder_view_edit_button2:{
                // Same close path as the back key: temp files deleted, view rows cleared, result
                // 10 returned.
                backActivityData();
                break;
            }
            //模版按钮
            case R.id.template_button1:{
                // Messages 1 to 4 set TemplateButton in the handler and swap panels; the poller
                // reads TemplateButton to choose which checks to run.
                handler.sendEmptyMessage(1);
                break;
            }
            case R.id.template_button2:{
                handler.sendEmptyMessage(2);
                break;
            }
            case R.id.template_button3:{
                handler.sendEmptyMessage(3);
                break;
            }
            case R.id.template_button4:{
                handler.sendEmptyMessage(4);
                break;
            }
            case R.id.xclip_template_music_del:{
                // Clears the music path only in memory; it is written to the database the next
                // time extra_video.get(0) is saved by sendActivityData actions 3 or 8.
                extra_video.get(0).viewbackmusicfile="";
                TextView textView = (TextView) findViewById(R.id.xclip_template_music_file);
                textView.setText("背景音乐:空");
                break;
            }
            //标题
            case R.id.title_menu_image2:{
                // Copies the typed text into the record and into text1 of the preview; subtitle
                // and note below do the same for text2 and text3.
                extra_video.get(0).title=TempEdit.textinput_title.getText().toString();
                Templatesetitle(extra_video.get(0).title,1);
                break;
            }
            //副标题
            case R.id.futitle_menu_image2:{
                extra_video.get(0).futitle=TempEdit.textinput_futitle.getText().toString();
                Templatesetitle(extra_video.get(0).futitle,2);
                break;
            }
            //备注
            case R.id.biaozhu_menu_image2:{
                extra_video.get(0).biaozhu=TempEdit.textinput_biaozhu.getText().toString();
                Templatesetitle(extra_video.get(0).biaozhu,3);
                break;
            }
            // Tapping the folder input switches to the photo and video panel, like
            // template_button1.
            case R.id.folder_input_edit:
                handler.sendEmptyMessage(1);
                break;

            // Button 1 opens the camera for a background (action 0, result code 10); button 2
            // opens the image picker for one (action 7, result code 11).
            case R.id.background_button1:{
                sendActivityData(0,extra_data);
                break;
            }
            case R.id.background_button2:{
                sendActivityData(7,extra_data);
                break;
            }
            //照片视频
            case R.id.imagevideo_button1:{
                // New slots are offered only while the count is below the template's maximum. The
                // four buttons map to photo capture (1), image folder (5), video capture (2) and
                // video folder (6).
                if(tempimages.size()<constantTemplate.template_view_nummax) {
                    sendActivityData(1,extra_data);
                }
                break;
            }
            case R.id.imagevideo_button2:{
                if(tempimages.size()<constantTemplate.template_view_nummax) {
                    sendActivityData(5,extra_data);
                }
                break;
            }
            case R.id.imagevideo_button3:{
                if(tempimages.size()<constantTemplate.template_view_nummax) {
                    sendActivityData(2,extra_data);
                }
                break;
            }
            case R.id.imagevideo_button4:{
                if(tempimages.size()<constantTemplate.template_view_nummax) {
                    sendActivityData(6,extra_data);
                }
                break;
            }

            //标题字体
            case R.id.font_button1:{
                // Font buttons 1 to 10 send messages 11 to 20; the handler subtracts 10 to get the
                // font number, so font_button3 sends 13 and selects font 3.
                handler.sendEmptyMessage(11);

                break;
            }
            case R.id.font_button2:{
                handler.sendEmptyMessage(12);

                break;
            }
            case R.id.font_button3:{
                handler.sendEmptyMessage(13);

                break;
            }
            case R.id.font_button4:{
                handler.sendEmptyMessage(14);

                break;
            }
            case R.id.font_button5:{
                handler.sendEmptyMessage(15);

                break;
            }
            case R.id.font_button6:{
                handler.sendEmptyMessage(16);

                break;
            }
            case R.id.font_button7:{
                handler.sendEmptyMessage(17);

                break;
            }
            case R.id.font_button8:{
                handler.sendEmptyMessage(18);

                break;
            }
            case R.id.font_button9:{
                handler.sendEmptyMessage(19);

                break;
            }
            case R.id.font_button10:{
                handler.sendEmptyMessage(20);

                break;
            }

            //字体颜色
            case R.id.fontcolor_button1:{
                // Colour buttons 1 to 25 send messages 21 to 45; the handler subtracts 20, so
                // fontcolor_button7 sends 27 and selects colour button 7.
                handler.sendEmptyMessage(21);

                break;
            }
            case R.id.fontcolor_button2:{
                handler.sendEmptyMessage(22);

                break;
            }
            case R.id.fontcolor_button3:{
                handler.sendEmptyMessage(23);

                break;
            }
            case R.id.fontcolor_button4:{
                handler.sendEmptyMessage(24);

                break;
            }
            case R.id.fontcolor_button5:{
                handler.sendEmptyMessage(25);

                break;
            }
            case R.id.fontcolor_button6:{
                handler.sendEmptyMessage(26);

                break;
            }
            case R.id.fontcolor_button7:{
                handler.sendEmptyMessage(27);

                break;
            }
            case R.id.fontcolor_button8:{
                handler.sendEmptyMessage(28);

                break;
            }
            case R.id.fontcolor_button9:{
                handler.sendEmptyMessage(29);

                break;
            }
            case R.id.fontcolor_button10:{
                handler.sendEmptyMessage(30);

                break;
            }
            case R.id.fontcolor_button11:{
                handler.sendEmptyMessage(31);

                break;
            }
            case R.id.fontcolor_button12:{
                handler.sendEmptyMessage(32);

                break;
            }
            case R.id.fontcolor_button13:{
                handler.sendEmptyMessage(33);

                break;
            }
            case R.id.fontcolor_button14:{
                handler.sendEmptyMessage(34);

                break;
            }
            case R.id.fontcolor_button15:{
                handler.sendEmptyMessage(35);

                break;
            }
            case R.id.fontcolor_button16:{
                handler.sendEmptyMessage(36);

                break;
            }
            case R.id.fontcolor_button17:{
                handler.sendEmptyMessage(37);

                break;
            }
            case R.id.fontcolor_button18:{
                handler.sendEmptyMessage(38);

                break;
            }
            case R.id.fontcolor_button19:{
                handler.sendEmptyMessage(39);

                break;
            }
            case R.id.fontcolor_button20:{
                handler.sendEmptyMessage(40);

                break;
            }
            case R.id.fontcolor_button21:{
                handler.sendEmptyMessage(41);

                break;
            }
            case R.id.fontcolor_button22:{
                handler.sendEmptyMessage(42);

                break;
            }
            case R.id.fontcolor_button23:{
                handler.sendEmptyMessage(43);

                break;
            }
            case R.id.fontcolor_button24:{
                handler.sendEmptyMessage(44);

                break;
            }
            case R.id.fontcolor_button25:{
                handler.sendEmptyMessage(45);

                break;
            }

            //效果图标
            case R.id.template_wlmedia_button1:{
                // Each effect button n stores n - 1 as template_alpha_ID and saves at once; the
                // highlight is redrawn by poll message 99 while panel 1 is showing, not here.
                masternotes.get(0).template_alpha_ID=0;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button2:{
                masternotes.get(0).template_alpha_ID=1;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button3:{
                masternotes.get(0).template_alpha_ID=2;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button4:{
                masternotes.get(0).template_alpha_ID=3;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button5:{
                masternotes.get(0).template_alpha_ID=4;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button6:{
                masternotes.get(0).template_alpha_ID=5;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button7:{
                masternotes.get(0).template_alpha_ID=6;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button8:{
                masternotes.get(0).template_alpha_ID=7;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button9:{
                masternotes.get(0).template_alpha_ID=8;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button10:{
                masternotes.get(0).template_alpha_ID=9;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button11:{
                masternotes.get(0).template_alpha_ID=10;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button12:{
                masternotes.get(0).template_alpha_ID=11;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button13:{
                masternotes.get(0).template_alpha_ID=12;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button14:{
                masternotes.get(0).template_alpha_ID=13;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button15:{
                masternotes.get(0).template_alpha_ID=14;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button16:{
                masternotes.get(0).template_alpha_ID=15;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button17:{
                masternotes.get(0).template_alpha_ID=16;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button18:{
                masternotes.get(0).template_alpha_ID=17;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button19:{
                masternotes.get(0).template_alpha_ID=18;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button20:{
                masternotes.get(0).template_alpha_ID=19;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button21:{
                masternotes.get(0).template_alpha_ID=20;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button22:{
                masternotes.get(0).template_alpha_ID=21;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button23:{
                masternotes.get(0).template_alpha_ID=22;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button24:{
                masternotes.get(0).template_alpha_ID=23;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button25:{
                masternotes.get(0).template_alpha_ID=24;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button26:{
                masternotes.get(0).template_alpha_ID=25;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button27:{
                masternotes.get(0).template_alpha_ID=26;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button28:{
                masternotes.get(0).template_alpha_ID=27;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button29:{
                masternotes.get(0).template_alpha_ID=28;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button30:{
                masternotes.get(0).template_alpha_ID=29;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button31:{
                masternotes.get(0).template_alpha_ID=30;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button32:{
                masternotes.get(0).template_alpha_ID=31;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button33:{
                masternotes.get(0).template_alpha_ID=32;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button34:{
                masternotes.get(0).template_alpha_ID=33;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button35:{
                masternotes.get(0).template_alpha_ID=34;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button36:{
                masternotes.get(0).template_alpha_ID=35;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button37:{
                masternotes.get(0).template_alpha_ID=36;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button38:{
                masternotes.get(0).template_alpha_ID=37;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button39:{
                masternotes.get(0).template_alpha_ID=38;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button40:{
                masternotes.get(0).template_alpha_ID=39;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button41:{
                masternotes.get(0).template_alpha_ID=40;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button42:{
                masternotes.get(0).template_alpha_ID=41;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button43:{
                masternotes.get(0).template_alpha_ID=42;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button44:{
                masternotes.get(0).template_alpha_ID=43;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button45:{
                masternotes.get(0).template_alpha_ID=44;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button46:{
                masternotes.get(0).template_alpha_ID=45;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button47:{
                masternotes.get(0).template_alpha_ID=46;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button48:{
                masternotes.get(0).template_alpha_ID=47;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button49:{
                masternotes.get(0).template_alpha_ID=48;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button50:{
                masternotes.get(0).template_alpha_ID=49;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button51:{
                masternotes.get(0).template_alpha_ID=50;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button52:{
                masternotes.get(0).template_alpha_ID=51;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button53:{
                masternotes.get(0).template_alpha_ID=52;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button54:{
                masternotes.get(0).template_alpha_ID=53;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button55:{
                masternotes.get(0).template_alpha_ID=54;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button56:{
                masternotes.get(0).template_alpha_ID=55;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button57:{
                masternotes.get(0).template_alpha_ID=56;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button58:{
                masternotes.get(0).template_alpha_ID=57;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button59:{
                masternotes.get(0).template_alpha_ID=58;
                masternotes.get(0).save();
                break;
            }
            case R.id.template_wlmedia_button60:{
                masternotes.get(0).template_alpha_ID=59;
                masternotes.get(0).save();
                break;
            }
        }
    }

    //动态
    public void ThreadRun() {
        // The loop runs as long as the global ConstantEngine.threadFlag stays true, until the
        // activity is destroyed; isclosethread only skips the work, not the 200 ms sleep. All view
        // changes go through handler messages, but the check methods and sendActivityData are
        // called from this thread.
        new Thread() {
            @Override
            public void run() {
                // The loop reads fields that the main thread also writes (TemplateButton,
                // isclosethread, the badge flags), with no locking between the two threads.
                while (ConstantEngine.threadFlag && !isDestroyed()) {
                    if (!isclosethread) {
                        // Saved badge timing: the tick that sees savedcount 0 posts 97 to show it,
                        // and once the count reaches 10 (about 2 s at 200 ms) 98 hides it and
                        // resets the counter.
                        if(isclipsaved){
                            if(savedcount==0){
                                handler.sendEmptyMessage(97);
                            }
                            savedcount++;
                            if(savedcount>=10){
                                handler.sendEmptyMessage(98);
                            }
                        }
                        // Error badge: same ten-tick pattern with messages 93 and 94.
                        if(iscliperr){
                            if(errcount==0){
                                handler.sendEmptyMessage(93);
                            }
                            errcount++;
                            if(errcount>=10){
                                handler.sendEmptyMessage(94);
                            }
                        }

                        // Work depends on the open panel. Panel 1 refreshes the effect bar and
                        // checks slot edits, panel 2 reapplies font and colour, panel 3 checks
                        // background picks, panel 4 checks music picks.
                        if (TemplateButton == 1) {
                            handler.sendEmptyMessage(99);
                            checktempimages();
                        }
                        if (TemplateButton == 2) {
                            handler.sendEmptyMessage(100);
                        }
                        if (TemplateButton == 3) {
                            checktempbkimages();
                        }
                        if (TemplateButton == 4) {
                            checktempmusics();
                        }
                    }
                    // An interrupt only prints the trace; the loop goes on as long as the flag is
                    // true and the activity lives.
                    try {
                        //暂停200毫秒
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * isclosethread is set first so the poller stops acting before the temp files are deleted and
     * the view rows cleared; the caller then gets data_return 10.
     */
    @Override
    public void onBackPressed() {
        // Setting this before deleting files keeps the poller from opening another screen during
        // shutdown.
        isclosethread=true;
        deltempfilename();
        cleartemplateView();
        Intent intent = new Intent();
        intent.putExtra("data_return", 10);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Highlights are reapplied first because the screen lost focus. Each request code comes from
     * sendActivityData, and a cancelled result for any code still falls through to the flag reset
     * at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        //设置按键
        TemplateButton(TemplateButton);
        //设置标题字体
        TemplateFontButton(TemplateFontButton);
        //设置标题字体颜色
        TemplateFontColorButton(TemplateFontColorButton);
        // Request codes: 2 music, 3 photo capture, 4 video capture, 5 image folder, 6 video
        // folder, 7 output done, 10 background photo, 11 background from folder, 12 slot editor.
        switch (requestCode) {
            case ConstantEngine.REQUEST_CODE_TEMPLATE_MUSICVIEW:
                // The picker may have saved the folder; the strip shows the stored folders again.
                tempmusics.clear();
                tempmusics.addAll(LitePal.findAll(Cnmusicfolder.class));
                templatemusicfolderadapter.notifyDataSetChanged();
                if (resultCode == RESULT_OK) {
                    // data is read only after RESULT_OK; the picker must return data_return 10 and
                    // a path in data_string.
                    int returnedData = data.getIntExtra("data_return", -1);
                    String entermusic = data.getStringExtra("data_string");
                    if (returnedData == 10) {
                        // An empty path means no pick; otherwise the label shows only the part
                        // after the last slash, for example x/y/song.mp3 shows song.mp3.
                        if (!entermusic.equals("")) {
                            // 将选择的音频显示到界面上
                            extra_video.get(0).viewbackmusicfile=entermusic;
                            TextView textView = (TextView) findViewById(R.id.xclip_template_music_file);
                            textView.setText("背景音乐:"+entermusic.substring(entermusic.lastIndexOf("/") + 1));
                        }
                    }
                }
                break;
            // Photo capture: photofilename was set by creatphotofilename just before the camera
            // opened, and the file must exist under the external files dir.
            case ConstantEngine.REQUEST_CODE_TEMPLATE_PHOTOVIEW:
                //自制照片
                if (resultCode == RESULT_OK&&isExistFileData(photofilename,0)) {
                    // Slot rule shared by codes 3 to 6: when the list holds only the untouched
                    // placeholder, slot 0 is filled in place; otherwise a new slot is appended.
                    // For example [empty] fills index 0 with no insert, and [filled] appends index
                    // 1 and notifies an insert there.
                    int index=0;
                    boolean isNotInsert=true;
                    if(tempimages.size()==1&&tempimages.get(0).isupdate==false){
                        isNotInsert=true;
                        index=0;
                    }
                    else{
                        isNotInsert=false;
                        index=creattempimagevideo();
                    }
                    // Decodes, rotates by EXIF and crops the photo to the template ratio; the
                    // bitmap is null when decoding fails.
                    tempimages.get(index).bitmap=getImageBmp(photofilename, extra_video.get(0).template_view_ratio);
                    tempimages.get(index).isupdate=true;
                    // type marks image (1) or video (2); bittype marks the source: 1 photo
                    // capture, 2 video capture, 3 image folder, 4 video folder.
                    tempimages.get(index).type=1;
                    tempimages.get(index).bittype=1;
                    tempimages.get(index).note_imagepath=photofilename;

                    // Only captured files are recorded for deletion on exit; picked folder files
                    // (codes 5 and 6) are not.
                    updatempfilename(photofilename);
                    // Slot 0 is flagged whatever the index, so the poller pushes slot 0's bitmap
                    // or the placeholder to the preview through message 9 or 10.
                    tempimages.get(0).isrefresh=true;
                    TextView textView = (TextView) findViewById(R.id.xclip_templateimage_num);
                    // Shows filled slots over the template's limit, for example 2/9; the text is
                    // set only here and in initTemps.
                    textView.setText(Integer.toString(tempimages.size()) + "/" + Integer.toString(extra_video.get(0).template_view_nummax));

                    // The range update after the insert redraws every slot, because slot numbering
                    // and the count badge change together.
                    if(!isNotInsert)
                        templateimagevideoadapter.notifyItemInserted(index);
                    templateimagevideoadapter.notifyItemRangeChanged(0, tempimages.size());
                }
                break;
            // Video capture follows the same slot rule; the thumbnail is a cropped frame read from
            // the recorded file.
            case ConstantEngine.REQUEST_CODE_TEMPLATE_VIDEOVIEW:
                //自制视频
                if (resultCode == RESULT_OK&&isExistFileData(videofilename,0)) {

                    int index=0;
                    boolean isNotInsert=true;
                    if(tempimages.size()==1&&tempimages.get(0).isupdate==false){
                        isNotInsert=true;
                        index=0;
                    }
                    else{
                        isNotInsert=false;
                        index=creattempimagevideo();
                    }
                    tempimages.get(index).bitmap=getVideoBmp(videofilename);
                    tempimages.get(index).isupdate=true;
                    tempimages.get(index).type=2;
                    tempimages.get(index).bittype=2;
                    tempimages.get(index).note_imagepath=videofilename;

                    updatempfilename(videofilename);
                    tempimages.get(0).isrefresh=true;
                    TextView textView = (TextView) findViewById(R.id.xclip_templateimage_num);
                    textView.setText(Integer.toString(tempimages.size()) + "/" + Integer.toString(extra_video.get(0).template_view_nummax));

                    if(!isNotInsert)
                        templateimagevideoadapter.notifyItemInserted(index);
                    templateimagevideoadapter.notifyItemRangeChanged(0, tempimages.size());
                }

                break;
            // Image picked from a folder: the returned path is absolute, so the existence check
            // uses mode 1.
            case ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGEFOLDER_VIEW:
                if (resultCode == RESULT_OK) {
                    int returnedData = data.getIntExtra("data_return", -1);
                    String entertemp = data.getStringExtra("data_string");
                    if (returnedData == 10&&isExistFileData(entertemp,1)) {
                        int index=0;
                        boolean isNotInsert=true;
                        if(tempimages.size()==1&&tempimages.get(0).isupdate==false){
                            isNotInsert=true;
                            index=0;
                        }
                        else{
                            isNotInsert=false;
                            index=creattempimagevideo();
                        }
                        tempimages.get(index).bitmap=getImageFolderFileBmp(entertemp, extra_video.get(0).template_view_ratio);
                        tempimages.get(index).isupdate=true;
                        tempimages.get(index).type=1;
                        // bittype 3 tells later steps the path is absolute and not under the app's
                        // files dir.
                        tempimages.get(index).bittype=3;
                        tempimages.get(index).note_imagepath=entertemp;

                        tempimages.get(0).isrefresh=true;

                        TextView textView = (TextView) findViewById(R.id.xclip_templateimage_num);
                        textView.setText(Integer.toString(tempimages.size()) + "/" + Integer.toString(extra_video.get(0).template_view_nummax));

                        if(!isNotInsert)
                            templateimagevideoadapter.notifyItemInserted(index);
                        templateimagevideoadapter.notifyItemRangeChanged(0, tempimages.size());
                    }
                }
                break;
            // Video picked from a folder: an absolute path again, thumbnail from a frame of that
            // file.
            case ConstantEngine.REQUEST_CODE_TEMPLATE_VIDEOFOLDER_VIEW:
                if (resultCode == RESULT_OK) {
                    int returnedData = data.getIntExtra("data_return", -1);
                    String entertemp = data.getStringExtra("data_string");
                    if (returnedData == 10&&isExistFileData(entertemp,1)) {
                        int index=0;
                        boolean isNotInsert=true;
                        if(tempimages.size()==1&&tempimages.get(0).isupdate==false){
                            isNotInsert=true;
                            index=0;
                        }
                        else{
                            isNotInsert=false;
                            index=creattempimagevideo();
                        }
                        tempimages.get(index).bitmap=getVideoFolderFileBmp(entertemp);
                        tempimages.get(index).isupdate=true;
                        tempimages.get(index).type=2;
                        tempimages.get(index).bittype=4;
                        tempimages.get(index).note_imagepath=entertemp;

                        tempimages.get(0).isrefresh=true;

                        TextView textView = (TextView) findViewById(R.id.xclip_templateimage_num);
                        textView.setText(Integer.toString(tempimages.size()) + "/" + Integer.toString(extra_video.get(0).template_view_nummax));

                        if(!isNotInsert)
                            templateimagevideoadapter.notifyItemInserted(index);
                        templateimagevideoadapter.notifyItemRangeChanged(0, tempimages.size());
                    }
                }
                break;
            // Runs for any result of the output screen, including cancel: the start badge is
            // hidden and the saved badge cycle begins.
            case ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGEVIDEO_EDIT_VIEW:
                //剪辑完成
                handler.sendEmptyMessage(96);
                // Resetting the counter makes the poller post message 97 on its next tick.
                isclipsaved=true;
                savedcount=0;
                break;
            case ConstantEngine.REQUEST_CODE_TEMPLATE_PHOTOBKVIEW:
                //设置背景图片
                if (resultCode == RESULT_OK&&isExistFileData(viewbackfilename,0)) {
                    // Background photo: sourcetype 1 means viewbackfile is a name relative to the
                    // external files dir; message 8 decodes and shows it.
                    extra_video.get(0).viewbackfile=viewbackfilename;

                    extra_video.get(0).viewbacksourcetype=1;

                    // The captured background is recorded for deletion, as captured slot media
                    // are.
                    updatempfilename(viewbackfilename);
                    handler.sendEmptyMessage(8);
                }
                break;
            // Background from a folder: sourcetype 2 marks an absolute path, which message 8
            // decodes in mode 1.
            case ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGEBKFOLDER_VIEW:
                if (resultCode == RESULT_OK) {
                    int returnedData = data.getIntExtra("data_return", -1);
                    String entertemp = data.getStringExtra("data_string");
                    if (returnedData == 10&&isExistFileData(entertemp,1)) {
                        extra_video.get(0).viewbackfile=entertemp;

                        extra_video.get(0).viewbacksourcetype=2;

                        handler.sendEmptyMessage(8);
                    }
                }
                break;
            case ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_EDIT_SET:
                if (resultCode == RESULT_OK) {
                    int returnedData = data.getIntExtra("data_return", -1);
                    // The returned data_ID is read and discarded.
                    data.getIntExtra("data_ID", 0);
                    if (returnedData == 10) {
                        //数据
                        extra_view.clear();
                        // The slot editor may have changed the view rows in the database, so the
                        // whole list is read back.
                        extra_view = LitePal.findAll(CntemplateView.class);
                    }
                }
                break;
        }
        // Reached for every request code, so a cancelled child screen also lets the next launch
        // and the polling resume.
        issend=false;
        isclosethread=false;
    }

    //更新临时文件
    private void updatempfilename(String data){
        // Keeps the temp file list in one string joined by "|#" and saves it at once; for example
        // "" plus a.jpg gives a.jpg, then b.mp4 gives a.jpg|#b.mp4.
        if(masternotes.get(0).tempfilename.equals("")){
            masternotes.get(0).tempfilename=data;
        }
        else{
            masternotes.get(0).tempfilename=masternotes.get(0).tempfilename+"|#"+data;
        }
        masternotes.get(0).save();
    }
    //删除临时文件
    private void deltempfilename(){
        // An empty list skips the work. The separator is escaped because split takes a regular
        // expression in which | is special.
        if(!masternotes.get(0).tempfilename.equals("")){
            String[] data=masternotes.get(0).tempfilename.split("\\|#");
            for(int i=0;i<data.length;i++){
                delbitfile(data[i]);
            }
            masternotes.get(0).tempfilename="";
            masternotes.get(0).save();
        }
    }
    /*
    * 删除文件
    * */
    private void delbitfile(String filename){
        // Names are taken relative to the external files dir; a failed delete only prints its
        // trace.
        File file = new File(getExternalFilesDir(null),filename);
        try {
            if (file.exists()) {
                file.delete();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity as the listener for every control and applies the starting
     * selections. The id templatefolder_view_edit_button1 is handled as clip output and button2 as
     * return, whatever the local names say.
     */
    private void  setViewOnClickListener(){
        Button buttonback=(Button)findViewById(R.id.templatefolder_view_edit_button1);
        Button buttonok=(Button)findViewById(R.id.templatefolder_view_edit_button2);
        Button buttontile=(Button)findViewById(R.id.tileButton);
        buttonback.setOnClickListener(this);
        buttonok.setOnClickListener(this);
        // The title bar button gets the back artwork and, in onClick, behaves like the back key.
        buttontile.setBackgroundResource(R.drawable.bt_background_tile_back);

        buttontile.setOnClickListener(this);
        //模版按钮
        button_tile=(Button)findViewById(R.id.template_button2);
        // Panel buttons are stored in fields because TemplateButton sets their pressed state on
        // every switch.
        button_photo=(Button)findViewById(R.id.template_button3);
        button_video=(Button)findViewById(R.id.template_button1);
        button_music=(Button)findViewById(R.id.template_button4);
        button_tile.setOnClickListener(this);
        button_photo.setOnClickListener(this);
        button_video.setOnClickListener(this);
        button_music.setOnClickListener(this);

        // Clears the chosen background music (see onClick).
        Button bStart=(Button)findViewById(R.id.xclip_template_music_del);
        bStart.setOnClickListener(this);

        // Created here, so TemplateFontButton and TemplateFontColorButton further down can reach
        // the font and colour buttons it holds.
        TempEdit=new TempEditLayouts(this);
        //标题
        TempEdit.sendbutton_title.setOnClickListener(this);
        TempEdit.sendbutton_futitle.setOnClickListener(this);
        TempEdit.sendbutton_biaozhu.setOnClickListener(this);
        //字体风格
        TempEdit.fontbutton1.setOnClickListener(this);
        TempEdit.fontbutton2.setOnClickListener(this);
        TempEdit.fontbutton3.setOnClickListener(this);
        TempEdit.fontbutton4.setOnClickListener(this);
        TempEdit.fontbutton5.setOnClickListener(this);
        TempEdit.fontbutton6.setOnClickListener(this);
        TempEdit.fontbutton7.setOnClickListener(this);
        TempEdit.fontbutton8.setOnClickListener(this);
        TempEdit.fontbutton9.setOnClickListener(this);
        TempEdit.fontbutton10.setOnClickListener(this);
        //字体颜色
        TempEdit.fontcolorbutton1.setOnClickListener(this);
        TempEdit.fontcolorbutton2.setOnClickListener(this);
        TempEdit.fontcolorbutton3.setOnClickListener(this);
        TempEdit.fontcolorbutton4.setOnClickListener(this);
        TempEdit.fontcolorbutton5.setOnClickListener(this);
        TempEdit.fontcolorbutton6.setOnClickListener(this);
        TempEdit.fontcolorbutton7.setOnClickListener(this);
        TempEdit.fontcolorbutton8.setOnClickListener(this);
        TempEdit.fontcolorbutton9.setOnClickListener(this);
        TempEdit.fontcolorbutton10.setOnClickListener(this);
        TempEdit.fontcolorbutton11.setOnClickListener(this);
        TempEdit.fontcolorbutton12.setOnClickListener(this);
        TempEdit.fontcolorbutton13.setOnClickListener(this);
        TempEdit.fontcolorbutton14.setOnClickListener(this);
        TempEdit.fontcolorbutton15.setOnClickListener(this);
        TempEdit.fontcolorbutton16.setOnClickListener(this);
        TempEdit.fontcolorbutton17.setOnClickListener(this);
        TempEdit.fontcolorbutton18.setOnClickListener(this);
        TempEdit.fontcolorbutton19.setOnClickListener(this);
        TempEdit.fontcolorbutton20.setOnClickListener(this);
        TempEdit.fontcolorbutton21.setOnClickListener(this);
        TempEdit.fontcolorbutton22.setOnClickListener(this);
        TempEdit.fontcolorbutton23.setOnClickListener(this);
        TempEdit.fontcolorbutton24.setOnClickListener(this);
        TempEdit.fontcolorbutton25.setOnClickListener(this);
        //模版背景作成
        TempEdit.bkbutton_cam.setOnClickListener(this);
        TempEdit.bkbutton_folder.setOnClickListener(this);

        //模版视频作成
        TempEdit.imagevideo_button1.setOnClickListener(this);
        TempEdit.imagevideo_button2.setOnClickListener(this);
        TempEdit.imagevideo_button3.setOnClickListener(this);
        TempEdit.imagevideo_button4.setOnClickListener(this);

        //图标
        TempEdit.wlm1.setOnClickListener(this);
        TempEdit.wlm2.setOnClickListener(this);
        TempEdit.wlm3.setOnClickListener(this);
        TempEdit.wlm4.setOnClickListener(this);
        TempEdit.wlm5.setOnClickListener(this);
        TempEdit.wlm6.setOnClickListener(this);
        TempEdit.wlm7.setOnClickListener(this);
        TempEdit.wlm8.setOnClickListener(this);
        TempEdit.wlm9.setOnClickListener(this);
        TempEdit.wlm10.setOnClickListener(this);

        TempEdit.wlm11.setOnClickListener(this);
        TempEdit.wlm12.setOnClickListener(this);
        TempEdit.wlm13.setOnClickListener(this);
        TempEdit.wlm14.setOnClickListener(this);
        TempEdit.wlm15.setOnClickListener(this);
        TempEdit.wlm16.setOnClickListener(this);
        TempEdit.wlm17.setOnClickListener(this);
        TempEdit.wlm18.setOnClickListener(this);
        TempEdit.wlm19.setOnClickListener(this);
        TempEdit.wlm20.setOnClickListener(this);

        TempEdit.wlm21.setOnClickListener(this);
        TempEdit.wlm22.setOnClickListener(this);
        TempEdit.wlm23.setOnClickListener(this);
        TempEdit.wlm24.setOnClickListener(this);
        TempEdit.wlm25.setOnClickListener(this);
        TempEdit.wlm26.setOnClickListener(this);
        TempEdit.wlm27.setOnClickListener(this);
        TempEdit.wlm28.setOnClickListener(this);
        TempEdit.wlm29.setOnClickListener(this);
        TempEdit.wlm30.setOnClickListener(this);

        TempEdit.wlm31.setOnClickListener(this);
        TempEdit.wlm32.setOnClickListener(this);
        TempEdit.wlm33.setOnClickListener(this);
        TempEdit.wlm34.setOnClickListener(this);
        TempEdit.wlm35.setOnClickListener(this);
        TempEdit.wlm36.setOnClickListener(this);
        TempEdit.wlm37.setOnClickListener(this);
        TempEdit.wlm38.setOnClickListener(this);
        TempEdit.wlm39.setOnClickListener(this);
        TempEdit.wlm40.setOnClickListener(this);

        TempEdit.wlm41.setOnClickListener(this);
        TempEdit.wlm42.setOnClickListener(this);
        TempEdit.wlm43.setOnClickListener(this);
        TempEdit.wlm44.setOnClickListener(this);
        TempEdit.wlm45.setOnClickListener(this);
        TempEdit.wlm46.setOnClickListener(this);
        TempEdit.wlm47.setOnClickListener(this);
        TempEdit.wlm48.setOnClickListener(this);
        TempEdit.wlm49.setOnClickListener(this);
        TempEdit.wlm50.setOnClickListener(this);

        TempEdit.wlm51.setOnClickListener(this);
        TempEdit.wlm52.setOnClickListener(this);
        TempEdit.wlm53.setOnClickListener(this);
        TempEdit.wlm54.setOnClickListener(this);
        TempEdit.wlm55.setOnClickListener(this);
        TempEdit.wlm56.setOnClickListener(this);
        TempEdit.wlm57.setOnClickListener(this);
        TempEdit.wlm58.setOnClickListener(this);
        TempEdit.wlm59.setOnClickListener(this);
        TempEdit.wlm60.setOnClickListener(this);

        // Copies the template's default font when it is between 1 and 10; any other value leaves
        // TemplateFontButton at 1.
        switch (constantTemplate.template_text_font) {
            case 1:{
                TemplateFontButton = 1;
                break;
            }
            case 2:{
                TemplateFontButton = 2;
                break;
            }
            case 3:{
                TemplateFontButton = 3;
                break;
            }
            case 4:{
                TemplateFontButton = 4;
                break;
            }
            case 5:{
                TemplateFontButton = 5;
                break;
            }
            case 6:{
                TemplateFontButton = 6;
                break;
            }
            case 7:{
                TemplateFontButton = 7;
                break;
            }
            case 8:{
                TemplateFontButton = 8;
                break;
            }
            case 9:{
                TemplateFontButton = 9;
                break;
            }
            case 10:{
                TemplateFontButton = 10;
                break;
            }
        }
        // The template stores a 0-based colour index while buttons count from 1; for example index
        // 4 becomes button 5, and TemplateFontColorButton subtracts 1 again to index the colour
        // table.
        TemplateFontColorButton = constantTemplate.template_text_color;
        ++TemplateFontColorButton;
        //重定义按钮
        //设置按键
        TemplateButton(TemplateButton);
        //设置标题字体
        TemplateFontButton(TemplateFontButton);
        //设置标题字体颜色
        TemplateFontColorButton(TemplateFontColorButton);
        //效果图标开关
        ToggleButton myToggle = (ToggleButton)findViewById(R.id.wlmedia_togglebutton);
        // wlmediastate 0 leaves the toggle off and any other value turns it on; the change
        // listener writes 0 or 1 and saves at once, and poll message 99 then hides or shows the
        // effect bar.
        if(masternotes.get(0).wlmediastate==0){
            myToggle.setChecked(false);
        }
        else{
            myToggle.setChecked(true);
        }
        myToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中
                    masternotes.get(0).wlmediastate=1;
                    masternotes.get(0).save();
                } else {
                    //未选中
                    masternotes.get(0).wlmediastate=0;
                    masternotes.get(0).save();
                }
            }
        });
    }

    /**
     * Sets up three horizontal strips for backgrounds, slot media and music, each on its own list
     * owned by this activity; later additions appear only after the notify calls in
     * onActivityResult.
     */
    private void setRecyclerView(){
        //背景
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.background_recycler);
        // Each strip needs its own layout manager, since one manager cannot serve two
        // RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The cache sizes keep that many off-screen item views without rebinding: 12 for
        // backgrounds and 50 for the other strips.
        recyclerView.setItemViewCacheSize(12);

        templatebackgroundadapter = new Adapter_xclip_tempbackgroundAdapter(tempbkimages, this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        recyclerView.setAdapter(templatebackgroundadapter);

        //照片视频
        recyclerView = (RecyclerView) findViewById(R.id.xclip_templateimage_recycler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(50);

        // The slot adapter also receives the template ratio for its thumbnails.
        templateimagevideoadapter = new Adapter_xclip_tempimagevideoAdapter(tempimages,this, constantTemplate.template_view_ratio);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setAdapter(templateimagevideoadapter);

        //音乐
        recyclerView = (RecyclerView) findViewById(R.id.temp_music_recycler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(50);

        templatemusicfolderadapter = new Adapter_xclip_tempmusicfolderAdapter(tempmusics, this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        recyclerView.setAdapter(templatemusicfolderadapter);
    }


    /**
     * Loads or creates the database rows the screen works on. Each table is expected to hold a
     * first row, and the view table exactly 30, because later loops index 0 to 29 without
     * checking.
     */
    public void initBase() {

        // Opens or creates the LitePal database before the queries below.
        LitePal.getDatabase();
        masternotes.clear();
        // The first CMastermenu row must exist; get(0) is used everywhere without a check.
        masternotes=LitePal. findAll(CMastermenu.class);
        // Starts the effect choice from the template's default and saves it, since the output
        // screen reads the stored row.
        masternotes.get(0).template_alpha_ID=constantTemplate.template_alpha_ID;
        masternotes.get(0).save();
        // Deletes files left over from an earlier session that ended without the close path.
        deltempfilename();
        //取完数据
        //音乐文件夹
        tempmusics.clear();
        tempmusics = LitePal.findAll(Cnmusicfolder.class);
        // At least one music folder row is kept; an empty table gets one, created and saved.
        if(tempmusics.size()<=0) {
            creatmusicfolder();
        }


        //各个界面参数,初始化
        extra_view.clear();

        extra_view=LitePal.findAll(CntemplateView.class);
        // An empty table gets 30 new saved rows. Otherwise the existing rows are cleared and given
        // position ids that cycle 1 to 8: row 0 gets 1, row 7 gets 8, row 8 gets 1 again, and
        // after 30 rows the counter stands at 7.
        if(extra_view.size()<=0) {
            int i=0;
            for (i=0;i < ConstantEngine.TEMPLATE_VIEW_NUM;i++){
                creatEntemplateView();
            }
        }
        else{
            int i=0;
            // Clears all 30 rows and saves them before the ids are reassigned; the ids themselves
            // are not saved here.
            cleartemplateView();
            for (i=0;i < ConstantEngine.TEMPLATE_VIEW_NUM;i++){
                extra_view.get(i).template_Translateion_ID=template_Translateion_ID;
                template_Translateion_ID++;
                if(template_Translateion_ID>8){
                    template_Translateion_ID=1;
                }
            }
        }

        //各个界面参数,初始化
        extra_video.clear();
        // A new table gets one row built from the template; an existing first row is reset from
        // the current template and saved, so earlier edits to it do not carry over.
        extra_video=LitePal.findAll(Dnztemplatefolder.class);
        if(extra_video.size()<=0) {
            creatDntemplatefolder();
        }
        else{
            extra_video.get(0).initemplatefolder(constantTemplate);
            extra_video.get(0).save();
        }
    }


    //handler
    public void initHandler() {
        // Called from onCreate, so the looper is the main one and every message handled by
        // MyHandler may touch views.
        handler = new MyHandler(Looper.myLooper(), this);
    }

    /**
     * Only forwards to initTemps.
     */
    private void initTemplate(){
        initTemps();
    }

    /**
     * Builds the static parts of the preview: main background, badges, the placeholder slot, 35
     * background entries, the slot counter, the title bar texts and the scaled template layout.
     */
    private void initTemps() {
        //背景
        setmainbackground(masternotes.get(0).main_backgroudID);

        //内容
        clipsaved=(RelativeLayout)findViewById(R.id.xclip_saved_image);
        // The badge views are looked up once here; MyHandler later shows and hides them.
        clipstart=(RelativeLayout)findViewById(R.id.xclip_start_image);
        cliperr=(RelativeLayout)findViewById(R.id.xclip_err_image);

        //照片和视频片段
        if(tempimages.size()<=0) {
            // Guarantees slot 0 exists, which onClick and checktempimages read without checking.
            creattempimagevideo();
        }
        //背景图片
        if(tempbkimages.size()<=0) {
            // 35 entries, one per index into ConstantEngine.TEMPLATE_BACKGROUND_RD as used by
            // checktempbkimages.
            for (int i = 0; i < ConstantEngine.TEMPLATE_BACKGROUND_A_NUM; i++) {
                creattempbackground();
            }
        }
        //照片视频数
        TextView textView = (TextView) findViewById(R.id.xclip_templateimage_num);
        // A single slot is still the unfilled placeholder, so the count reads 0; for example with
        // a limit of 9 the badge shows 0/9.
        if(tempimages.size()==1){
            textView.setText("0/"+Integer.toString(constantTemplate.template_view_nummax));
        }
        else{
            textView.setText(Integer.toString(tempimages.size())+"/"+Integer.toString(constantTemplate.template_view_nummax));
        }
        //页面标题
        TextView tile1 = (TextView) findViewById(R.id.menu_tile_text1);
        tile1.setText("精灵剪辑");
        TextView tile2 = (TextView) findViewById(R.id.menu_tile_text2);
        tile2.setText("首页->视频剪辑输出模板目录->视频剪辑输出");
        texttile = (TextView) findViewById(R.id.template_text2);


        ImageView imageView = (ImageView) findViewById(R.id.background_image);
        // The large background preview starts from the template's drawable; messages 7 and 8 later
        // replace it.
        imageView.setImageResource(constantTemplate.template_view_background_Rdrawable);

        TextView text_music = (TextView) this.findViewById(R.id.xclip_template_music_file);
        // The music label always uses the typeface10 asset, whatever font the title uses.
        Typeface typeface10 = Typeface.createFromAsset(getAssets(),"fonts/typeface10.ttf");
        text_music.setTypeface(typeface10);


        //动态
        TemplateInit();
        // The preview is shown at one third of screen size; TemplateInit runs first because
        // TemplateSize reads extra_layout.layout.
        TemplateSize(3);
    }
    /*
    * 按键功能
    * 1-照片/视频；2-标题；3-背景；4-音乐
    * */
    private void TemplateButton(int button){

        //视频
        LinearLayout bk1= (LinearLayout) findViewById(R.id.template_imagevideo_recycler_view);
        //音乐
        LinearLayout bk2= (LinearLayout) findViewById(R.id.template_music_view);

        //模版
        LinearLayout templatebk1= (LinearLayout) findViewById(R.id.template_title_layout);
        LinearLayout templatebk2= (LinearLayout) findViewById(R.id.template_image_layout);
        LinearLayout templatebk3= (LinearLayout) findViewById(R.id.template_video_layout);
        LinearLayout templatebk4= (LinearLayout) findViewById(R.id.template_music_layout);
        // Shows exactly one of four editing panels. Panel 1 also shows the slot strip and panel 4
        // the music strip; other values change nothing.
        switch (button){
            case 1:{

                // setPressed is used as a highlight and is lost when the screen loses focus, which
                // is why onResume and onActivityResult call this again.
                button_tile.setPressed(false);
                button_photo.setPressed(false);
                button_video.setPressed(true);
                button_music.setPressed(false);
                bk1.setVisibility(View.VISIBLE);
                bk2.setVisibility(View.GONE);

                templatebk1.setVisibility(View.GONE);
                templatebk2.setVisibility(View.GONE);
                templatebk3.setVisibility(View.VISIBLE);
                templatebk4.setVisibility(View.GONE);
                break;
            }
            case 2:{

                button_tile.setPressed(true);
                button_photo.setPressed(false);
                button_video.setPressed(false);
                button_music.setPressed(false);
                bk1.setVisibility(View.GONE);
                bk2.setVisibility(View.GONE);

                templatebk1.setVisibility(View.VISIBLE);
                templatebk2.setVisibility(View.GONE);
                templatebk3.setVisibility(View.GONE);
                templatebk4.setVisibility(View.GONE);
                break;
            }
            case 3:{


                button_tile.setPressed(false);
                button_photo.setPressed(true);
                button_video.setPressed(false);
                button_music.setPressed(false);
                bk1.setVisibility(View.GONE);
                bk2.setVisibility(View.GONE);

                templatebk1.setVisibility(View.GONE);
                templatebk2.setVisibility(View.VISIBLE);
                templatebk3.setVisibility(View.GONE);
                templatebk4.setVisibility(View.GONE);
                break;
            }
            case 4:{

                button_tile.setPressed(false);
                button_photo.setPressed(false);
                button_video.setPressed(false);
                button_music.setPressed(true);
                bk1.setVisibility(View.GONE);
                bk2.setVisibility(View.VISIBLE);

                templatebk1.setVisibility(View.GONE);
                templatebk2.setVisibility(View.GONE);
                templatebk3.setVisibility(View.GONE);
                templatebk4.setVisibility(View.VISIBLE);

                break;
            }
        }
    }

    /*
    * wlm效果
    * */
    private void TemplateWlmButton(int button){
        //恢复原始
        TempEdit.wlm1.setPressed(false);
        // All 60 effect buttons are unpressed first so that only the stored effect stays lit.
        TempEdit.wlm2.setPressed(false);
        TempEdit.wlm3.setPressed(false);
        TempEdit.wlm4.setPressed(false);
        TempEdit.wlm5.setPressed(false);
        TempEdit.wlm6.setPressed(false);
        TempEdit.wlm7.setPressed(false);
        TempEdit.wlm8.setPressed(false);
        TempEdit.wlm9.setPressed(false);
        TempEdit.wlm10.setPressed(false);
        TempEdit.wlm11.setPressed(false);
        TempEdit.wlm12.setPressed(false);
        TempEdit.wlm13.setPressed(false);
        TempEdit.wlm14.setPressed(false);
        TempEdit.wlm15.setPressed(false);
        TempEdit.wlm16.setPressed(false);
        TempEdit.wlm17.setPressed(false);
        TempEdit.wlm18.setPressed(false);
        TempEdit.wlm19.setPressed(false);
        TempEdit.wlm20.setPressed(false);
        TempEdit.wlm21.setPressed(false);
        TempEdit.wlm22.setPressed(false);
        TempEdit.wlm23.setPressed(false);
        TempEdit.wlm24.setPressed(false);
        TempEdit.wlm25.setPressed(false);
        TempEdit.wlm26.setPressed(false);
        TempEdit.wlm27.setPressed(false);
        TempEdit.wlm28.setPressed(false);
        TempEdit.wlm29.setPressed(false);
        TempEdit.wlm30.setPressed(false);
        TempEdit.wlm31.setPressed(false);
        TempEdit.wlm32.setPressed(false);
        TempEdit.wlm33.setPressed(false);
        TempEdit.wlm34.setPressed(false);
        TempEdit.wlm35.setPressed(false);
        TempEdit.wlm36.setPressed(false);
        TempEdit.wlm37.setPressed(false);
        TempEdit.wlm38.setPressed(false);
        TempEdit.wlm39.setPressed(false);
        TempEdit.wlm40.setPressed(false);
        TempEdit.wlm41.setPressed(false);
        TempEdit.wlm42.setPressed(false);
        TempEdit.wlm43.setPressed(false);
        TempEdit.wlm44.setPressed(false);
        TempEdit.wlm45.setPressed(false);
        TempEdit.wlm46.setPressed(false);
        TempEdit.wlm47.setPressed(false);
        TempEdit.wlm48.setPressed(false);
        TempEdit.wlm49.setPressed(false);
        TempEdit.wlm50.setPressed(false);
        TempEdit.wlm51.setPressed(false);
        TempEdit.wlm52.setPressed(false);
        TempEdit.wlm53.setPressed(false);
        TempEdit.wlm54.setPressed(false);
        TempEdit.wlm55.setPressed(false);
        TempEdit.wlm56.setPressed(false);
        TempEdit.wlm57.setPressed(false);
        TempEdit.wlm58.setPressed(false);
        TempEdit.wlm59.setPressed(false);
        TempEdit.wlm60.setPressed(false);


        // Effect id n lights wlm(n + 1); for example id 0 lights wlm1 and id 59 lights wlm60,
        // while ids outside 0 to 59 leave all unlit.
        switch (button){
            case 0:{
                TempEdit.wlm1.setPressed(true);
                break;
            }
            case 1:{
                TempEdit.wlm2.setPressed(true);
                break;
            }
            case 2:{
                TempEdit.wlm3.setPressed(true);
                break;
            }
            case 3:{
                TempEdit.wlm4.setPressed(true);
                break;
            }
            case 4:{
                TempEdit.wlm5.setPressed(true);
                break;
            }
            case 5:{
                TempEdit.wlm6.setPressed(true);
                break;
            }
            case 6:{
                TempEdit.wlm7.setPressed(true);
                break;
            }
            case 7:{
                TempEdit.wlm8.setPressed(true);
                break;
            }
            case 8:{
                TempEdit.wlm9.setPressed(true);
                break;
            }
            case 9:{
                TempEdit.wlm10.setPressed(true);
                break;
            }
            case 10:{
                TempEdit.wlm11.setPressed(true);
                break;
            }

            case 11:{
                TempEdit.wlm12.setPressed(true);
                break;
            }
            case 12:{
                TempEdit.wlm13.setPressed(true);
                break;
            }
            case 13:{
                TempEdit.wlm14.setPressed(true);
                break;
            }
            case 14:{
                TempEdit.wlm15.setPressed(true);
                break;
            }
            case 15:{
                TempEdit.wlm16.setPressed(true);
                break;
            }
            case 16:{
                TempEdit.wlm17.setPressed(true);
                break;
            }
            case 17:{
                TempEdit.wlm18.setPressed(true);
                break;
            }
            case 18:{
                TempEdit.wlm19.setPressed(true);
                break;
            }
            case 19:{
                TempEdit.wlm20.setPressed(true);
                break;
            }
            case 20:{
                TempEdit.wlm21.setPressed(true);
                break;
            }


            case 21:{

                TempEdit.wlm22.setPressed(true);
                break;
            }
            case 22:{
                TempEdit.wlm23.setPressed(true);
                break;
            }
            case 23:{
                TempEdit.wlm24.setPressed(true);
                break;
            }
            case 24:{
                TempEdit.wlm25.setPressed(true);
                break;
            }
            case 25:{
                TempEdit.wlm26.setPressed(true);
                break;
            }
            case 26:{
                TempEdit.wlm27.setPressed(true);
                break;
            }
            case 27:{
                TempEdit.wlm28.setPressed(true);
                break;
            }
            case 28:{
                TempEdit.wlm29.setPressed(true);
                break;
            }
            case 29:{
                TempEdit.wlm30.setPressed(true);
                break;
            }
            case 30:{
                TempEdit.wlm31.setPressed(true);
                break;
            }


            case 31:{
                TempEdit.wlm32.setPressed(true);
                break;
            }
            case 32:{
                TempEdit.wlm33.setPressed(true);
                break;
            }
            case 33:{
                TempEdit.wlm34.setPressed(true);
                break;
            }
            case 34:{
                TempEdit.wlm35.setPressed(true);
                break;
            }
            case 35:{
                TempEdit.wlm36.setPressed(true);
                break;
            }
            case 36:{
                TempEdit.wlm37.setPressed(true);
                break;
            }
            case 37:{
                TempEdit.wlm38.setPressed(true);
                break;
            }
            case 38:{
                TempEdit.wlm39.setPressed(true);
                break;
            }
            case 39:{
                TempEdit.wlm40.setPressed(true);
                break;
            }
            case 40:{
                TempEdit.wlm41.setPressed(true);
                break;
            }

            case 41:{
                TempEdit.wlm42.setPressed(true);
                break;
            }
            case 42:{
                TempEdit.wlm43.setPressed(true);
                break;
            }
            case 43:{
                TempEdit.wlm44.setPressed(true);
                break;
            }
            case 44:{
                TempEdit.wlm45.setPressed(true);
                break;
            }
            case 45:{
                TempEdit.wlm46.setPressed(true);
                break;
            }
            case 46:{
                TempEdit.wlm47.setPressed(true);
                break;
            }
            case 47:{
                TempEdit.wlm48.setPressed(true);
                break;
            }
            case 48:{
                TempEdit.wlm49.setPressed(true);
                break;
            }
            case 49:{
                TempEdit.wlm50.setPressed(true);
                break;
            }
            case 50:{
                TempEdit.wlm51.setPressed(true);
                break;
            }

            case 51:{
                TempEdit.wlm52.setPressed(true);
                break;
            }
            case 52:{
                TempEdit.wlm53.setPressed(true);
                break;
            }
            case 53:{
                TempEdit.wlm54.setPressed(true);
                break;
            }
            case 54:{
                TempEdit.wlm55.setPressed(true);
                break;
            }
            case 55:{
                TempEdit.wlm56.setPressed(true);
                break;
            }
            case 56:{
                TempEdit.wlm57.setPressed(true);
                break;
            }
            case 57:{
                TempEdit.wlm58.setPressed(true);
                break;
            }
            case 58:{
                TempEdit.wlm59.setPressed(true);
                break;
            }
            case 59:{
                TempEdit.wlm60.setPressed(true);
                break;
            }
        }

    }
    /*
   * 设置字体
   * */
    private void TemplateFontButton(int button) {
        //初始化
        RelativeLayout layout1= (RelativeLayout) extra_layout.layout.findViewById(R.id.temp_view);
        // Text views are looked up inside the active template layout, so TemplateInit must already
        // have set extra_layout.layout.
        TextView text1 = (TextView) layout1.findViewById(R.id.temp_text1);
        TextView text2 = (TextView) layout1.findViewById(R.id.temp_text2);
        TextView text3 = (TextView) layout1.findViewById(R.id.temp_text3);


        //恢复原始
        TempEdit.fontbutton1.setPressed(false);
        // All ten font buttons are unpressed before the chosen one is lit.
        TempEdit.fontbutton2.setPressed(false);
        TempEdit.fontbutton3.setPressed(false);
        TempEdit.fontbutton4.setPressed(false);
        TempEdit.fontbutton5.setPressed(false);
        TempEdit.fontbutton6.setPressed(false);
        TempEdit.fontbutton7.setPressed(false);
        TempEdit.fontbutton8.setPressed(false);
        TempEdit.fontbutton9.setPressed(false);
        TempEdit.fontbutton10.setPressed(false);


        // Writes the choice into the record in memory only; saving happens in sendActivityData
        // actions 3 and 8.
        switch (button){
            case 1:{
                extra_video.get(0).template_text_font=1;
                TempEdit.fontbutton1.setPressed(true);
                break;
            }
            case 2:{
                extra_video.get(0).template_text_font=2;
                TempEdit.fontbutton2.setPressed(true);
                break;
            }
            case 3:{
                extra_video.get(0).template_text_font=3;
                TempEdit.fontbutton3.setPressed(true);
                break;
            }
            case 4:{
                extra_video.get(0).template_text_font=4;
                TempEdit.fontbutton4.setPressed(true);
                break;
            }
            case 5:{
                extra_video.get(0).template_text_font=5;
                TempEdit.fontbutton5.setPressed(true);
                break;
            }
            case 6:{
                extra_video.get(0).template_text_font=6;
                TempEdit.fontbutton6.setPressed(true);
                break;
            }
            case 7:{
                extra_video.get(0).template_text_font=7;
                TempEdit.fontbutton7.setPressed(true);
                break;
            }
            case 8:{
                extra_video.get(0).template_text_font=8;
                TempEdit.fontbutton8.setPressed(true);
                break;
            }
            case 9:{
                extra_video.get(0).template_text_font=9;
                TempEdit.fontbutton9.setPressed(true);
                break;
            }
            case 10:{
                extra_video.get(0).template_text_font=10;
                TempEdit.fontbutton10.setPressed(true);
                break;
            }

        }

        // The stored font decides the typeface; a value outside 1 to 10 keeps the typeface1
        // default. The file is read from assets on each call, and message 100 calls this every
        // poll tick while panel 2 is open.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface1.ttf");
        switch (extra_video.get(0).template_text_font) {
            case 1:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface1.ttf");
                break;
            }
            case 2:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface2.TTF");
                break;
            }
            case 3:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface3.TTF");
                break;
            }
            case 4:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface4.TTF");
                break;
            }
            case 5:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface5.ttf");
                break;
            }
            case 6:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface6.TTF");
                break;
            }
            case 7:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface7.ttf");
                break;
            }
            case 8:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface8.ttf");
                break;
            }
            case 9:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface9.ttf");
                break;
            }
            case 10:{
                typeface = Typeface.createFromAsset(getAssets(),"fonts/typeface10.ttf");
                break;
            }

        }
        // All three preview lines share one typeface.
        text1.setTypeface(typeface);
        text2.setTypeface(typeface);
        text3.setTypeface(typeface);
    }

    /*
    * 设置字体颜色
    * */
    private void TemplateFontColorButton(int button){
        //初始化
        RelativeLayout layout1= (RelativeLayout) extra_layout.layout.findViewById(R.id.temp_view);
        // Needs the active template layout from TemplateInit, like TemplateFontButton.
        TextView text1 = (TextView) layout1.findViewById(R.id.temp_text1);
        TextView text2 = (TextView) layout1.findViewById(R.id.temp_text2);
        TextView text3 = (TextView) layout1.findViewById(R.id.temp_text3);

        // Button numbers are 1-based and the colour table 0-based, so button 1 stores index 0 and
        // button 25 stores index 24; button 0 would store -1 and fail at the table lookup.
        extra_video.get(0).template_text_color=button;
        extra_video.get(0).template_text_color-=1;


        // All 25 colour buttons are unpressed before the chosen one is lit.
        TempEdit.fontcolorbutton1.setPressed(false);
        TempEdit.fontcolorbutton2.setPressed(false);
        TempEdit.fontcolorbutton3.setPressed(false);
        TempEdit.fontcolorbutton4.setPressed(false);
        TempEdit.fontcolorbutton5.setPressed(false);
        TempEdit.fontcolorbutton6.setPressed(false);
        TempEdit.fontcolorbutton7.setPressed(false);
        TempEdit.fontcolorbutton8.setPressed(false);
        TempEdit.fontcolorbutton9.setPressed(false);
        TempEdit.fontcolorbutton10.setPressed(false);
        TempEdit.fontcolorbutton11.setPressed(false);
        TempEdit.fontcolorbutton12.setPressed(false);
        TempEdit.fontcolorbutton13.setPressed(false);
        TempEdit.fontcolorbutton14.setPressed(false);
        TempEdit.fontcolorbutton15.setPressed(false);
        TempEdit.fontcolorbutton16.setPressed(false);
        TempEdit.fontcolorbutton17.setPressed(false);
        TempEdit.fontcolorbutton18.setPressed(false);
        TempEdit.fontcolorbutton19.setPressed(false);
        TempEdit.fontcolorbutton20.setPressed(false);
        TempEdit.fontcolorbutton21.setPressed(false);
        TempEdit.fontcolorbutton22.setPressed(false);
        TempEdit.fontcolorbutton23.setPressed(false);
        TempEdit.fontcolorbutton24.setPressed(false);
        TempEdit.fontcolorbutton25.setPressed(false);

        switch (button){
            case 1:{
                TempEdit.fontcolorbutton1.setPressed(true);
                break;
            }
            case 2:{
                TempEdit.fontcolorbutton2.setPressed(true);
                break;
            }
            case 3:{
                TempEdit.fontcolorbutton3.setPressed(true);
                break;
            }
            case 4:{
                TempEdit.fontcolorbutton4.setPressed(true);
                break;
            }
            case 5:{
                TempEdit.fontcolorbutton5.setPressed(true);
                break;
            }
            case 6:{
                TempEdit.fontcolorbutton6.setPressed(true);
                break;
            }
            case 7:{
                TempEdit.fontcolorbutton7.setPressed(true);
                break;
            }
            case 8:{
                TempEdit.fontcolorbutton8.setPressed(true);
                break;
            }
            case 9:{
                TempEdit.fontcolorbutton9.setPressed(true);
                break;
            }
            case 10:{
                TempEdit.fontcolorbutton10.setPressed(true);
                break;
            }



            case 11:{
                TempEdit.fontcolorbutton11.setPressed(true);
                break;
            }
            case 12:{
                TempEdit.fontcolorbutton12.setPressed(true);
                break;
            }
            case 13:{
                TempEdit.fontcolorbutton13.setPressed(true);
                break;
            }
            case 14:{
                TempEdit.fontcolorbutton14.setPressed(true);
                break;
            }
            case 15:{
                TempEdit.fontcolorbutton15.setPressed(true);
                break;
            }
            case 16:{
                TempEdit.fontcolorbutton16.setPressed(true);
                break;
            }
            case 17:{
                TempEdit.fontcolorbutton17.setPressed(true);
                break;
            }
            case 18:{
                TempEdit.fontcolorbutton18.setPressed(true);
                break;
            }
            case 19:{
                TempEdit.fontcolorbutton19.setPressed(true);
                break;
            }
            case 20:{
                TempEdit.fontcolorbutton20.setPressed(true);
                break;
            }


            case 21:{
                TempEdit.fontcolorbutton21.setPressed(true);
                break;
            }
            case 22:{
                TempEdit.fontcolorbutton22.setPressed(true);
                break;
            }
            case 23:{
                TempEdit.fontcolorbutton23.setPressed(true);
                break;
            }
            case 24:{
                TempEdit.fontcolorbutton24.setPressed(true);
                break;
            }
            case 25:{
                TempEdit.fontcolorbutton25.setPressed(true);
                break;
            }

        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // table entry must be a valid colour string.
        text1.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color]));
        text2.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color]));
        text3.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[extra_video.get(0).template_text_color]));

    }

    /*
    * 初始设置
    * */
    private void TemplateInit() {

        //插入模版
        int i=0;
        // Shows the one of eight template layouts whose id equals template_Rlayout and hides the
        // rest. If none matches, extra_layout.layout stays unset and later lookups fail.
        for (i=0;i<ConstantEngine.TEMPLATE_NUM;i++) {
            if(extra_video.get(0).template_Rlayout==ConstantEngine.TEMPLATE_LAYOUT[i]){
                extra_layout.layout = (LinearLayout) findViewById(ConstantEngine.TEMPLATE_LAYOUT_RD[i]);
                extra_layout.layout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) extra_layout.layout.findViewById(R.id.temp_image0);
                // template_ID records which template matched; message 10 uses it to show that
                // template's placeholder image.
                template_ID=i;
                imageView.setImageResource(ConstantEngine.TEMPLATE_TEMPIMAGE_RD[template_ID]);
            }
            else {
                LinearLayout v = (LinearLayout) findViewById(ConstantEngine.TEMPLATE_LAYOUT_RD[i]);
                v.setVisibility(View.GONE);
            }
        }
        //背景
        extra_layout.viewback = (ImageView) extra_layout.layout.findViewById(R.id.temp_background);
        // The preview background starts from the record's drawable; later picks replace it through
        // messages 7 and 8.
        extra_layout.viewback.setImageResource(extra_video.get(0).template_view_background_Rdrawable);
        //各个界面参数
        int j=0;
        // Builds 30 view holders in order, so index j here lines up with row j of extra_view and
        // with slot j of the media list.
        for (j=0;j < ConstantEngine.TEMPLATE_VIEW_NUM;j++){

            creatEntemplateVideoLayout();

            extra_videolayout.get(j).temp_view= (RelativeLayout) extra_layout.layout.findViewById(ConstantEngine.TEMPLATE_VIEW_RD[j]);
            extra_videolayout.get(j).temp_image= (ImageView) extra_layout.layout.findViewById(ConstantEngine.TEMPLATE_IMAGE_RD[j]);
            extra_videolayout.get(j).temp_video= (VideoView) extra_layout.layout.findViewById(ConstantEngine.TEMPLATE_VIDEO_RD[j]);

            // Only the first view is visible in the editor; the other 29 are bound but hidden.
            if(j!=0) {
                extra_videolayout.get(j).temp_view.setVisibility(View.INVISIBLE);
            }
            // Every image is enlarged by template_scale on both axes.
            extra_videolayout.get(j).temp_image.setScaleX(extra_video.get(0).template_scale);
            extra_videolayout.get(j).temp_image.setScaleY(extra_video.get(0).template_scale);
            //缩放后的平移范围
            extra_view.get(j).getTemplate_translate_max+=(extra_video.get(0).wlwidth*((extra_video.get(0).template_scale-1)/2));
            // Scaling by s leaves wlwidth * (s - 1) / 2 of overflow on each side, and the pan
            // limits widen by that much; for example wlwidth 1080 and scale 1.2 give 108, so max
            // rises and min falls by 108.
            extra_view.get(j).getTemplate_translate_min-=(extra_video.get(0).wlwidth*((extra_video.get(0).template_scale-1)/2));
        }

    }
    /*
    * 插入文字
    * */
    private void Templatesetitle(String para,int index){
        //初始化
        RelativeLayout layout1= (RelativeLayout) extra_layout.layout.findViewById(R.id.temp_view);
        TextView text1 = (TextView) layout1.findViewById(R.id.temp_text1);
        TextView text2 = (TextView) layout1.findViewById(R.id.temp_text2);
        TextView text3 = (TextView) layout1.findViewById(R.id.temp_text3);

        switch (index){
            case 1:{
                text1.setText(para);
                break;
            }
            case 2:{
                text2.setText(para);
                break;
            }
            case 3:{
                text3.setText(para);
                break;
            }
        }

    }
    /*
   * 插入背景
   * */
    private void Templatesetbackground(Bitmap para1,int para2,int index){
        //初始化
        RelativeLayout layout1= (RelativeLayout) extra_layout.layout.findViewById(R.id.temp_view);
        // Index 1 shows a bitmap and 2 a drawable resource; the large background preview is set by
        // the callers.
        ImageView backimage = (ImageView) layout1.findViewById(R.id.temp_background);

        switch (index){
            case 1:{
                backimage.setImageBitmap(para1);
                break;
            }
            case 2:{
                backimage.setImageResource(para2);
                break;
            }
        }

    }
    /*
  * 插入图片
  * */
    private void Templatesetempimage(Bitmap para1,int para2,int index){
        //初始化
        RelativeLayout layout1= (RelativeLayout) extra_layout.layout.findViewById(R.id.temp_view);
        // Note the opposite coding from Templatesetbackground: index 0 shows the drawable and
        // index 1 the bitmap.
        ImageView backimage = (ImageView) layout1.findViewById(R.id.temp_image0);


        switch (index){
            case 0:{
                backimage.setImageResource(para2);
                break;
            }
            case 1:{
                backimage.setImageBitmap(para1);
                break;
            }

        }
    }

    /*
    * 缩小size
    * */
    private void TemplateSize(float Fratio){
        // Shrinks the preview by Fratio; with Fratio 3 on a 1080 x 2340 screen the outer box
        // becomes 360 x 780.
        RelativeLayout mRelativeLayout=(RelativeLayout)findViewById(R.id.temp_layout);
        ViewGroup.LayoutParams linearParams = mRelativeLayout.getLayoutParams();
        linearParams.width=(int)(ConstantEngine.SCREEN_WIDTH/Fratio);
        linearParams.height=(int)(ConstantEngine.SCREEN_HEIGHT/Fratio);

        mRelativeLayout.setLayoutParams(linearParams);

        mRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // Both lookups go through the active template layout chosen in TemplateInit.
        RelativeLayout mRelativeLayout1=(RelativeLayout)extra_layout.layout.findViewById(R.id.temp_view);
        RelativeLayout mRelativeLayout2=(RelativeLayout)extra_layout.layout.findViewById(R.id.temp_image_view);
        ViewGroup.LayoutParams linearParams1 = mRelativeLayout1.getLayoutParams();
        linearParams1.width=(int)(ConstantEngine.SCREEN_WIDTH/Fratio);
        linearParams1.height=(int)(ConstantEngine.SCREEN_HEIGHT/Fratio);

        mRelativeLayout1.setLayoutParams(linearParams1);

        mRelativeLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

        //内部视频
        ViewGroup.LayoutParams linearParams2 = mRelativeLayout2.getLayoutParams();
        // Inner media box by template ratio, again with Fratio 3 on 1080 x 2340: 1 gives a 360
        // square, 2 gives width 360 and height 1080 / ConstantEngine.ratio / 3, 3 gives the full
        // 360 x 780 and 4 gives 75 percent, 270 x 585. Other ratios keep the previous size.
        switch (constantTemplate.template_view_ratio){
            case 1:{
                linearParams2.width=(int)(ConstantEngine.SCREEN_WIDTH/Fratio);
                linearParams2.height=(int)(ConstantEngine.SCREEN_WIDTH/Fratio);
                break;
            }
            case 2:{
                linearParams2.width=(int)(ConstantEngine.SCREEN_WIDTH/Fratio);
                linearParams2.height=(int)(ConstantEngine.SCREEN_WIDTH/ConstantEngine.ratio/Fratio);
                break;
            }
            case 3:{
                linearParams2.width=(int)(ConstantEngine.SCREEN_WIDTH/Fratio);
                linearParams2.height=(int)(ConstantEngine.SCREEN_HEIGHT/Fratio);
                break;
            }
            case 4:{
                linearParams2.width=(int)((ConstantEngine.SCREEN_WIDTH*0.75F)/Fratio);
                linearParams2.height=(int)((ConstantEngine.SCREEN_HEIGHT*0.75F)/Fratio);
                break;
            }
        }

        mRelativeLayout2.setLayoutParams(linearParams2);

        mRelativeLayout2.setGravity(Gravity.CENTER_HORIZONTAL);

        //内部文字
        TextView text1 = (TextView) mRelativeLayout1.findViewById(R.id.temp_text1);
        TextView text2 = (TextView) mRelativeLayout1.findViewById(R.id.temp_text2);
        TextView text3 = (TextView) mRelativeLayout1.findViewById(R.id.temp_text3);
        //内部background
        LinearLayout mFrameLayout1 = (LinearLayout) mRelativeLayout1.findViewById(R.id.temp_title);
        LinearLayout mFrameLayout2 = (LinearLayout) mRelativeLayout1.findViewById(R.id.temp_title2);

        // Row tempID of TEMPLATE_Margin gives eight values, columns 0 to 3 for the first title
        // block and 4 to 7 for the second, each scaled by Fratio.
        int tempID=ConstantEngine.GetConstantTemplateID(constantTemplate);

        int templayout1left=ConstantEngine.TEMPLATE_Margin[tempID][0];
        int templayout1right=ConstantEngine.TEMPLATE_Margin[tempID][1];
        int templayout1height=ConstantEngine.TEMPLATE_Margin[tempID][2];
        int templayout1bottom=ConstantEngine.TEMPLATE_Margin[tempID][3];

        int templayout2left=ConstantEngine.TEMPLATE_Margin[tempID][4];
        int templayout2right=ConstantEngine.TEMPLATE_Margin[tempID][5];
        int templayout2height=ConstantEngine.TEMPLATE_Margin[tempID][6];
        int templayout2bottom=ConstantEngine.TEMPLATE_Margin[tempID][7];
        // 定义一个字体
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface1.ttf");
        // Same font table as TemplateFontButton but read from the template's default; a value
        // outside 1 to 10 keeps typeface1.
        switch (constantTemplate.template_text_font) {
            case 1:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface1.ttf");
                break;
            }
            case 2:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface2.TTF");
                break;
            }
            case 3:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface3.TTF");
                break;
            }
            case 4:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface4.TTF");
                break;
            }
            case 5:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface5.ttf");
                break;
            }
            case 6:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface6.TTF");
                break;
            }
            case 7:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface7.ttf");
                break;
            }
            case 8:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface8.ttf");
                break;
            }
            case 9:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface9.ttf");
                break;
            }
            case 10:{
                typeface1 = Typeface.createFromAsset(getAssets(),"fonts/typeface10.ttf");
                break;
            }
        }

        // 应用字体
        text1.setTypeface(typeface1);
        text2.setTypeface(typeface1);
        text3.setTypeface(typeface1);

        // getTextSize returns pixels, so each call divides the current size by Fratio again;
        // initTemps runs this once.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,text1.getTextSize()/Fratio);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,text2.getTextSize()/Fratio);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX,text3.getTextSize()/Fratio);
        // Starts from the template's default colour; TemplateFontColorButton later uses the
        // record's value.
        text1.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
        text2.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
        text3.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mFrameLayout1.getLayoutParams();
        // Only left, top and bottom margins are applied to the title blocks.
        lp1.leftMargin=(int)(templayout1left/Fratio);

        lp1.topMargin=(int)(templayout1height/Fratio);
        lp1.bottomMargin=(int)(templayout1bottom/Fratio);
        mFrameLayout1.setLayoutParams(lp1);

        LinearLayout.LayoutParams  lp2 = (LinearLayout.LayoutParams) mFrameLayout2.getLayoutParams();
        lp2.topMargin=(int)(templayout2height/Fratio);

        lp2.leftMargin=(int)(templayout2left/Fratio);
        lp2.bottomMargin=(int)(templayout2bottom/Fratio);
        mFrameLayout2.setLayoutParams(lp2);

    }

    /*
  * 判断效果图标栏是否显示
  * */
    private void checkwlmediascroll(){
        // State 0 hides the effect bar and 1 shows it; other values leave it as it was.
        HorizontalScrollView myscroll = (HorizontalScrollView) findViewById(R.id.template_wlmedia_scroll);

        switch (masternotes.get(0).wlmediastate){
            case 0:{
                myscroll.setVisibility(View.GONE);
                break;
            }
            case 1:{
                myscroll.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /*
    * 判断背景图片是否更改
    * */
    private void checktempbkimages(){
        // Runs on the poll thread while panel 3 is open. The adapter sets isedit, and entry i maps
        // straight to TEMPLATE_BACKGROUND_RD[i].
        int i=0;
        for (i=0;i<tempbkimages.size();i++) {
            // The flag is cleared first so one pick is handled once; if several are flagged in one
            // tick, each posts message 7 and the last one stays on screen.
            if (tempbkimages.get(i).isedit) {
                tempbkimages.get(i).isedit=false;

                extra_video.get(0).template_view_background_Rdrawable=ConstantEngine.TEMPLATE_BACKGROUND_RD[i];
                //背景图片类型
                extra_video.get(0).viewback_Rdrawable=extra_video.get(0).template_view_background_Rdrawable;
                // Source type 3 marks a built-in drawable, as opposed to 1 (captured file) and 2
                // (absolute path).
                extra_video.get(0).viewbacksourcetype=3;

                handler.sendEmptyMessage(7);
            }
        }
    }
    /*
   * 判断图片是否更改
   * */
    private void checktempimages(){
        // Runs on the poll thread while panel 1 is open: refreshes the preview from slot 0 and
        // opens a screen for a slot the adapter marked.
        int i=0;

        for (i=0;i<tempimages.size();i++) {
            // The refresh test always reads slot 0, so it fires at most once per call, on the
            // first pass of the loop.
            if(tempimages.get(0).isrefresh){

                tempimages.get(0).isrefresh=false;
                // Message 9 shows slot 0's bitmap; message 10 shows the template's placeholder
                // when there is none.
                if(tempimages.get(0).bitmap!=null){
                    handler.sendEmptyMessage(9);
                }
                else{
                    handler.sendEmptyMessage(10);
                }
            }
            // A filled slot opens the slot editor with its index (action 8), and an empty one
            // opens the image picker (action 5). Because of the issend guard, only the first
            // request before the next result starts a screen.
            if (tempimages.get(i).isedit) {
                tempimages.get(i).isedit=false;
                if(tempimages.get(i).isupdate) {
                    sendActivityData(8, i);
                }
                else{
                    sendActivityData(5, extra_data);
                }
            }
        }
    }

    /*
     * 判断音乐是否更改
     * */
    private void checktempmusics(){
        // Runs on the poll thread while panel 4 is open; a flagged music entry opens the music
        // screen with its index.
        int i=0;
        for (i=0;i<tempmusics.size();i++) {
            if (tempmusics.get(i).isedit) {
                tempmusics.get(i).isedit=false;
                sendActivityData(4,i);

            }
        }
    }

    /*
    * 构造视频界面布局
    * */
    public int creatEntemplateVideoLayout(){
        // Appends an empty, unsaved holder and returns its index; views are attached by
        // TemplateInit.
        int size=extra_videolayout.size();

        EntemplateVideoLayout newdata = new EntemplateVideoLayout();
        extra_videolayout.add(newdata);
        return extra_videolayout.size()-1;
    }
    /*
    * 构造模版界面
    * */
    public int creatEntemplateView(){
        int size=extra_view.size();

        // Makes a row from the template, gives it the next position id (cycling 1 to 8), saves it
        // and appends it; the return value is its index.
        CntemplateView newdata = new CntemplateView(constantTemplate);
        newdata.template_Translateion_ID=template_Translateion_ID;
        template_Translateion_ID++;
        if(template_Translateion_ID>8){
            template_Translateion_ID=1;
        }
        newdata.save();
        extra_view.add(newdata);
        return extra_view.size()-1;
    }

    /**
     * Makes and saves the single template record from the template; called only when the table is
     * empty.
     */
    public int creatDntemplatefolder(){
        int size=extra_video.size();

        Dnztemplatefolder newdata = new Dnztemplatefolder(constantTemplate);
        newdata.save();
        extra_video.add(newdata);

        return extra_video.size()-1;
    }
    /*
    * 构造照片片段
    * */
    private int creattempimagevideo(){
        // Numbers slots from 1, so the third slot is built with 3, and copies the record's slot
        // limit; extra_video must already hold its first row, which initBase ensures.
        int size=tempimages.size();

        Dnimagefolder newdata = new Dnimagefolder(size+1);
        newdata.template_view_nummax=extra_video.get(0).template_view_nummax;
        tempimages.add(newdata);
        // New slots flag slot 0 so the poller refreshes the preview on its next tick.
        tempimages.get(0).isrefresh=true;

        return tempimages.size()-1;
    }

    /*
    * 构造背景图片
    * */
    private int creattempbackground(){
        // Background entries are numbered from 1 and kept only in memory.
        int size=tempbkimages.size();

        Dnimagefolder newdata = new Dnimagefolder(size+1);
        tempbkimages.add(newdata);
        return tempbkimages.size()-1;
    }

    /*
   * 构造音乐列表
   * */
    private int creatmusicfolder(){
        // Music folders are numbered from 1, and the new row is saved at once.
        int size=tempmusics.size();

        Cnmusicfolder newfolder = new Cnmusicfolder(size+1);
        tempmusics.add(newfolder);
        tempmusics.get(tempmusics.size()-1).save();
        return tempmusics.size()-1;
    }

    /*
    * 更新视频界面
    * */
    private void updatetemplateView(int init){
        //初始化
        if(init==0) {
            // init 0 clears all 30 rows first; both callers pass 1, so rows are only overwritten.
            cleartemplateView();
        }
        //由照片和视频更改
        int i=0;
        // Copies each filled slot into view row i, which needs no more slots than the 30 rows;
        // unfilled slots leave their rows alone.
        for (i=0;i<tempimages.size();i++) {
            if(!tempimages.get(i).note_imagepath.equals("")){
                extra_view.get(i).template_type=tempimages.get(i).type;
                extra_view.get(i).template_sourcetype=tempimages.get(i).bittype;

                extra_view.get(i).template_file=tempimages.get(i).note_imagepath;
                // Position ids keep cycling 1 to 8 from the value left by earlier calls, so they
                // differ from call to call.
                extra_view.get(i).template_Translateion_ID=template_Translateion_ID;
                template_Translateion_ID++;
                if(template_Translateion_ID>8){
                    template_Translateion_ID=1;
                }
                // Each row is saved because the output and slot editor screens read the rows from
                // the database.
                extra_view.get(i).save();
            }
        }
        // Rows past the current slots are reset, so the output plays no deleted slot.
        for (;i<ConstantEngine.TEMPLATE_VIEW_NUM;i++) {
            extra_view.get(i).templateclear(constantTemplate);
            extra_view.get(i).save();
        }
    }
    /*
    * 清除模版
    * */
    private void cleartemplateView(){
        // Fixed at 30 rows; the list must hold at least that many.
        int i=0;
        for (i=0;i < ConstantEngine.TEMPLATE_VIEW_NUM;i++) {

            extra_view.get(i).templateclear(constantTemplate);
            extra_view.get(i).save();
        }
    }
    /*
    * 设置背景
    * */
    private void setmainbackground(int bg){
        //更新设置
        ImageView imageView = (ImageView) findViewById(R.id.main_background);
        // Values 1 to 6 pick one of six main backgrounds; any other value keeps the layout's
        // default.
        switch (bg){
            case 1:{
                imageView.setImageResource(R.drawable.menumainback7);
                break;
            }
            case 2:{
                imageView.setImageResource(R.drawable.menumainback8);
                break;
            }
            case 3:{
                imageView.setImageResource(R.drawable.menumainback2);
                break;
            }
            case 4:{
                imageView.setImageResource(R.drawable.menumainback6);
                break;
            }
            case 5:{
                imageView.setImageResource(R.drawable.menumainback3);
                break;
            }
            case 6:{
                imageView.setImageResource(R.drawable.menumainback4);
                break;
            }
        }
    }
    /**
     判断文件是否存在
     */
    public boolean isExistFileData(String filename,int type){
        // Mode 0 checks a name under the external files dir and mode 1 an absolute path; any other
        // mode returns false.
        boolean result=false;
        switch (type) {
            case 0: {
                try {
                    // A null name makes the File constructor throw, which is caught, so the answer
                    // is false.
                    File file = new File(getExternalFilesDir(null),filename);
                    if (file.exists()) {
                        return true;
                    }
                }
                catch (Exception e1){
                    e1.printStackTrace();
                }
                return false;
            }
            case 1: {
                try {
                    File file = new File(filename);
                    if (file.exists()) {
                        return true;
                    }
                }
                catch (Exception e1){
                    e1.printStackTrace();
                }
                break;
            }
        }
        // Reached by mode 1 when the file is missing, and by modes other than 0 and 1.
        return result;
    }
    /*
    * action-0：拍背景照片；1：拍照；2：拍视频；3：剪辑输出；4：音乐列表；5：图片文件夹；
    * 6：视频文件夹；7：背景图片文件夹；8：模版编辑
    * data-item值
    *
    */
    public void sendActivityData(int action,int data){
        // A second call before onActivityResult does nothing; both flags are reset there.
        if(!issend) {
            issend = true;
            // Pauses the poller so it does not open another screen while this one is starting.
            isclosethread = true;
            // Actions map to request codes: 0 to 10, 1 to 3, 2 to 4, 3 to 7, 4 to 2, 5 to 5, 6 to
            // 6, 7 to 11, 8 to 12; onActivityResult uses these codes to decide what the result
            // means.
            switch (action) {
                //拍背景照片
                case 0: {
                    // Mode 2 recreates an empty file, so the camera writes into a fresh file; the
                    // call also sets imageUri, which the intent below uses.
                    getImageUri(viewbackfilename, 2);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_PHOTOBKVIEW);
                    break;
                }
                //拍照
                case 1: {
                    // creatphotofilename also stores the name in photofilename, which
                    // onActivityResult code 3 uses to find the photo.
                    getImageUri(creatphotofilename(), 2);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_PHOTOVIEW);
                    break;
                }
                //视频
                case 2: {
                    // Sets both videofilename and videoUri before the recorder starts.
                    getVideoUri(creatvideofilename(), 2);
                    Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    // EXTRA_DURATION_LIMIT is in seconds, so with VIDEOTIME at 30 a recording
                    // stops at 30 seconds; quality 1 asks for high quality.
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEOTIME);   //限制时长
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_VIDEOVIEW);
                    break;
                }
                //剪辑输出
                case 3: {
                    // Shows the start badge, then saves the record and copies the slots into the
                    // view rows so the output screen reads current data from the database.
                    handler.sendEmptyMessage(95);
                    extra_video.get(0).save();
                    updatetemplateView(1);
                    Intent intent = new Intent(ClipTemplatefolderViewEdit.this, ClipTemplatefolderViewEditClip.class);
                    intent.putExtra("extra_data", data);
                    // Passes the effect counter that onClick advances after each output request.
                    intent.putExtra("extra_dataID", template_alpha_id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGEVIDEO_EDIT_VIEW);
                    break;
                }
                //音乐列表
                case 4: {
                    Intent intent = new Intent(ClipTemplatefolderViewEdit.this, ClipTemplatefolderViewEditMusic.class);
                    Bundle bundle = new Bundle();
                    // The chosen music folder row goes over serialized; data is its index in
                    // tempmusics.
                    bundle.putSerializable("extra_note", tempmusics.get(data));
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("extra_data", data);

                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_MUSICVIEW);
                    break;
                }
                //图片文件夹
                case 5: {
                    Intent intent = new Intent(ClipTemplatefolderViewEdit.this, ClipTemplatefolderViewEditImagefolder.class);
                    Bundle bundle = new Bundle();
                    // The image picker for slots and the one for backgrounds (action 7) are the
                    // same screen; the request codes 5 and 11 tell the results apart.
                    bundle.putSerializable("extra_note", extra_note);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("extra_data", data);
                    intent.putExtra("extra_dataID", template_alpha_id);

                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGEFOLDER_VIEW);
                    break;
                }
                //视频列表
                case 6: {
                    Intent intent = new Intent(ClipTemplatefolderViewEdit.this, ClipTemplatefolderViewEditVideofolder.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_note", extra_note);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("extra_data", data);
                    intent.putExtra("extra_dataID", template_alpha_id);

                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_VIDEOFOLDER_VIEW);
                    break;
                }
                //背景设置
                case 7: {
                    Intent intent = new Intent(ClipTemplatefolderViewEdit.this, ClipTemplatefolderViewEditImagefolder.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_note", extra_note);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("extra_data", data);
                    intent.putExtra("extra_dataID", template_alpha_id);

                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGEBKFOLDER_VIEW);
                    break;
                }
                //模版编辑栏
                case 8: {
                    // Saves before opening the slot editor, which then works from the database
                    // rows; data is the slot index and goes out as extra_dataID.
                    extra_video.get(0).save();
                    updatetemplateView(1);
                    Intent intent = new Intent(ClipTemplatefolderViewEdit.this, ClipTemplatefolderViewEditSet.class);
                    intent.putExtra("extra_data", extra_data);
                    intent.putExtra("extra_dataID", data);

                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_EDIT_SET);
                    break;
                }
            }
        }
    }
    /*
    * 获取传递过来的参数
    * */
    private void getActivityData(){

        // The intent must carry a bundle with extra_note; without it the lookup on bundle fails.
        // extra_data keeps its default of 1 when absent.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        extra_note=(Cnztemplatefolder)bundle.getSerializable("extra_note");
        // extra_data picks the template in onCreate and is forwarded to the pickers and the output
        // screen.
        extra_data = intent.getIntExtra("extra_data", extra_data);
    }
    /*
   * 返回传递数据
   * */
    public void backActivityData(){
        // Same steps as onBackPressed: pause polling, delete temp files, clear the view rows,
        // return data_return 10.
        isclosethread=true;
        deltempfilename();
        cleartemplateView();
        Intent intent = new Intent();

        intent.putExtra("data_return", 10);


        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a name from extra_note.note_ID and the calendar fields, joined without padding or
     * separators, and stores it in photofilename; it changes at most once per second.
     */
    private String creatphotofilename(){
        Calendar cal= Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int day=cal.get(Calendar.DATE);

        int mHour = cal.get(Calendar.HOUR_OF_DAY);
        int mMinut = cal.get(Calendar.MINUTE);
        int mSecond = cal.get(Calendar.SECOND);

        // MONTH is 0-based in Calendar, hence the + 1 above.
        photofilename="tempphoto"+Integer.toString(extra_note.note_ID)+
                Integer.toString(year)+Integer.toString(month)+Integer.toString(day)+
                Integer.toString(mHour)+Integer.toString(mMinut)+Integer.toString(mSecond)+".jpg";

        return photofilename;
    }

    private String creatvideofilename(){
        Calendar cal= Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int day=cal.get(Calendar.DATE);
        int mHour = cal.get(Calendar.HOUR_OF_DAY);
        int mMinut = cal.get(Calendar.MINUTE);
        int mSecond = cal.get(Calendar.SECOND);
        // Same scheme as the photo name, with the tempvideo prefix and mp4 ending, stored in
        // videofilename.
        videofilename="tempvideo"+Integer.toString(extra_note.note_ID)+
                Integer.toString(year)+Integer.toString(month)+Integer.toString(day)+
                Integer.toString(mHour)+Integer.toString(mMinut)+Integer.toString(mSecond)+".mp4";

        return videofilename;
    }

    //获取照片URI
    private Uri getImageUri(String fileimagename,int type){
        // Both modes create the file when it is missing; mode 2 also deletes and recreates an
        // existing one, while mode 1 keeps its contents for reading.
        File file = new File(getExternalFilesDir(null), fileimagename);
        try {
            if (file.exists()) {
                if(type==2){
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Before Android N a file URI is used; from N on, file URIs handed to other apps are
        // rejected, so a content URI from the app's FileProvider is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            imageUri = Uri.fromFile(file);
        }
        else {
            imageUri = FileProvider.getUriForFile(ClipTemplatefolderViewEdit.this,
                    "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider",
                    file);
        }
        return imageUri;
    }
    //获取视频URI
    private Uri getVideoUri(String fileimagename,int type){
        // Same file and URI steps as getImageUri, but the result is stored in videoUri.
        File file = new File(getExternalFilesDir(null), fileimagename);
        try {
            if (file.exists()) {
                if(type==2){
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            videoUri = Uri.fromFile(file);
        }
        else {
            videoUri = FileProvider.getUriForFile(ClipTemplatefolderViewEdit.this,
                    "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider", file);
        }
        return videoUri;
    }

    //获取插入照片
    private Bitmap getImageBmp(String entername,int ratio) {
        // Returns a bitmap cropped around the centre to the given ratio, or null when the file is
        // missing or decoding fails.
        Bitmap bitmap=null;
        //获取图片的宽高
        if(isExistFileData(entername,0)){
            try {
                // Mode 1 keeps the existing file, so decoding reads the photo through the same
                // content URI the camera wrote to.
                InputStream input = getContentResolver().openInputStream(getImageUri(entername, 1));
                Bitmap img = BitmapFactory.decodeStream(input);
                input.close();
                if (img != null) {
                    /**判断照片旋转角度**/
                    int angle = readPictureDegree(entername,0);
                    // Applies the EXIF rotation so the crop works on the upright image; if this
                    // runs out of memory, the unrotated image is kept.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    try {
                        img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {
                    }
                    int wx = img.getWidth();
                    int hx = img.getHeight();
                    int cropWidth = wx;
                    int cropHeight = hx;
                    int newX = wx;
                    int newY = hx;
                    Matrix newM = new Matrix();
                    newM.postRotate(0);
                    // The crop keeps the whole image on one axis and cuts the other to the ratio.
                    // Case 2 with an example ConstantEngine.ratio of 16/9 and a 1920 x 1440 image:
                    // 1920 / 1.78 = 1080 is not above 1440, so the height becomes 1080 and the
                    // width stays 1920.
                    switch (ratio) {
                        case 1:{
                            // Case 1 takes a square from CalculateUtil.calculate_min of the two
                            // sides; the offsets below centre it.
                            cropWidth = CalculateUtil.calculate_min(hx, wx);// 裁切后所取的正方形区域边长
                            cropHeight = CalculateUtil.calculate_min(hx, cropWidth);
                            newX = CalculateUtil.calculate_max(cropWidth, img.getWidth());
                            newY = CalculateUtil.calculate_max(cropHeight, img.getHeight());
                            break;
                        }
                        case 2:{
                            if(wx/ConstantEngine.ratio>hx){
                                cropWidth = (int) (hx*ConstantEngine.ratio);
                            }
                            else {
                                cropHeight = (int)(wx/ConstantEngine.ratio);
                            }
                            newX=CalculateUtil.calculate_max(cropWidth,img.getWidth());
                            newY=CalculateUtil.calculate_max(cropHeight,img.getHeight());
                            break;
                        }
                        case 3:
                        case 4:{
                            // Cases 3 and 4 use the inverse ratio, so the kept shape is taller
                            // than wide.
                            if(wx*ConstantEngine.ratio>hx){
                                cropWidth = (int) (hx/ConstantEngine.ratio);
                            }
                            else {
                                cropHeight = (int)(wx*ConstantEngine.ratio);
                            }
                            newX=CalculateUtil.calculate_max(cropWidth,img.getWidth());
                            newY=CalculateUtil.calculate_max(cropHeight,img.getHeight());
                            break;
                        }
                    }

                    /*****截取图*******/
                    try {
                        // The offsets are half the difference between newX/newY and the crop size;
                        // in the 1920 x 1440 case, if calculate_max yields 1440, the crop starts
                        // at y = 180. Running out of memory leaves bitmap null.
                        bitmap = Bitmap.createBitmap(img, (newX - cropWidth) / 2, (newY - cropHeight) / 2,
                                cropWidth, cropHeight, newM, true);
                    } catch (OutOfMemoryError e) {
                    }

                }
                // Also returns null when the decoded image was null.
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    //获取插入视频
    private Bitmap getVideoBmp(String entername) {

        Bitmap bitmap=null;
        Bitmap frame;
        // The video name is taken relative to the external files dir, like captured photos.
        String path=getExternalFilesDir(null).getPath()+"/"+entername;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // A failure to open the file or read a frame throws RuntimeException, which is turned
            // into a null result.
            media.setDataSource(path);
            frame = media.getFrameAtTime();
        } catch (RuntimeException ex) {
            return bitmap;
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same centre crop as getImageBmp, but the ratio always comes from the record and there is
        // no EXIF rotation for a frame.
        if (frame != null) {
            int wx = frame.getWidth();
            int hx = frame.getHeight();
            int cropWidth = wx;
            int cropHeight = hx;
            int newX = wx;
            int newY = hx;
            Matrix newM = new Matrix();
            newM.postRotate(0);

            switch (extra_video.get(0).template_view_ratio) {
                case 1:{
                    cropWidth = CalculateUtil.calculate_min(hx,wx);// 裁切后所取的正方形区域边长
                    cropHeight = CalculateUtil.calculate_min(hx,cropWidth);
                    newX=CalculateUtil.calculate_max(cropWidth,frame.getWidth());
                    newY=CalculateUtil.calculate_max(cropHeight,frame.getHeight());
                    break;
                }
                case 2:{
                    if(wx/ConstantEngine.ratio>hx){
                        cropWidth = (int) (hx*ConstantEngine.ratio);
                    }
                    else {
                        cropHeight = (int)(wx/ConstantEngine.ratio);
                    }
                    newX=CalculateUtil.calculate_max(cropWidth,frame.getWidth());
                    newY=CalculateUtil.calculate_max(cropHeight,frame.getHeight());
                    break;
                }
                case 3:
                case 4:{
                    if(wx*ConstantEngine.ratio>hx){
                        cropWidth = (int) (hx/ConstantEngine.ratio);
                    }
                    else {
                        cropHeight = (int)(wx*ConstantEngine.ratio);
                    }
                    newX=CalculateUtil.calculate_max(cropWidth,frame.getWidth());
                    newY=CalculateUtil.calculate_max(cropHeight,frame.getHeight());
                    break;
                }
            }


            /***** 截取图 *******/
            try {
                // The offsets centre the crop as in getImageBmp; running out of memory leaves
                // bitmap null.
                bitmap = Bitmap.createBitmap(frame, (newX- cropWidth) / 2, (newY - cropHeight) / 2,
                        cropWidth, cropHeight, newM, true);
            } catch (OutOfMemoryError e) {
            }

        }
        // The full frame is recycled after cropping to free its memory at once.
        if(frame!=null){
            if (!frame.isRecycled()) {
                frame.recycle();
            }
        }
        return bitmap;

        }

    //获取插入文件夹的图片
    public Bitmap getImageFolderFileBmp(String filename,int ratio) {
        // Reads an absolute path, such as a picker result, and returns a cropped bitmap or null
        // when the file is missing or cannot be decoded.
        Bitmap bm=null;
        Bitmap bitmap=null;
        File file = new File(filename);
        if(file.exists()){
            try {

                // Decoding errors are only printed; bm stays null and the method returns null.
                bm = BitmapFactory.decodeFile(filename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bm != null) {
                /**判断照片旋转角度**/
                int angle = readPictureDegree(filename,1);
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                // Rotation uses the EXIF angle read in absolute-path mode.
                Bitmap cbitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

                int wx = cbitmap.getWidth();
                int hx = cbitmap.getHeight();
                int cropWidth = wx;
                int cropHeight = hx;
                int newX = wx;
                int newY = hx;
                Matrix newM = new Matrix();
                newM.postRotate(0);

                switch (ratio) {
                    case 1:{
                        cropWidth = CalculateUtil.calculate_min(hx,wx);// 裁切后所取的正方形区域边长
                        cropHeight = CalculateUtil.calculate_min(hx,cropWidth);
                        newX=CalculateUtil.calculate_max(cropWidth,cbitmap.getWidth());
                        newY=CalculateUtil.calculate_max(cropHeight,cbitmap.getHeight());
                        break;
                    }
                    case 2:{
                        // Case 2 also trims to 90 percent; for example with ConstantEngine.ratio
                        // 16/9 and a 1200 x 600 image, 600 x 1.78 = 1066 is below 1200, so the
                        // width becomes about 0.9 x the calculate_min result and the height 540.
                        if((int)(hx*ConstantEngine.ratio)<wx){
                            cropWidth = (int) (CalculateUtil.calculate_min((int)(hx*ConstantEngine.ratio),wx)*0.9);

                            cropHeight = (int)(hx*0.9F);
                        }
                        else {
                            // Otherwise the height is fitted to the width and the width trimmed to
                            // 90 percent.
                            cropHeight = CalculateUtil.calculate_min((int)(wx/ConstantEngine.ratio),hx);

                            cropWidth = (int)(wx*0.9F);
                        }
                        newX=CalculateUtil.calculate_max(cropWidth,cbitmap.getWidth());
                        newY=CalculateUtil.calculate_max(cropHeight,cbitmap.getHeight());
                        break;
                    }
                    case 3:
                    case 4:{
                        // Cases 3 and 4 test with >= and clamp through calculate_min, so the crop
                        // never takes a side larger than what that helper returns.
                        if((int)(wx*ConstantEngine.ratio)>=hx){
                            cropWidth = CalculateUtil.calculate_min((int)(hx/ConstantEngine.ratio),wx);
                        }
                        else {
                            cropHeight = CalculateUtil.calculate_min((int)(wx*ConstantEngine.ratio),hx);
                        }
                        newX=CalculateUtil.calculate_max(cropWidth,cbitmap.getWidth());
                        newY=CalculateUtil.calculate_max(cropHeight,cbitmap.getHeight());
                        break;
                    }
                }


                /***** 截取图 *******/
                try {
                    // Crops from the rotated copy, with offsets computed as in the other decoders.
                    bitmap = Bitmap.createBitmap(cbitmap, (newX- cropWidth) / 2, (newY - cropHeight) / 2,
                            cropWidth, cropHeight, newM, true);
                } catch (OutOfMemoryError e) {
                }

                // The rotated copy is recycled after the crop, unless the crop covered it whole and
                // is that same bitmap; a null result is still returned if the crop ran out of memory.
                if (bitmap != cbitmap && !cbitmap.isRecycled()) {
                    cbitmap.recycle();
                }
                return bitmap;
            }
        }
        return null;

    }
    //获取插入文件夹的视频
    public Bitmap getVideoFolderFileBmp(String filename) {
        // Same as getVideoBmp, but the path is absolute, as returned by the video picker.
        Bitmap bitmap=null;
        Bitmap frame;

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // A failure to open the file or read a frame becomes a null result.
            media.setDataSource(filename);
            frame = media.getFrameAtTime();
        } catch (RuntimeException ex) {
            return bitmap;
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (frame != null) {
            int wx = frame.getWidth();
            int hx = frame.getHeight();
            int cropWidth = wx;
            int cropHeight = hx;
            int newX = wx;
            int newY = hx;
            Matrix newM = new Matrix();
            newM.postRotate(0);

            // The crop ratio comes from the record and not from a parameter.
            switch (extra_video.get(0).template_view_ratio) {
                case 1:{
                    cropWidth = CalculateUtil.calculate_min(hx,wx);// 裁切后所取的正方形区域边长
                    cropHeight = CalculateUtil.calculate_min(hx,cropWidth);
                    newX=CalculateUtil.calculate_max(cropWidth,frame.getWidth());
                    newY=CalculateUtil.calculate_max(cropHeight,frame.getHeight());
                    break;
                }
                case 2:{
                    if(wx/ConstantEngine.ratio>hx){
                        cropWidth = (int) (hx*ConstantEngine.ratio);
                    }
                    else {
                        cropHeight = (int)(wx/ConstantEngine.ratio);
                    }
                    newX=CalculateUtil.calculate_max(cropWidth,frame.getWidth());
                    newY=CalculateUtil.calculate_max(cropHeight,frame.getHeight());
                    break;
                }
                case 3:
                case 4:{
                    if(wx*ConstantEngine.ratio>hx){
                        cropWidth = (int) (hx/ConstantEngine.ratio);
                    }
                    else {
                        cropHeight = (int)(wx*ConstantEngine.ratio);
                    }
                    newX=CalculateUtil.calculate_max(cropWidth,frame.getWidth());
                    newY=CalculateUtil.calculate_max(cropHeight,frame.getHeight());
                    break;
                }
            }

            /***** 截取图 *******/
            try {
                // Running out of memory leaves the result null; the frame is still recycled below.
                bitmap = Bitmap.createBitmap(frame, (newX - cropWidth) / 2, (newY - cropHeight) / 2,
                        cropWidth, cropHeight, newM, true);
            }
            catch (OutOfMemoryError e){

            }
        }
        if(frame!=null){
            if (!frame.isRecycled()) {
                frame.recycle();
            }
        }
        return bitmap;

    }

    /*
    * 读取照片的旋转角度
    * */
    private int readPictureDegree(String filename,int index) {
        // Returns 0, 90, 180 or 270 from the EXIF orientation tag; a missing tag, a mirrored
        // orientation or a read error all give 0.
        int degree = 0;
        // Index 0 takes a name under the external files dir and index 1 an absolute path; any
        // other index returns 0.
        switch (index) {
            case 0:{
                File file = new File(getExternalFilesDir(null),filename);
                ExifInterface exif = null;
                try {
                    // A read error returns 0 at once, so no rotation is applied.
                    exif = new ExifInterface(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    return degree;
                }
                // Missing tags default to ORIENTATION_NORMAL, which falls through to 0.
                int angle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (angle) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
                break;
            }
            case 1:{
                // Same EXIF steps for an absolute path.
                File file = new File(filename);
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    return degree;
                }
                int angle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (angle) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
                break;
            }
        }

        return degree;
    }

    /*
    * 全透明状态栏
    * */
    protected void setStatusBarFullTransparent() {
        // From Lollipop on, content is drawn under a fully transparent status bar and the
        // navigation bar takes the app bar colour; on KitKat only the translucent status flag is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FULLSCREEN is cleared so the status bar shows while the layout extends under it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The layout flags let content start at the top of the screen; LAYOUT_STABLE keeps the
            // insets from changing when the bars are shown or hidden.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colour 0 is fully transparent.
            window.setStatusBarColor(0);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour call, so the translucent flag is the only option
            // there.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

    /*
    * 半透明状态栏
    * */
    protected void setHalfTransparent() {
        // Same setup as setStatusBarFullTransparent, but the status bar gets the colorStatusBar
        // colour instead of being fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

    /*
    * handler
    * */
    static class  MyHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        WeakReference<ClipTemplatefolderViewEdit> mactivity;

        /**
         * Runs on the looper it is given; initHandler passes the main looper, so all cases may
         * touch views.
         */
        public MyHandler(Looper looper , ClipTemplatefolderViewEdit activity) {
            super(looper);
            mactivity = new WeakReference<ClipTemplatefolderViewEdit>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 to 4 panels, 11 to 20 fonts, 21 to 45 colours, 7 and 8 backgrounds,
            // 9 and 10 preview image, 93 to 98 badges, 99 and 100 poll refreshes.
            final  ClipTemplatefolderViewEdit mActivity = mactivity.get();
            if(mActivity == null) {
                return;
            }
            switch (msg.what) {
                //模版按钮
                case 1: {
                    // The panel is stored before the switch because the poller reads
                    // TemplateButton to choose its checks.
                    mActivity.TemplateButton=1;
                    mActivity.TemplateButton(mActivity.TemplateButton);
                    break;
                }
                case 2: {
                    mActivity.TemplateButton=2;
                    mActivity.TemplateButton(mActivity.TemplateButton);
                    break;
                }
                case 3: {
                    mActivity.TemplateButton=3;
                    mActivity.TemplateButton(mActivity.TemplateButton);
                    break;
                }
                case 4: {
                    mActivity.TemplateButton=4;
                    mActivity.TemplateButton(mActivity.TemplateButton);
                    break;
                }
                //标题字体
                case 11: {
                    // Each font message stores msg.what - 10 and applies it; for example 15
                    // selects font 5.
                    mActivity.TemplateFontButton=1;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 12: {
                    mActivity.TemplateFontButton=2;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 13: {
                    mActivity.TemplateFontButton=3;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 14: {
                    mActivity.TemplateFontButton=4;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 15: {
                    mActivity.TemplateFontButton=5;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 16: {
                    mActivity.TemplateFontButton=6;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 17: {
                    mActivity.TemplateFontButton=7;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 18: {
                    mActivity.TemplateFontButton=8;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 19: {
                    mActivity.TemplateFontButton=9;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }case 20: {
                    mActivity.TemplateFontButton=10;
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    break;
                }
                //标题字体颜色
                case 21: {
                    // Each colour message stores msg.what - 20 as the 1-based button and applies
                    // it; for example 30 selects button 10, which is table index 9.
                    mActivity.TemplateFontColorButton=1;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 22: {
                    mActivity.TemplateFontColorButton=2;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 23: {
                    mActivity.TemplateFontColorButton=3;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 24: {
                    mActivity.TemplateFontColorButton=4;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 25: {
                    mActivity.TemplateFontColorButton=5;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 26: {
                    mActivity.TemplateFontColorButton=6;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 27: {
                    mActivity.TemplateFontColorButton=7;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 28: {
                    mActivity.TemplateFontColorButton=8;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 29: {
                    mActivity.TemplateFontColorButton=9;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 30: {
                    mActivity.TemplateFontColorButton=10;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 31: {
                    mActivity.TemplateFontColorButton=11;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 32: {
                    mActivity.TemplateFontColorButton=12;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 33: {
                    mActivity.TemplateFontColorButton=13;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 34: {
                    mActivity.TemplateFontColorButton=14;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 35: {
                    mActivity.TemplateFontColorButton=15;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 36: {
                    mActivity.TemplateFontColorButton=16;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 37: {
                    mActivity.TemplateFontColorButton=17;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 38: {
                    mActivity.TemplateFontColorButton=18;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 39: {
                    mActivity.TemplateFontColorButton=19;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 40: {
                    mActivity.TemplateFontColorButton=20;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 41: {
                    mActivity.TemplateFontColorButton=21;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 42: {
                    mActivity.TemplateFontColorButton=22;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 43: {
                    mActivity.TemplateFontColorButton=23;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 44: {
                    mActivity.TemplateFontColorButton=24;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }case 45: {
                    mActivity.TemplateFontColorButton=25;
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }


                //显示错误提示图
                case 93: {
                    // The error badge shows on the first counted tick and hides at ten.
                    mActivity.cliperr.setVisibility(View.VISIBLE);
                    break;
                }
                //隐藏错误提示图
                case 94: {
                    // Clears the flag and counter so the poller stops posting for the error badge.
                    mActivity.cliperr.setVisibility(View.INVISIBLE);
                    mActivity.iscliperr=false;
                    mActivity.errcount=0;
                    break;
                }
                //显示开始剪辑图
                case 95: {
                    // Posted by sendActivityData action 3 as output starts; message 96 hides it
                    // when the output screen returns.
                    mActivity.clipstart.setVisibility(View.VISIBLE);
                    break;
                }
                //隐藏开始剪辑图
                case 96: {
                    // Only hides; the saved badge cycle is started by onActivityResult.
                    mActivity.clipstart.setVisibility(View.INVISIBLE);

                    break;
                }
                //显示保存完成图
                case 97: {
                    // The saved badge shows on the poller's first tick after output returns.
                    mActivity.clipsaved.setVisibility(View.VISIBLE);
                    break;
                }
                //隐藏保存完成图
                case 98: {
                    // Clearing the flag and counter ends the saved badge cycle; the poller may
                    // post 98 again before this runs, which hides the badge again with no further
                    // effect.
                    mActivity.clipsaved.setVisibility(View.INVISIBLE);
                    mActivity.isclipsaved=false;
                    mActivity.savedcount=0;
                    break;
                }
                //效果图标
                case 99: {
                    // Posted every tick while panel 1 is open, so a toggle change or an effect
                    // pick shows within 200 ms.
                    mActivity.checkwlmediascroll();
                    mActivity.TemplateWlmButton(mActivity.masternotes.get(0).template_alpha_ID);
                    break;
                }
                case 100: {
                    // Posted every tick while panel 2 is open; it reapplies the stored font and
                    // colour, loading the font file from assets each time.
                    mActivity.TemplateFontButton(mActivity.TemplateFontButton);
                    mActivity.TemplateFontColorButton(mActivity.TemplateFontColorButton);
                    break;
                }
                case 7: {
                    // Shows a built-in background in both the large preview and the template, from
                    // the drawable set by checktempbkimages.
                    ImageView imageView = (ImageView) mActivity.findViewById(R.id.background_image);
                    imageView.setImageResource(mActivity.extra_video.get(0).viewback_Rdrawable);
                    mActivity.Templatesetbackground(null,mActivity.extra_video.get(0).viewback_Rdrawable,2);
                    break;
                }
                case 8: {
                    // Decodes the chosen background on the main thread, always with ratio 3; a
                    // missing file or failed decode leaves both previews as they were.
                    Bitmap editbitmap=null;
                    // Source type 1 is a captured file under the app dir and type 2 an absolute
                    // path; type 3 drawables are handled by message 7.
                    switch (mActivity.extra_video.get(0).viewbacksourcetype){
                        case 1:{
                            if(mActivity.isExistFileData(mActivity.extra_video.get(0).viewbackfile,0)){
                                editbitmap = mActivity.getImageBmp(mActivity.extra_video.get(0).viewbackfile,3);
                            }
                            break;
                        }
                        case 2:{
                            if(mActivity.isExistFileData(mActivity.extra_video.get(0).viewbackfile,1)){
                                editbitmap = mActivity.getImageFolderFileBmp(mActivity.extra_video.get(0).viewbackfile,3);
                            }
                            break;
                        }
                    }
                    if(editbitmap!=null) {

                        ImageView imageView = (ImageView) mActivity.findViewById(R.id.background_image);
                        imageView.setImageBitmap(editbitmap);
                        mActivity.Templatesetbackground(editbitmap, 0, 1);
                    }
                    break;
                }
                case 9: {
                    // Slot 0's bitmap goes to the template's temp_image0 view; message 10 shows
                    // the template's placeholder instead.
                    mActivity.Templatesetempimage(mActivity.tempimages.get(0).bitmap, 0, 1);
                    break;
                }
                case 10: {
                    // template_ID was set by TemplateInit to the matched template, so the
                    // placeholder fits the active layout.
                    mActivity.Templatesetempimage(null, ConstantEngine.TEMPLATE_TEMPIMAGE_RD[mActivity.template_ID],0);
                    break;
                }
            }
        }
    }

}
