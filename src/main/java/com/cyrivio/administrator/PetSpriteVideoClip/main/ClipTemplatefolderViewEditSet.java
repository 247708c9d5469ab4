/*
 * Builds a settings screen for one saved template view, chosen by the index passed in the
 * launching intent. onCreate reads the intent extras, loads every CMastermenu and CntemplateView
 * row through LitePal, and fills the header and background. Radio-group and button listeners then
 * change fields of the selected CntemplateView in memory only. Those edits reach the database only
 * when the screen closes, through the back button or the confirm button, which save every row and
 * return the index as the result. The list is seeded with 30 rows when the table is empty, so
 * there is always something to index.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CntemplateView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipTemplatefolderViewEditSet extends Activity implements View.OnClickListener{

    /**
     * Replaced by the LitePal result in initBase; initPlanMenutiles reads element 0, so at least
     * one CMastermenu row must exist.
     */
    public List<CMastermenu> masternotes = new ArrayList<CMastermenu>();
    /**
     * Holds every CntemplateView row in load order; extra_dataID indexes into it, so the index
     * must be below its size (0 to 29 after seeding an empty table).
     */
    public List<CntemplateView> extra_view = new ArrayList<CntemplateView>();

    /**
     * Both default to 1 and keep that value when the intent lacks the matching extra.
     */
    public int extra_data = 1;
    public int extra_dataID = 1;
    /**
     * Overwritten in onCreate from extra_data and passed to each CntemplateView created by
     * creatEntemplateView.
     */
    public ConstantTemplates constantTemplate = new ConstantTemplates();

    public MyHandler handler;

    /**
     * Set when the screen sends or closes and cleared again in onActivityResult.
     */
    private boolean isclosethread = false;
    private boolean issend = false;

    /**
     * Next value given to a new row; it cycles 1 to 8 across calls to creatEntemplateView.
     */
    public int template_Translateion_ID = 1;

    public ImageView sendbutton_zimu;
    public EditText textinput_zimu;
    public TextView zimu_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: extras before the template lookup that uses extra_data,
        // layout before any findViewById, and initBase before initPlanMenu and the listeners,
        // which index extra_view.
        super.onCreate(savedInstanceState);
        getActivityData();
        constantTemplate = ConstantEngine.GetConstantTemplateS(extra_data);

        setContentView(R.layout.vclip_ntemplatefolder_view_edit_set);

        setHalfTransparent();
        initHandler();
        initBase();
        initPlanMenu();
        setViewOnClickListener();
        ThreadRun();
    }

    @Override
    public void onClick(View v) {
        // Both exits save all rows and finish with the same result; the update button only changes
        // the selected row's text in memory and refreshes the label.
        switch (v.getId()){
            case R.id.set_view_edit_button1:
            {
                backActivityData();
                break;
            }
            case R.id.tileButton:
            {
                onBackPressed();
                break;
            }
            case R.id.zimu_update_button:
            {
                // The text is stored without trimming; an empty input stores an empty string and
                // the label shows just the prefix.
                extra_view.get(extra_dataID).template_txt = textinput_zimu.getText().toString();
                zimu_text.setText( "字幕：" + extra_view.get(extra_dataID).template_txt);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts a background thread that wakes every 200 ms for as long as ConstantEngine.threadFlag
     * reads true, until this activity is destroyed.
     */
    public void ThreadRun()
    {
        Thread ta = new Thread() {
            public void run() {
                while (ConstantEngine.threadFlag && !isDestroyed()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }
            }
        };
        ta.start();
    }

    @Override
    public void onBackPressed() {
        // Same sequence as backActivityData: save all rows first, then return "data_return" and
        // the edited index to the caller.
        isclosethread = true;
        updatetemplateView();
        Intent intent = new Intent();
        intent.putExtra("data_return", 10);
        intent.putExtra("data_ID", extra_dataID);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the send guard so sendActivityData can take effect again after a launched screen
        // returns.
        issend = false;
        isclosethread = false;
    }

    private void setViewOnClickListener()
    {
        // Assigns the views that onClick reads, so this must run before any click can arrive.
        Button set_view_edit_button1 = (Button)findViewById(R.id.set_view_edit_button1);
        set_view_edit_button1.setOnClickListener(this);

        Button tileButton = (Button)findViewById(R.id.tileButton);
        tileButton.setBackgroundResource(R.drawable.bt_background_tile_back);
        tileButton.setOnClickListener(this);

        textinput_zimu = (EditText)findViewById(R.id.zimu_edit_input_text1);
        textinput_zimu.setOnClickListener(this);

        sendbutton_zimu = (ImageView)findViewById(R.id.zimu_update_button);
        sendbutton_zimu.setOnClickListener(this);

        zimu_text = (TextView)findViewById(R.id.zimu_text);

        RadioGroup fangshigroup = (RadioGroup)findViewById(R.id.fangshiGroup);
        RadioGroup shichanggroup = (RadioGroup)findViewById(R.id.shichangGroup);
        RadioGroup xianshichanggroup = (RadioGroup)findViewById(R.id.xianshichangGroup);

        // Each group writes into the row at extra_dataID at the time of the change. The listeners
        // are attached after inflation, so checks preset in the layout never trigger them; only
        // user changes do.
        fangshigroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group instead of the checkedId argument; both give
                // the button just selected.
                switch (fangshigroup.getCheckedRadioButtonId()){
                    case R.id.qiehuan1: {
                        // The first button takes the last table entry: qiehuan1 maps to index 9,
                        // qiehuan10 to index 0, and qiehuan2 to qiehuan9 map to indexes 1 to 8.
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[9];
                        break;
                    }
                    case R.id.qiehuan2: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[1];
                        break;
                    }
                    case R.id.qiehuan3: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[2];
                        break;
                    }
                    case R.id.qiehuan4: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[3];
                        break;
                    }
                    case R.id.qiehuan5: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[4];
                        break;
                    }
                    case R.id.qiehuan6: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[5];
                        break;
                    }
                    case R.id.qiehuan7: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[6];
                        break;
                    }
                    case R.id.qiehuan8: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[7];
                        break;
                    }
                    case R.id.qiehuan9: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[8];
                        break;
                    }
                    case R.id.qiehuan10: {
                        extra_view.get(extra_dataID).template_Into_Animation_ID = ConstantEngine.TEMPLATE_INTO_ANIMATION_RD[0];
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        shichanggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // shichang1 to shichang8 map in order to TEMPLATE_INTO_TIME_RD indexes 0 to 7; any
                // other id leaves the row unchanged.
                switch (shichanggroup.getCheckedRadioButtonId())
                {
                    case R.id.shichang1:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[0];
                        break;
                    }
                    case R.id.shichang2:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[1];
                        break;
                    }
                    case R.id.shichang3:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[2];
                        break;
                    }
                    case R.id.shichang4:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[3];
                        break;
                    }
                    case R.id.shichang5:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[4];
                        break;
                    }
                    case R.id.shichang6:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[5];
                        break;
                    }
                    case R.id.shichang7:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[6];
                        break;
                    }
                    case R.id.shichang8:
                    {
                        extra_view.get(extra_dataID).template_into_time_count = ConstantEngine.TEMPLATE_INTO_TIME_RD[7];
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        xianshichanggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // xianshichang1 to xianshichang9 map in order to TEMPLATE_RENDER_TIME_RD indexes 0
                // to 8; xianshichang9 is hidden unless the row's template_type is 2.
                switch (xianshichanggroup.getCheckedRadioButtonId())
                {
                    case R.id.xianshichang1:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[0];
                        break;
                    }
                    case R.id.xianshichang2:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[1];
                        break;
                    }
                    case R.id.xianshichang3:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[2];
                        break;
                    }
                    case R.id.xianshichang4:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[3];
                        break;
                    }
                    case R.id.xianshichang5:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[4];
                        break;
                    }
                    case R.id.xianshichang6:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[5];
                        break;
                    }
                    case R.id.xianshichang7:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[6];
                        break;
                    }
                    case R.id.xianshichang8:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[7];
                        break;
                    }
                    case R.id.xianshichang9:
                    {
                        extra_view.get(extra_dataID).template_render_time_count = ConstantEngine.TEMPLATE_RENDER_TIME_RD[8];
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    public void initBase(){
        // Both lists are replaced by full-table reads, so rows come back in LitePal's default
        // order, and extra_dataID refers to a position in that order.
        LitePal.getDatabase();
        masternotes.clear();
        masternotes = LitePal.findAll(CMastermenu.class);

        extra_view.clear();
        extra_view = LitePal.findAll(CntemplateView.class);
        // On an empty table, 30 rows are created and saved here, each through creatEntemplateView,
        // so the later lookups by extra_dataID have rows to hit.
        if(extra_view.size() <= 0)
        {
            for(int i = 0;i < ConstantEngine.TEMPLATE_VIEW_NUM;i ++)
            {
                creatEntemplateView();
            }
        }
    }

    public void initHandler(){
        // Bound to the looper of the calling thread; called from onCreate, that is the main
        // thread.
        handler = new MyHandler(Looper.myLooper(),this);
    }

    /**
     * Holds the activity only through a WeakReference so queued messages don't keep a finished
     * activity alive; a message arriving after collection returns early.
     */
    static class MyHandler extends Handler{
        WeakReference<ClipTemplatefolderViewEditSet> mactivity;
        public MyHandler(Looper l, ClipTemplatefolderViewEditSet activity)
        {
            super(l);
            mactivity = new WeakReference<ClipTemplatefolderViewEditSet>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(mactivity.get()==null)
                return;

            final int MsgValue = msg.what;
        }
    }

    private void initPlanMenu() {
        initPlanMenutiles();
    }

    private void initPlanMenutiles(){
        // Needs at least one CMastermenu row; its main_backgroudID picks the background image.
        setmainbackground(masternotes.get(0).main_backgroudID);

        TextView viewclipMenuText1 = (TextView)findViewById( R.id.menu_tile_text1);
        viewclipMenuText1.setText("精灵剪辑");

        TextView viewclipMenuText2 = (TextView)findViewById( R.id.menu_tile_text2);
        viewclipMenuText2.setText("视频剪辑输出->照片/视频参数设置");

        RadioButton imagePattern = (RadioButton) findViewById(R.id.xianshichang9);

        // The ninth render-time option is offered only for rows whose template_type is 2; for all
        // other types it is removed from the layout.
        if(extra_view.get(extra_dataID).template_type != 2)
        {
            imagePattern.setVisibility(View.GONE);
        }
        TextView viewclipMenuText3 = (TextView)findViewById( R.id.template_text3);
        // Shows the raw list index as the item number, so the first row is shown as 0.
        viewclipMenuText3.setText("【照片/视频】序号：" + Integer.toString(extra_dataID));
    }

    /**
     * Creates a row from the current constantTemplate, saves it at once, appends it and returns
     * its index (size minus one). Translation ids run 1 to 8 and repeat, so when an empty table is
     * seeded the 30 rows get 1..8, 1..8, 1..8, then 1..6 (row 29 gets 29 mod 8 + 1 = 6).
     */
    public int creatEntemplateView()
    {
        int key = extra_view.size();
        CntemplateView newtempalteview = new CntemplateView(constantTemplate);
        newtempalteview.template_Translateion_ID = template_Translateion_ID;
        template_Translateion_ID++;
        // Wraps after 8 so the next row starts again at 1.
        if(template_Translateion_ID > 8)
            template_Translateion_ID = 1;
        newtempalteview.save();
        extra_view.add(newtempalteview);
        key = extra_view.size() - 1;
        return key;
    }
    private void updatetemplateView()
    {
        // Saves every row, not only the edited one, so any in-memory change to another row is also
        // written.
        for(int i = 0;i < extra_view.size();i ++)
        {
            extra_view.get(i).save();
        }
    }
    private void setmainbackground(int backgroundID){
        ImageView mainBackview = (ImageView) findViewById(R.id.main_background);//检索所需的ImageView
        // Ids 1 to 6 each pick a fixed drawable; any other id leaves the image set by the layout.
        switch(backgroundID)
        {
            case 1:
                mainBackview.setImageResource(R.drawable.menumainback7);//放入图片
                break;
            case 2:
                mainBackview.setImageResource(R.drawable.menumainback8);//放入图片
                break;
            case 3:
                mainBackview.setImageResource(R.drawable.menumainback2);//放入图片
                break;
            case 4:
                mainBackview.setImageResource(R.drawable.menumainback6);//放入图片
                break;
            case 5:
                mainBackview.setImageResource(R.drawable.menumainback3);//放入图片
                break;
            case 6:
                mainBackview.setImageResource(R.drawable.menumainback4);//放入图片
                break;
            default:
                break;
        }
    }
    public void sendActivityData(int Classify ,int  key)
    {
        // Only the first call has an effect; later calls do nothing until onActivityResult clears
        // issend.
        if(!issend)
        {
            issend = true;
            isclosethread = true;
        }
    }
    private void getActivityData()
    {
        Intent intent = getIntent();
        // Missing extras fall back to the current field values, which are 1 on a fresh activity.
        extra_data = intent.getIntExtra("extra_data",extra_data);
        extra_dataID = intent.getIntExtra("extra_dataID",extra_dataID);
    }
    public void backActivityData()
    {
        // Saves before building the result so the caller sees the edits when it reloads from the
        // database.
        isclosethread = true;
        updatetemplateView();
        Intent intent = new Intent();
        intent.putExtra("data_return",10);
        intent.putExtra("data_ID",extra_dataID);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Lets content draw behind a fully transparent status bar from API 21 on; API 19 and 20 get
     * only the translucent status flag.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE puts content under the status bar while keeping
            // the bar itself visible.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }
    /**
     * Same window setup as setStatusBarFullTransparent, except that the status bar takes
     * colorStatusBar instead of being fully transparent.
     */
    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar is tinted with colorStatusBar and the navigation bar with
            // colorAppBar.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

}
