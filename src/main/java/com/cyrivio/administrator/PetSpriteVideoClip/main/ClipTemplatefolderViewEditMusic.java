/*
 * Shows the music entries of one folder record in a three-column grid and lets the user add tracks
 * or open one for a larger view. The folder arrives as a serialized Cnmusicfolder whose
 * note_musicpath joins every path with "|#"; initPlanMenu splits it into a list of Dnmusicfolder
 * entries that the adapter and a background polling thread share. The poller watches for an entry
 * whose isedit flag is set and then finishes with that entry's path as the result. Before leaving
 * for another screen, sendActivityData joins the paths again and writes them to the LitePal row
 * with the same note_ID. onActivityResult resolves a picked audio URI to a file path and stores it
 * in the list.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_nmusicfoldereditAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempmusicAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnmusicfolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnmusicfolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClipTemplatefolderViewEditMusic extends Activity implements View.OnClickListener{

    /**
     * Holds every CMastermenu row; only the first row is read, for the background image and the
     * sprite level that sets the track limit.
     */
    public List<CMastermenu> masternotes = new ArrayList<>();
    /**
     * One entry per music path. The adapter holds this same list object, so it is only cleared and
     * appended in place, never reassigned. After initPlanMenu it always has at least one entry; a
     * single entry whose isupdate is false stands for an empty folder.
     */
    private List<Dnmusicfolder> cnoteList = new ArrayList<>();
    /**
     * Folder record from the caller. Its note_musicpath is rebuilt by savenotefolder and copied to
     * the database row.
     */
    public Cnmusicfolder extra_note = null;
    /**
     * Taken from the caller's "extra_data" extra, 1 if absent, and forwarded to the big view as
     * "extra_dataID".
     */
    private int extra_data = 1;

    /**
     * While true the poller skips checkCnoteList. It is set when leaving or launching another
     * screen, and cleared when any result comes back.
     */
    private boolean isclosethread = false;
    /**
     * Guards sendActivityData so only one launch happens until onActivityResult clears it again.
     */
    private boolean issend = false;

    //memory
    public Bitmap bitmap = null;
    /**
     * Paths split out of extra_note by initPlanMenu, one per grid entry.
     */
    public String[] nimagepath = null;
    //Instance
    public ClipTemplatefolderViewEditMusic.MyHandler handler;
    private RecyclerView.Adapter<?> adapter;
    /**
     * False for the template editor's track picker; ClipMusicfolderViewEdit sets it to edit the
     * folder: add, delete and retitle tracks, and open the player.
     */
    protected boolean iseditfolder = false;
    TextView texttile;
    ImageView textedit;
    LinearLayout inputlayout;
    TextView textnum;
    ImageView textsend;
    EditText textinput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extra_note must be read before initPlanMenu uses it, initPlanMenu finds
        // the text views that onActivityResult later writes, and polling starts last so the list
        // and adapter already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nmusicfolder_view_vmusic);
        setHalfTransparent();
        //Getting Previous Activity Data
        getActivityData();
        //Init Handler
        initHandler();
        //Load Note Plan menu data
        initPlanMenu();
        //setting on click view
        setViewOnClickListener();
        //Init adapter
        setRecyclerView();
        //The Thread to check note list data
        ThreadRun();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons leave with return type 10 and an empty string, the same result as the
            // back key.
            case R.id.musicfolder_view_edit_button2: { //return data
                backActivityData(10,"");
                break;
            }
            case R.id.tileButton: {
                backActivityData(10,"");
                break;
            }
            case R.id.musicfolder_view_edit_button1: { //add a track
                sendActivityData(2, 0);
                break;
            }
            case R.id.folder_input_edit: { //open the title input, or apply it when open
                handler.sendEmptyMessage(inputlayout.getVisibility() == View.VISIBLE ? 0 : 1);
                break;
            }
         }
    }

    public void ThreadRun() {
        // Polls every 200 ms. The loop ends when the shared ConstantEngine.threadFlag turns false
        // or the activity is destroyed; isclosethread only pauses the checks while the loop keeps
        // sleeping.
        new Thread() {
            public void run() {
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


    @Override
    public void onBackPressed() {
        // Pauses polling first so the poller cannot call finish a second time while this result is
        // set.
        backActivityData(10, "");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning screen reopens both guards, so polling resumes and sendActivityData can
        // launch again.
        issend = false;isclosethread = false;
        switch (requestCode) {
            case ConstantEngine.REQUEST_CODE_MUSICFOLDER_VIEW: //Back from big view activity
                if (resultCode == RESULT_OK) {
                    issend = false; isclosethread = false;
                    // Only a return value of 10 redraws the grid; a missing extra gives -1 and
                    // nothing happens.
                    int data_return = data.getIntExtra("data_return", -1);
                    if (data_return == 10) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case ConstantEngine.REQUEST_CODE_CHOOSE_AUDIO: //Music file chosen

                if (resultCode == RESULT_OK && data != null) {
                    issend = false;
                    Uri uri = data.getData();
                    File musicfile = new File(uri.toString());
                    String musicfolder = "";
                    // API 19 and later may hand back document URIs, which need the extra
                    // resolution in handleAudioOnKitKat.
                    if (Build.VERSION.SDK_INT >= 19) {
                        musicfolder = handleAudioOnKitKat(data);
                    }else{
                        musicfolder  = handleAudioBeforeKitKat(data);
                    }
                    // Null means the URI could not be resolved to a path, so nothing is stored and
                    // only the counter and items are redrawn.
                    if (musicfolder != null) {
                        String musicname = musicfolder.substring(musicfolder.lastIndexOf("/")+1);
                        int dnotenumber = 0;
                        boolean isaddnote = false;
                        // Example: a list holding only the unfilled placeholder gets its index 0
                        // overwritten; a list of two entries gets a third appended, and creatnote
                        // returns index 2.
                        if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
                            //直接更新已有单元
                            dnotenumber = 0;
                        } else {
                            //新建
                            dnotenumber = creatnote();
                            isaddnote = true;
                        }
                        // isupdate true makes the entry count as a real track; issavebit false
                        // marks it as not yet saved, which savenotefolder sets back to true.
                        cnoteList.get(dnotenumber).note_musicpath = musicfolder;
                        cnoteList.get(dnotenumber).isupdate = true;
                        cnoteList.get(dnotenumber).issavebit = false;
                        // The counter shows the list size over ConstantEngine.CREATNUMAX, which
                        // initPlanMenutiles set from the sprite level.
                        textnum.setText("音乐收纳：" + Integer.toString(cnoteList.size()) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
                        if (isaddnote) {
                            // The insert notice comes before the range refresh so the adapter's
                            // item count matches the list when it redraws.
                            adapter.notifyItemInserted(dnotenumber);
                        }
                        adapter.notifyItemRangeChanged(0, cnoteList.size());

                    } else {
                        textnum.setText("音乐收纳：" + Integer.toString(cnoteList.size()) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
                        adapter.notifyItemRangeChanged(0, cnoteList.size());

                    }
                    isclosethread = false;
                }
                break;


            default:
                break;
        }
    }

    private void setViewOnClickListener() {
        Button button2 = findViewById(R.id.musicfolder_view_edit_button2);
        button2.setOnClickListener(this);
        Button tileButton = findViewById(R.id.tileButton);
        tileButton.setBackgroundResource(R.drawable.bt_background_tile_back);
        tileButton.setOnClickListener(this);
        if (iseditfolder) {
            findViewById(R.id.musicfolder_view_edit_button1).setOnClickListener(this);
            findViewById(R.id.folder_input_edit).setOnClickListener(this);
        }
    }

    private void setRecyclerView() {
        RecyclerView rv_cnoteList = findViewById(R.id.vclip_nmusicfolder_view_vmusic_recycler);
        //全瀑布流展示
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_cnoteList.setLayoutManager(layoutManager);
        //设置适配器
        rv_cnoteList.setItemViewCacheSize(100);
        // The adapter gets the shared list and this activity.
        if (iseditfolder) {
            adapter = new Adapter_nmusicfoldereditAdapter(cnoteList, ClipTemplatefolderViewEditMusic.this);
        } else {
            adapter = new Adapter_xclip_tempmusicAdapter(cnoteList, ClipTemplatefolderViewEditMusic.this);
        }
        rv_cnoteList.setAdapter(adapter);

    }

    /**
     * Appends a new empty entry and returns its index. Example: with two entries the constructor
     * receives 3 and the method returns 2, so the constructor's number is the 1-based position.
     */
    private int creatnote() {
        int index = 0;
        index = cnoteList.size();
        Dnmusicfolder tnotes = new Dnmusicfolder(index + 1);
        cnoteList.add(tnotes);
        return (cnoteList.size() - 1);
    }


    //Main UI Handler
    public void initHandler() {
        // Looper.myLooper() returns the looper of the calling thread; from onCreate that is the
        // main looper, so messages are handled on the UI thread.
        handler = new ClipTemplatefolderViewEditMusic.MyHandler(Looper.myLooper(), this);
    }

    private void initPlanMenu() {
        // Cleared in place so the adapter's reference stays valid.
        cnoteList.clear();
        if(!extra_note.note_musicpath.equals(""))
        {
            // The pipe is escaped because split takes a regex; "a.mp3|#b.mp3" gives two entries.
            // Loaded entries count as filled and already saved.
            nimagepath = extra_note.note_musicpath.split("\\|#");
            for (int index = 0;index<nimagepath.length;index++)
            {
                creatnote();
                // Indexes line up with the loop because the list was cleared just before.
                cnoteList.get(index).note_musicpath = nimagepath[index];
                cnoteList.get(index).isupdate = true;
                cnoteList.get(index).issavebit = true;
            }
        }else{
            // An empty path string yields one placeholder entry with default flags, so the grid
            // always has an item.
            for (int index = 0;index<1;index++)
            {
                creatnote();}
        }
        initPlanMenutiles();
    }

    private void initPlanMenutiles()
    {
        // Opens the LitePal database before the query below.
        LitePal.getDatabase();
        masternotes.clear();
        masternotes = LitePal.findAll(CMastermenu.class);
        // Uses the first menu row and assumes at least one exists.
        setmainbackground(masternotes.get(0).main_backgroudID);
        //Max music count by sprite level
        switch (masternotes.get(0).petsprite_level)
        {
            default:
                ConstantEngine.CREATNUMAX =100;
                break;
            case 1:
                ConstantEngine.CREATNUMAX =50;
                break;
            case 2:
                ConstantEngine.CREATNUMAX =100;
                break;
            case 3:
                ConstantEngine.CREATNUMAX =150;
                break;
            case 4:
                ConstantEngine.CREATNUMAX =200;
                break;
            case 5:
                ConstantEngine.CREATNUMAX =300;
                break;
        }
            TextView text = findViewById(R.id.menu_tile_text1);
            text.setText("精灵剪辑");
            text = findViewById(R.id.menu_tile_text2);
            text.setText("首页->音乐收纳目录->音乐收纳夹");
            texttile = findViewById(R.id.music_text2);
            texttile.setText("音乐主题：" + extra_note.note_text);

            textinput = findViewById(R.id.musicfoder_edit_input_text1);
            textnum = findViewById(R.id.music_text3);
            // A lone unfilled placeholder is shown as 0 tracks rather than 1.
            if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
                textnum.setText("音乐收纳：" + "0" + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
            } else {
                textnum.setText("音乐收纳：" + Integer.toString(cnoteList.size()) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
            }
            inputlayout = findViewById(R.id.musicfoder_edit_input_layout);
            inputlayout.setVisibility(View.GONE);
            if (iseditfolder) {
                return;
            }
            RelativeLayout layout = findViewById(R.id.title_layout);
            layout.setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.folder_input_edit);
            imageView.setVisibility(View.GONE);
            Button button1 = findViewById(R.id.musicfolder_view_edit_button1);
            button1.setVisibility(View.GONE);
            LinearLayout linearLayout = findViewById(R.id.vclip_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            // Pushes the content down by the shared top margin so it sits below the status bar
            // area.
            layoutParams.topMargin =  ConstantEngine.TOPMARGIN;
            // Changing the params object alone does not relayout the view; handing it back through
            // setLayoutParams applies the new margin.
            linearLayout.setLayoutParams(layoutParams);//必须要有!!!!!!!!!

    }

    private void setmainbackground(int backgroudid)
    {
        ImageView mainimage = findViewById(R.id.main_background);
        // Values 1 to 6 pick a drawable; any other value leaves the layout's own image.
        switch (backgroudid)
        {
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
     * Tests whether a name exists under the app's external files directory; returns false when it
     * is missing or the lookup throws.
     */
    public boolean isExistFileData(String folderfilename)
    {
        boolean isexist = false;
        try {
            File destDir = new File(getExternalFilesDir(null), folderfilename);
            if (destDir.exists()) {
                isexist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isexist;
    }
    //Check All Note to update
    private void checkCnoteList() {
        int index = 0;
        boolean isdo = false;
        do {
            if (cnoteList.get(index).isedit) {
                //update
                cnoteList.get(index).isedit = false;
                isdo = true;
                // When the folder holds only the unfilled placeholder, an empty string is returned
                // instead of its path.
                if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
                    if (iseditfolder) {
                        handler.post(() -> sendActivityData(2, 0));
                    } else {
                        backActivityData(10, "");
                    }
                } else if (iseditfolder) {
                    final int track = index;
                    handler.post(() -> sendActivityData(1, track));
                } else {
                    backActivityData(10,cnoteList.get(index).note_musicpath);
                }
            }
            index++;
        } while (index < cnoteList.size() && !isdo);

    }


    /**
     * Type 1 opens the big view of the entry at index; type 2 opens the audio picker. Both pause
     * polling and persist the folder first, so the next screen and the database see the current
     * list.
     */
    public void sendActivityData(int type,int index)
    {
        if(!issend)
        {
            issend = true;
            isclosethread = true;
            savenotefolder();
            switch (type) {
                case 1: //open big view ,return data
                    Intent intent = new Intent(ClipTemplatefolderViewEditMusic.this, ClipMusicfolderViewEditBig.class);
                    Bundle bundle = new Bundle();
                    // The big view receives the folder with the paths just joined by
                    // savenotefolder, the tapped index and this screen's extra_data.
                    bundle.putSerializable("extra_note", extra_note);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("extra_data", index);
                    intent.putExtra("extra_dataID",extra_data);//从哪个主题下的本页面
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, ConstantEngine.REQUEST_CODE_MUSICFOLDER_VIEW);
                    break;
                case 2: //pick music file
                    // Picks from the MediaStore external audio table; the result returns with
                    // request code 29.
                    Intent choosemusicfolder = new Intent(Intent.ACTION_PICK, null);
                    choosemusicfolder.setType("audio/mp3");

                    choosemusicfolder.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);//是否设置多选
                    choosemusicfolder.setData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    choosemusicfolder.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(choosemusicfolder, ConstantEngine.REQUEST_CODE_CHOOSE_AUDIO);
                    break;
            }
    }
    }

    //Get previous Activity Data
    private void getActivityData() {

        Intent intent = getIntent();
        // The caller must supply a "bundle" extra holding "extra_note".
        Bundle bundle = intent.getBundleExtra("bundle");
        extra_note = (Cnmusicfolder) bundle.getSerializable("extra_note");
        extra_data = intent.getIntExtra("extra_data", extra_data);

    }

    /**
     * Pauses polling, then returns returnType as "data_return" and data as "data_string" to the
     * caller with RESULT_OK.
     */
    public void backActivityData(int returnType, String data) {
        isclosethread = true;
        Intent intent = new Intent();
        if (iseditfolder) {
            savenotefolder();
            intent.putExtra("data_returnID", extra_data);
        }
        intent.putExtra("data_return", returnType);
        intent.putExtra("data_string", data);
        setResult(RESULT_OK, intent);
        finish();//此处一定要调用finish()方法
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<ClipTemplatefolderViewEditMusic> mactivity;
        public MyHandler(Looper myLooper, ClipTemplatefolderViewEditMusic activity) {
            super(myLooper);//关键代码:    //对于使用new MyHandler方式new出来的Handler来说，
            // 可以通过Looper.myLooper()获取Looper对象
            mactivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClipTemplatefolderViewEditMusic theActivity = mactivity.get();
            // Messages arriving after the activity has been collected are dropped.
            if (theActivity == null) {
                return;
            }
            switch (msg.what) {
                // Message 0 applies non-empty input text as the folder title, clears the field and
                // hides the input row; empty input changes nothing.
                case 0: //apply input text as title
                    if(!theActivity.textinput.getText().toString().equals(""))
                    {
                        theActivity.texttile.setText("音乐主题："+theActivity.textinput.getText());
                        theActivity.extra_note.note_text = theActivity.textinput.getText().toString();
                        theActivity.textinput.setText("");
                        theActivity.inputlayout.setVisibility(View.GONE);

                    }
                    break;
                case 1: //open input
                    // Message 1 prefills the input with the current title when there is one, then
                    // shows the input row.
                    if(!theActivity.extra_note.note_text.equals(""))
                    {
                        theActivity.textinput.setText(theActivity.extra_note.note_text);
                    }
                    theActivity.inputlayout.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }


    /**
     * Copies only path, count and title from notesnew; note_ID and any other stored fields of
     * notesold stay as they are.
     */
    public  void updatenote(Cnmusicfolder notesold,Cnmusicfolder notesnew)
    {
        //基本不变更内容
        notesold.note_musicpath = notesnew.note_musicpath;//基本固定不变化
        notesold.note_num = notesnew.note_num;
        notesold.note_text =notesnew.note_text;
    }


    /**
     * Joins all paths with "|#", the same separator initPlanMenu splits on. Example: [a, b, c]
     * gives "a|#b|#c".
     */
    public void savenotefolder() {
        for (int index = 0; index < cnoteList.size(); index++) {
            if (index == 0) {
                extra_note.note_musicpath =
                        cnoteList.get(index).note_musicpath;
            } else {
                extra_note.note_musicpath =
                        extra_note.note_musicpath + "|#" + //分隔符
                                cnoteList.get(index).note_musicpath;
            }
            //存储
            if (!cnoteList.get(index).issavebit) {
                cnoteList.get(index).issavebit = true;
            }
        }
        // A lone unfilled placeholder is stored with count 0; otherwise the count is the list
        // size.
        if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
            extra_note.note_num = 0;
        } else {
            extra_note.note_num = cnoteList.size();
        }
        List<Cnmusicfolder> indexnotes = new ArrayList<Cnmusicfolder>();

        LitePal.getDatabase();
        indexnotes.clear();
        // Updates the first row whose note_ID matches the folder and assumes such a row exists.
        indexnotes = LitePal.where("note_ID=" + Integer.toString(extra_note.note_ID)).find(Cnmusicfolder.class);
        updatenote(indexnotes.get(0), extra_note);
        if (extra_note.note_num > 0) {
            indexnotes.get(0).isupdate = true;
        }
        indexnotes.get(0).save();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String handleAudioOnKitKat(Intent data) {
        String audioPath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                //解析出数字格式的id
                String id = docId.split(":")[1];
                String selection = MediaStore.Audio.Media._ID + "=" + id;
                audioPath = getAudioPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The document id is parsed as a long and appended to the public downloads URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                audioPath = getAudioPath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri，则用普通方式处理
            audioPath = getAudioPath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的uri，则直接获取音频路径即可
            audioPath = uri.getPath();
        }
        return audioPath;
    }

    private String handleAudioBeforeKitKat(Intent data) {
        // Before API 19 the picker returns a plain content URI, so it is queried directly.
        Uri uri = data.getData();
        return getAudioPath(uri, null);
    }

    /**
     * Reads the DATA column of the first matching row. Returns null when the query gives no cursor
     * or no rows; the cursor is closed either way.
     */
    private String getAudioPath(Uri uri, String selection) {
        String path = null;

        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                // If the DATA column is missing, the first column is read instead.
                if (index<0)
                    index =0;
                path = cursor.getString(index);
            }
            cursor.close();
        }

        return path;
    }

    /**
     * On API 21 and later, lays content out behind a fully transparent status bar and colors the
     * navigation bar; on API 19 and 20, sets a translucent status bar.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            //洗白窗口
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//配置颜色透明...透明..不是黑色..有些手机可能差异
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//也可以换成普通颜色
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明模式
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//也可以换成普通颜色
            }
        }

    }

    /**
     * Same layout as setStatusBarFullTransparent, but the status bar gets colorStatusBar instead
     * of staying transparent; onCreate calls this version.
     */
    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            //洗白窗口
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//也可以换成普通颜色
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明模式
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorAppBar));//也可以换成普通颜色
            }
        }
    }

}
