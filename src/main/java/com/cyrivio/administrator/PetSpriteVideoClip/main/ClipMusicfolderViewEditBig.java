/*
 * Plays the audio files of one music folder one track at a time, with previous and next buttons,
 * horizontal swipes, a progress bar, a rotating icon and animated wave bars. onCreate reads the
 * folder passed in the launching Intent and splits its path string into a track list. It then
 * prepares a MediaPlayer for the chosen index and starts a background loop. The loop and the
 * track-switch callbacks post numbered messages to MyHandler on the main looper, which rotates the
 * icon, changes tracks or starts the next wave animation. The fields bitID, moveID, moveID0,
 * ismoved and isreturn are shared by these paths and decide when a track switch or an animation
 * may run.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.CalculateUtil;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnmusicfolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

/**
 * Full-screen player activity; it must be started with an Intent carrying a Bundle extra "bundle"
 * that holds a Cnmusicfolder under "extra_note", otherwise getActivityData fails before anything
 * is shown.
 */
public class ClipMusicfolderViewEditBig extends Activity implements View.OnClickListener{

    //活动参数
    public List<CMastermenu> masternotes = new ArrayList<CMastermenu >();//总主菜单集合
    /**
     * Filled by initPlanMenu with one Dnmusicfolder per split path, so index i here always matches
     * nimagepath[i] and bitID indexes both.
     */
    private List<Dnmusicfolder> cnoteList = new ArrayList<>();//图片集合长度与图片数组长度相同

    //父活动传入
    public Cnmusicfolder extra_note = null;//扩展层参数:之前活动页传递的数据
    /**
     * Index of the track to show first; it stays 1 if the Intent has no "extra_data", and it is
     * only used when it is below the number of tracks.
     */
    private int extra_data =1;//扩展层参数:要添加信息的位置
    private int extra_dataID =1;//扩展层参数:要添加信息的位置

    //接收
    private GestureDetector gestureDetector;

    //开启线程
    private boolean isclosethread =false;//结束线程

    //自定义参数
    private MediaPlayer myPlayer = new MediaPlayer();
    private boolean isPlayready =false;//音频参数可用
    /**
     * Holds one empty path when the folder's path string is empty; setimageview and the
     * wrap-around in MyHandler read its length as the track count.
     */
    public String[] nimagepath = null;//资源集合字符数据长度
    /**
     * Read by the background loop, the completion listener and MyHandler to decide whether
     * switching tracks should also start playback and the animations.
     */
    public boolean isplaymusic = false;//是否播放音乐

    //动画参数
    public float alpha = 1.0f;//默认透明度
    //音符动画
    public int bitID = 0;//当前音频ID号
    /**
     * Rotated by message 0 to the current angle.
     */
    private ImageView imageicon;//旋转动画
    private ScaleAnimation scaleAnimation;
    private LayoutAnimationController loc;
    private ScaleAnimation scaleAnimation1;
    private LayoutAnimationController loc1;
    /**
     * The wave layout whose scale animation's end, through its listener, reopens isreturn.
     */
    private RelativeLayout imagewave;//音频旋转动画
    /**
     * The current wave amplitude range; wavemin starts at 0, so the first growing phase scales the
     * bars up from nothing.
     */
    private float wavemax =1.0f;//音频波纹
    private float wavemin =0.0f;
    /**
     * Alternates after each wave animation: true means the next phase grows to a new wavemax,
     * false means it shrinks to a new wavemin.
     */
    private boolean isturn = true;
    /**
     * Gate for the wave animation; the loop clears it when it posts message 3 and only the end of
     * that animation sets it again, so wave animations never overlap.
     */
    private boolean isreturn = true;
    /**
     * Counts 5 ms loop passes; every 5th pass one rotation step is taken.
     */
    private int count = 0;//计数器
    /**
     * Rotation of the icon in degrees, 0 to 359, advanced one degree per step while playing and
     * reset to 0 when not playing.
     */
    private int angle = 0;


