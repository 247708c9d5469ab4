/*
 * Serializable LitePal record for a single view inside a template. It holds the view's image ID,
 * its type, its animation IDs and rates, its scale, its translation bounds and steps, its current
 * offset, and a file path and text. The constructor delegates to templateclear, so a new instance
 * and a reset instance hold identical values. The animation IDs and the two rates come from the
 * ConstantTemplates passed in; every other field gets a fixed default.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CntemplateView extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -4771434463298687365L;

    /**
     * templateclear sets this to -1 rather than 0.
     */
    public int template_bmp_ID;//模板图片ID
    public int template_type;//模板种类
    public int template_sourcetype;
    public int template_Into_Animation_ID;//入场动画ID；
    public int template_Animation_ID;//模板动画ID；
    public int template_Translateion_ID;//模板移动动画ID；
    public int template_into_time_count;//入场频率
    public int template_render_time_count;//渲染频率
    public float template_scale;
    /**
     * Despite the get prefix, this and the next field are plain floats, not accessors;
     * templateclear starts both at 0.
     */
    public float getTemplate_translate_max;
    public float getTemplate_translate_min;
    public float template_translate_step0;
    public float template_translate_step1;

    public float translationx = 0.0f;
    public float translationy = 0.0f;
    public boolean istranslable = true;

    public String template_file;
    public String template_txt;

    /**
     * templateclear never touches this flag. A new instance starts false, but a reset keeps
     * whatever value was there.
     */
    public boolean isvideostarted = false;

    public CntemplateView(ConstantTemplates mConstantTemplates) {
        templateclear(mConstantTemplates);
    }

    /**
     * mConstantTemplates must not be null, since five fields are read from it. Scale goes to 1.0,
     * the translate bounds to 0, the steps to 0.20 and 0.15, the offsets to 0, istranslable to
     * true, and both strings to empty.
     */
    public void templateclear(ConstantTemplates mConstantTemplates){
        template_bmp_ID = -1;//模板图片ID
        template_type = 0;//模板种类
        template_sourcetype = 0;

        template_Into_Animation_ID = mConstantTemplates.template_Into_Animation_ID;//入场动画ID；
        template_Animation_ID = mConstantTemplates.template_Animation_ID;//模板动画ID；
        template_Translateion_ID = mConstantTemplates.template_Translateion_ID;//模板移动动画ID；
        template_render_time_count = mConstantTemplates.template_render_time_count;//渲染频率
        template_into_time_count = mConstantTemplates.template_into_time_count;//入场频率
        template_scale = 1.0f;
        getTemplate_translate_max = 0.0f;
        getTemplate_translate_min = 0.0f;
        template_translate_step0 = 0.20f;
        template_translate_step1 = 0.15f;

        translationx = 0.00f;
        translationy = 0.00f;
        istranslable = true;
        template_file = "";
        template_txt = "";
    }
}
