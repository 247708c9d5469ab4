/*
 * Serializable LitePal record for one music entry: an ID, a music path and four flags. The
 * constructor sets only note_ID, and clearfolder resets every field, with the ID going to 1.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Dnmusicfolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -4799310941228014621L;

    public int note_ID;//序列id
    public String note_musicpath = "";
    public boolean isedit=false;//选中后当前folder，to 编辑；
    public boolean isdel=false;//选中后当前note，to 全部删除；
    public boolean isupdate = false;//选中后当前note，to 保存（已调整）
    public boolean issavebit=false;//选中后当前note，to 中转一下（已调整）

    public Dnmusicfolder(int ID){
        note_ID = ID;
    }

    /**
     * After clearing, note_ID is 1 and no longer the constructor's ID.
     */
    public void clearfolder() {
        note_ID = 1;
        note_musicpath = "";
        isedit=false;
        isdel=false;
        isupdate=false;
        issavebit = false;
    }
}
