/*
 * Renders a RecyclerView of template previews, one per Cnztemplatefolder. Each row's look comes
 * from ConstantEngine.GetConstantTemplateS(position); the model only supplies note_ID and gets the
 * isedit flag set on tap. onBindViewHolder stores that template in the shared constantTemplate
 * field and shows the one of eight preview layouts that matches it. It then calls setTemplateSize,
 * which reads both constantTemplate and holder.layouts, so it must run after them. setTemplateSize
 * shrinks the row, preview, text sizes and margins by a common factor and applies the template's
 * font and colour.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantTemplate.ConstantTemplates;

import java.util.List;

public class Adapter_ntemplatefolderAdapter extends RecyclerView.Adapter<Adapter_ntemplatefolderAdapter.ViewHolder> {
    /**
     * Overwritten on every bind and read by setTemplateSize right after. It holds the template of
     * the most recently bound row, not of any particular holder.
     */
    public ConstantTemplates constantTemplate = new ConstantTemplates();

    private List<Cnztemplatefolder> mCnoteList;
    private Activity mainActivity;

    public int ScreenWidth;
    public int ScreenHeight;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View menuView;
        RelativeLayout menueditbt;
        TextView menuxuhao;
        TextView temp_text1;
        TextView temp_text2;
        TextView temp_text3;
        ImageView viewback;
        LinearLayout layouts;
        /**
         * The titles' first pixel sizes, so every bind scales from them and not from the size the
         * previous bind left.
         */
        float textsize1;
        float textsize2;
        float textsize3;

        public ViewHolder(View menuView) {
            super(menuView);
            this.menuView = menuView;
            this.viewback = (ImageView) menuView.findViewById(R.id.temp_background);
            this.menuxuhao = (TextView) menuView.findViewById(R.id.template_recycler_textID);
            this.menueditbt = (RelativeLayout) menuView.findViewById(R.id.template_recycler_layout);
            this.temp_text1 = menuView.findViewById(R.id.temp_text1);
            this.temp_text2 = menuView.findViewById(R.id.temp_text2);
            this.temp_text3 = menuView.findViewById(R.id.temp_text3);
            textsize1 = temp_text1.getTextSize();
            textsize2 = temp_text2.getTextSize();
            textsize3 = temp_text3.getTextSize();
        }
    }

    public Adapter_ntemplatefolderAdapter(List<Cnztemplatefolder> mCnoteList, Activity activity) {
        this.mCnoteList = mCnoteList;
        mainActivity = activity;
    }

    /**
     * The listener is attached once per holder; the position is looked up at click time and only
     * sets isedit on that model.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.vclip_ntemplatefolder_view_recycler, parent, false);
        final ViewHolder holder = new ViewHolder(mview);
        holder.menueditbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Cnztemplatefolder notefolder = mCnoteList.get(position);
                switch (view.getId()) {
                    case R.id.template_recycler_layout: {
                        notefolder.isedit = true;
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        return holder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Cnztemplatefolder notefolder = mCnoteList.get(position);

        // The template is chosen by adapter position, so row n previews template n whatever the
        // model holds.
        constantTemplate = ConstantEngine.GetConstantTemplateS(position);
        // 只显示与当前模板布局对应的预览视图
        for (int indexss = 0; indexss < ConstantEngine.TEMPLATE_NUM; indexss++) {
            if (constantTemplate.template_Rlayout == ConstantEngine.TEMPLATE_LAYOUT[indexss]) {
                holder.layouts = (LinearLayout) holder.menuView.findViewById(ConstantEngine.TEMPLATE_LAYOUT_RD[indexss]);
                holder.layouts.setVisibility(View.VISIBLE);
                ImageView tempimg = (ImageView) holder.layouts.findViewById(R.id.temp_image0);
                tempimg.setImageResource(ConstantEngine.TEMPLATE_TEMPIMAGE_RD[indexss]);
            } else {
                LinearLayout mview = (LinearLayout) holder.menuView.findViewById(ConstantEngine.TEMPLATE_LAYOUT_RD[indexss]);
                mview.setVisibility((View.GONE));
            }
        }

        // viewback is re-pointed to the background inside the chosen layout, since each preview
        // layout carries its own temp_background.
        holder.viewback = (ImageView) holder.layouts.findViewById(R.id.temp_background);
        holder.viewback.setImageResource(constantTemplate.template_view_background_Rdrawable);
        holder.menuxuhao.setText(Integer.toString(notefolder.note_ID) + ".");
        // 2.2f is the shrink factor setTemplateSize applies to every size, text size and margin.
        setTemplateSize(holder, mainActivity, holder.menuView, 2.2f);
    }

    // 统计得到数据大小
    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }

    /**
     * Divides the screen-based sizes by Times. For example, a 1080x1920 screen with Times 2.2
     * makes both the row and temp_view 490x872, because the int cast truncates 490.9 and 872.7.
     */
    private void setTemplateSize(ViewHolder holder, Context context, View template, float Times) {
        RelativeLayout tempview = (RelativeLayout) template.findViewById(R.id.template_recycler_layout);
        ViewGroup.LayoutParams lp_recycler = tempview.getLayoutParams();
        if (1 == 1) {
            lp_recycler.width = (int) (ConstantEngine.SCREEN_WIDTH / Times);
            lp_recycler.height = (int) (ConstantEngine.SCREEN_HEIGHT / Times);
            tempview.setLayoutParams(lp_recycler);
            tempview.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        RelativeLayout temp_view = (RelativeLayout) holder.layouts.findViewById(R.id.temp_view);
        ViewGroup.LayoutParams lp_preview1 = temp_view.getLayoutParams();
        if (1 == 1) {
            lp_preview1.width = (int) (ConstantEngine.SCREEN_WIDTH / Times);
            lp_preview1.height = (int) (ConstantEngine.SCREEN_HEIGHT / Times);
            temp_view.setLayoutParams(lp_preview1);
            temp_view.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        RelativeLayout temp_image_view = (RelativeLayout) temp_view.findViewById(R.id.temp_image_view);
        ViewGroup.LayoutParams lp_preview2 = temp_image_view.getLayoutParams();
        if (1 == 1) {
            // The inner image area follows template_view_ratio. 1 is a square of width, 2 is width
            // by width/ConstantEngine.ratio, and 3 keeps the screen proportions. 4 is 75% of both
            // sides, so 1080 becomes 810/2.2 → 368. Other values keep the layout's own params.
            switch (constantTemplate.template_view_ratio) {
                case 1:
                    lp_preview2.width = (int) (ConstantEngine.SCREEN_WIDTH / Times);
                    lp_preview2.height = (int) (ConstantEngine.SCREEN_WIDTH / Times);
                    break;
                case 2:
                    lp_preview2.width = (int) (ConstantEngine.SCREEN_WIDTH / Times);
                    lp_preview2.height = (int) ((ConstantEngine.SCREEN_WIDTH / ConstantEngine.ratio) / Times);
                    break;
                case 3:
                    lp_preview2.width = (int) (ConstantEngine.SCREEN_WIDTH / Times);
                    lp_preview2.height = (int) (ConstantEngine.SCREEN_HEIGHT / Times);
                    break;
                case 4:
                    lp_preview2.width = (int) ((ConstantEngine.SCREEN_WIDTH * 0.75f) / Times);
                    lp_preview2.height = (int) ((ConstantEngine.SCREEN_HEIGHT * 0.75f) / Times);
                    break;
                default:
                    break;
            }
            temp_image_view.setLayoutParams(lp_preview2);
            temp_image_view.setGravity(Gravity.CENTER_HORIZONTAL);
        }


        TextView text1 = (TextView) temp_view.findViewById(R.id.temp_text1);
        TextView text2 = (TextView) temp_view.findViewById(R.id.temp_text2);
        TextView text3 = (TextView) temp_view.findViewById(R.id.temp_text3);
        LinearLayout temp_text11 = (LinearLayout) temp_view.findViewById(R.id.temp_title);
        LinearLayout temp_text22 = (LinearLayout) temp_view.findViewById(R.id.temp_title2);
        // ConstantID selects a row of TEMPLATE_Margin. Columns 0, 2 and 3 feed the title block's
        // left, top and bottom margins, and columns 4, 6 and 7 feed those of the second title
        // block.
        int ConstantID = ConstantEngine.GetConstantTemplateID(constantTemplate);
        int text_Margin_left1 = ConstantEngine.TEMPLATE_Margin[ConstantID][0];
        int text2_Margin_left = ConstantEngine.TEMPLATE_Margin[ConstantID][1];
        int text_Margin_top1 = ConstantEngine.TEMPLATE_Margin[ConstantID][2];
        int text_Margin_bottom1 = ConstantEngine.TEMPLATE_Margin[ConstantID][3];
        int text_Margin_left2 = ConstantEngine.TEMPLATE_Margin[ConstantID][4];
        int text3_Margin_left = ConstantEngine.TEMPLATE_Margin[ConstantID][5];
        int text_Margin_top2 = ConstantEngine.TEMPLATE_Margin[ConstantID][6];
        int text_Margin_bottom2 = ConstantEngine.TEMPLATE_Margin[ConstantID][7];

        // 按模板选择字体
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface1.ttf");
        switch (constantTemplate.template_text_font) {
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface1.ttf");
                break;
            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface2.TTF");
                break;
            case 3:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface3.TTF");
                break;
            case 4:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface4.TTF");
                break;
            case 5:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface5.ttf");
                break;
            case 6:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface6.TTF");
                break;
            case 7:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface7.ttf");
                break;
            case 8:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface8.ttf");
                break;
            case 9:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface9.ttf");
                break;
            case 10:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface10.ttf");
                break;
            default:
                break;
        }

        text1.setTypeface(typeface);
        text2.setTypeface(typeface);
        text3.setTypeface(typeface);

        if (1 == 1) {
            // Text sizes are the holder's first sizes in px, set back in px divided by Times, so
            // 44 px becomes 20 px on every bind.
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textsize1 / Times);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textsize2 / Times);
            text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textsize3 / Times);
            // template_text_color indexes TEMPLATE_TEXT_COLOR; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            text1.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
            text2.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
            text3.setTextColor(Color.parseColor(ConstantEngine.TEMPLATE_TEXT_COLOR[constantTemplate.template_text_color]));
        }

        LinearLayout.LayoutParams lp_text11 = (LinearLayout.LayoutParams) temp_text11.getLayoutParams();
        if (1 == 1) {
            // Margins are the table values divided by Times and truncated, so 50 becomes 22.
            lp_text11.leftMargin = (int) (text_Margin_left1 / Times);
            lp_text11.topMargin = (int) (text_Margin_top1 / Times);
            lp_text11.bottomMargin = (int) (text_Margin_bottom1 / Times);
            temp_text11.setLayoutParams(lp_text11);
        }

        LinearLayout.LayoutParams lp_text22 = (LinearLayout.LayoutParams) temp_text22.getLayoutParams();
        if (1 == 1) {
            lp_text22.leftMargin = (int) (text_Margin_left2 / Times);
            lp_text22.topMargin = (int) (text_Margin_top2 / Times);
            lp_text22.bottomMargin = (int) (text_Margin_bottom2 / Times);
            temp_text22.setLayoutParams(lp_text22);
        }
    }

    /**
     * Rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
     */
    public static int diptopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The int cast on applyDimension's result truncates instead of rounding, so the same 10 dp at
     * density 2.75 gives 27 px, one less than diptopx.
     */
    private int dp2px(Context context, float val) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                val, context.getResources().getDisplayMetrics());
    }
}
