/*
 * Tests the per-slot settings screen of the template editor. seedSlots writes 30 CntemplateView
 * rows built from template 2's defaults, with one photo slot and one video slot. A test opens the
 * screen for a slot index, clicks its option buttons and saves. The checks confirm that only that
 * slot's row changes and that the result is RESULT_OK with data_return 10. The second test checks
 * that the whole-video-time option shows only for the video slot.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.TestSupport;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CntemplateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipTemplatefolderViewEditSetTest {

    /** Saves the 30 slot rows as the template editor does, slot 1 a photo and slot 2 a video. */
    private void seedSlots() {
        new CMastermenu().save();
        // Rows are saved in slot order, so findAll index i is the row that extra_dataID i edits.
        for (int i = 0; i < 30; i++) {
            CntemplateView view = new CntemplateView(ConstantEngine.GetConstantTemplateS(2));
            // Index 1 gets type 1 and index 2 gets type 2; every other slot keeps 0.
            view.template_type = i == 1 ? 1 : i == 2 ? 2 : 0;
            view.save();
        }
    }

    private ClipTemplatefolderViewEditSet open(int slot) {
        // extra_data picks template 2 and extra_dataID picks the slot row to edit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipTemplatefolderViewEditSet.class);
        intent.putExtra("extra_data", 2);
        intent.putExtra("extra_dataID", slot);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return (ClipTemplatefolderViewEditSet) TestSupport.launch(intent);
    }

    @After
    public void tearDown() {
        TestSupport.destroyLaunched();
    }

    @Test
    public void savesTheChosenSettingsIntoTheSlotRow() {
        seedSlots();
        ClipTemplatefolderViewEditSet activity = open(1);

        // Per the assertions, qiehuan3 sets ANIMATION_RIGHT, shichang5 sets an into time of 1000,
        // and xianshichang4 sets a render count of 4.
        activity.findViewById(R.id.qiehuan3).performClick();
        activity.findViewById(R.id.shichang5).performClick();
        activity.findViewById(R.id.xianshichang4).performClick();
        ((EditText) activity.findViewById(R.id.zimu_edit_input_text1)).setText("Hello");
        // The caption is applied through zimu_update_button before set_view_edit_button1 saves and
        // finishes the screen.
        activity.findViewById(R.id.zimu_update_button).performClick();
        activity.findViewById(R.id.set_view_edit_button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(10, shadowOf(activity).getResultIntent().getIntExtra("data_return", 0));
        List<CntemplateView> rows = LitePal.findAll(CntemplateView.class);
        assertEquals(30, rows.size());
        CntemplateView slot = rows.get(1);
        assertEquals(ConstantEngine.ANIMATION_RIGHT, slot.template_Into_Animation_ID);
        assertEquals(1000, slot.template_into_time_count);
        assertEquals(4, slot.template_render_time_count);
        assertEquals("Hello", slot.template_txt);
        // Row 0 still holds template 2's default into time, which shows the save touched only the
        // chosen slot.
        assertEquals(ConstantEngine.GetConstantTemplateS(2).template_into_time_count, rows.get(0).template_into_time_count);
        TestSupport.destroyAndAwaitWorkers(activity);
    }

    @Test
    public void wholeVideoTimeIsOfferedForVideoSlotsOnly() {
        seedSlots();
        // Slot 1 is type 1, so xianshichang9 is hidden. Slot 2 is type 2, so the same option is
        // visible.
        assertEquals(View.GONE, open(1).findViewById(R.id.xianshichang9).getVisibility());
        assertEquals(View.VISIBLE, open(2).findViewById(R.id.xianshichang9).getVisibility());
    }
}
