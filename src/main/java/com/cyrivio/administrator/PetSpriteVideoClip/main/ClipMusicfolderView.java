/*
 * Lists the music folders (Cnmusicfolder rows) as cards, opened from the home screen's music
 * title. The add button appends an empty folder; a background thread polls for a card whose
 * isedit flag is set and opens that folder in ClipMusicfolderViewEdit (request 23), and when it
 * returns the folder's row is read again. Every way out returns data_return 10.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.SpaceItemDecoration;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempmusicfolderAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Everything runs on the UI thread except the polling loop that ThreadRun starts. That loop and
 * the UI share cnoteList and isclosethread, and a tapped card reaches the editor only through that
 * loop.
 */
public class ClipMusicfolderView extends Activity implements View.OnClickListener {

    /**
     * initPlanMenu replaces this list with every CMastermenu row; only the first row's
     * main_backgroudID is read here.
     */
    public List<CMastermenu> masternotes = new ArrayList<>();
    /**
     * Every folder row in stored order, shared with the adapter and the polling thread.
     */
    private List<Cnmusicfolder> cnoteList = new ArrayList<>();
    /**
     * The pet level the home screen passes; the folder editor reads its own limits.
     */
    private int extra_data = 1;
    /**
     * Set by checkCnoteList when it hands a folder to the editor, and by backActivityData.
     * onActivityResult clears it. While it is true the loop keeps running but skips its checks, so
     * one flagged card opens one editor.
     */
    private boolean isclosethread = false;
    /**
     * Built over cnoteList in setRecyclerView; onClick and onActivityResult notify it, so it must
     * exist before either can run.
     */
    private Adapter_xclip_tempmusicfolderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPlanMenu must run before setRecyclerView, because it assigns a new list from LitePal
        // to cnoteList and the adapter keeps whatever list the field holds when it is built.
        // ThreadRun comes last so the loop polls that same list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nmusicfolder_view);
        setHalfTransparent();
        getActivityData();
        initPlanMenu();
        setViewOnClickListener();
        setRecyclerView();
        ThreadRun();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tileButton:
            case R.id.musicfolder_view_edit_button2:
                backActivityData(10);
                break;
            case R.id.musicfolder_view_edit_button1:
                // creatnote returns the new folder's index, for example index 3 with folder number
                // 4 when three folders were listed; the count text is then refreshed.
                adapter.notifyItemInserted(creatnote());
                setTextnum();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backActivityData(10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every return from the editor, even a cancelled one, so polling resumes.
        isclosethread = false;
        // The editor saved the folder into its row; the card shows that row again.
        if (requestCode == ConstantEngine.REQUEST_CODE_MUSICFOLDER_EDIT && resultCode == RESULT_OK && data.getIntExtra("data_return", -1) == 10) {
            // The index sent as extra_data and echoed back by the editor; the default -1 falls
            // outside the range and is skipped.
            int index = data.getIntExtra("data_returnID", -1);
            if (index >= 0 && index < cnoteList.size()) {
                // The row is read again by note_ID because the editor wrote to the database.
                // updatenote copies fields into the listed object, so the adapter keeps its own
                // reference.
                List<Cnmusicfolder> saved = LitePal.where("note_ID = ?",
                        Integer.toString(cnoteList.get(index).note_ID)).find(Cnmusicfolder.class);
                if (saved.size() > 0) {
                    updatenote(cnoteList.get(index), saved.get(0));
                }
                // Redraws the card even when no stored row was found.
                adapter.notifyItemChanged(index);
            }
        }
    }

