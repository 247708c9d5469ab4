/*
 * Serializable LitePal record for one image folder, holding an ID, an item count, text and paths,
 * creation date and time fields, edit flags and up to three preview bitmaps. The constructor runs
 * insertfolder, which stores the ID and stamps the plan* fields from the default-zone Calendar. It
 * then calls clearfolder, so a new folder always starts empty, with every flag false and no
 * bitmaps.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Calendar;

import org.litepal.crud.LitePalSupport;

public class Cnimagefolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -8066775149106878452L;

    public int note_ID = 0;//note id
    public int note_num = 0;//图片数量
    public String degree = "";
    public String note_text = "";
    public String note_imagepath = "";
    public String note_imagemini = "";
    public String note_imageaudio = "";

    public int planyear= 0;
    public int planmonth= 0;
    public int planday= 0;
    public int planhour= 0;
    public int planminute= 0;//保存分钟；
    public int plansecond= 0;//保存秒；

    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）

    /**
     * These are in-memory previews; a null slot means that preview is absent.
     */
    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Bitmap bitmap3 = null;

    public Cnimagefolder(int nd) {
        insertfolder(nd);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: a January timestamp stores planmonth 1. The
     * content is cleared after the stamp, so calling this on an existing folder wipes its content
     * but keeps the new ID and time. It always returns true.
     */
    public boolean insertfolder(int nd) {
        note_ID = nd;
        Calendar calendar = Calendar.getInstance();
        planyear = calendar.get(Calendar.YEAR);
        planmonth = calendar.get(Calendar.MONTH) + 1;
        planday = calendar.get(Calendar.DAY_OF_MONTH);
        planhour = calendar.get(Calendar.HOUR_OF_DAY);
        planminute = calendar.get(Calendar.MINUTE);//保存分钟；
        plansecond = calendar.get(Calendar.SECOND);//保存秒；
        clearfolder();
        return true;
    }

    /**
     * Leaves note_ID and the plan* date fields untouched; only the content, the flags and the
     * bitmaps go back to their starting values.
     */
    public void clearfolder() {
        note_num = 0;
        degree = "";
        note_text = "";
        note_imagepath  = "";
        note_imagemini = "";
        note_imageaudio = "";

        isedit=false;
        isdel=false;
        isupdate=false;

        bitmap1 = null;
        bitmap2 = null;
        bitmap3 = null;
    }
}
