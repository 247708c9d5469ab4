/*
 * Looks up the widgets of an activity's current layout by resource id and keeps each one in a
 * public field, so that other code can attach listeners and read or change the widgets without
 * searching the view tree again. All the work happens once, in the constructor: each field gets
 * the result of one findViewById call, cast to the field's widget type. The object holds no other
 * state and attaches no listeners. The activity must already have its content view set when this
 * object is built, because lookups made earlier find nothing.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.assist;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

/**
 * Every field is public and non-final, so any holder of this object can read it or replace it. A
 * field stays null when its id is not in the activity's current view tree, so callers must check
 * for null before using a widget.
 */
public class TempEditLayouts {
    /**
     * The send controls are typed as ImageView, not Button, so each one's layout widget must be an
     * ImageView or a subclass of it. Each send control pairs with the EditText declared just below
     * it.
     */
    public ImageView sendbutton_title;
    public EditText textinput_title;
    public ImageView sendbutton_futitle;
    public EditText textinput_futitle;
    /**
     * The biaozhu pair works the same way as the title and futitle pairs: one ImageView and one
     * EditText.
     */
    public ImageView sendbutton_biaozhu;
    public EditText textinput_biaozhu;
    
    /**
     * fontbutton1 to fontbutton10 map in order to font_button1 to font_button10, so the number in
     * the field name equals the number in the id.
     */
    public Button fontbutton1;
    public Button fontbutton2;
    public Button fontbutton3;
    public Button fontbutton4;
    public Button fontbutton5;
    public Button fontbutton6;
    public Button fontbutton7;
    public Button fontbutton8;
    public Button fontbutton9;
    public Button fontbutton10;
    /**
     * The twenty-five fontcolorbutton fields follow the same rule as the font buttons:
     * fontcolorbuttonN is bound to fontcolor_buttonN.
     */
    public Button fontcolorbutton1;
    public Button fontcolorbutton2;
    public Button fontcolorbutton3;
    public Button fontcolorbutton4;
    public Button fontcolorbutton5;
    public Button fontcolorbutton6;
    public Button fontcolorbutton7;
    public Button fontcolorbutton8;
    public Button fontcolorbutton9;
    public Button fontcolorbutton10;
    public Button fontcolorbutton11;
    public Button fontcolorbutton12;
    public Button fontcolorbutton13;
    public Button fontcolorbutton14;
    public Button fontcolorbutton15;
    public Button fontcolorbutton16;
    public Button fontcolorbutton17;
    public Button fontcolorbutton18;
    public Button fontcolorbutton19;
    public Button fontcolorbutton20;
    public Button fontcolorbutton21;
    public Button fontcolorbutton22;
    public Button fontcolorbutton23;
    public Button fontcolorbutton24;
    public Button fontcolorbutton25;
    
    /**
     * Unlike the numbered groups, these two names do not carry the id's number. bkbutton_cam is
     * bound to background_button1 and bkbutton_folder to background_button2, so keep this pairing
     * if either id or field is renamed.
     */
    public Button bkbutton_cam;
    public Button bkbutton_folder;
    
    /**
     * imagevideo_button1 to imagevideo_button4 share their names with their ids, one to one.
     */
    public Button imagevideo_button1;
	public Button imagevideo_button2;
	public Button imagevideo_button3;
	public Button imagevideo_button4;
	
