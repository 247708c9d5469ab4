/*
 * Serializable LitePal record for one video folder, and the row type that
 * Adapter_xclip_tempvideofolderAdapter displays: the adapter shows note_ID, note_text, note_num
 * and the three bitmaps. The constructor calls insertfolder, which stores the ID and stamps date
 * and time from Calendar. clearfolder then resets the content, the flags and the previews, so a
 * new folder begins empty.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Calendar;

import org.litepal.crud.LitePalSupport;

public class Cnvideofolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -8764355049455256101L;

    public int note_ID = 0;//note id
    public int note_num = 0;//收纳数量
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

    /**
     * The adapter's edit-area click sets this flag to true on the clicked folder.
     */
    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）

    /**
     * The adapter shows a thumbnail slot only when its bitmap is non-null.
     */
    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Bitmap bitmap3 = null;

    public Cnvideofolder(int nd) {
        insertfolder(nd);
    }

    /**
     * The +1 turns the zero-based Calendar.MONTH into 1–12. Clearing follows the stamp, so
     * reinitialising a folder replaces its ID and time and empties it. It always returns true.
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
     * Keeps note_ID and the timestamp; nulling the bitmaps makes every adapter thumbnail slot
     * invisible.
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
