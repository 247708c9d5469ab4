/*
 * Lists the photo folders (Cnimagefolder rows read through LitePal) as a two-column grid with up
 * to three thumbnails each, and acts as a middle step that passes a chosen result back to its
 * caller. On creation the rows are loaded, their isedit flags are cleared and thumbnails are
 * decoded from the "|#"-separated paths in note_imagemini, all before the adapter receives the
 * list. A background thread polls every 200 ms for a folder flagged isedit, drops its thumbnails
 * and opens ClipTemplatefolderViewEditImage with request code 8. If that screen returns
 * data_return 10 with a non-empty data_string, the string is relayed unchanged to this activity's
 * caller and the page finishes. Every other way out returns 10 with an empty string.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.SpaceItemDecoration;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempimagefolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnimagefolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipTemplatefolderViewEditImagefolder extends Activity implements View.OnClickListener{

    /**
     * Only the first row is used, to choose the background image; at least one row must exist.
     */
    public List<CMastermenu> masternotes = new ArrayList<CMastermenu>();
    /**
     * All folder rows in stored order, shared by the adapter, the polling thread and the thumbnail
     * loader; a folder's list index is what the editor receives as extra_data.
     */
    private List<Cnimagefolder> cnoteList = new ArrayList<Cnimagefolder>();
    public Cnimagefolder extra_note = null;
    /**
     * Stays 1 if the caller sends no "extra_data".
     */
    private int extra_data = 1;
    private Adapter_xclip_tempimagefolderAdapter adapter;
    /**
     * False for the template editor's image folder picker; ClipImagefolderView sets it for the home
     * screen's folder list, which adds folders and opens each in ClipImagefolderViewEdit.
     */
    protected boolean iseditfolder = false;
    public RecyclerView recyclerView;
    int notenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nimagefolder_view);
        // This page uses the half-transparent status bar rather than the fully transparent one.
        setHalfTransparent();
        getActivityData();
        // Must come before setRecyclerView, because it replaces cnoteList with the loaded list
        // that the adapter is then given.
        initPlanMenu();
        setViewOnClickListener();
        setRecyclerView();
        ThreadRun();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tileButton:
            // Both the title button and the edit button return 10 with an empty string, the same
            // result the back key gives.
            case R.id.imagefolder_view_edit_button2:
                backActivityData(10,"");//返回上一级页面
                break;
            case R.id.imagefolder_view_edit_button1:
                adapter.notifyItemInserted(creatnote());
                setTextnum();
                break;
            default:
                break;
        }
    }

    public void ThreadRun(){
        new Thread(){
            @Override
            public void run() {
                // Runs while the shared ConstantEngine.threadFlag is true, until this activity is
                // destroyed.
                while (ConstantEngine.threadFlag && !isDestroyed()){
                    checkCnoteList();
                    try {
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
        // An empty data_string is the same result the buttons send.
        intent.putExtra("data_string","");
        setResult(RESULT_OK,intent);//返回上一个页面
        finish();
    }

    /**
     * Request code 8 comes from sendActivityData.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        switch (requestCode){
            case ConstantEngine.REQUEST_CODE_IMAGEFOLDER_EDIT:
                // The folder's editor saved it into its row: read the row again.
                if (resultCode == RESULT_OK && data.getIntExtra("data_return", -1) == 10) {
                    int index = data.getIntExtra("data_returnID", -1);
                    if (index >= 0 && index < cnoteList.size()) {
                        List<Cnimagefolder> saved = LitePal.where("note_ID = ?",
                                Integer.toString(cnoteList.get(index).note_ID)).find(Cnimagefolder.class);
                        updatenote(cnoteList.get(index), saved.get(0));
                        cnoteList.get(index).isupdate = saved.get(0).isupdate;
                        setImageFolderBmp();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGESELECT_VIEW:
                if (resultCode==RESULT_OK){
                    final int returnedData = data.getIntExtra("data_return",-1);
                    String backString = data.getStringExtra("data_string");
                    switch (returnedData){
                        case 10://有返回内容时，继续传回上个页面//
                            // An empty string keeps this page open; a non-empty one is forwarded
                            // to the caller and this page closes.
                            if(!backString.equals("")){
                                backActivityData(10,backString);
                            }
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

        Button button = (Button) findViewById(R.id.imagefolder_view_edit_button2);
        button.setOnClickListener(this);
        findViewById(R.id.imagefolder_view_edit_button1).setOnClickListener(this);
        Button button1 = (Button) findViewById(R.id.tileButton);
        button1.setBackgroundResource(R.drawable.bt_background_tile_back);
        button1.setOnClickListener(this);

    }

    private void setRecyclerView(){
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.vclip_nimagefolder_view_recycler) ;
        //初始化布局管理器//
        recyclerView.setHasFixedSize(false);
        // Two columns flowing vertically; setHasFixedSize(false) above tells RecyclerView that its
        // own size can change with the content.
        StaggeredGridLayoutManager gridLayoutManager =	new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        //初始化适配器对象
        recyclerView.setItemViewCacheSize(100);//cache为adapter中，复用的子view，不包含未处理的position
        adapter = new Adapter_xclip_tempimagefolderAdapter(cnoteList,ClipTemplatefolderViewEditImagefolder.this);//通过Adapter建立初始化
        // Cards here get a spacing value of 40, wider than the template grid's 10.
        recyclerView.addItemDecoration(new SpaceItemDecoration(40));
        //初始化适配器//
        recyclerView.setAdapter(adapter);

    }

    /**
     * Adds and saves an empty folder built with position+1, e.g. 1 for an empty list; the returned
     * size-1 is the new index only if the save succeeded.
     */
    private int creatnote(){
        int notesize=cnoteList.size();//模板位置从0开始
        Cnimagefolder note = new Cnimagefolder(notesize+1);
        note.save();//建立一个空的数据
        if (note.isSaved()){
            cnoteList.add(note);
        }
        return cnoteList.size()-1;
    }

    /**
     * Empties the first folder, calls insertfolder(1) on it, marks it isupdate and saves it; the
     * list must hold at least one folder.
     */
    private int noncreatnote(){
        //清空首个收纳夹并重建
        cnoteList.get(0).clearfolder();
        cnoteList.get(0).insertfolder(1);
        cnoteList.get(0).isupdate=true;
        cnoteList.get(0).save();
        return cnoteList.size()-1;
    }

    private void initPlanMenu(){
        LitePal.getDatabase();
        cnoteList.clear();
        cnoteList=LitePal.findAll(Cnimagefolder.class);
        masternotes.clear();
        masternotes=LitePal.findAll(CMastermenu.class);
        setmainbackground(masternotes.get(0).main_backgroudID);
        // A first run gets one default folder, so the list is never empty when it is shown.
        if (cnoteList.size()<=0){
            //建立一个默认模板//
            creatnote();
        }
        // Clears any isedit flag left in the stored rows; otherwise the polling thread would open
        // the editor as soon as it starts.
        for(int i =0;i<cnoteList.size();i++){
            cnoteList.get(i).isedit=false;
        }
        // Thumbnails are decoded here, before setRecyclerView hands the list to the adapter.
        setImageFolderBmp();
        //卡片显示//
        initPlanMenutiles();
    }

    private void initPlanMenutiles(){
        TextView textView=(TextView)findViewById(R.id.menu_tile_text1) ;
        textView.setText("精灵剪辑");
        textView=(TextView)findViewById(R.id.menu_tile_text2) ;
        textView.setText("首页->照片收纳目录");
        textView=(TextView)findViewById(R.id.image_text2) ;
        textView.setText("视频剪辑->照片收纳");
        // This page hides the first edit button and the title bar, and instead pushes vclip_layout
        // down by ConstantEngine.TOPMARGIN.
        if (iseditfolder) {
            setTextnum();
            return;
        }
        Button textButton=(Button)findViewById(R.id.imagefolder_view_edit_button1) ;
        textButton.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.vclip_layout);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        p.topMargin = ConstantEngine.TOPMARGIN;
        linearLayout.setLayoutParams(p);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.title_layout);
        relativeLayout.setVisibility(View.GONE);
        setTextnum();
    }

    private void setTextnum(){
        TextView textView=(TextView)findViewById(R.id.image_text3) ;
        notenum=cnoteList.size();
        String tempnum="照片收纳夹："+Integer.toString(notenum)+"个";
        textView.setText(tempnum);

    }

    /**
     * For each folder, splits note_imagemini and degree on "|#" (the pipe is escaped for the
     * regex) and decodes at most the first three paths into bitmap1 to bitmap3. For example,
     * "a.jpg|#b.jpg" with degree "0|#90" fills bitmap1 and bitmap2 and leaves bitmap3 null.
     */
    private void setImageFolderBmp(){
        for(int i=0;i<cnoteList.size();i++){
            // Reset first, so a folder with no thumbnail string keeps no earlier images.
            cnoteList.get(i).bitmap1 =null;
            cnoteList.get(i).bitmap2 =null;
            cnoteList.get(i).bitmap3 =null;

            String bmpPaths[] ;//存储图片//
            String bmpdegree[] ;//存储图片角度//
            // An empty note_imagemini means no thumbnails, and degree is then not read at all.
            if (!cnoteList.get(i).note_imagemini.equals("")){
                bmpPaths = cnoteList.get(i).note_imagemini.split("\\|#");
                // degree must hold at least as many integer entries as the paths used, or the
                // indexed reads and parseInt calls below throw.
                bmpdegree = cnoteList.get(i).degree.split("\\|#");
                if(bmpPaths.length>=1){
                    cnoteList.get(i).bitmap1=getBmp(bmpPaths[0],Integer.parseInt(bmpdegree[0]));
                }
                if(bmpPaths.length>=2){
                    cnoteList.get(i).bitmap2=getBmp(bmpPaths[1],Integer.parseInt(bmpdegree[1]));
                }
                if(bmpPaths.length>=3){
                    cnoteList.get(i).bitmap3=getBmp(bmpPaths[2],Integer.parseInt(bmpdegree[2]));
                }
            }

        }

    }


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

    private Uri getUri(String fileName){
        File file = new File(this.getExternalFilesDir(null),fileName);
        try {if (!file.exists()) {file.createNewFile();}
        } catch (IOException e) {e.printStackTrace();}
        Uri uri;
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.N){
            uri=Uri.fromFile(file);
        }else{
            uri= FileProvider.getUriForFile(ClipTemplatefolderViewEditImagefolder.this,"com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider",file);
        }
        return uri;
    }

    /**
     * Returns null if the file is missing or reading fails. The decoded image is copied through
     * createBitmap with a filtered matrix turned by degree, and if that copy runs out of memory the
     * decoded image is returned uncopied.
     */
    private Bitmap getBmp(String fileName,int degree){
        Bitmap bmp =null;
        // Checked first, so getUri is never reached for a missing file and never creates an empty
        // one.
        if(isExistFileData(fileName)) {
            try {
                InputStream input = getContentResolver().openInputStream(getUri(fileName));
                bmp = BitmapFactory.decodeStream(input);//Uri
                input.close();
                if (bmp!=null){
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);// 按存储角度旋转
                    //bitmap是原图
                    try {
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    }catch (OutOfMemoryError i){}
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return bmp;
    }

    /**
     * Handles only the lowest-index flagged folder on each poll; any others wait for later polls.
     */
    private void checkCnoteList(){
        boolean isbreak=false;
        int i;
        for (i=0;((i<cnoteList.size())&&(!isbreak));i++) {
            if (cnoteList.get(i).isedit){
                cnoteList.get(i).isedit=false;//恢复标记
                // The thumbnails are dropped before the entry is serialized into the intent by
                // sendActivityData.
                cnoteList.get(i).bitmap1=null;
                cnoteList.get(i).bitmap2=null;
                cnoteList.get(i).bitmap3=null;
                sendActivityData(i);
                isbreak=true;
            }
        }
    }

    /**
     * Serializes the folder under "extra_note", with its list index as "extra_data"; the reorder
     * flag brings an existing editor instance to the front rather than starting another.
     */
    public void sendActivityData(int resLevel ){
        Intent intent = new Intent(ClipTemplatefolderViewEditImagefolder.this,
                iseditfolder ? ClipImagefolderViewEdit.class : ClipTemplatefolderViewEditImage.class);
        Bundle bundle = new Bundle();
        //序列化传递对象//
        bundle.putSerializable("extra_note",cnoteList.get(resLevel));
        intent.putExtra("bundle",bundle);
        intent.putExtra("extra_data",resLevel);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已有的活动移到顶端//
        startActivityForResult(intent, iseditfolder ? ConstantEngine.REQUEST_CODE_IMAGEFOLDER_EDIT : ConstantEngine.REQUEST_CODE_TEMPLATE_IMAGESELECT_VIEW);
    }

    private void getActivityData(){
        Intent intent = getIntent();
        extra_data = intent.getIntExtra("extra_data",extra_data);
    }

    /**
     * Ends this page with RESULT_OK and the given code and string; used both for exits that carry
     * an empty string and for relaying a result from the editor.
     */
    public void backActivityData(int returnData,String returnStrg){
        Intent intent = new Intent();
        intent.putExtra("data_return",returnData);
        intent.putExtra("data_string",returnStrg);
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Copies the image, thumbnail, degree, count, text and audio fields from newnode, so the
     * existing list entry is updated in place.
     */
    public void updatenote(Cnimagefolder oldnote,Cnimagefolder newnode){
        oldnote.note_imagepath=newnode.note_imagepath;//保存图片名字符号串
        oldnote.note_imagemini=newnode.note_imagemini;
        oldnote.degree=newnode.degree;
        oldnote.note_num=newnode.note_num;
        oldnote.note_text=newnode.note_text;
        oldnote.note_imageaudio=newnode.note_imageaudio;
    }

    //设置全透明式状态栏
    protected void setStatusBarFullTransparent() {
        // On API 21 and above, content is laid out under a transparent status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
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
        // On API 21 and above, the status bar takes colorStatusBar over content laid out beneath
        // it, and the navigation bar takes colorAppBar.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorStatusBar));//半透明
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//导航栏颜色
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            // API 19 and 20 fall back to the translucent-status flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//导航栏颜色
            }
        }
    }

}
