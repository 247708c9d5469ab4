/*
 * Serializable LitePal record describing a whole template. It holds the layout resource, ratio,
 * alpha mode, background drawable, animation IDs and rates, scale, slide steps, text color and
 * font, view counts, size, and background source and file paths. The constructor calls
 * initemplatefolder, which copies the style fields from a ConstantTemplates instance and sets the
 * rest to fixed starting values. Calling initemplatefolder again on an existing instance discards
 * every earlier change in the same way.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Dnztemplatefolder extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -9193757081656209134L;

    public int template_Rlayout;
    public int template_view_ratio;
    public int template_alpha_ID;//透明模式
    public int template_view_background_Rdrawable;//背景图片ID

    public int template_into_time_count;//入场频率
    public int template_render_time_count;//渲染频率
    public int template_Into_Animation_ID;//入场动画ID；
    public int template_Animation_ID;//模板动画ID；
    public int template_Translateion_ID;//模板移动Type

    public float template_scale;//scale调整
    public float template_translate_step0;//渲染时间段滑屏小向量
    public float template_translate_step1;//渲染时间段滑屏小向量
    public int template_text_color;
    public int template_text_font;

    /**
     * Not taken from ConstantTemplates; initemplatefolder starts both at 0.
     */
    public int wlwidth;
    public int wlheight;

    /**
     * Copied from ConstantTemplates, together with template_view_nummax.
     */
    public int template_view_num;//template-view个数
    public int template_view_nummax;
    /**
     * initemplatefolder starts this at 0, while CMastermenu starts its own m_state at 1.
     */
    public int m_state;

    public int viewbacksourcetype;
    /**
     * initemplatefolder sets this to 0, while template_view_background_Rdrawable is copied from
     * the template, so the two background IDs can differ after init.
     */
    public int viewback_Rdrawable;//背景资源ID
    public String title;//模板名称
    public String futitle;//副模板名称
    public String biaozhu;//标注
    public String viewbackfile;//background图片或者视频地址
    public String viewbackmusicfile;//background音乐地址

    public Dnztemplatefolder(ConstantTemplates mConstantTemplates){
        initemplatefolder(mConstantTemplates);
    }

    /**
     * mConstantTemplates must be non-null, since fifteen fields are read from it. State and size
     * go to 0, the background source type to 3, viewback_Rdrawable to 0, and all five strings to
     * empty. The order of the copies does not matter, because each field is assigned
     * independently.
     */
    public void initemplatefolder(ConstantTemplates mConstantTemplates) {
        this.template_Rlayout = mConstantTemplates.template_Rlayout;
        this.template_view_ratio = mConstantTemplates.template_view_ratio;
        this.template_alpha_ID = mConstantTemplates.template_alpha_ID;
        this.template_view_background_Rdrawable = mConstantTemplates.template_view_background_Rdrawable;//背景图片ID

        this.template_view_num = mConstantTemplates.template_view_num;//template-view个数
        this.template_view_nummax = mConstantTemplates.template_view_nummax;

        this.template_Into_Animation_ID = mConstantTemplates.template_Into_Animation_ID;//入场动画ID；
        this.template_Animation_ID = mConstantTemplates.template_Animation_ID;//模板动画ID；
        this.template_Translateion_ID = mConstantTemplates.template_Translateion_ID;//模板移动Type
        this.template_render_time_count = mConstantTemplates.template_render_time_count;//渲染频率
        this.template_into_time_count = mConstantTemplates.template_into_time_count;//入场频率
        this.template_text_font = mConstantTemplates.template_text_font;//字体
        this.template_scale = mConstantTemplates.template_scale;//scale调整
        this.template_translate_step0 = mConstantTemplates.template_translate_step0;//渲染时间段滑屏小向量
        this.template_translate_step1 = mConstantTemplates.template_translate_step1;//渲染时间段滑屏小向量
        this.template_text_color = mConstantTemplates.template_text_color;

        this.m_state = 0;
        this.wlwidth = 0;
        this.wlheight = 0;

        // A fixed starting value, not taken from the template.
        this.viewbacksourcetype = 3;
        this.viewback_Rdrawable = 0;
        this.title = "";
        this.futitle = "";
        this.biaozhu = "";
        this.viewbackfile = "";
        this.viewbackmusicfile = "";
    }
}
