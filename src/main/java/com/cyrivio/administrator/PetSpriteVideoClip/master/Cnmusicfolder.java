/*
 * Serializable LitePal record for one music folder, holding an ID, a track count, a title, a music
 * path, creation date and time fields, and edit flags. The constructor calls insertfolder, which
 * sets the ID and stamps the current date and time, then clearfolder empties the content. A new
 * folder therefore always starts with count 0, empty strings and all flags false.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import java.io.Serializable;
import java.util.Calendar;

import org.litepal.crud.LitePalSupport;

public class Cnmusicfolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = 818863141474740564L;

    public int note_ID = 0;//note id
    public int note_num = 0;//音频数量
    public String note_text = "";
    public String note_musicpath = "";

    public int planyear= 0;
    public int planmonth= 0;
    public int planday= 0;
    public int planhour= 0;
    public int planminute= 0;//保存分钟；
    public int plansecond= 0;//保存秒；

    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）

    public Cnmusicfolder(int nd) {
        insertfolder(nd);
    }

    /**
     * Calendar.MONTH runs from 0, so the +1 stores a human month, with December giving 12.
     * Clearing runs last, so reusing an existing folder replaces its ID and time and wipes its
     * content. The method always returns true.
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
     * Resets only the count, the text, the path and the flags; note_ID and the plan* fields stay
     * as they are.
     */
    public void clearfolder() {
        note_num = 0;
        note_text = "";
        note_musicpath = "";

        isedit=false;
        isdel=false;
        isupdate=false;
    }
}
