/*
 * Shows the videos of one video folder in a three-column grid and hands the tapped video back to
 * the template editor's folder list. The folder arrives as a serialized Cnvideofolder whose
 * note_imagepath, note_imagemini and degree each join one entry per video with "|#"; initPlanMenu
 * splits them into Dnvideofolder entries with their thumbnails. A background thread polls for an
 * entry whose isedit flag is set and finishes with that video's absolute path; the empty
 * placeholder of an empty folder, Back and the buttons return an empty string. Nothing is written
 * to the database.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempvideoAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnvideofolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnvideofolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipTemplatefolderViewEditVideo extends Activity implements View.OnClickListener {

    public List<CMastermenu> masternotes = new ArrayList<>();
    /**
     * One entry per video, shared with the adapter and the polling thread; a single entry whose
     * isupdate is false stands for an empty folder.
     */
    private List<Dnvideofolder> cnoteList = new ArrayList<>();
    public Cnvideofolder extra_note = null;
    private int extra_data = 1;
    private boolean isclosethread = false;
    private Adapter_xclip_tempvideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nvideofolder_view_vvideo);
        setHalfTransparent();
        getActivityData();
        initPlanMenu();
        setViewOnClickListener();
        setRecyclerView();
        ThreadRun();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videofolder_view_vvideo_button2:
            case R.id.tileButton:
                backActivityData(10, "");
                break;
        }
    }

    public void ThreadRun() {
        new Thread() {
            public void run() {
                while (ConstantEngine.threadFlag && !isclosethread) {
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
    public void onBackPressed() {
        backActivityData(10, "");
    }

    private void setViewOnClickListener() {
        Button button2 = findViewById(R.id.videofolder_view_vvideo_button2);
        button2.setOnClickListener(this);
        Button tileButton = findViewById(R.id.tileButton);
        tileButton.setBackgroundResource(R.drawable.bt_background_tile_back);
        tileButton.setOnClickListener(this);
    }

    private void setRecyclerView() {
        RecyclerView rv_cnoteList = findViewById(R.id.vclip_nvideofolder_view_vvideo_recycler);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_cnoteList.setLayoutManager(layoutManager);
        rv_cnoteList.setItemViewCacheSize(100);
        adapter = new Adapter_xclip_tempvideoAdapter(cnoteList, ClipTemplatefolderViewEditVideo.this);
        rv_cnoteList.setAdapter(adapter);
    }

    private int creatnote() {
        Dnvideofolder tnotes = new Dnvideofolder(cnoteList.size() + 1);
        cnoteList.add(tnotes);
        return (cnoteList.size() - 1);
    }

    private void initPlanMenu() {
        cnoteList.clear();
        if (!extra_note.note_imagepath.equals("")) {
            String[] nimagepath = extra_note.note_imagepath.split("\\|#");
            String[] nimagemini = extra_note.note_imagemini.split("\\|#");
            String[] ndegree = extra_note.degree.split("\\|#");
            for (int index = 0; index < nimagepath.length; index++) {
                creatnote();
                cnoteList.get(index).note_imagepath = nimagepath[index];
                cnoteList.get(index).note_imagemini = index < nimagemini.length ? nimagemini[index] : "";
                cnoteList.get(index).isupdate = true;
                cnoteList.get(index).issavebit = true;
                int degree = index < ndegree.length && !ndegree[index].equals("") ? Integer.parseInt(ndegree[index]) : 0;
                cnoteList.get(index).bitmap = getBmp(cnoteList.get(index).note_imagemini, degree);
            }
        } else {
            creatnote();
        }
        initPlanMenutiles();
    }

    private void initPlanMenutiles() {
        LitePal.getDatabase();
        masternotes.clear();
        masternotes = LitePal.findAll(CMastermenu.class);
        setmainbackground(masternotes.get(0).main_backgroudID);
        TextView text = findViewById(R.id.menu_tile_text1);
        text.setText("精灵剪辑");
        text = findViewById(R.id.menu_tile_text2);
        text.setText("首页->视频收纳目录->视频收纳夹");
        text = findViewById(R.id.video_text2);
        text.setText("视频主题：" + extra_note.note_text);
        text = findViewById(R.id.video_text3);
        if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
            text.setText("视频收纳：0条");
        } else {
            text.setText("视频收纳：" + Integer.toString(cnoteList.size()) + "条");
        }
        RelativeLayout layout = findViewById(R.id.title_layout);
        layout.setVisibility(View.GONE);
        LinearLayout linearLayout = findViewById(R.id.vclip_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin = ConstantEngine.TOPMARGIN;
        linearLayout.setLayoutParams(layoutParams);
    }

    private void setmainbackground(int backgroudid) {
        ImageView mainimage = findViewById(R.id.main_background);
        switch (backgroudid) {
            case 1:
                mainimage.setImageResource(R.drawable.menumainback7);
                break;
            case 2:
                mainimage.setImageResource(R.drawable.menumainback8);
                break;
            case 3:
                mainimage.setImageResource(R.drawable.menumainback2);
                break;
            case 4:
                mainimage.setImageResource(R.drawable.menumainback6);
                break;
            case 5:
                mainimage.setImageResource(R.drawable.menumainback3);
                break;
            case 6:
                mainimage.setImageResource(R.drawable.menumainback4);
                break;
        }
    }

    /**
     * Decodes a thumbnail named relative to the app's external files directory, turned by the
     * video's stored degree; null when the file is missing or cannot be read.
     */
    private Bitmap getBmp(String fileName, int degree) {
        File file = new File(getExternalFilesDir(null), fileName);
        if (fileName.equals("") || !file.exists()) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bmp != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /** Returns the first flagged video's path, or "" when the folder holds only its placeholder. */
    private void checkCnoteList() {
        for (int index = 0; index < cnoteList.size(); index++) {
            if (cnoteList.get(index).isedit) {
                cnoteList.get(index).isedit = false;
                if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
                    backActivityData(10, "");
                } else {
                    backActivityData(10, cnoteList.get(index).note_imagepath);
                }
                return;
            }
        }
    }

    private void getActivityData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        extra_note = (Cnvideofolder) bundle.getSerializable("extra_note");
        extra_data = intent.getIntExtra("extra_data", extra_data);
    }

    public void backActivityData(int returnType, String data) {
        isclosethread = true;
        Intent intent = new Intent();
        intent.putExtra("data_return", returnType);
        intent.putExtra("data_string", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));
        }
    }
}
