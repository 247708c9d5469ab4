/*
 * Serializable LitePal record for one template entry, holding an ID, a degree, image paths, flags
 * and a single bitmap. The constructor sets only note_ID, and every other field keeps its
 * initializer. clearfolder resets everything, including the ID.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Cnztemplatefolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -3754205379594332389L;

    public int note_ID;//note id
    public int degree = 0;
    public String note_imagepath = "";
    public String note_imagemini = "";
    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）
    public boolean issavebit=false;//选中后当前note，to 中转一下（已调整）

    public Bitmap bitmap = null;

    public Cnztemplatefolder(int ID){
        note_ID = ID;
    }

    /**
     * Resets note_ID to 1 rather than keeping the ID given at construction, so a cleared entry no
     * longer carries its original ID.
     */
    public void clearfolder() {
        note_ID = 1;
        degree = 0;
        note_imagepath  = "";
        note_imagemini = "";

        isedit=false;
        isdel=false;
        isupdate=false;
        issavebit = false;

        bitmap = null;
    }
}
