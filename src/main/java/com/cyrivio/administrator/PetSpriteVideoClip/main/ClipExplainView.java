/*
 * Shows the app's instruction screen. onCreate inflates the layout, makes the status bar
 * transparent and reads the optional extra_data int from the launching Intent. It then loads the
 * first stored CMastermenu row to choose the background image, sets the two title texts and
 * scrolls the explanation to the top. Both the title button and the edit button close the screen
 * through onBackPressed, which always hands RESULT_OK with data_return set to 10 back to the
 * caller.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipExplainView extends Activity implements OnClickListener{

    /**
     * initNoteDits replaces this reference with the list returned by LitePal.findAll, so the list
     * created here is discarded once the screen initialises.
     */
    public List<CMastermenu> masternotes = new ArrayList<CMastermenu>();
    private Button notexit_text_button;
    /**
     * Stays 1 when the launching Intent carries no extra_data entry.
     */
    public int extra_data = 1;


    /**
     * The layout must be set before initNoteDits and setViewOnClickListener run, because their
     * findViewById lookups return null until the content view exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_explain_view);
        setStatusBarFullTransparent();
        getActivityData();

        initNoteDits();

        setViewOnClickListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public  void onBackPressed(){
        // Every way out of this screen, whether the back key or either button, reports RESULT_OK
        // with data_return = 10.
        Intent intent = new Intent();
        intent.putExtra("data_return", 10);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onClick(View v) {
        // Both handled button ids end the activity the same way. Clicks from any other view id are
        // ignored.
        switch (v.getId()){
            case R.id.tileButton:
                onBackPressed();
                break;
            case R.id.edit_view_edit_button1:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 读取主菜单设置并初始化界面
     */
    private void initNoteDits(){
        // Opens the LitePal database, creating it if needed, before the query below.
        LitePal.getDatabase();
        masternotes.clear();
        masternotes = LitePal.findAll(CMastermenu.class);//将数据库里读取的数据给note
        // Needs at least one CMastermenu row. On an empty table get(0) throws
        // IndexOutOfBoundsException and onCreate fails.
        CMastermenu curmaternote = masternotes.get(0);

        setmainbackground(curmaternote.main_backgroudID);

        ((TextView)(findViewById(R.id.menu_tile_text1))).setText("精灵剪辑");
        ((TextView)(findViewById(R.id.menu_tile_text2))).setText("首页->说明书");
        ScrollView msc = (ScrollView)(findViewById(R.id.explain_scroll));
        // Starts the reader at the top of the explanation text.
        msc.smoothScrollTo(0, 0);
    }


    private void setmainbackground(int backgroundID)
    {
        ImageView ebackimg = (ImageView)findViewById(R.id.main_background);
        // Maps the stored background ids 1 to 6 onto drawables; for example, 3 selects
        // menumainback2. Any other value, including 0, leaves the image the layout already shows.
        switch(backgroundID)
        {
            case 1:
                ebackimg.setImageResource(R.drawable.menumainback7);
                break;
            case 2:
                ebackimg.setImageResource(R.drawable.menumainback8);
                break;
            case 3:
                ebackimg.setImageResource(R.drawable.menumainback2);
                break;
            case 4:
                ebackimg.setImageResource(R.drawable.menumainback6);
                break;
            case 5:
                ebackimg.setImageResource(R.drawable.menumainback3);
                break;
            case 6:
                ebackimg.setImageResource(R.drawable.menumainback4);
                break;
        }
    }
    /**
     * 设置按钮监听
     */
    private void setViewOnClickListener(){
        Button bt = (Button)findViewById(R.id.tileButton);
        bt.setBackgroundResource(R.drawable.bt_background_tile_back);
        bt.setOnClickListener(this);

        notexit_text_button = (Button)findViewById(R.id.edit_view_edit_button1);
        notexit_text_button.setOnClickListener(this);
    }

    /**
     * 获取数据并保存数据
     */
    private void getActivityData(){

        Intent intent = getIntent();//主方法中获取intent对象
        // Passes the current field value as the fallback, so a missing key keeps 1.
        extra_data = intent.getIntExtra("extra_data",extra_data);
    }


    protected void setStatusBarFullTransparent() {
        // On API 21 and later the window draws its own system bar backgrounds, so the status bar
        // can be fully transparent with content laid out beneath it. On API 19–20 only the
        // translucent-status flag is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            //得到当前界面的装饰视图
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置让应用主题内容占据状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏透明和导航栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

    /**
     * Same window setup as setStatusBarFullTransparent, except that on API 21 and later the status
     * bar gets colorStatusBar instead of being fully transparent.
     */
    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            //得到当前界面的装饰视图
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置让应用主题内容占据状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏和导航栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

}