    //音频进度条
    public MyHandler handler;//拖动条改变UI
    /**
     * True while the user drags the SeekBar, so the 10 ms timer task skips writing progress and
     * does not overwrite the thumb position.
     */
    private boolean isChanging=false;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    private SeekBar seekbar;//拖动条
    private Timer mTimer;//计时器
    private TimerTask mTimerTask;

    //检测函数
    private long moveID0 =0;
    /**
     * moveID and moveID0 are equal when no switch is pending; the completion listener only
     * auto-advances when they are equal and ismoved is false, which keeps a manual switch and an
     * end-of-track switch from both advancing.
     */
    private long moveID =0;
    /**
     * True from the moment a switch is requested until MyHandler finishes message 1 or 2.
     */
    private boolean ismoved = false;

    //测试
    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the Intent data must be read before initPlanMenu uses extra_note, and the
        // handler must exist before the loop and any button can post to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nmusicfolder_view_vmusic_big);
        setStatusBarFullTransparent();
        getActivityData();//获取传递数据
        initHandler();//初始化动画指令工场
        initPlanMenu();//设置主菜单
        setViewOnClickListener();
        ThreadRun();//开启线程
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when the horizontal displacement exceeds 30 pixels; finger
                // down at x=100 and up at x=200 gives e1-e2=-100, a swipe to the right, which goes
                // to the previous track.
                if((e1.getX() - e2.getX())<0&&Math.abs((int)(e1.getX() - e2.getX()))>30){
                    movelast();
                    return true;
                }else if( (e1.getX() - e2.getX())>0&&Math.abs((int)(e1.getX() - e2.getX()))>30){
                    movenext();
                    return true;
                }
                // Flings of 30 pixels or less, vertical motion included, are not consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tileButton://关闭退出
                onBackPressed();
                break;
            case R.id.music_button_play:
                // Pausing keeps the player's position, so a later press resumes rather than
                // restarts the same prepared track.
                if(isplaymusic){//逻辑转换
                    isplaymusic = false;
                    Button playbt1=(Button)findViewById(R.id.music_button_play);
                    playbt1.setBackgroundResource(R.drawable.bt_voise_play);
                    pausePlay();
                }else{
                    if(isFirst){
                        // Queued ahead of the start request; because this handler runs on the main
                        // thread, message 2 is handled after startPlay below has already started
                        // the preloaded player, and it then stops it and prepares and starts the
                        // same track again.
                        handler.sendEmptyMessage(2);
                    }
                    isplaymusic = true;
                    // Starts the first wave animation right away instead of waiting for the loop
                    // to notice isplaymusic.
                    handler.sendEmptyMessage(3);//播放操作
                    Button playbt2=(Button)findViewById(R.id.music_button_play);
                    playbt2.setBackgroundResource(R.drawable.bt_voise_pause);
                    // startPlay only starts the player if isPlayready; otherwise it prepares the
                    // track and returns without playing.
                    startPlay(cnoteList.get(bitID).note_musicpath);
                }
                break;
            case R.id.music_button_last:
                movelast();
                break;
            case R.id.music_button_next:
                movenext();
                break;
        }
    }

    /**
     * Busy loop with a 5 ms sleep that runs while ConstantEngine.threadFlag is set, until the
     * activity is destroyed, and idles while isclosethread is true; it runs off the main thread
     * and only posts messages for visual work, except that it updates angle and isreturn directly.
     */
    public void ThreadRun(){
        new Thread() {
            @Override
            public void run() {
                while (ConstantEngine.threadFlag && !isDestroyed()) {
                    if(!isclosethread){
                        //计数器处理
                        count++;
                        // Every 5 passes of at least 5 ms each, so one degree of rotation per at
                        // least 25 ms and a full turn of 360 degrees in at least about 9 seconds.
                        if(count>=5){
                            count=0;
                            checkmusicplayvisible();
                        }
                        //自动音乐翻页模块
                        if(isplaymusic && isreturn){
                            isreturn = false;
                            handler.sendEmptyMessage(3);
                        }
                    }
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    //活动返回
    @Override
    public void onBackPressed() {
        // Stops the loop's work before the player is stopped, so no more messages are posted
        // during teardown.
        isclosethread = true;//结束线程
        stopPlay();
        //设置返回码
        Intent intent = new Intent();
        // Fixed result value 10 returned to the calling activity together with RESULT_OK.
        intent.putExtra("data_return", 10);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setViewOnClickListener() {
        //返回键
        Button bt19 = (Button) findViewById(R.id.tileButton);
        bt19.setBackgroundResource(R.drawable.bt_background_tile_back);
        bt19.setOnClickListener(this);


        Button bt1 = (Button) findViewById(R.id.music_button_last);
        bt1.setOnClickListener(this);

        Button bt2 = (Button) findViewById(R.id.music_button_play);
        bt2.setOnClickListener(this);

        Button bt3 = (Button) findViewById(R.id.music_button_next);
        bt3.setOnClickListener(this);
    }

    public void initHandler(){
        // Bound to the looper of the thread running onCreate, the main thread, so every message is
        // handled where views may be touched.
        handler= new MyHandler(Looper.myLooper(), this);
    }

    /**
     * Requests the previous track by posting message 1; while playing, if no switch is pending
     * (ids equal and ismoved false) moveID is incremented to mark one, otherwise the ids are
     * synchronized, and in every case ismoved is set so the completion listener will not advance
     * as well.
     */
    private void movelast(){
        if(isplaymusic) {
            if (moveID != moveID0 || ismoved) {
                moveID0=moveID;
                ismoved = true;//上一次移动操作执行完成
                handler.sendEmptyMessage(1);
            } else {
                moveID++;
                ismoved = true;//上一次移动操作执行完成
                handler.sendEmptyMessage(1);
            }
        }else{
            moveID0=moveID;
            ismoved = true;//上一次移动操作执行完成
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Same gating as movelast, but posts message 2 for the next track.
     */
    private void movenext(){
        isFirst=false;//用户翻页后不再重载当前音频
        if(isplaymusic) {
            if (moveID != moveID0 || ismoved) {
                moveID0=moveID;
                ismoved = true;//上一次移动操作执行完成
                handler.sendEmptyMessage(2);
            } else {
                moveID++;
                ismoved = true;//上一次移动操作执行完成
                handler.sendEmptyMessage(2);
            }
        }else{
            moveID0=moveID;
            ismoved = true;//上一次移动操作执行完成
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * Appends a new Dnmusicfolder whose constructor gets a 1-based number (size+1) and returns its
     * 0-based index, e.g. on a list of 2 it adds element number 3 and returns 2.
     */
    private int creatnote(){
        int n= cnoteList.size();//集合长度
        //实例化集合元素
        Dnmusicfolder note=new Dnmusicfolder(n+1);//加入新的层并设置ID号
        cnoteList.add(note);
        return (cnoteList.size()-1);
    }

    //加载主菜单
    private void initPlanMenu( ) {
        //建表操作
        LitePal.getDatabase();//初始化本地数据库映射
        // Requires at least one CMastermenu row in the LitePal database; the first row's
        // main_backgroudID picks the background.
        masternotes.clear();
        masternotes = LitePal.findAll(CMastermenu.class);
        CMastermenu note = masternotes.get(0);
        int mianID =note.main_backgroudID;//背景号
        setmainbackground(mianID);//设置主界面背景

        //指定文件路径读入数据
        cnoteList.clear();
        // An empty path string yields one entry with an empty path, as in the folder editor.
        if(!extra_note.note_musicpath.equals("")){
            String imagepath = extra_note.note_musicpath;    //获取该文件夹名下的路径字符
            // The argument is a regex, so the escaped bar makes the two characters "|#" a literal
            // separator: "a.mp3|#b.mp3" gives ["a.mp3","b.mp3"].
            nimagepath = imagepath.split("\\|#");   //数据分割
            for (int i = 0; i < nimagepath.length; i++) {   //按数据分割符逐个添加
                creatnote();
                cnoteList.get(i).note_musicpath=nimagepath[i];
                cnoteList.get(i).isupdate = true;//笔记文件
                cnoteList.get(i).issavebit = true;//笔记轮播
            }
        }else{
            nimagepath = new String[]{""};
            creatnote();
        }
        // An out-of-range extra_data keeps bitID at its default 0, and in that case no permission
        // request is made either.
        if(extra_data<nimagepath.length) {//附加值的位置在集合范围内
            // The permission request is not waited for; the player below is prepared right away.
            requestMyPermissions();//权限申请
            bitID = extra_data;//获取当前数据位置
            moveID = bitID;
        }
        // The views, the seek bar among them, are looked up before the first track is prepared.
        initPlanMenutiles();
        setimageview();
        // Prepares the player and, by that comment, must not start it yet; playback begins only
        // from the play button or a track switch while playing.
        initMediaplayer(cnoteList.get(bitID).note_musicpath);//初始化后不能直接运行播放语句
    }

    private void initPlanMenutiles() {
        TextView bt5 = (TextView) findViewById(R.id.menu_tile_text1);
        bt5.setText("精灵剪辑");
        TextView bt6 = (TextView) findViewById(R.id.menu_tile_text2);
        bt6.setText("首页->音乐收纳目录->音乐收纳夹->播放音乐");

        imageicon=(ImageView)findViewById(R.id.music_tubiao1);
        imagewave = (RelativeLayout) findViewById(R.id.music_tubiao3);
        //进度条设置
        seekbar =(SeekBar)findViewById(R.id.seekbar);
        // Listener sets isChanging during a drag and seeks the player to the chosen position on
        // release.
        seekbar.setOnSeekBarChangeListener(new MySeekbar());
    }

    //运行播放动画
    private void checkmusicplayvisible(){
        // Each call advances the rotation by one degree only while playing, wrapping 359 to 0;
        // when paused the icon snaps back to 0.
        if(isplaymusic){
            angle++;
            if(angle==360) {
                angle=0;
            }
        }else{
            angle=0;
        }
        //逻辑变化交给handler线程处理
        handler.sendEmptyMessage(0);
    }

    /**
     * Builds and starts one half-cycle of the wave: the two bar layouts scale only vertically
     * around their centre, always in opposite directions, and the isturn flag picks whether this
     * half grows to a new random peak or shrinks to a new random trough.
     */
    private void moveimageview(){
        RelativeLayout music_tubiao1=(RelativeLayout)findViewById(R.id.music_tubiao3);
        RelativeLayout music_tubiao2=(RelativeLayout)findViewById(R.id.music_tubiao4);
        music_tubiao1.setVisibility(View.INVISIBLE);
        music_tubiao2.setVisibility(View.INVISIBLE);
        if(isturn){
            // New peak of 0.8 offset by CalculateUtil.calculate_random_pm(0.2), with a duration of
            // 200 ms offset by calculate_random_pm(100); the rising half uses these shorter
            // durations.
            wavemax = 0.8f+ CalculateUtil.calculate_random_pm(0.2f);
            int time =(int)CalculateUtil.calculate_random_pm(100)+200;
            scaleAnimation = new ScaleAnimation(1.0f,1.0f,wavemin,wavemax,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setDuration(time);
            loc= new LayoutAnimationController(scaleAnimation);
            loc.setOrder(LayoutAnimationController.ORDER_REVERSE);

            scaleAnimation1 = new ScaleAnimation(1.0f,1.0f,wavemax,wavemin,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation1.setDuration(time);
            loc1= new LayoutAnimationController(scaleAnimation1);
            loc1.setOrder(LayoutAnimationController.ORDER_REVERSE);
        }else{
            // New trough of 0.3 offset by calculate_random_pm(0.2), with a duration of 400 ms
            // offset by calculate_random_pm(50), so the falling half is slower than the rising
            // half.
            wavemin = 0.3f+ CalculateUtil.calculate_random_pm(0.2f);
            int time =(int)CalculateUtil.calculate_random_pm(50)+400;
            // Runs from the old peak to the new trough, so consecutive halves join without a jump
            // in height.
            scaleAnimation = new ScaleAnimation(1.0f,1.0f,wavemax,wavemin,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setDuration(time);
            loc= new LayoutAnimationController(scaleAnimation);
            loc.setOrder(LayoutAnimationController.ORDER_REVERSE);

            scaleAnimation1 = new ScaleAnimation(1.0f,1.0f,wavemin,wavemax,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation1.setDuration(time);
            loc1= new LayoutAnimationController(scaleAnimation1);
            loc1.setOrder(LayoutAnimationController.ORDER_REVERSE);
        }
        music_tubiao1.setLayoutAnimation(loc);
        music_tubiao1.setVisibility(View.VISIBLE);

        music_tubiao2.setLayoutAnimation(loc1);
        music_tubiao2.setVisibility(View.VISIBLE);


        // Only scaleAnimation has a listener; its end flips the phase and lets the loop post the
        // next message 3.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isturn){
                    isturn = false;
                }else{
                    isturn = true;
                }
                isreturn = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //设置背景代码
    private void setmainbackground(int backgroundID){
        // IDs 1 to 6 each map to a fixed drawable; any other value leaves the layout's image as it
        // is.
        ImageView imageView =(ImageView)findViewById(R.id.main_background);
        switch (backgroundID){
            case 1:
                imageView.setImageResource(R.drawable.menumainback7);break;
            case 2:
                imageView.setImageResource(R.drawable.menumainback8);break;
            case 3:
                imageView.setImageResource(R.drawable.menumainback2);break;
            case 4:
                imageView.setImageResource(R.drawable.menumainback6);break;
            case 5:
                imageView.setImageResource(R.drawable.menumainback3);break;
            case 6:
                imageView.setImageResource(R.drawable.menumainback4);break;
        }
    }



    //初始化播放器资源
    private void initMediaplayer(String filepath){
        // An empty path returns at once and leaves the previous player and the isPlayready flag
        // unchanged.
        if(!filepath.equals("")) {
            // A fresh player is created for each track after the previous one and its timer are
            // released; prepare() runs synchronously, so getDuration below is valid once it returns.
            if(mTimer != null) mTimer.cancel();
            myPlayer.release();
            myPlayer = new MediaPlayer();
            myPlayer.reset();
            this.isPlayready =false;
            //设置调用的播放源
            try {
                myPlayer.setDataSource(filepath);
                myPlayer.prepare();
                myPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        moveID0=moveID;
                        ismoved = false;//所有操作执行完成
                    }
                });
                // Set only after setDataSource and prepare succeed; if either throws, the catch
                // skips this line and the flag stays false.
                this.isPlayready =true;

                //初始化进度条设置
                seekbar.setMax(myPlayer.getDuration());
                mTimer = new Timer();//启动Timer线程，间隔一段时间固定的去获得
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if(isChanging == true) {
                            return;
                        }
                        seekbar.setProgress(myPlayer.getCurrentPosition());
                    }
                };
                // Polls the position every 10 ms from the Timer's own thread, skipping while the
                // user drags.
                mTimer.schedule(mTimerTask, 0, 10);//0秒后开始执行，每隔10毫秒触发
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean startPlay(String filepath){
        if(isPlayready){
            myPlayer.start();
            // Looping is off so that the completion listener fires at the end of each track and
            // can advance.
            myPlayer.setLooping(false);
            myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Auto-advances only while playing and only if no manual switch is pending;
                    // moveID is incremented and ismoved set so a button press or fling in the
                    // meantime does not add a second step.
                    if(isplaymusic) {
                        if (moveID == moveID0 && !ismoved) {
                            moveID++;
                            ismoved = true;//上一次移动操作执行完成
                            handler.sendEmptyMessage(2);//执行翻页操作
                        }
                    }
                }
            });
            return true;
        }else{
            // When the player is not ready it is only prepared here, and the method returns false
            // without playing.
            initMediaplayer(filepath);
        }
        return false;
    }

    private void pausePlay(){
        // Both pause and stop act only on a player that is playing, so calls when already stopped
        // or paused do nothing.
        if(myPlayer != null && myPlayer.isPlaying())
            myPlayer.pause();
    }

    private void stopPlay(){
        if(myPlayer != null && myPlayer.isPlaying())
            myPlayer.stop();
    }

    //设置表格位图
    private void setimageview() {
        TextView textView = (TextView) findViewById(R.id.music_image_textID);
        // Shows a 1-based position: bitID 0 of 3 tracks reads "1/3".
        textView.setText(Integer.toString(bitID+1) + '/' + Integer.toString(nimagepath.length));

        TextView music_text=(TextView)findViewById(R.id.music_text);
        String music_title=cnoteList.get(bitID).note_musicpath;
        // Keeps only the file name after the last slash, "/sdcard/Music/a.mp3" becomes "a.mp3";
        // with no slash lastIndexOf gives -1 and the whole string is kept.
        music_title=music_title.substring(music_title.lastIndexOf("/")+1);
        music_text.setText(music_title);
        // The font is loaded from assets on every track change.
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/typeface10.ttf");
        music_text.setTypeface(fromAsset);
    }

    //获取活动传值
    private void getActivityData() {
        Intent intent = getIntent();
        Bundle intent1 =intent.getBundleExtra("bundle");

        extra_note = (Cnmusicfolder) intent1.getSerializable("extra_note");
        // Missing extras fall back to the fields' current values, both 1.
        extra_data = intent.getIntExtra("extra_data", extra_data);//扩展层数据获取
        extra_dataID = intent.getIntExtra("extra_dataID", extra_dataID);//扩展层数据获取
    }

    //外部活动数据反馈接口
    public void backActivityData(){
        // Same steps and result as onBackPressed, for callers outside the back key.
        isclosethread = true;//结束线程
        stopPlay();
        //设置返回码
        Intent intent = new Intent();
        intent.putExtra("data_return", 10);
        setResult(RESULT_OK, intent);
        finish();
    }

    //检测路径是否存在
    public boolean isExistFileData(String fileName){
        boolean isFileExists = false;
        try {
            // Resolves the name inside the app's external files directory; returns false when the
            // file is missing or the lookup throws.
            File file =new File(getExternalFilesDir(null),fileName);
            isFileExists = file.exists();//检测文件是否存在
            if(isFileExists){
                return true;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void requestMyPermissions(){
        // Write and read storage are requested in two separate calls, both with request code 100,
        // each only if not already granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},100);
        }
    }

    //事件分发
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches on the activity go through the gesture detector, so only flings are acted
        // on.
        return gestureDetector.onTouchEvent(event);
    }

    protected void setStatusBarFullTransparent() {
        // On API 21 and up the layout extends under a transparent status bar and the navigation
        // bar takes colorAppBar; on API 19 and 20 only a translucent status bar is set.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
            }
        }
    }

    /**
     * Same as setStatusBarFullTransparent except that the status bar takes colorStatusBar instead
     * of being transparent.
     */
    protected void setHalfTransparent() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

    //播放拖动条
    class MySeekbar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses the timer's progress updates so they do not fight the user's drag.
            isChanging=true;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the dropped position in milliseconds before updates resume, so the next
            // timer tick already reports the new position.
            myPlayer.seekTo(seekbar.getProgress());
            isChanging=false;
        }
    };

    //静态MyHandler类 避免内存泄漏
    static class MyHandler extends Handler {
        WeakReference<ClipMusicfolderViewEditBig> mactivity;//弱引用
        public MyHandler(Looper looper, ClipMusicfolderViewEditBig activity) {
            super(looper);
            mactivity=new WeakReference<ClipMusicfolderViewEditBig>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClipMusicfolderViewEditBig theActivity=mactivity.get();
            if(theActivity==null){
                return;
            }
            // Message codes: 0 rotates the icon, 1 goes to the previous track, 2 to the next
            // track, 3 runs one wave half-cycle.
            switch (msg.what){
                case 0:
                    //旋转动画
                    theActivity.imageicon.setPivotX(theActivity.imageicon.getWidth()/2);//改变动画轴心
                    theActivity.imageicon.setPivotY(theActivity.imageicon.getHeight()/2);
                    theActivity.imageicon.setRotation(theActivity.angle);
                    break;
                case 1://拨动页面
                    // Each switch stops the current track, moves bitID, refreshes the labels and
                    // prepares the new track, then starts it only if the user was playing.
                    theActivity.stopPlay();//向前拨动
                    theActivity.bitID--;
                    // Wraps from the first track to the last, e.g. with 3 tracks bitID 0 becomes
                    // 2.
                    if(theActivity.bitID < 0){
                        theActivity.bitID =theActivity.nimagepath.length-1;
                    }
                    theActivity.setimageview();
                    try {
                        theActivity.initMediaplayer(theActivity.cnoteList.get(theActivity.bitID).note_musicpath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(theActivity.isPlayready){
                        if(theActivity.isplaymusic){
                            Button playbt1=(Button)(theActivity.findViewById(R.id.music_button_play));
                            playbt1.setBackgroundResource(R.drawable.bt_voise_pause);
                            theActivity.startPlay(theActivity.cnoteList.get(theActivity.bitID).note_musicpath);
                        }else{
                            Button playbt2=(Button)(theActivity.findViewById(R.id.music_button_play));
                            playbt2.setBackgroundResource(R.drawable.bt_voise_play);
                        }
                    }
                    // Clearing ismoved ends the pending switch, so the completion listener may
                    // auto-advance again.
                    theActivity.ismoved = false;//所有操作执行完成
                    break;
                case 2://拨动页面
                    theActivity.stopPlay();//向后拨动
                    // The first play press's message 2, when no next request came before it,
                    // keeps bitID and only re-prepares the same track.
                    if(theActivity.isFirst){
                        theActivity.isFirst=false;
                    }else{
                        theActivity.bitID++;
                        // Wraps from the last track to the first, e.g. with 3 tracks bitID 2
                        // becomes 0.
                        if(theActivity.bitID >= theActivity.nimagepath.length){
                            theActivity.bitID=0;
                        }
                    }
                    theActivity.setimageview();
                    try {
                        theActivity.initMediaplayer(theActivity.cnoteList.get(theActivity.bitID).note_musicpath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(theActivity.isPlayready){
                        if(theActivity.isplaymusic){
                            Button playbt3=(Button)(theActivity.findViewById(R.id.music_button_play));
                            playbt3.setBackgroundResource(R.drawable.bt_voise_pause);
                            theActivity.startPlay(theActivity.cnoteList.get(theActivity.bitID).note_musicpath);
                        }else{
                            Button playbt4=(Button)(theActivity.findViewById(R.id.music_button_play));
                            playbt4.setBackgroundResource(R.drawable.bt_voise_play);
                        }
                    }
                    theActivity.ismoved = false;//所有操作执行完成
                    break;
                case 3:
                    //翻页播放动画
                    theActivity.moveimageview();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The position timer and the last player end with the screen.
        if(mTimer != null) mTimer.cancel();
        myPlayer.release();
    }
}
