/*
 * Holds the settings of one clip template as plain public fields with no logic. Each
 * ConstantTemplateN subclass assigns all of them in its constructor. Any field left unassigned
 * keeps Java's default of 0 or 0.0f.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate;

public class ConstantTemplates {
    public int template_Rlayout;
    public int template_view_ratio;
    public int template_alpha_ID;
    public int template_view_background_Rdrawable;
    public int  template_view_num;
    public int template_view_nummax;
    public int template_Into_Animation_ID;
    public int template_Animation_ID;
    public int template_Translateion_ID;
    public int template_render_time_count;
    public int template_into_time_count;
    public int template_text_font;
    public int template_text_color;
    public float template_scale;
    public float template_translate_step0;
    public float template_translate_step1;
}
