/*
 * Holds one fixed clip template preset by setting every inherited ConstantTemplates field in its
 * constructor. Callers read the public fields after construction. This preset uses layout
 * zclip_template_view_3, view ratio 2, alpha ID 16, 10 views (also the maximum) and text font 3.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

public class ConstantTemplate2 extends ConstantTemplates{
    public ConstantTemplate2(){
        template_Rlayout = R.layout.zclip_template_view_3;
        template_view_ratio = 2;
        template_alpha_ID = 16;
        template_view_background_Rdrawable = R.drawable.tempback14;//背景
        template_view_num = 10;
        template_view_nummax = 10;
        template_Into_Animation_ID = 10;
        template_Animation_ID = 0;
        template_Translateion_ID = 9;
        template_render_time_count = 6;
        template_into_time_count = 800;
        template_text_font = 3;
        template_text_color = 0;
        template_scale = 1.4f;
        template_translate_step0 = 0.2f;
        template_translate_step1 = 0.1414f;
    }
}
