/*
 * Holds one fixed clip template preset by setting every inherited ConstantTemplates field in its
 * constructor. It uses layout zclip_template_view_8, view ratio 3, alpha ID 30, 10 views and text
 * font 8. It is the only preset whose render time count is -1 rather than 6.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

public class ConstantTemplate7 extends ConstantTemplates{
    public ConstantTemplate7(){
        template_Rlayout = R.layout.zclip_template_view_8;
        template_view_ratio = 3;
        template_alpha_ID = 30;
        template_view_background_Rdrawable = R.drawable.tempback9;//背景
        template_view_num = 10;
        template_view_nummax = 10;
        template_Into_Animation_ID = 10;
        template_Animation_ID = 0;
        template_Translateion_ID = 9;
        template_render_time_count = -1;
        template_into_time_count = 800;
        template_text_font = 8;
        template_text_color = 0;
        template_scale = 1.4f;
        template_translate_step0 = 0.2f;
        template_translate_step1 = 0.1414f;
    }
}
