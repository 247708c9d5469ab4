/*
 * Shows the photos of one image folder in a three-column grid and hands the tapped photo back to
 * the template editor's folder list. The folder arrives as a serialized Cnimagefolder whose
 * note_imagepath, note_imagemini and degree each join one entry per photo with "|#"; initPlanMenu
 * splits them into Dnimagefolder entries with their thumbnails. A background thread polls for an
 * entry whose isedit flag is set and finishes with that photo's absolute path; the empty
 * placeholder of an empty folder, Back and the buttons return an empty string. Nothing is written
 * to the database. ClipImagefolderViewEdit switches its editing on: photos are added through the
 * system picker (a small thumbnail and the EXIF rotation kept with each), the theme is set, the
 * placeholder opens the picker, and leaving saves the folder into its row.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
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
import com.cyrivio.administrator.PetSpriteVideoClip.master.Adapter_xclip_tempimageAdapter;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Cnimagefolder;
import com.cyrivio.administrator.PetSpriteVideoClip.master.Dnimagefolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * The folder object comes only from the intent. Both the picker result and the editor's save are
 * reached through the polling thread, and that thread ends once backActivityData sets
 * isclosethread.
 */
public class ClipTemplatefolderViewEditImage extends Activity implements View.OnClickListener {

    /**
     * Replaced in initPlanMenutiles by every CMastermenu row. The first row gives the background
     * and the pet level behind the photo limit.
     */
    public List<CMastermenu> masternotes = new ArrayList<>();
    /**
     * One entry per photo, shared with the adapter and the polling thread; a single entry whose
     * isupdate is false stands for an empty folder.
     */
    private List<Dnimagefolder> cnoteList = new ArrayList<>();
    /**
     * The folder as passed in. The theme input changes its note_text, and savenotefolder copies
     * that into the stored row.
     */
    public Cnimagefolder extra_note = null;
    /**
     * The folder's index in the caller's list, echoed back as data_returnID when editing.
     */
    private int extra_data = 1;
    /**
     * Set by backActivityData. Unlike the music folder list, setting it here ends the polling loop
     * for good.
     */
    private boolean isclosethread = false;
    private Adapter_xclip_tempimageAdapter adapter;
    /**
     * False for the template editor's photo picker; ClipImagefolderViewEdit sets it to edit the
     * folder.
     */
    protected boolean iseditfolder = false;
    /**
     * Keeps a second tap from opening the picker again while it is open; onActivityResult clears
     * it.
     */
    private boolean issend = false;
    /**
     * These four views are found in initPlanMenutiles, which runs before any click can use them.
     */
    TextView texttile;
    TextView textnum;
    LinearLayout inputlayout;
    EditText textinput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getActivityData must come before initPlanMenu, which reads extra_note. initPlanMenutiles
        // finds textnum before setTextnum first uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_nimagefolder_view_vimage);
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
            case R.id.imagefolder_view_vimage_button2:
            case R.id.tileButton:
                backActivityData(10, "");
                break;
            case R.id.imagefolder_view_vimage_button1:
                sendActivityData();
                break;
            case R.id.folder_input_edit:
                // The pencil opens the theme input; pressed again it applies a non-empty theme.
                if (inputlayout.getVisibility() != View.VISIBLE) {
                    // Prefills the input with the current theme.
                    textinput.setText(extra_note.note_text);
                    inputlayout.setVisibility(View.VISIBLE);
                } else if (!textinput.getText().toString().equals("")) {
                    extra_note.note_text = textinput.getText().toString();
                    texttile.setText("照片主题：" + extra_note.note_text);
                    textinput.setText("");
                    inputlayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void ThreadRun() {
        new Thread() {
            public void run() {
                // Checks every 200 ms until backActivityData sets isclosethread or
                // ConstantEngine.threadFlag goes false.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on any result, including a cancelled pick, so the picker can be opened again.
        issend = false;
        if (requestCode == ConstantEngine.REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK && data != null) {
            String path = getPath(data.getData());
            if (path != null) {
                int index = 0;
                // A folder that holds only its empty placeholder gets the photo in that entry at
                // index 0. Otherwise a new entry is appended, for example at index 3 after three
                // photos.
                if (!(cnoteList.size() == 1 && !cnoteList.get(0).isupdate)) {
                    index = creatnote();
                    adapter.notifyItemInserted(index);
                }
                Dnimagefolder note = cnoteList.get(index);
                note.note_imagepath = path;
                // The thumbnail file is stored unrotated; getBmp turns it by this degree each time
                // it is decoded.
                note.degree = readDegree(path);
                note.note_imagemini = saveMini(path);
                note.isupdate = true;
                note.bitmap = getBmp(note.note_imagemini, note.degree);
                adapter.notifyItemChanged(index);
                setTextnum();
            }
        }
    }

    /** Opens the system picker for one image. */
    public void sendActivityData() {
        if (!issend) {
            issend = true;
            // Picks from the shared image collection, limited to image types.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, ConstantEngine.REQUEST_CODE_CHOOSE_PHOTO);
        }
    }

    /** The file path behind a picked file or media content Uri, or null. */
    private String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path; any other Uri is looked up through the content
        // resolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column of the first row. Try-with-resources closes the cursor, and any
        // exception ends in null.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The photo's EXIF rotation in degrees. */
    private int readDegree(String path) {
        try {
            // Flipped or transposed orientations, a missing tag and a failed read all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes a thumbnail JPEG of at most about 200 pixels across into the app's external files
     * directory and returns its file name, or "" when the photo cannot be decoded.
     */
    private String saveMini(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight, without pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example a 4000 x 3000 photo gives 20, which the decoder rounds down to the power of
        // two 16, so the thumbnail is 250 px wide. Photos under 400 px give 0 or 1, which is held
        // at 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) {
            return "";
        }
        // The time plus the list size keeps names apart. The size already counts the entry being
        // filled, because creatnote ran first.
        String name = "imagemini" + System.currentTimeMillis() + "_" + cnoteList.size() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(getExternalFilesDir(null), name))) {
            // Quality 80 out of 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return name;
    }

    private void setTextnum() {
        // The lone placeholder counts as 0 photos; the text shows the count against
        // ConstantEngine.CREATNUMAX.
        int num = (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) ? 0 : cnoteList.size();
        textnum.setText("照片收纳：" + Integer.toString(num) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "张");
    }

    /**
     * Joins the photos' paths, thumbnail names and degrees with "|#" and saves them, the count and
     * the theme into the folder's own row, found again by note_ID.
     */
    public void savenotefolder() {
        // For example photos a and b at 90 and 0 degrees give "a|#b" and "90|#0", in the order
        // initPlanMenu splits them.
        String paths = "";
        String minis = "";
        String degrees = "";
        for (int index = 0; index < cnoteList.size(); index++) {
            String sep = index == 0 ? "" : "|#";
            paths = paths + sep + cnoteList.get(index).note_imagepath;
            minis = minis + sep + cnoteList.get(index).note_imagemini;
            degrees = degrees + sep + Integer.toString(cnoteList.get(index).degree);
        }
        boolean empty = cnoteList.size() == 1 && !cnoteList.get(0).isupdate;
        // Needs the stored row with this note_ID; only the first match is written.
        List<Cnimagefolder> rows = LitePal.where("note_ID = ?", Integer.toString(extra_note.note_ID)).find(Cnimagefolder.class);
        Cnimagefolder row = rows.get(0);
        row.note_imagepath = empty ? "" : paths;
        row.note_imagemini = empty ? "" : minis;
        row.degree = empty ? "" : degrees;
        row.note_num = empty ? 0 : cnoteList.size();
        row.note_text = extra_note.note_text;
        // An empty folder keeps whatever isupdate the row already had.
        if (!empty) {
            row.isupdate = true;
        }
        row.save();
    }

    private void setViewOnClickListener() {
        Button button2 = findViewById(R.id.imagefolder_view_vimage_button2);
        button2.setOnClickListener(this);
        // The add button and the pencil get listeners only when editing; picker mode hides both in
        // initPlanMenutiles.
        if (iseditfolder) {
            findViewById(R.id.imagefolder_view_vimage_button1).setOnClickListener(this);
            findViewById(R.id.folder_input_edit).setOnClickListener(this);
        }
        Button tileButton = findViewById(R.id.tileButton);
        tileButton.setBackgroundResource(R.drawable.bt_background_tile_back);
        tileButton.setOnClickListener(this);
    }

    private void setRecyclerView() {
        RecyclerView rv_cnoteList = findViewById(R.id.vclip_nimagefolder_view_vimage_recycler);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_cnoteList.setLayoutManager(layoutManager);
        rv_cnoteList.setItemViewCacheSize(100);
        adapter = new Adapter_xclip_tempimageAdapter(cnoteList, ClipTemplatefolderViewEditImage.this);
        rv_cnoteList.setAdapter(adapter);
    }

    private int creatnote() {
        // Exists only in memory, numbered size + 1; only savenotefolder writes anything, and it
        // writes the joined strings.
        Dnimagefolder tnotes = new Dnimagefolder(cnoteList.size() + 1);
        cnoteList.add(tnotes);
        return (cnoteList.size() - 1);
    }

    private void initPlanMenu() {
        cnoteList.clear();
        if (!extra_note.note_imagepath.equals("")) {
            // The separator is escaped because | means alternation in a regex. For example "a|#b"
            // gives a and b. Trailing empty parts are dropped, so the shorter thumbnail and degree
            // arrays are padded with "" and 0 below.
            String[] nimagepath = extra_note.note_imagepath.split("\\|#");
            String[] nimagemini = extra_note.note_imagemini.split("\\|#");
            String[] ndegree = extra_note.degree.split("\\|#");
            for (int index = 0; index < nimagepath.length; index++) {
                creatnote();
                cnoteList.get(index).note_imagepath = nimagepath[index];
                cnoteList.get(index).note_imagemini = index < nimagemini.length ? nimagemini[index] : "";
                cnoteList.get(index).isupdate = true;
                // Marks the entry as loaded from a saved folder rather than newly picked.
                cnoteList.get(index).issavebit = true;
                cnoteList.get(index).degree = index < ndegree.length && !ndegree[index].equals("") ? Integer.parseInt(ndegree[index]) : 0;
                cnoteList.get(index).bitmap = getBmp(cnoteList.get(index).note_imagemini, cnoteList.get(index).degree);
            }
        } else {
            // An empty folder shows one placeholder entry, whose isupdate stays false.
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
        text.setText("首页->照片收纳目录->照片收纳夹");
        // The photo limit grows with the pet level.
        int level = masternotes.get(0).petsprite_level;
        // For example level 3 gives 150; any level outside 1 to 5 gives 100. The value is stored
        // in ConstantEngine, where setTextnum reads it.
        ConstantEngine.CREATNUMAX = level >= 1 && level <= 5 ? new int[]{50, 100, 150, 200, 300}[level - 1] : 100;
        texttile = findViewById(R.id.image_text2);
        texttile.setText("照片主题：" + extra_note.note_text);
        textnum = findViewById(R.id.image_text3);
        setTextnum();
        textinput = findViewById(R.id.imagefolder_edit_input_text1);
        inputlayout = findViewById(R.id.imagefolder_edit_input_layout);
        inputlayout.setVisibility(View.GONE);
        // Editing keeps the title bar and buttons. Picker mode hides them and moves the grid down
        // to ConstantEngine.TOPMARGIN.
        if (iseditfolder) {
            return;
        }
        findViewById(R.id.folder_input_edit).setVisibility(View.GONE);
        findViewById(R.id.imagefolder_view_vimage_button1).setVisibility(View.GONE);
        RelativeLayout layout = findViewById(R.id.title_layout);
        layout.setVisibility(View.GONE);
        LinearLayout linearLayout = findViewById(R.id.vclip_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin = ConstantEngine.TOPMARGIN;
        linearLayout.setLayoutParams(layoutParams);
    }

    private void setmainbackground(int backgroudid) {
        ImageView mainimage = findViewById(R.id.main_background);
        // Only IDs 1 to 6 choose a picture; other values keep the layout's image.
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
     * photo's stored degree; null when the file is missing or cannot be read.
     */
    private Bitmap getBmp(String fileName, int degree) {
        File file = new File(getExternalFilesDir(null), fileName);
        // An empty name would point at the directory itself, so it is turned away before decoding.
        if (fileName.equals("") || !file.exists()) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bmp != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Rotation produces a new filtered bitmap the size of the turned image.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /** Returns the first flagged photo's path, or "" when the folder holds only its placeholder. */
    private void checkCnoteList() {
        // Runs on the polling thread and handles only the first flagged entry, clearing its flag
        // first. When editing, a tap on a real photo is cleared and ignored. In picker mode
        // backActivityData runs here, and the isclosethread it sets ends the loop.
        for (int index = 0; index < cnoteList.size(); index++) {
            if (cnoteList.get(index).isedit) {
                cnoteList.get(index).isedit = false;
                if (iseditfolder) {
                    // In the editor only the empty placeholder does something: it adds a photo.
                    if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
                        runOnUiThread(this::sendActivityData);
                    }
                } else if (cnoteList.size() == 1 && !cnoteList.get(0).isupdate) {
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
        // Needs a "bundle" extra holding the folder under "extra_note"; without it initPlanMenu
        // has no folder to read.
        extra_note = (Cnimagefolder) bundle.getSerializable("extra_note");
        extra_data = intent.getIntExtra("extra_data", extra_data);
    }

    public void backActivityData(int returnType, String data) {
        // Set first so the polling loop stops before the activity finishes.
        isclosethread = true;
        Intent intent = new Intent();
        if (iseditfolder) {
            // Only the editor saves, so the picker never touches the database.
            savenotefolder();
            intent.putExtra("data_returnID", extra_data);
        }
        intent.putExtra("data_return", returnType);
        // The chosen photo's absolute path, or "" for every other way out.
        intent.putExtra("data_string", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void setHalfTransparent() {
        // From API 21 the content is drawn under the status bar with the app's bar colours; below
        // that nothing changes.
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
