/*
 * Binds a list of template folders to RecyclerView cards, each drawn as a scaled-down preview of a
 * template. For every bound position the adapter fetches a template description from
 * ConstantEngine, stores it in the shared constantTemplate field and shows the one of eight
 * prebuilt preview layouts that matches it. It then calls setTemplateSize, which reads that same
 * field to size the card and image area and to set fonts, text colours and title margins. Tapping
 * a card only sets the item's isedit flag; no view is refreshed here.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;

import java.util.List;

public class Adapter_main_view_clip_templatefolder extends RecyclerView.Adapter<Adapter_main_view_clip_templatefolder.ViewHolder> {
    private List<Cnztemplatefolder> mCnoteList;
    private Activity mainActivity;
    /**
     * Overwritten on every bind and read by setTemplateSize during that same bind, so
     * setTemplateSize must run after the assignment in onBindViewHolder.
     */
    public ConstantTemplates constantTemplate = new ConstantTemplates();

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView menuxuhao;
        ImageView viewback;
        RelativeLayout menueditbt;
        LinearLayout layouts;
        View menuView;
        TextView temp_text1;
        TextView temp_text2;
        TextView temp_text3;
        /**
         * Placeholders until the constructor replaces them with the pixel sizes the inflated
         * layout gives the first temp_text1..3 views. Each bind divides these stored originals by
         * the scale, not the views' current sizes, so rebinding a recycled holder does not shrink
         * the text again.
         */
        public float textsize1 = 100f;
        public float textsize2 = 100f;
        public float textsize3 = 100f;
        public ViewHolder(View menuView) {
            super(menuView);
            this.menuView = menuView;
            viewback = (ImageView)menuView.findViewById(R.id.temp_background);
            menuxuhao = (TextView)menuView.findViewById(R.id.templatefolder_textID);
            menueditbt = (RelativeLayout)menuView.findViewById(R.id.templatefolder_recycler);
            temp_text1 = menuView.findViewById(R.id.temp_text1);
            temp_text2 = menuView.findViewById(R.id.temp_text2);
            temp_text3 = menuView.findViewById(R.id.temp_text3);
            textsize1 = temp_text1.getTextSize();
            textsize2 = temp_text2.getTextSize();
            textsize3 = temp_text3.getTextSize();
        }
    }
    public Adapter_main_view_clip_templatefolder(List<Cnztemplatefolder> noteList, Activity activity) {
        mCnoteList = noteList;
        mainActivity = activity;
    }
    @Override
    public Adapter_main_view_clip_templatefolder.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_view_clip_ztemplatefolder_recycler, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.menueditbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is created,
                // because one holder is reused for many positions.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Cnztemplatefolder cnztemplatefolder = mCnoteList.get(position);
                switch (v.getId()){
                    case (R.id.templatefolder_recycler):
                        // Only marks the folder; nothing is saved or redrawn here, so whatever
                        // reads isedit must do so later.
                        cnztemplatefolder.isedit = true;
                        break;
                }
            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(Adapter_main_view_clip_templatefolder.ViewHolder holder, int position) {
        Cnztemplatefolder cnztemplatefolder = mCnoteList.get(position);
        constantTemplate = null;
        // The template comes from the bound position alone; none of the folder item's fields take
        // part in choosing it.
        constantTemplate = ConstantEngine.GetConstantTemplateS(position);
        // show only the layout matching the template, hide the others
        for(int tl = 0;tl<ConstantEngine.TEMPLATE_NUM;tl++) {
            // Eight slots are walked, which the TEMPLATE_LAYOUT, TEMPLATE_LAYOUT_RD and
            // TEMPLATE_TEMPIMAGE_RD arrays must cover; slot tl pairs a layout value with a view id
            // and a preview image. If several slots match, holder.layouts ends up as the last one.
            if(constantTemplate.template_Rlayout == ConstantEngine.TEMPLATE_LAYOUT[tl])
            {
                holder.layouts = (LinearLayout)holder.menuView.findViewById(ConstantEngine.TEMPLATE_LAYOUT_RD[tl]);
                holder.layouts.setVisibility(View.VISIBLE);
                ImageView img =holder.layouts.findViewById(R.id.temp_image0);
                img.setImageResource(ConstantEngine.TEMPLATE_TEMPIMAGE_RD[tl]);
            }
            else
            {
                LinearLayout tll = holder.menuView.findViewById(ConstantEngine.TEMPLATE_LAYOUT_RD[tl]);
                tll.setVisibility(View.GONE);
            }
        }
        // The background is looked up inside the layout chosen above, so the image lands in the
        // visible preview rather than in the first temp_background of the item, which the
        // constructor stored.
        holder.viewback = holder.layouts.findViewById(R.id.temp_background);
        holder.viewback.setImageResource(constantTemplate.template_view_background_Rdrawable);
        // Shows note_ID followed by a dot, e.g. 3 gives "3.".
        holder.menuxuhao.setText(Integer.toString(cnztemplatefolder.note_ID)+".");
        ViewGroup.LayoutParams rl = holder.menueditbt.getLayoutParams();
        // setTemplateSize below resizes this same view (templatefolder_recycler) to screen size
        // divided by the scale, so that later size is the one that stays.
        rl.width = ConstantEngine.SCREEN_WIDTH/2;
        rl.height = ConstantEngine.SCREEN_HEIGHT/2;
        holder.menueditbt.setLayoutParams(rl);
        holder.menueditbt.setGravity(Gravity.CENTER_HORIZONTAL);
        // All preview dimensions, margins and text sizes are divided by this factor; with
        // SCREEN_WIDTH 1080 the card becomes 1080 / 2.4 = 450 px wide.
        float scale = 2.4f;
        setTemplateSize(holder,mainActivity,holder.menuView,scale);
    }
    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }
    private void setTemplateSize(Adapter_main_view_clip_templatefolder.ViewHolder holder,Context context,View view,float scale){
        RelativeLayout re =(RelativeLayout) view.findViewById(R.id.templatefolder_recycler);
        ViewGroup.LayoutParams rl = re.getLayoutParams();
        rl.width = (int) (ConstantEngine.SCREEN_WIDTH/scale);
        rl.height = (int) (ConstantEngine.SCREEN_HEIGHT/scale);
        re.setLayoutParams(rl);
        re.setGravity(Gravity.CENTER_HORIZONTAL);

        // temp_view is searched inside the selected preview layout, so this depends on
        // holder.layouts having been set by onBindViewHolder during this bind.
        RelativeLayout re_temp1 =(RelativeLayout) holder.layouts.findViewById(R.id.temp_view);


        ViewGroup.LayoutParams rt = re_temp1.getLayoutParams();
        rt.width = (int) (ConstantEngine.SCREEN_WIDTH/scale);
        rt.height = (int) (ConstantEngine.SCREEN_HEIGHT/scale);
        re_temp1.setLayoutParams(rt);
        re_temp1.setGravity(Gravity.CENTER_HORIZONTAL);

        RelativeLayout re_temp1_image =(RelativeLayout) re_temp1.findViewById(R.id.temp_image_view);
        ViewGroup.LayoutParams rtt = re_temp1_image.getLayoutParams();
        // size the image area by the template's aspect ratio
        switch (constantTemplate.template_view_ratio)
        {
            // With SCREEN_WIDTH 1080, SCREEN_HEIGHT 1920 and scale 2.4: case 1 gives 450 x 450,
            // case 2 gives 450 wide and 1080 / ratio / 2.4 high, case 3 gives 450 x 800, case 4
            // gives 1080 * 0.75 / 2.4 = 337 by 600. Any other ratio keeps the size from the layout
            // file.
            case 1:
                rtt.width = (int) (ConstantEngine.SCREEN_WIDTH/scale);
                rtt.height = (int) (ConstantEngine.SCREEN_WIDTH/scale);
                break;
            case 2:
                rtt.width = (int) (ConstantEngine.SCREEN_WIDTH/scale);
                rtt.height = (int) (ConstantEngine.SCREEN_WIDTH/(ConstantEngine.ratio)/scale);
                break;
            case 3:
                rtt.width = (int) (ConstantEngine.SCREEN_WIDTH/scale);
                rtt.height = (int) (ConstantEngine.SCREEN_HEIGHT/scale);
                break;
            case 4:
                rtt.width = (int) (ConstantEngine.SCREEN_WIDTH*0.75f/scale);
                rtt.height = (int) (ConstantEngine.SCREEN_HEIGHT*0.75f/scale);
                break;
        }

        re_temp1_image.setLayoutParams(rtt);
        re_temp1_image.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView temp_text1 = re_temp1.findViewById(R.id.temp_text1);
        TextView temp_text2 = re_temp1.findViewById(R.id.temp_text2);
        TextView temp_text3 = re_temp1.findViewById(R.id.temp_text3);
        LinearLayout temp_text1_bk = re_temp1.findViewById(R.id.temp_title);
        LinearLayout temp_text2_bk = re_temp1.findViewById(R.id.temp_title2);
        // The template's ID selects one row of TEMPLATE_Margin; columns 0 to 3 are left, right,
        // top and bottom for the first title block and columns 4 to 7 the same for the second.
        int template = ConstantEngine.GetConstantTemplateID(constantTemplate);
        int temp_margin_left1 = ConstantEngine.TEMPLATE_Margin[template][0];
        int temp_margin_right1 = ConstantEngine.TEMPLATE_Margin[template][1];
        int temp_margin_top1 = ConstantEngine.TEMPLATE_Margin[template][2];
        int temp_margin_bottom1 = ConstantEngine.TEMPLATE_Margin[template][3];

        int temp_margin_left2 = ConstantEngine.TEMPLATE_Margin[template][4];
        int temp_margin_right2 = ConstantEngine.TEMPLATE_Margin[template][5];
        int temp_margin_top2 = ConstantEngine.TEMPLATE_Margin[template][6];
        int temp_margin_bottom2 = ConstantEngine.TEMPLATE_Margin[template][7];
        // typeface1 is the fallback: a template_text_font outside 1 to 10 matches no case and
        // keeps it. Every bind creates a new Typeface from the assets.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface1.ttf");
        switch (constantTemplate.template_text_font)
        {
            case 1:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface1.ttf");break;
            case 2:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface2.TTF");break;
            case 3:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface3.TTF");break;
            case 4:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface4.TTF");break;
            case 5:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface5.ttf");break;
            case 6:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface6.TTF");break;
            case 7:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface7.ttf");break;
            case 8:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface8.ttf");break;
            case 9:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface9.ttf");break;
            case 10:typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/typeface10.ttf");break;
        }
        temp_text1.setTypeface(typeFace);
        temp_text2.setTypeface(typeFace);
        temp_text3.setTypeface(typeFace);
        // Sizes come from the holder's stored originals in pixels, so a 48 px title becomes 20 px
        // at scale 2.4.
        temp_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.textsize1/scale);
        temp_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.textsize2/scale);
        temp_text3.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.textsize3/scale);
        // template_text_color indexes TEMPLATE_TEXT_COLOR, whose entries must be strings
        // Color.parseColor accepts; all three texts get the same colour.
        temp_text1.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
        temp_text2.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
        temp_text3.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
        // The cast requires the title block's parent to be a LinearLayout. Margins shrink by the
        // same scale, e.g. a 120 px top margin becomes 50 px.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) temp_text1_bk.getLayoutParams();
        layoutParams1.leftMargin = (int) (temp_margin_left1/scale);
        layoutParams1.topMargin = (int) (temp_margin_top1/scale);
        layoutParams1.bottomMargin =(int) (temp_margin_bottom1/scale);
        temp_text1_bk.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) temp_text2_bk.getLayoutParams();
        layoutParams2.topMargin =(int) (temp_margin_top2/scale);
        layoutParams2.leftMargin =(int) (temp_margin_left2/scale);
        layoutParams2.bottomMargin = (int) (temp_margin_bottom2/scale);
        temp_text2_bk.setLayoutParams(layoutParams2);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28, while dp2px below
     * truncates the same input to 27.
     */
    public static int diptopx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp*scale+0.5f);
    }
    private int dp2px(Context context, float dpValue){
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,context.getResources().getDisplayMetrics());
        return (int) value;
    }
}
