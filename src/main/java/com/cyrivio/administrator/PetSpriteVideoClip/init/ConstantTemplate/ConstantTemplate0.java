/*
 * Holds one fixed clip template preset by setting every inherited ConstantTemplates field in its
 * constructor. Callers read the public fields after construction. This preset uses layout
 * zclip_template_view_1, view ratio 1, alpha ID 0, 20 views (also the maximum) and text font 1.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

public class ConstantTemplate0 extends ConstantTemplates{
    public ConstantTemplate0(){
        template_Rlayout = R.layout.zclip_template_view_1;
        template_view_ratio = 1;
        template_alpha_ID = 0;
        template_view_background_Rdrawable = R.drawable.tempback6;//背景
        template_view_num = 20;
        template_view_nummax = 20;
        template_Into_Animation_ID = 10;
        template_Animation_ID = 0;
        template_Translateion_ID = 9;
        template_render_time_count = 6;
        template_into_time_count = 800;
        template_text_font = 1;
        template_text_color = 0;
        template_scale = 1.4f;
        template_translate_step0 = 0.2f;
        template_translate_step1 = 0.1414f;
    }
}
