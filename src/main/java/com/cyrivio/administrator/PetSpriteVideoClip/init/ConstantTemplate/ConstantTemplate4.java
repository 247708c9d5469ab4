/*
 * Holds one fixed clip template preset by setting every inherited ConstantTemplates field in its
 * constructor. Callers read the public fields after construction. This preset uses layout
 * zclip_template_view_5, view ratio 4, alpha ID 23, 10 views (also the maximum) and text font 5.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

public class ConstantTemplate4 extends ConstantTemplates{
    public ConstantTemplate4(){
        template_Rlayout = R.layout.zclip_template_view_5;
        template_view_ratio = 4;
        template_alpha_ID = 23;
        template_view_background_Rdrawable = R.drawable.tempback21;//背景
        template_view_num = 10;
        template_view_nummax = 10;
        template_Into_Animation_ID = 10;
        template_Animation_ID = 0;
        template_Translateion_ID = 9;
        template_render_time_count = 6;
        template_into_time_count = 800;
        template_text_font = 5;
        template_text_color = 0;
        template_scale = 1.4f;
        template_translate_step0 = 0.2f;
        template_translate_step1 = 0.1414f;
    }
}
