/*
 * Shows the saved video-output templates (Cnztemplatefolder rows read through LitePal) as a
 * two-column staggered grid, and opens the template editor for whichever entry gets flagged.
 * onCreate must keep its order: the handler exists before the polling thread needs it, and
 * initPlanMenu replaces cnoteList before setRecyclerView hands that list to the adapter. A
 * background thread checks the list every 200 ms for an entry whose isedit flag is set, clears the
 * flag and launches ClipTemplatefolderViewEdit with request code 26. Before the launch it posts
 * message 95 so the main-thread handler shows the clipstart overlay. When the editor returns code
 * 10, the overlay is hidden with message 96 and the edited entry's image fields are refreshed from
 * the database.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.SpaceItemDecoration;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_ntemplatefolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnztemplatefolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipTemplatefolderView extends Activity implements View.OnClickListener {

    /**
     * Loaded in initPlanMenu; only the first row is read, to choose the background image.
     */
    public List<CMastermenu> masternotes = new ArrayList<CMastermenu>();
    /**
     * In-memory copy of every template row, shared by the adapter and the polling thread; an
     * entry's index here is the position sent to the editor as extra_data.
     */
    private List<Cnztemplatefolder> cnoteList = new ArrayList<Cnztemplatefolder>();
    public Cnztemplatefolder extra_note = null;
    /**
     * Stays 1 when the caller supplies no "extra_data" extra.
     */
    private int extra_data = 1;
    private Adapter_ntemplatefolderAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Created on the thread running onCreate, so its messages change views on the main thread even
     * when the polling thread sends them.
     */
    public MyHandler handler;
    /**
     * Overlay made visible when the editor opens and hidden again when it returns.
     */
    RelativeLayout clipstart;
    int notenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_ntemplatefolder_view);
        setStatusBarFullTransparent();
        // Must come before ThreadRun, because the polling thread uses handler through
        // sendActivityData.
        initHandler();
        getActivityData();
        // Must come before setRecyclerView, because it assigns a new list to cnoteList and the
        // adapter has to receive that list.
        initPlanMenu();
        setViewOnClickListener();
        setRecyclerView();
        // Started last, so the list and adapter are ready before the first poll.
        ThreadRun();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            // Both buttons end the page with the same result, data_return 10.
            case R.id.tileButton:
                onBackPressed();
                break;
            case R.id.templatefolder_view_edit_button2:
                backActivityData();//返回上一级页面
                break;
            default:
                break;
        }
    }

    public void initHandler(){
        handler = new MyHandler(Looper.myLooper(),this);
    }

    public void ThreadRun(){
        new Thread(){
            @Override
            public void run() {
                // Loops while the shared ConstantEngine.threadFlag stays true, until this
                // activity is destroyed.
                while (ConstantEngine.threadFlag && !isDestroyed()){
                    checkCnoteList();
                    try {
                        // 200 ms between polls, so a tap that sets isedit is acted on within about
                        // a fifth of a second.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent();
        intent.putExtra("data_return",10);
        setResult(RESULT_OK,intent);//返回上一个页面
        finish();

    }

    /**
     * Only request code 26 (set by sendActivityData) with RESULT_OK and data_return 10 is acted
     * on; any other result is ignored.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        switch (requestCode){
            case ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_EDIT:
                if (resultCode==RESULT_OK){
                    final int returnedData = data.getIntExtra("data_return",-1);
                    // Position in cnoteList of the edited template; it falls back to 0 when the
                    // extra is missing.
                    final int dataID = data.getIntExtra("data_returnID",0);
                    switch (returnedData){
                        case 10://从编辑页面返回//
                            // Message 96 hides the overlay that message 95 showed when the editor
                            // was opened.
                            handler.sendEmptyMessage(96);//取消透光图片
                            TextView textView=(TextView)findViewById(R.id.template_text3) ;
                            String tempnum="视频输出模板："+Integer.toString(cnoteList.size())+"条";
                            textView.setText(tempnum);
                            List<Cnztemplatefolder> pnotes = new ArrayList<Cnztemplatefolder>();
                            LitePal.getDatabase();
                            pnotes.clear();
                            // Looks up the stored row by the note_ID of the in-memory entry; the
                            // get(0) below requires the query to find at least one row.
                            pnotes=LitePal.where("note_ID="+Integer.toString(cnoteList.get(dataID).note_ID)).find(Cnztemplatefolder.class);
                            // Copies only the image path, thumbnail path and degree into the
                            // existing object, so the entry is updated in place and the adapter
                            // only needs a refresh.
                            updatenote(cnoteList.get(dataID),pnotes.get(0));//如果已更改，则应该更新
                            adapter.notifyDataSetChanged();
                        default:
                            break;
                    }
                }
                break;
            default:
                break;

        }
    }

    private void setViewOnClickListener(){

        Button button = (Button) findViewById(R.id.templatefolder_view_edit_button2);
        button.setOnClickListener(this);
        Button button1 = (Button) findViewById(R.id.tileButton);
        button1.setBackgroundResource(R.drawable.bt_background_tile_back);
        button1.setOnClickListener(this);

    }

    private void setRecyclerView(){

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.vclip_ntemplatefolder_view_recycler) ;
        //初始化布局管理器//
        StaggeredGridLayoutManager gridLayoutManager =	new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // Two columns flowing vertically, and card heights may differ; the view cache below keeps
        // up to 30 off-screen item views ready, so scrolling back does not rebind them.
        recyclerView.setLayoutManager(gridLayoutManager);
        //初始化适配器对象
        recyclerView.setItemViewCacheSize(30);
        adapter = new Adapter_ntemplatefolderAdapter(cnoteList,ClipTemplatefolderView.this);//通过Adapter建立初始化
        // 10 is the spacing value given to SpaceItemDecoration between cards.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        //初始化适配器//
        recyclerView.setAdapter(adapter);

    }


    /**
     * Appends a new empty template and saves it; the constructor receives position+1, so an empty
     * list yields a note built with 1 at index 0. The returned size-1 is the new entry's index
     * only when the save succeeded; otherwise it is the previous last index, or -1 for an empty
     * list.
     */
    private int creatnote(){
        int notesize=cnoteList.size();//模板位置从0开始
        Cnztemplatefolder note = new Cnztemplatefolder(notesize+1);
        note.save();//建立一个空的数据
        if (note.isSaved()){
            cnoteList.add(note);
        }
        return cnoteList.size()-1;
    }

    /**
     * Clears and re-saves the first template in place with isupdate set, then returns the index of
     * the last entry; the list must hold at least one template.
     */
    private int noncreatnote(){
        //清空首个模板并保存
        cnoteList.get(0).clearfolder();
        cnoteList.get(0).isupdate=true;
        cnoteList.get(0).save();
        return cnoteList.size()-1;
    }

    private void initPlanMenu(){

        LitePal.getDatabase();
        cnoteList.clear();
        // cnoteList now refers to the list returned by findAll, which holds every stored template.
        cnoteList=LitePal.findAll(Cnztemplatefolder.class);
        masternotes.clear();
        masternotes=LitePal.findAll(CMastermenu.class);
        // Requires at least one CMastermenu row; with none, get(0) throws.
        setmainbackground(masternotes.get(0).main_backgroudID);
        // Ensures the grid never starts empty: on a first run it gets one default template.
        if (cnoteList.size()<=0){
            //建立一个默认模板//
            creatnote();
        }
        //卡片显示//
        initPlanMenutiles();

    }

    private void initPlanMenutiles(){

        clipstart = (RelativeLayout) findViewById(R.id.xclip_start_image);

        TextView textView=(TextView)findViewById(R.id.menu_tile_text1) ;
        textView.setText("精灵剪辑");
        textView=(TextView)findViewById(R.id.menu_tile_text2) ;
        textView.setText("首页->视频剪辑输出模板目录");
        setTextnum();

    }

    /**
     * Values 1 to 6 each select a background drawable; any other value leaves the image that the
     * layout set.
     */
    private void setmainbackground(int backgroudID){
        ImageView imageView = (ImageView) findViewById(R.id.main_background) ;
        switch (backgroudID){
            case 1:
                imageView.setImageResource(R.drawable.menumainback7);
                break;
            case 2:
                imageView.setImageResource(R.drawable.menumainback8);//用资源
                break;
            case 3:
                imageView.setImageResource(R.drawable.menumainback2);
                break;
            case 4:
                imageView.setImageResource(R.drawable.menumainback6);
                break;
            case 5:
                imageView.setImageResource(R.drawable.menumainback3);
                break;
            case 6:
                imageView.setImageResource(R.drawable.menumainback4);
                break;
        }
    }

    /**
     * Looks for the file under the app-specific external files directory; any exception counts as
     * the file being absent.
     */
    public boolean isExistFileData(String fileName) {
        try {
            File file = new File(this.getExternalFilesDir(null),fileName);
            if(file.exists())
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setTextnum(){
        TextView textView=(TextView)findViewById(R.id.template_text3) ;
        // notenum keeps the count that was last shown.
        notenum=cnoteList.size();
        String tempnum="视频剪辑输出模板："+Integer.toString(notenum)+"条";
        textView.setText(tempnum);
        recyclerView = (RecyclerView) findViewById(R.id.vclip_nimagefolder_view_recycler) ;//列表实例

    }

    /**
     * Handles at most one flagged entry per poll, the one with the lowest index; other flagged
     * entries wait for later polls.
     */
    private void checkCnoteList(){
        boolean isbreak=false;
        for (int i=0;((i<cnoteList.size())&&(!isbreak));i++) {
            if (cnoteList.get(i).isedit){
                cnoteList.get(i).isedit=false;//恢复标记
                // Runs on the polling thread; the overlay change goes through handler, while the
                // activity start is issued directly.
                sendActivityData(i);
                isbreak=true;
            }
        }
    }

    /**
     * Serializes the chosen template into a bundle under "extra_note" and passes its list index as
     * "extra_data", so onActivityResult can match the returned "data_returnID" back to the list.
     */
    public void sendActivityData(int resLevel ){
        //打开模板编辑页面//
        handler.sendEmptyMessage(95);//显示透光图片
        Intent intent = new Intent(ClipTemplatefolderView.this,ClipTemplatefolderViewEdit.class);
        Bundle bundle = new Bundle();
        //序列化传递对象//
        bundle.putSerializable("extra_note",cnoteList.get(resLevel));
        intent.putExtra("bundle",bundle);
        intent.putExtra("extra_data",resLevel);
        // If the editor activity is already in the task, it is brought to the front instead of a
        // new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已有的活动移到顶端//
        startActivityForResult(intent,ConstantEngine.REQUEST_CODE_TEMPLATEFOLDER_EDIT);
    }

    private void getActivityData(){
        Intent intent = getIntent();
        extra_data = intent.getIntExtra("extra_data",extra_data);
    }

    public void backActivityData(){
        Intent intent = new Intent();
        intent.putExtra("data_return",10);//啥也不做//
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Only these three fields are copied; every other field of oldnote keeps its in-memory value.
     */
    public void updatenote(Cnztemplatefolder oldnote,Cnztemplatefolder newnode){
        oldnote.note_imagepath=newnode.note_imagepath;//保存图片名字符号串
        oldnote.note_imagemini=newnode.note_imagemini;
        oldnote.degree=newnode.degree;
    }

    /**
     * Static, and it holds the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<ClipTemplatefolderView> mactivity;

        public MyHandler(Looper looper,ClipTemplatefolderView detailActivity) {
            super(looper);
            mactivity = new WeakReference<ClipTemplatefolderView>(detailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClipTemplatefolderView activity = mactivity.get();
            // The activity may already have been collected; its queued messages are then dropped.
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 95:
                    activity.clipstart.setVisibility(View.VISIBLE);// 显示图片
                    break;
                case 96:
                    activity.clipstart.setVisibility(View.INVISIBLE);// 关闭图片
                    break;
            }
        }
    }

    //设置全透明式状态栏
    protected void setStatusBarFullTransparent() {
        // On API 21 and above, content is laid out under a transparent status bar and the
        // navigation bar is tinted colorAppBar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色//
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);//设置透明//
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            //导航栏颜色//
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            // API 19 and 20 get only the translucent-status flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//导航栏颜色
            }
        }
    }

    //设置半透明式状态栏
    protected void setHalfTransparent() {
        // Same steps as setStatusBarFullTransparent, except that the status bar takes
        // colorStatusBar instead of being fully transparent.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorStatusBar));//半透明
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//导航栏颜色
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//导航栏颜色
            }
        }
    }

}
