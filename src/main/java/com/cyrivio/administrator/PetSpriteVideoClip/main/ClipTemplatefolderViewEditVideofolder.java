/*
 * Shows the stored video folders (Cnvideofolder rows loaded through LitePal) as a two-column
 * staggered grid and hands the chosen folder to ClipTemplatefolderViewEditVideo. onCreate loads
 * the folders and the first CMastermenu row, creating a folder when none exist. It then decodes up
 * to three thumbnails per folder, binds the list to the adapter and starts a thread that polls
 * every 200 ms for a folder whose isedit flag has been set. When that screen reports back with
 * code 10 and a non-empty string, the string is passed on to this activity's caller and the
 * activity finishes.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempvideofolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnvideofolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipTemplatefolderViewEditVideofolder extends Activity implements View.OnClickListener {
    public RecyclerView recyclerView;
    private Adapter_xclip_tempvideofolderAdapter adapter;
    /**
     * False for the template editor's video folder picker; ClipVideofolderView sets it for the home
     * screen's folder list, which adds folders and opens each in ClipVideofolderViewEdit.
     */
    protected boolean iseditfolder = false;
    private List<Cnvideofolder> cnoteList = new ArrayList<>();
    public Cnvideofolder extra_note = null;
    /**
     * Value of the caller's "extra_data" extra, which stays at 1 when the intent carries none.
     */
    private int extra_data=1;
    /**
     * Number of folders, refreshed by setTextnum and shown in the count label.
     */
    int notenum=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nvideofolder_view);
        setHalfTransparent();
        getActivityData();
        initPlanMenu();
        setViewOnClickListener();
        setRecyclerView();
        ThreadRun();
    }

    @Override
    public void onClick(View v) {
        // Both the tile button and edit button 2 leave with code 10 and an empty string, the same
        // result as the back key.
        switch (v.getId()) {
            case R.id.tileButton:
                backActivityData(10,"");
                break;
            case R.id.videofolder_view_edit_button2:
                backActivityData(10,"");
                break;
            case R.id.videofolder_view_edit_button1:
                adapter.notifyItemInserted(creatnote());
                setTextnum();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data_return", 10);
        intent.putExtra("data_string","");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9 matches sendActivityData. An empty returned string keeps this screen
        // open; a non-empty one is forwarded so the caller gets it in one step.
        // The folder's editor saved it into its row: read the row again.
        if (requestCode == ConstantEngine.REQUEST_CODE_VIDEOFOLDER_EDIT && resultCode == RESULT_OK && data.getIntExtra("data_return", -1) == 10) {
            int index = data.getIntExtra("data_returnID", -1);
            if (index >= 0 && index < cnoteList.size()) {
                List<Cnvideofolder> saved = LitePal.where("note_ID = ?",
                        Integer.toString(cnoteList.get(index).note_ID)).find(Cnvideofolder.class);
                updatenote(cnoteList.get(index), saved.get(0));
                cnoteList.get(index).isupdate = saved.get(0).isupdate;
                setVideoFolderBmp();
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == ConstantEngine.REQUEST_CODE_TEMPLATE_VIDEOSELECT_VIEW && resultCode == RESULT_OK) {
            int returnedData = data.getIntExtra("data_return", -1);
            String text = data.getStringExtra("data_string");
            if (returnedData == 10 && !text.equals("")) {
                backActivityData(10,text);
            }
        }
    }

    private void setViewOnClickListener() {
        Button bt_menulistsetup = findViewById(R.id.videofolder_view_edit_button2);
        bt_menulistsetup.setOnClickListener(this);
        findViewById(R.id.videofolder_view_edit_button1).setOnClickListener(this);
        // The same variable is reused for the tile button, which also gets its back-arrow
        // background here.
        bt_menulistsetup = findViewById(R.id.tileButton);
        bt_menulistsetup.setBackgroundResource(R.drawable.bt_background_tile_back);
        bt_menulistsetup.setOnClickListener(this);
    }

    public void setRecyclerView() {
        // Two columns laid out vertically; items of unequal height are packed by the staggered
        // manager.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.vclip_nvideofolder_view_recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(100);
        // The adapter gets the same list instance the polling thread scans, so flags set on items
        // through it are seen by checkCnoteList.
        adapter = new Adapter_xclip_tempvideofolderAdapter(cnoteList,this);
        int space = 40;
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setAdapter(adapter);
    }

    private int creatnote() {
        // The new folder is numbered size + 1, so the first folder in an empty database gets
        // number 1. It joins the list only if the save succeeded, and the returned index is that
        // of the last element.
        int lastpos = cnoteList.size();
        Cnvideofolder note = new Cnvideofolder(lastpos + 1);
        note.save();
        if (note.isSaved()) {
            cnoteList.add(note);
        }
        return (cnoteList.size() - 1);
    }

    private int noncreatnote() {
        cnoteList.get(0).clearfolder();
        cnoteList.get(0).insertfolder(1);
        cnoteList.get(0).isupdate=true;
        cnoteList.get(0).save();
        return (cnoteList.size() - 1);
    }

    public List<CMastermenu> masternotes=new ArrayList<>();
    /**
     * Opening the database first makes sure the LitePal tables exist before the two findAll
     * queries.
     */
    private void initPlanMenu() {
        LitePal.getDatabase();
        cnoteList.clear();
        cnoteList = LitePal.findAll(Cnvideofolder.class);
        masternotes.clear();
        masternotes= LitePal.findAll(CMastermenu.class);
        // Requires at least one CMastermenu row; its main_backgroudID picks the background image.
        int backgrondid=masternotes.get(0).main_backgroudID;
        setmainbackground(backgrondid);
        // The do-while loops below and in setVideoFolderBmp and checkCnoteList read element 0
        // before testing the size, so they rely on this step leaving at least one folder.
        if (cnoteList.size() <= 0) {
            creatnote();
        }
        int i = 0;
        // Clears every stale edit flag from the stored rows so the polling thread does not open a
        // folder as soon as it starts.
        do {
            cnoteList.get(i).isedit = false;
            i++;
        } while (i < cnoteList.size());
        // Thumbnails are loaded before the adapter exists, so the first bind already has them.
        setVideoFolderBmp();
        initPlanMenutiles();
    }

    private void initPlanMenutiles(){
        TextView tilemenu1 = findViewById(R.id.menu_tile_text1);
        tilemenu1.setText("精灵剪辑");
        tilemenu1 = findViewById(R.id.menu_tile_text2);
        tilemenu1.setText("首页->视频收纳目录");
        tilemenu1 = findViewById(R.id.video_text2);
        tilemenu1.setText("视频剪辑->视频收纳");
        if (iseditfolder) {
            setTextnum();
            return;
        }
        Button btlistsetup = findViewById(R.id.videofolder_view_edit_button1);
        btlistsetup.setVisibility(View.GONE);
        LinearLayout mainmenu=findViewById(R.id.vclip_layout);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mainmenu.getLayoutParams();
        // Pushes the content down by the shared top margin, since the window lays out under the
        // status bar.
        linearParams.topMargin = ConstantEngine.TOPMARGIN;
        mainmenu.setLayoutParams(linearParams);
        RelativeLayout titlemenu=findViewById(R.id.title_layout);
        titlemenu.setVisibility(View.GONE);
        setTextnum();
    }
    public void setTextnum() {
        TextView pathtext = (TextView) findViewById(R.id.video_text3);
        // The label shows the list size, so it counts a folder created on this start as well.
        notenum = cnoteList.size();
        pathtext.setText("视频收纳夹：" + Integer.toString(notenum)+"个");
    }

    private void setVideoFolderBmp() {
        int i = 0;
        do {
            cnoteList.get(i).bitmap1 = null;
            cnoteList.get(i).bitmap2 = null;
            cnoteList.get(i).bitmap3 = null;
            // An empty note_imagemini leaves all three thumbnails null.
            if (!cnoteList.get(i).note_imagemini.equals("")) {
                // image paths and their degrees are stored joined by "|#"
                String[] impath = cnoteList.get(i).note_imagemini.split("\\|#");
                String[] impdegree = cnoteList.get(i).degree.split("\\|#");
                if (impath.length >= 1) {
                    // degree must hold at least as many integer entries as there are paths. For
                    // example, "a.png|#b.png" with "0|#90" sets bitmap1 and bitmap2 and leaves
                    // bitmap3 null; entries past the third are ignored.
                    cnoteList.get(i).bitmap1 = getBmp(impath[0], Integer.parseInt(impdegree[0]));
                }
                if (impath.length >= 2) {
                    cnoteList.get(i).bitmap2 = getBmp(impath[1], Integer.parseInt(impdegree[1]));
                }
                if (impath.length >= 3) {
                    cnoteList.get(i).bitmap3 = getBmp(impath[2], Integer.parseInt(impdegree[2]));
                }
            }
            i++;
        } while (i < cnoteList.size());
    }

    private void setmainbackground(int backgrondid){
        ImageView mainmenubackground = findViewById(R.id.main_background);
        // Values 1 to 6 map to fixed drawables; any other value keeps the image set in the layout.
        switch (backgrondid){
            case 1:
                mainmenubackground.setImageResource(R.drawable.menumainback7);
                break;
            case 2:
                mainmenubackground.setImageResource(R.drawable.menumainback8);
                break;
            case 3:
                mainmenubackground.setImageResource(R.drawable.menumainback2);
                break;
            case 4:
                mainmenubackground.setImageResource(R.drawable.menumainback6);
                break;
            case 5:
                mainmenubackground.setImageResource(R.drawable.menumainback3);
                break;
            case 6:
                mainmenubackground.setImageResource(R.drawable.menumainback4);
                break;
            default:
                break;
        }
    }

    // polls the list for a folder marked for editing while the engine flag is set
    public void ThreadRun(){
        new Thread() {
            @Override
            public void run() {
                // The loop ends when ConstantEngine.threadFlag becomes false or the activity is
                // destroyed. An interrupt during the sleep is printed and polling goes on.
                while (ConstantEngine.threadFlag && !isDestroyed()) {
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

    private void checkCnoteList() {
        // Only the first flagged folder is handled per scan, so one edit screen is started per 200
        // ms tick.
        boolean gotoedit=false;
        int i = 0;
        do {
            // The flag is cleared before sending so the next scan does not start the same folder
            // again. The thumbnails are cleared before the folder is bundled.
            if (cnoteList.get(i).isedit) {
                cnoteList.get(i).isedit = false;
                cnoteList.get(i).bitmap1 = null;
                cnoteList.get(i).bitmap2 = null;
                cnoteList.get(i).bitmap3 = null;
                sendActivityData(i);
                gotoedit=true;
            }
            i++;
        } while (i < cnoteList.size() && !gotoedit);
    }

    public boolean isExistFileData(String filename) {
        boolean isExist = false;
        try {
            // Names are resolved against the app's external files directory; any exception is
            // printed and reported as not existing.
            File file=new File(this.getExternalFilesDir(null), filename);
            if ( (file).exists()){
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
    private Uri getUri(String filename) {
        File file=new File(this.getExternalFilesDir(null), filename);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri imageUri;
        // From API 24 a content URI from the app's FileProvider authority is used, and older
        // versions get a plain file URI. Either way getBmp opens it through the content resolver.
        if ( Build.VERSION.SDK_INT >=24) {
            imageUri = FileProvider.getUriForFile(this, "com.cyrivio.administrator.PetSpriteVideoClip.main.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
    private Bitmap getBmp(String name,int degree) {
        boolean isthis=isExistFileData(name);
        if (isthis) {
            try {
                // Returns null when the file is missing or opening fails. When decoding yields
                // null, that null is returned too.
                InputStream input = getContentResolver().openInputStream(getUri(name));
                Bitmap clickbmp = BitmapFactory.decodeStream(input);
                input.close();
                if (clickbmp == null) {
                } else {
                    Bitmap resizedBitmap;
                    Matrix mtx = new Matrix();
                    mtx.postRotate(degree);
                    try {
                        // Builds a new bitmap through the matrix. If memory runs out, the decoded
                        // bitmap is returned unchanged instead.
                        resizedBitmap = Bitmap.createBitmap(clickbmp, 0, 0, clickbmp.getWidth(), clickbmp.getHeight(), mtx, true);
                        return resizedBitmap;
                    } catch (OutOfMemoryError e) {
                        return clickbmp;
                    }
                }
                return clickbmp;
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    public void sendActivityData(int extra_data) {
        // The folder travels as a Serializable inside a nested bundle, and its list index goes as
        // "extra_data". The receiving screen is started for request code 9.
        Intent intent =new Intent(this, iseditfolder ? ClipVideofolderViewEdit.class : ClipTemplatefolderViewEditVideo.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_note", cnoteList.get(extra_data));
        intent.putExtra("bundle", bundle);
        intent.putExtra("extra_data", extra_data);
        // Brings an existing instance of the edit screen to the front instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, iseditfolder ? ConstantEngine.REQUEST_CODE_VIDEOFOLDER_EDIT : ConstantEngine.REQUEST_CODE_TEMPLATE_VIDEOSELECT_VIEW);

    }
    private void getActivityData() {
        Intent intent=getIntent();
        // Keeps the current field value as the default when the extra is absent.
        extra_data = intent.getIntExtra("extra_data", extra_data);
    }

    /**
     * Every exit from this screen goes through here or onBackPressed, so the caller always gets
     * RESULT_OK with "data_return" and "data_string" set.
     */
    public void backActivityData(int backdata,String directorypath) {
        Intent intent = new Intent();
        intent.putExtra("data_return", backdata);
        intent.putExtra("data_string",directorypath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the content fields from newnote into note in place. The id, flags and bitmaps of note
     * are left as they were, and nothing is saved to the database here.
     */
    public void updatenote(Cnvideofolder note, Cnvideofolder newnote) {
        note.note_imagepath = newnote.note_imagepath;
        note.note_imagemini = newnote.note_imagemini;
        note.degree=newnote.degree;
        note.note_num= newnote.note_num;
        note.note_text = newnote.note_text;
        note.note_imageaudio = newnote.note_imageaudio;
    }

    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }

    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
            }
        }
    }


}