    public void ThreadRun() {
        new Thread() {
            public void run() {
                // Ends once ConstantEngine.threadFlag is false or the activity is destroyed, and
                // checks about every 200 ms in between.
                while (ConstantEngine.threadFlag && !isDestroyed()) {
                    if (!isclosethread) {
                        checkCnoteList();
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Runs on the polling thread and acts only on the first flagged card. The flag is cleared and
     * isclosethread is set before the editor is posted, so the next poll 200 ms later cannot open
     * it again.
     */
    private void checkCnoteList() {
        for (int i = 0; i < cnoteList.size(); i++) {
            if (cnoteList.get(i).isedit) {
                cnoteList.get(i).isedit = false;
                isclosethread = true;
                // Copied to a final local so the lambda run later on the UI thread sees this
                // index.
                final int index = i;
                runOnUiThread(() -> sendActivityData(index));
                return;
            }
        }
    }

    private void setViewOnClickListener() {
        findViewById(R.id.musicfolder_view_edit_button1).setOnClickListener(this);
        findViewById(R.id.musicfolder_view_edit_button2).setOnClickListener(this);
        View tileButton = findViewById(R.id.tileButton);
        tileButton.setBackgroundResource(R.drawable.bt_background_tile_back);
        tileButton.setOnClickListener(this);
    }

    private void setRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.vclip_nmusicfolder_view_recycler);
        // Two columns. SpaceItemDecoration(40) below puts 20 px on every side of each card, so
        // neighbours end up 40 px apart.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemViewCacheSize(100);
        adapter = new Adapter_xclip_tempmusicfolderAdapter(cnoteList, this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(40));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Saves a new empty folder numbered size + 1 and returns its index.
     */
    private int creatnote() {
        // Numbered size + 1, for example folder 3 when two exist. It is added to the list only if
        // LitePal reports it saved, so on a failed save the index returned is the last existing
        // one.
        Cnmusicfolder note = new Cnmusicfolder(cnoteList.size() + 1);
        note.save();
        if (note.isSaved()) {
            cnoteList.add(note);
        }
        return cnoteList.size() - 1;
    }

    private void initPlanMenu() {
        // Opens or creates the LitePal database before the queries below.
        LitePal.getDatabase();
        cnoteList.clear();
        // findAll gives a new list; the clear above only empties the old one.
        cnoteList = LitePal.findAll(Cnmusicfolder.class);
        masternotes.clear();
        masternotes = LitePal.findAll(CMastermenu.class);
        // Needs at least one CMastermenu row.
        setmainbackground(masternotes.get(0).main_backgroudID);
        // An empty table gets one saved folder, so the grid always shows a card.
        if (cnoteList.size() <= 0) {
            creatnote();
        }
        // Clears any isedit value loaded with the rows, so the poll does not open an editor on
        // start.
        for (int i = 0; i < cnoteList.size(); i++) {
            cnoteList.get(i).isedit = false;
        }
        TextView text = findViewById(R.id.menu_tile_text1);
        text.setText("精灵剪辑");
        text = findViewById(R.id.menu_tile_text2);
        text.setText("首页->音乐收纳目录");
        text = findViewById(R.id.music_text2);
        text.setText("视频剪辑->音乐收纳");
        setTextnum();
    }

    private void setTextnum() {
        TextView text = findViewById(R.id.music_text3);
        text.setText("音乐收纳夹：" + Integer.toString(cnoteList.size()) + "个");
    }

    private void setmainbackground(int backgroudID) {
        ImageView imageView = findViewById(R.id.main_background);
        // Only IDs 1 to 6 choose a picture; any other value leaves the layout's own image.
        switch (backgroudID) {
            case 1:
                imageView.setImageResource(R.drawable.menumainback7);
                break;
            case 2:
                imageView.setImageResource(R.drawable.menumainback8);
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
     * Opens the folder with the extras the home screen sends: the row in "bundle" and its index.
     */
    public void sendActivityData(int index) {
        Intent intent = new Intent(this, ClipMusicfolderViewEdit.class);
        Bundle bundle = new Bundle();
        // The editor reads the row from "bundle" under "extra_note" and returns extra_data as
        // data_returnID.
        bundle.putSerializable("extra_note", cnoteList.get(index));
        intent.putExtra("bundle", bundle);
        intent.putExtra("extra_data", index);
        // Brings an existing editor instance to the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, ConstantEngine.REQUEST_CODE_MUSICFOLDER_EDIT);
    }

    private void getActivityData() {
        // Keeps 1 when the caller sent no level.
        extra_data = getIntent().getIntExtra("extra_data", extra_data);
    }

    public void backActivityData(int backdata) {
        // Stops the loop's checks before finishing, so no editor opens as the list closes.
        isclosethread = true;
        Intent intent = new Intent();
        intent.putExtra("data_return", backdata);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the saved content of a folder into the listed one.
     */
    public void updatenote(Cnmusicfolder note, Cnmusicfolder newnote) {
        // Only these four fields are copied; note_ID and isedit of the listed folder are kept.
        note.note_musicpath = newnote.note_musicpath;
        note.note_num = newnote.note_num;
        note.note_text = newnote.note_text;
        note.isupdate = newnote.isupdate;
    }

    protected void setHalfTransparent() {
        // Below API 21 the window is left as the theme sets it. From 21 the content is drawn under
        // the status bar, and both system bars get the app's colours.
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
