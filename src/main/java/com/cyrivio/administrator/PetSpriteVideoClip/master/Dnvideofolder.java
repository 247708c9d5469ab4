/*
 * Serializable LitePal record for one video entry, holding an ID, a degree, image paths, flags and
 * a bitmap. The constructor stores only note_ID. clearfolder returns every field to its starting
 * value except note_ID, which becomes 1.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Dnvideofolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -6148796898191409491L;

    public int note_ID;//note id
    public int degree = 0;
    public String note_imagepath = "";
    public String note_imagemini = "";

    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）
    public boolean issavebit=false;//选中后当前note，to 中转一下（已调整）
    public boolean isloadbmp=false;//Video同时生成预览图

    public Bitmap bitmap = null;

    public Dnvideofolder(int ID){
        note_ID = ID;
    }

    /**
     * Sets note_ID to 1 whatever ID was given at construction; every flag, isloadbmp included,
     * goes back to false and the bitmap to null.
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
        isloadbmp = false;

        bitmap = null;
    }
}