	/**
	 * wlm1 to wlm60 are bound to template_wlmedia_button1 to template_wlmedia_button60, the number
	 * in the field matching the number in the id.
	 */
	public Button wlm1;
    public Button wlm2;
    public Button wlm3;
    public Button wlm4;
    public Button wlm5;
    public Button wlm6;
    public Button wlm7;
    public Button wlm8;
    public Button wlm9;
    public Button wlm10;
    public Button wlm11;
    public Button wlm12;
    public Button wlm13;
    public Button wlm14;
    public Button wlm15;
    public Button wlm16;
    public Button wlm17;
    public Button wlm18;
    public Button wlm19;
    public Button wlm20;
    public Button wlm21;
    public Button wlm22;
    public Button wlm23;
    public Button wlm24;
    public Button wlm25;
    public Button wlm26;
    public Button wlm27;
    public Button wlm28;
    public Button wlm29;
    public Button wlm30;
    public Button wlm31;
    public Button wlm32;
    public Button wlm33;
    public Button wlm34;
    public Button wlm35;
    public Button wlm36;
    public Button wlm37;
    public Button wlm38;
    public Button wlm39;
    public Button wlm40;
    public Button wlm41;
    public Button wlm42;
    public Button wlm43;
    public Button wlm44;
    public Button wlm45;
    public Button wlm46;
    public Button wlm47;
    public Button wlm48;
    public Button wlm49;
    public Button wlm50;
    public Button wlm51;
    public Button wlm52;
    public Button wlm53;
    public Button wlm54;
    public Button wlm55;
    public Button wlm56;
    public Button wlm57;
    public Button wlm58;
    public Button wlm59;
    public Button wlm60;
	
	
    /**
     * Runs sixty-nine... rather, runs one findViewById per field and stores whatever comes back.
     * An id that is absent from the view tree yields null, which is stored without complaint. A
     * widget whose class does not match the cast throws ClassCastException here, and the object is
     * never built. Build this once the layout is inflated and keep reusing the instance, since
     * each lookup searches the view hierarchy.
     */
    public TempEditLayouts(Activity activity){
    	// The lookups do not depend on each other, so their order does not matter. The text inputs
    	// come first here only by grouping. Each line reads one R.id constant, which must exist in
    	// the app's resources or the build fails. The build does not check that the id is in the
    	// layout the activity actually shows.
    	textinput_title = (EditText) activity.findViewById(R.id.title_edit_input_text1);
        textinput_futitle = (EditText) activity.findViewById(R.id.futitle_edit_input_text1);
        textinput_biaozhu = (EditText) activity.findViewById(R.id.biaozhu_edit_input_text1);
        // The ImageView cast also accepts subclasses such as ImageButton. A layout that declares a
        // plain Button under this id would throw at this cast.
        sendbutton_title = (ImageView) activity.findViewById(R.id.title_menu_image2);
        sendbutton_futitle = (ImageView) activity.findViewById(R.id.futitle_menu_image2);
        sendbutton_biaozhu = (ImageView) activity.findViewById(R.id.biaozhu_menu_image2);
        
        // The Button cast accepts any widget that extends Button. A TextView or ImageView under a
        // font id would throw ClassCastException and abort the whole constructor, leaving none of
        // the other fields assigned.
        fontbutton1 = (Button) activity.findViewById(R.id.font_button1);
        fontbutton2 = (Button) activity.findViewById(R.id.font_button2);
        fontbutton3 = (Button) activity.findViewById(R.id.font_button3);
        fontbutton4 = (Button) activity.findViewById(R.id.font_button4);
        fontbutton5 = (Button) activity.findViewById(R.id.font_button5);
        fontbutton6 = (Button) activity.findViewById(R.id.font_button6);
        fontbutton7 = (Button) activity.findViewById(R.id.font_button7);
        fontbutton8 = (Button) activity.findViewById(R.id.font_button8);
        fontbutton9 = (Button) activity.findViewById(R.id.font_button9);
        fontbutton10 = (Button) activity.findViewById(R.id.font_button10);
        // All twenty-five colour lookups repeat the same pattern. A missing id among them gives
        // only that one field a null, and the rest are still assigned.
        fontcolorbutton1 = (Button) activity.findViewById(R.id.fontcolor_button1);
        fontcolorbutton2 = (Button) activity.findViewById(R.id.fontcolor_button2);
        fontcolorbutton3 = (Button) activity.findViewById(R.id.fontcolor_button3);
        fontcolorbutton4 = (Button) activity.findViewById(R.id.fontcolor_button4);
        fontcolorbutton5 = (Button) activity.findViewById(R.id.fontcolor_button5);
        fontcolorbutton6 = (Button) activity.findViewById(R.id.fontcolor_button6);
        fontcolorbutton7 = (Button) activity.findViewById(R.id.fontcolor_button7);
        fontcolorbutton8 = (Button) activity.findViewById(R.id.fontcolor_button8);
        fontcolorbutton9 = (Button) activity.findViewById(R.id.fontcolor_button9);
        fontcolorbutton10 = (Button) activity.findViewById(R.id.fontcolor_button10);
        fontcolorbutton11 = (Button) activity.findViewById(R.id.fontcolor_button11);
        fontcolorbutton12 = (Button) activity.findViewById(R.id.fontcolor_button12);
        fontcolorbutton13 = (Button) activity.findViewById(R.id.fontcolor_button13);
        fontcolorbutton14 = (Button) activity.findViewById(R.id.fontcolor_button14);
        fontcolorbutton15 = (Button) activity.findViewById(R.id.fontcolor_button15);
        fontcolorbutton16 = (Button) activity.findViewById(R.id.fontcolor_button16);
        fontcolorbutton17 = (Button) activity.findViewById(R.id.fontcolor_button17);
        fontcolorbutton18 = (Button) activity.findViewById(R.id.fontcolor_button18);
        fontcolorbutton19 = (Button) activity.findViewById(R.id.fontcolor_button19);
        fontcolorbutton20 = (Button) activity.findViewById(R.id.fontcolor_button20);
        fontcolorbutton21 = (Button) activity.findViewById(R.id.fontcolor_button21);
        fontcolorbutton22 = (Button) activity.findViewById(R.id.fontcolor_button22);
        fontcolorbutton23 = (Button) activity.findViewById(R.id.fontcolor_button23);
        fontcolorbutton24 = (Button) activity.findViewById(R.id.fontcolor_button24);
        fontcolorbutton25 = (Button) activity.findViewById(R.id.fontcolor_button25);
        
        // background_button1 goes to the camera field and background_button2 to the folder field.
        // Swapping the ids in the layout would swap what the two fields refer to.
        bkbutton_cam = (Button) activity.findViewById(R.id.background_button1);
        bkbutton_folder = (Button) activity.findViewById(R.id.background_button2);
        
        // The four imagevideo lookups are cast to Button like the font groups, so the same type
        // rule applies.
        imagevideo_button1 = (Button) activity.findViewById(R.id.imagevideo_button1);
		imagevideo_button2 = (Button) activity.findViewById(R.id.imagevideo_button2);
		imagevideo_button3 = (Button) activity.findViewById(R.id.imagevideo_button3);
		imagevideo_button4 = (Button) activity.findViewById(R.id.imagevideo_button4);
		
		// The sixty template lookups make up most of this constructor's work. Each one is
		// independent, so a null result for one id leaves the neighbouring fields unaffected.
		wlm1 = (Button) activity.findViewById(R.id.template_wlmedia_button1);
        wlm2 = (Button) activity.findViewById(R.id.template_wlmedia_button2);
        wlm3 = (Button) activity.findViewById(R.id.template_wlmedia_button3);
        wlm4 = (Button) activity.findViewById(R.id.template_wlmedia_button4);
        wlm5 = (Button) activity.findViewById(R.id.template_wlmedia_button5);
        wlm6 = (Button) activity.findViewById(R.id.template_wlmedia_button6);
        wlm7 = (Button) activity.findViewById(R.id.template_wlmedia_button7);
        wlm8 = (Button) activity.findViewById(R.id.template_wlmedia_button8);
        wlm9 = (Button) activity.findViewById(R.id.template_wlmedia_button9);
        wlm10 = (Button) activity.findViewById(R.id.template_wlmedia_button10);
        wlm11 = (Button) activity.findViewById(R.id.template_wlmedia_button11);
        wlm12 = (Button) activity.findViewById(R.id.template_wlmedia_button12);
        wlm13 = (Button) activity.findViewById(R.id.template_wlmedia_button13);
        wlm14 = (Button) activity.findViewById(R.id.template_wlmedia_button14);
        wlm15 = (Button) activity.findViewById(R.id.template_wlmedia_button15);
        wlm16 = (Button) activity.findViewById(R.id.template_wlmedia_button16);
        wlm17 = (Button) activity.findViewById(R.id.template_wlmedia_button17);
        wlm18 = (Button) activity.findViewById(R.id.template_wlmedia_button18);
        wlm19 = (Button) activity.findViewById(R.id.template_wlmedia_button19);
        wlm20 = (Button) activity.findViewById(R.id.template_wlmedia_button20);
        wlm21 = (Button) activity.findViewById(R.id.template_wlmedia_button21);
        wlm22 = (Button) activity.findViewById(R.id.template_wlmedia_button22);
        wlm23 = (Button) activity.findViewById(R.id.template_wlmedia_button23);
        wlm24 = (Button) activity.findViewById(R.id.template_wlmedia_button24);
        wlm25 = (Button) activity.findViewById(R.id.template_wlmedia_button25);
        wlm26 = (Button) activity.findViewById(R.id.template_wlmedia_button26);
        wlm27 = (Button) activity.findViewById(R.id.template_wlmedia_button27);
        wlm28 = (Button) activity.findViewById(R.id.template_wlmedia_button28);
        wlm29 = (Button) activity.findViewById(R.id.template_wlmedia_button29);
        wlm30 = (Button) activity.findViewById(R.id.template_wlmedia_button30);
        wlm31 = (Button) activity.findViewById(R.id.template_wlmedia_button31);
        wlm32 = (Button) activity.findViewById(R.id.template_wlmedia_button32);
        wlm33 = (Button) activity.findViewById(R.id.template_wlmedia_button33);
        wlm34 = (Button) activity.findViewById(R.id.template_wlmedia_button34);
        wlm35 = (Button) activity.findViewById(R.id.template_wlmedia_button35);
        wlm36 = (Button) activity.findViewById(R.id.template_wlmedia_button36);
        wlm37 = (Button) activity.findViewById(R.id.template_wlmedia_button37);
        wlm38 = (Button) activity.findViewById(R.id.template_wlmedia_button38);
        wlm39 = (Button) activity.findViewById(R.id.template_wlmedia_button39);
        wlm40 = (Button) activity.findViewById(R.id.template_wlmedia_button40);
        wlm41 = (Button) activity.findViewById(R.id.template_wlmedia_button41);
        wlm42 = (Button) activity.findViewById(R.id.template_wlmedia_button42);
        wlm43 = (Button) activity.findViewById(R.id.template_wlmedia_button43);
        wlm44 = (Button) activity.findViewById(R.id.template_wlmedia_button44);
        wlm45 = (Button) activity.findViewById(R.id.template_wlmedia_button45);
        wlm46 = (Button) activity.findViewById(R.id.template_wlmedia_button46);
        wlm47 = (Button) activity.findViewById(R.id.template_wlmedia_button47);
        wlm48 = (Button) activity.findViewById(R.id.template_wlmedia_button48);
        wlm49 = (Button) activity.findViewById(R.id.template_wlmedia_button49);
        wlm50 = (Button) activity.findViewById(R.id.template_wlmedia_button50);
        wlm51 = (Button) activity.findViewById(R.id.template_wlmedia_button51);
        wlm52 = (Button) activity.findViewById(R.id.template_wlmedia_button52);
        wlm53 = (Button) activity.findViewById(R.id.template_wlmedia_button53);
        wlm54 = (Button) activity.findViewById(R.id.template_wlmedia_button54);
        wlm55 = (Button) activity.findViewById(R.id.template_wlmedia_button55);
        wlm56 = (Button) activity.findViewById(R.id.template_wlmedia_button56);
        wlm57 = (Button) activity.findViewById(R.id.template_wlmedia_button57);
        wlm58 = (Button) activity.findViewById(R.id.template_wlmedia_button58);
        wlm59 = (Button) activity.findViewById(R.id.template_wlmedia_button59);
        // To add a widget, declare a field, add a lookup here and put the matching id in the
        // layout. Leaving out the lookup keeps the field null with no error until it is used.
        wlm60 = (Button) activity.findViewById(R.id.template_wlmedia_button60);
    }

}
