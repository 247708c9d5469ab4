/*
 * Holds app-wide constant tables and shared mutable screen settings that the template views read
 * by index. Parallel arrays of view, layout, drawable and color resources are indexed by slot or
 * template number, so entry i in one array pairs with entry i in its siblings; TEMPLATE_VIEW_NUM
 * and TEMPLATE_NUM equal the lengths of the slot and template arrays. Eight template objects are
 * created once when the class loads. GetConstantTemplateS maps a number to one of them, and
 * GetConstantTemplateID maps a template back to a number through its layout resource. ScaleSR
 * turns the current SCREEN_WIDTH and SCREEN_HEIGHT into the factors sx and sy, so it must run
 * after those fields are set.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.init;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.ScreenScaleResult;
import com.cyrivio.administrator.PetSpriteVideoClip.assist.ScreenScaleUtil;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate0;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate1;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate2;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate3;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate4;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate5;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate6;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplate7;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;

public class ConstantEngine {
    /**
     * Thirty ids, one per slot from 0 to 29, matching TEMPLATE_VIEW_NUM. TEMPLATE_VIDEO_RD,
     * TEMPLATE_TXT_RD and TEMPLATE_VIEW_RD follow the same slot order, so a loop over i can fetch
     * all four views for slot i. Inserting or reordering an entry here without doing the same in
     * the siblings would pair one slot's image id with another slot's text or video id.
     */
    public static final int[] TEMPLATE_IMAGE_RD = {R.id.temp_image0, R.id.temp_image1, R.id.temp_image2, R.id.temp_image3,
            R.id.temp_image4, R.id.temp_image5, R.id.temp_image6, R.id.temp_image7,
            R.id.temp_image8, R.id.temp_image9, R.id.temp_image10, R.id.temp_image11,
            R.id.temp_image12, R.id.temp_image13, R.id.temp_image14, R.id.temp_image15,
            R.id.temp_image16, R.id.temp_image17, R.id.temp_image18, R.id.temp_image19,
            R.id.temp_image20, R.id.temp_image21, R.id.temp_image22, R.id.temp_image23,
            R.id.temp_image24, R.id.temp_image25, R.id.temp_image26, R.id.temp_image27,
            R.id.temp_image28, R.id.temp_image29};
    /**
     * Slot-parallel to TEMPLATE_IMAGE_RD: index i must name the video view of the same slot i.
     */
    public static final int[] TEMPLATE_VIDEO_RD = {R.id.temp_video0, R.id.temp_video1, R.id.temp_video2, R.id.temp_video3,
            R.id.temp_video4, R.id.temp_video5, R.id.temp_video6, R.id.temp_video7, R.id.temp_video8,
            R.id.temp_video9, R.id.temp_video10, R.id.temp_video11, R.id.temp_video12, R.id.temp_video13,
            R.id.temp_video14, R.id.temp_video15, R.id.temp_video16, R.id.temp_video17, R.id.temp_video18,
            R.id.temp_video19, R.id.temp_video20, R.id.temp_video21, R.id.temp_video22, R.id.temp_video23,
            R.id.temp_video24, R.id.temp_video25, R.id.temp_video26, R.id.temp_video27, R.id.temp_video28,
            R.id.temp_video29};
    /**
     * Slot-parallel to TEMPLATE_IMAGE_RD, with thirty entries, so index 29 is the last valid slot.
     */
    public static final int[] TEMPLATE_TXT_RD = {R.id.temp_txt0, R.id.temp_txt1, R.id.temp_txt2, R.id.temp_txt3,
            R.id.temp_txt4, R.id.temp_txt5, R.id.temp_txt6, R.id.temp_txt7, R.id.temp_txt8, R.id.temp_txt9,
            R.id.temp_txt10, R.id.temp_txt11, R.id.temp_txt12, R.id.temp_txt13, R.id.temp_txt14,
            R.id.temp_txt15, R.id.temp_txt16, R.id.temp_txt17, R.id.temp_txt18, R.id.temp_txt19,
            R.id.temp_txt20, R.id.temp_txt21, R.id.temp_txt22, R.id.temp_txt23, R.id.temp_txt24,
            R.id.temp_txt25, R.id.temp_txt26, R.id.temp_txt27, R.id.temp_txt28, R.id.temp_txt29};
    /**
     * Slot-parallel to the three arrays above; all four must keep the same length and order.
     */
    public static final int[] TEMPLATE_VIEW_RD = {R.id.temp_image_view0, R.id.temp_image_view1, R.id.temp_image_view2, R.id.temp_image_view3,
            R.id.temp_image_view4, R.id.temp_image_view5, R.id.temp_image_view6, R.id.temp_image_view7,
            R.id.temp_image_view8, R.id.temp_image_view9, R.id.temp_image_view10, R.id.temp_image_view11,
            R.id.temp_image_view12, R.id.temp_image_view13, R.id.temp_image_view14, R.id.temp_image_view15,
            R.id.temp_image_view16, R.id.temp_image_view17, R.id.temp_image_view18, R.id.temp_image_view19,
            R.id.temp_image_view20, R.id.temp_image_view21, R.id.temp_image_view22, R.id.temp_image_view23,
            R.id.temp_image_view24, R.id.temp_image_view25, R.id.temp_image_view26, R.id.temp_image_view27,
            R.id.temp_image_view28, R.id.temp_image_view29};
    /**
     * Eight container ids, one per template, in the same order as TEMPLATE_LAYOUT, the
     * TEMPLATE_Margin rows and TEMPLATE_TEMPIMAGE_RD. TEMPLATE_NUM gives the count.
     */
    public static final int[] TEMPLATE_LAYOUT_RD = {R.id.template_layout1, R.id.template_layout2, R.id.template_layout3, R.id.template_layout4,
            R.id.template_layout5, R.id.template_layout6, R.id.template_layout7, R.id.template_layout8};
    /**
     * GetConstantTemplateID switches on these same layout resources in this order. Index i here
     * therefore agrees with the number it returns: zclip_template_view_1 is 0 and
     * zclip_template_view_8 is 7.
     */
    public static final int[] TEMPLATE_LAYOUT = {R.layout.zclip_template_view_1, R.layout.zclip_template_view_2, R.layout.zclip_template_view_3, R.layout.zclip_template_view_4,
            R.layout.zclip_template_view_5, R.layout.zclip_template_view_6, R.layout.zclip_template_view_7, R.layout.zclip_template_view_8};
    /**
     * Sixty clip location strings, grouped in runs of related files. The inline numbers mark array
     * positions: the fourth entry is index 3 and the ninth is index 8. Lookups by index depend on
     * this order, so appending keeps existing indices pointing at the same clip, while inserting
     * in the middle shifts what every later index resolves to.
     */
    public static final String[] TEMPLATE_ALPHA_UR = {
            "http://www.clipassets.example/video/butterfly1.mp4",
            "http://www.clipassets.example/video/butterfly2.mp4",
            "http://www.clipassets.example/video/butterfly3.mp4",
            "http://www.clipassets.example/video/butterfly4.mp4",           //3
            "http://www.clipassets.example/video/butterfly5.mp4",

            "http://www.clipassets.example/video/feihua1.mp4",
            "http://www.clipassets.example/video/feihua2.mp4",
            "http://www.clipassets.example/video/feihua3.mp4",
            "http://www.clipassets.example/video/feihua4.mp4",             //8
            "http://www.clipassets.example/video/feihua5.mp4",
            "http://www.clipassets.example/video/feihua6.mp4",
            "http://www.clipassets.example/video/feihua7.mp4",
            "http://www.clipassets.example/video/feihua8.mp4",
            "http://www.clipassets.example/video/feihua9.mp4",
            "http://www.clipassets.example/video/feihua10.mp4",
            "http://www.clipassets.example/video/feihua11.mp4",
            "http://www.clipassets.example/video/feihua12.mp4",
            "http://www.clipassets.example/video/feihua13.mp4",
            "http://www.clipassets.example/video/feihua14.mp4",
            "http://www.clipassets.example/video/feihua15.mp4",

            "http://www.clipassets.example/video/lizi1.mp4",
            "http://www.clipassets.example/video/lizi2.mp4",
            "http://www.clipassets.example/video/lizi3.mp4",
            "http://www.clipassets.example/video/lizi4.mp4",
            "http://www.clipassets.example/video/lizi5.mp4",
            "http://www.clipassets.example/video/lizi6.mp4",
            "http://www.clipassets.example/video/lizi7.mp4",
            "http://www.clipassets.example/video/lizi8.mp4",
            "http://www.clipassets.example/video/lizi9.mp4",
            "http://www.clipassets.example/video/lizi10.mp4",
            "http://www.clipassets.example/video/lizi11.mp4",
            "http://www.clipassets.example/video/lizi12.mp4",
            "http://www.clipassets.example/video/lizi13.mp4",
            "http://www.clipassets.example/video/lizi14.mp4",
            "http://www.clipassets.example/video/lizi15.mp4",
            "http://www.clipassets.example/video/lizi16.mp4",
            "http://www.clipassets.example/video/lizi17.mp4",
            "http://www.clipassets.example/video/lizi18.mp4",

            "http://www.clipassets.example/video/pugongying1.mp4",
            "http://www.clipassets.example/video/pugongying2.mp4",
            "http://www.clipassets.example/video/pugongying3.mp4",

            "http://www.clipassets.example/video/qipao1.mp4",
            "http://www.clipassets.example/video/qipao2.mp4",
            "http://www.clipassets.example/video/qipao3.mp4",

            "http://www.clipassets.example/video/shandian1.mp4",
            "http://www.clipassets.example/video/shandian2.mp4",
            "http://www.clipassets.example/video/shandian3.mp4",
            "http://www.clipassets.example/video/shandian4.mp4",
            "http://www.clipassets.example/video/shandian5.mp4",
            "http://www.clipassets.example/video/shandian6.mp4",

            "http://www.clipassets.example/video/xuanguang1.mp4",
            "http://www.clipassets.example/video/xuanguang2.mp4",
            "http://www.clipassets.example/video/xuanguang3.mp4",
            "http://www.clipassets.example/video/xuanguang4.mp4",
            "http://www.clipassets.example/video/xuanguang5.mp4",
            "http://www.clipassets.example/video/xuanguang6.mp4",
            "http://www.clipassets.example/video/xuanguang7.mp4",
            "http://www.clipassets.example/video/xuanguang8.mp4",
            "http://www.clipassets.example/video/xuanguang9.mp4",
            "http://www.clipassets.example/video/xuanguang10.mp4"
    };
    /**
     * Twenty-five colors, indices 0 to 24, written as #AARRGGBB with an FF alpha so every choice
     * is opaque. The trailing numbers mark indices 0, 5, 10, 15 and 20. Index 0 is white and index
     * 24 is black. The comma after the last element is allowed in Java array initializers and adds
     * no entry.
     */
    public static final String[] TEMPLATE_TEXT_COLOR = {"#FFFFFFFF",            //0
            "#FF00FF00",//lime
            "#FF0000FF",//blue
            "#FFFF00FF",//fuchsia
            "#FF00FFFF",//aqua
            "#FFFFFF00",//yellow     //5
            "#FF70DB93",//mediumaquamarine
            "#FF5C3317",
            "#FF9F5F9F",
            "#FFB5A642",
            "#FFA67D3D",              //10
            "#FF5F9F9F",
            "#FF42426F",
            "#FF5C4033",
            "#FF2F4F2F",
            "#FF4A766E",              //15
            "#FF9932CD",
            "#FF871F78",
            "#FF215E21",
            "#FF238E23",
            "#FF7FFF00",              //20
            "#FFFF1CAE",
            "#FFCC3299",
            "#FFBC1717",
            "#FF000000",
    };

    /**
     * Thirty-five background drawables, tempback1 at index 0 through tempback35 at index 34. This
     * matches TEMPLATE_BACKGROUND_A_NUM, so a loop bounded by that constant stays in range.
     */
    public static final int[] TEMPLATE_BACKGROUND_RD = {R.drawable.tempback1, R.drawable.tempback2, R.drawable.tempback3,
            R.drawable.tempback4, R.drawable.tempback5, R.drawable.tempback6, R.drawable.tempback7,
            R.drawable.tempback8, R.drawable.tempback9, R.drawable.tempback10, R.drawable.tempback11,
            R.drawable.tempback12, R.drawable.tempback13, R.drawable.tempback14, R.drawable.tempback15,
            R.drawable.tempback16, R.drawable.tempback17, R.drawable.tempback18, R.drawable.tempback19,
            R.drawable.tempback20, R.drawable.tempback21, R.drawable.tempback22, R.drawable.tempback23,
            R.drawable.tempback24, R.drawable.tempback25, R.drawable.tempback26, R.drawable.tempback27,
            R.drawable.tempback28, R.drawable.tempback29, R.drawable.tempback30, R.drawable.tempback31,
            R.drawable.tempback32, R.drawable.tempback33, R.drawable.tempback34, R.drawable.tempback35};
    /**
     * Holds ANIMATION_ codes in pick order. Positions 0 to 8 carry the values 0 to 8, while
     * position 9 carries 10, which is ANIMATION_CYCLIC; the value 9, ANIMATION_TRANSLATE, has no
     * position here. Code reading position p must use the stored value rather than p itself,
     * because the two differ at p = 9.
     */
    public static final int[] TEMPLATE_INTO_ANIMATION_RD = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10};
    /**
     * Eight ascending choices, from 200 at index 0 to 3000 at index 7, so a larger index always
     * selects a larger value.
     */
    public static final int[] TEMPLATE_INTO_TIME_RD = {200, 400, 600, 800, 1000, 1500, 2000, 3000};
    /**
     * Nine choices that ascend from 1 to 20 except the last, which holds -1 rather than a larger
     * number. Code that compares, sums or scales by the picked value sees -1 at index 8, not
     * something above 20.
     */
    public static final int[] TEMPLATE_RENDER_TIME_RD = {1, 2, 3, 4, 6, 8, 10, 20, -1};
    /**
     * One row of eight integers per template, in TEMPLATE_LAYOUT order. Rows 0 to 3 are identical,
     * rows 4 and 5 drop the fourth and seventh values to 20, and rows 6 and 7 put 50 in the third
     * and eighth positions. A row index from 0 to 7, such as one GetConstantTemplateID returns,
     * always stays in range.
     */
    public static final int[][] TEMPLATE_Margin = {
            {10, 10, 0, 50, 10, 10, 30, 0},
            {10, 10, 0, 50, 10, 10, 30, 0},
            {10, 10, 0, 50, 10, 10, 30, 0},
            {10, 10, 0, 50, 10, 10, 30, 0},
            {10, 10, 0, 20, 10, 10, 20, 0},
            {10, 10, 0, 20, 10, 10, 20, 0},
            {10, 10, 50, 10, 10, 10, 10, 50},
            {10, 10, 50, 10, 10, 10, 10, 50}
    };
    /**
     * Eight drawables, one per template in TEMPLATE_LAYOUT order, so index i belongs to
     * zclip_template_view_(i+1).
     */
    public static final int[] TEMPLATE_TEMPIMAGE_RD = {R.drawable.tempimage1, R.drawable.tempimage2, R.drawable.tempimage3, R.drawable.tempimage4,
            R.drawable.tempimage5, R.drawable.tempimage6, R.drawable.tempimage7, R.drawable.tempimage8};

    /**
     * Mutable factor starting at 1, like ratio_height and ratio_width below. Until other code
     * assigns them, multiplying by any of them leaves a value unchanged.
     */
    public static float ratio = 1;
    /**
     * Final at 4f, unlike ratio, which any code can reassign.
     */
    public static final float lr_domain = 4f;

    public static int CREATNUMAX = 100;

    public static int SCREEN_densityDpi = 20;

    /**
     * Defaults for a 1080 by 1920 screen. ScaleSR reads whatever values these hold when it is
     * called, so assign the measured size first, or the scale is computed for the default.
     */
    public static int SCREEN_WIDTH = 1080;
    public static int SCREEN_HEIGHT = 1920;      //1920
    public static int TOPMARGIN = 80;

    /**
     * These are zero until other code assigns them, so an integer division by any of them before
     * that throws ArithmeticException.
     */
    public static int ScreenDensity = 0;
    public static int ScreenAllHeight = 0;
    public static int ScreenAllWidth = 0;

    public static float screenAllStatusBar = 80;
    public static float screenAllNavigationBar = 154;
    public static float screenAllToolBar = 154;

    public static float screenAllHeightStandard = 1920;
    /**
     * Both default to false until assigned.
     */
    public static boolean mIsAllScreenDevice;
    public static boolean mHasCheckAllScreen;
    public static String FILENAMEMP4 = "";
    /**
     * This reference size of 1080 by 1920 equals the SCREEN_WIDTH and SCREEN_HEIGHT defaults, so
     * on an unchanged screen 1080 / 1080 and 1920 / 1920 both give 1.
     */
    public static float screenHeightStandard = 1920;
    public static float screenWidthStandard = 1080;
    public static float ratio_height = 1;
    public static float ratio_width = 1;
    /**
     * Both are 0 until ScaleSR runs, then hold copies of screenScaleResult.scaleX and scaleY.
     */
    public static float sx;
    public static float sy;

    /**
     * Null until the first ScaleSR call; each call replaces it with the result of
     * ScreenScaleUtil.calScale.
     */
    public static ScreenScaleResult screenScaleResult;

    /**
     * Recomputes the scale from the current screen size and caches both the whole result and its
     * two factors. Call it again after SCREEN_WIDTH or SCREEN_HEIGHT change: sx and sy are float
     * copies and do not follow later changes to the result or the size.
     */
    public static void ScaleSR() {
        screenScaleResult = ScreenScaleUtil.calScale(SCREEN_WIDTH, SCREEN_HEIGHT);
        sx = screenScaleResult.scaleX;
        sy = screenScaleResult.scaleY;
    }

    /**
     * Starts true and is writable by any code; nothing in this class clears it.
     */
    public static boolean threadFlag = true;

    public static final int SHAKE_NUM = 1;
    public static final int SHAKE_MAX_COUNT = 3000;

    public static final int CAMERA_ID = 0;
    public static final int MENU_CAMERA_ID = 1;  //1

    public static final int MAIN_FREQUENCY = 100;
    public static final int MAIN_BIT_FREQUENCY = 200;
    public static final int MAIN_BIT_FREQUENCYCOUNT = 1000;
    public static final int MAIN_LOGIN_FREQUENCYCOUNT = 300;
    /**
     * Evaluated as integer arithmetic at compile time: 100 / 5 is 20, and 20 * 2 is 40. Dividing
     * first matters, because if MAIN_FREQUENCY were not a multiple of 5 the remainder would be
     * dropped before the doubling.
     */
    public static final int MAIN_IMAG_FREQUENCY = MAIN_FREQUENCY / 5 * 2;
    public static final int MAIN_MUSIC_FREQUENCY = 5;
    public static final int MAIN_CLIP_FREQUENCY = 10;
    /**
     * TEMPLATE_NUM equals the eight entries of TEMPLATE_LAYOUT and TEMPLATE_LAYOUT_RD.
     * TEMPLATE_BACKGROUND_A_NUM equals the thirty-five entries of TEMPLATE_BACKGROUND_RD.
     */
    public static final int TEMPLATE_NUM = 8;
    public static final int TEMPLATE_ALPHA_NUM = 33;
    public static final int TEMPLATE_BACKGROUND_A_NUM = 35;
    /**
     * Nine distinct position codes, with the center at 0 and the other eight numbered 1 to 8, so a
     * switch over them can give each its own case.
     */
    public static final int RECT_LEFT_TOP = 1;
    public static final int RECT_LEFT_BOTTOM = 2;
    public static final int RECT_RIGHT_TOP = 3;
    public static final int RECT_RIGHT_BOTTOM = 4;
    public static final int RECT_LEFT_CENTER = 5;
    public static final int RECT_RIGHT_CENTER = 6;
    public static final int RECT_TOP_CENTER = 7;
    public static final int RECT_BOTTOM_CENTER = 8;
    public static final int RECT_CENTER = 0;

    /**
     * Equals the length of the four slot arrays above, so slot indices run from 0 to 29.
     */
    public static final int TEMPLATE_VIEW_NUM = 30;

    /**
     * Codes 0 to 10. TEMPLATE_INTO_ANIMATION_RD lists every one of them except
     * ANIMATION_TRANSLATE.
     */
    public static final int ANIMATION_NON = 0;
    public static final int ANIMATION_LEFT = 1;
    public static final int ANIMATION_RIGHT = 2;
    public static final int ANIMATION_TOP = 3;
    public static final int ANIMATION_BOTTOM = 4;
    public static final int ANIMATION_MIDLE = 5;
    public static final int ANIMATION_MIDLE_VER = 6;
    public static final int ANIMATION_MIDLE_HOR = 7;
    public static final int ANIMATION_ALPHA = 8;
    public static final int ANIMATION_TRANSLATE = 9;
    public static final int ANIMATION_CYCLIC = 10;

    /**
     * Codes 0 to 9. Values 1 through 8 step round the directions from up, through up-right and
     * right, to up-left, with 0 for none and 9 for cyclic.
     */
    public static final int TRANSLATION_NON = 0;
    public static final int TRANSLATION_UP = 1;
    public static final int TRANSLATION_UPRIGHT = 2;
    public static final int TRANSLATION_RIGHT = 3;
    public static final int TRANSLATION_DOWNRIGHT = 4;
    public static final int TRANSLATION_DOWN = 5;
    public static final int TRANSLATION_DOWNLEFT = 6;
    public static final int TRANSLATION_LEFT = 7;
    public static final int TRANSLATION_UPLEFT = 8;
    public static final int TRANSLATION_CYCLIC = 9;

    public static final float TEMPLATE_RECYCLER_SCALE = 1.20f;
    public static final float TEMPLATE_SCALE = 0.75f;

    /**
     * Each is created once when ConstantEngine loads and is shared by every caller. A change made
     * through the object GetConstantTemplateS returns is therefore visible wherever the same
     * template is fetched later.
     */
    public static final ConstantTemplate0 menu0 = new ConstantTemplate0();
    public static final ConstantTemplate1 menu1 = new ConstantTemplate1();
    public static final ConstantTemplate2 menu2 = new ConstantTemplate2();
    public static final ConstantTemplate3 menu3 = new ConstantTemplate3();
    public static final ConstantTemplate4 menu4 = new ConstantTemplate4();
    public static final ConstantTemplate5 menu5 = new ConstantTemplate5();
    public static final ConstantTemplate6 menu6 = new ConstantTemplate6();
    public static final ConstantTemplate7 menu7 = new ConstantTemplate7();

    // Indices 8 to 10 fall back to template 5.
    public static ConstantTemplates GetConstantTemplateS(int n)
    {
        // Any n outside 0 to 10, including negatives, falls through the switch to the null return,
        // so callers must check the result before using it. Because 8, 9 and 10 share menu5 with
        // 5, passing the result to GetConstantTemplateID can never give back 8 to 10.
        switch(n){
            case 0:
                return menu0;
            case 1:
                return menu1;
            case 2:
                return menu2;
            case 3:
                return menu3;
            case 4:
                return menu4;
            case 5:
                return menu5;
            case 6:
                return menu6;
            case 7:
                return menu7;
            case 8:
                return menu5;
            case 9:
                return menu5;
            case 10:
                return menu5;
        }
        return  null;
    }

    public static int GetConstantTemplateID(ConstantTemplates menu)
    {
        // Maps a template back to a number from 0 to 7 by its layout resource, in TEMPLATE_LAYOUT
        // order. A layout that is not listed returns 0, the same as zclip_template_view_1, so the
        // result cannot tell the first template from an unknown one. A null menu throws
        // NullPointerException when its field is read.
        switch(menu.template_Rlayout){
            case R.layout.zclip_template_view_1:
                return 0;
            case R.layout.zclip_template_view_2:
                return 1;
            case R.layout.zclip_template_view_3:
                return 2;
            case R.layout.zclip_template_view_4:
                return 3;
            case R.layout.zclip_template_view_5:
                return 4;
            case R.layout.zclip_template_view_6:
                return 5;
            case R.layout.zclip_template_view_7:
                return 6;
            case R.layout.zclip_template_view_8:
                return 7;
        }
        return  0;
    }

    /**
     * Request codes are all distinct and run from 1 to 31 with no gaps. A new code should take an
     * unused value, since code matching on a reused value could not tell the two requests apart.
     */
    public static final int REQUEST_CODE_MAINVIEW = 1;

    public static final int REQUEST_CODE_TEMPLATE_MUSICVIEW = 2;
    public static final int REQUEST_CODE_TEMPLATE_PHOTOVIEW = 3;
    public static final int REQUEST_CODE_TEMPLATE_VIDEOVIEW = 4;
    public static final int REQUEST_CODE_TEMPLATE_IMAGEFOLDER_VIEW = 5;
    public static final int REQUEST_CODE_TEMPLATE_VIDEOFOLDER_VIEW = 6;
    public static final int REQUEST_CODE_TEMPLATE_IMAGEVIDEO_EDIT_VIEW = 7;
    public static final int REQUEST_CODE_TEMPLATE_IMAGESELECT_VIEW = 8;
    public static final int REQUEST_CODE_TEMPLATE_VIDEOSELECT_VIEW = 9;
    public static final int REQUEST_CODE_TEMPLATE_PHOTOBKVIEW = 10;
    public static final int REQUEST_CODE_TEMPLATE_IMAGEBKFOLDER_VIEW = 11;

    /**
     * Numbering continues at 12, after the template group ends at 11.
     */
    public static final int REQUEST_CODE_TEMPLATEFOLDER_EDIT_SET = 12;
    public static final int REQUEST_CODE_PHOTO_BIG = 13;
    public static final int REQUEST_CODE_VIDEO_BIG = 14;
    public static final int REQUEST_CODE_IMAGEFOLDER = 15;
    public static final int REQUEST_CODE_IMAGEFOLDER_EDIT = 16;
    public static final int REQUEST_CODE_IMAGEFOLDER_VIEW = 17;
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 18;
    public static final int REQUEST_CODE_VIDEOFOLDER = 19;
    public static final int REQUEST_CODE_VIDEOFOLDER_EDIT = 20;
    public static final int REQUEST_CODE_VIDEOFOLDER_VIEW = 21;
    public static final int REQUEST_CODE_MUSICFOLDER = 22;
    public static final int REQUEST_CODE_MUSICFOLDER_EDIT = 23;
    public static final int REQUEST_CODE_MUSICFOLDER_VIEW = 24;
    public static final int REQUEST_CODE_TEMPLATEFOLDER = 25;
    public static final int REQUEST_CODE_TEMPLATEFOLDER_EDIT = 26;
    public static final int REQUEST_CODE_TEMPLATEFOLDER_VIEW_CLIP = 27;
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 28;
    public static final int REQUEST_CODE_CHOOSE_AUDIO = 29;
    public static final int REQUEST_CODE_EXPLAIN = 30;
    public static final int REQUEST_CODE_EXPLAIN_WEBVIEW = 31;

}
