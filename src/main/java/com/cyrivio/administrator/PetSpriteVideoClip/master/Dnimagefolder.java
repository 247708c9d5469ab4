/*
 * Serializable LitePal record for one image entry, holding an ID, collection state, image type,
 * degree, paths, flags and a bitmap. The constructor sets only note_ID. clearfolder resets the
 * entry but sets isrefresh to true and leaves template_view_nummax alone.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Dnimagefolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = 6412260795804073160L;

    public int note_ID;//序列id
    public int type = 0;//收藏状态
    public int bittype = 0;//图片类型
    public int degree = 0;//序号id
    /**
     * Starts at 50; clearfolder never resets it.
     */
    public int template_view_nummax = 50;
    public String note_imagepath = "";
    public String note_imagemini = "";
    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）
    public boolean issavebit=false;//选中后当前note，to 中转一下（已调整）
    public boolean isrefresh=false;//预置图片ArrayList刷新下

    public Bitmap bitmap = null;

    public Dnimagefolder(int ID){
        note_ID = ID;
    }

    /**
     * Unlike the other flags, isrefresh ends up true after clearing, and note_ID becomes 1 instead
     * of the ID given at construction.
     */
    public void clearfolder() {
        note_ID = 1;
        type = 0;//收藏状态
        bittype = 0;//图片类型
        degree = 0;//序号id
        note_imagepath  = "";
        note_imagemini = "";

        isedit=false;
        isdel=false;
        isupdate=false;
        issavebit = false;
        isrefresh=true;

        bitmap = null;
    }
}
