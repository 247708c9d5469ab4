/*
 * Lists video folders as RecyclerView cards showing each folder's number, title, item count and up
 * to three thumbnails, all at a fixed card size. A tap on the card sets the item's isedit flag.
 * The delete button opens a confirmation dialog whose positive button calls removeData with the
 * folder's position at the time of confirming. removeData either clears the only remaining folder in
 * place, or deletes the folder and its thumbnail files from the app's external files directory and
 * renumbers the ones after it, then updates the folder count label in the hosting activity.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

import java.io.File;
import java.util.List;

public class Adapter_main_view_clip_videofolder extends RecyclerView.Adapter<Adapter_main_view_clip_videofolder.ViewHolder> {
    private List<Cnvideofolder> mCnoteList;
    private Activity mainActivity;

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView menuxuhao;
        TextView menuname;
        TextView menunum;
        RelativeLayout menueditbt;
        Button menudelbt;
        ImageView menuimage1;
        ImageView menuimage2;
        ImageView menuimage3;
        LinearLayout menubk1;
        LinearLayout menubk2;
        LinearLayout menubk3;
        View menuView;
        public ViewHolder(View menuView) {
            super(menuView);
            this.menuView = menuView;
            menuxuhao = (TextView)menuView.findViewById(R.id.imagefolder_recycler_textID);
            menunum = (TextView)menuView.findViewById(R.id.imagefolder_image_num);
            menuname = (TextView)menuView.findViewById(R.id.imagefolder_tile);
            menueditbt = (RelativeLayout) menuView.findViewById(R.id.imagefolder_edit_recycler_layout);
            menudelbt = (Button) menuView.findViewById(R.id.imagefolder_edit_del_button);
            menuimage1 = (ImageView) menuView.findViewById(R.id.imagefolder_image1);
            menuimage2 = (ImageView) menuView.findViewById(R.id.imagefolder_image2);
            menuimage3 = (ImageView) menuView.findViewById(R.id.imagefolder_image3);
            menubk1 = (LinearLayout) menuView.findViewById(R.id.imagefolder_bk1);
            menubk2 = (LinearLayout) menuView.findViewById(R.id.imagefolder_bk2);
            menubk3 = (LinearLayout) menuView.findViewById(R.id.imagefolder_bk3);

        }
    }
    public Adapter_main_view_clip_videofolder(List<Cnvideofolder> noteList, Activity activity) {
        mCnoteList = noteList;
        mainActivity = activity;
    }
    @Override
    public Adapter_main_view_clip_videofolder.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_view_clip_zvideofolder_recycler, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.menueditbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Cnvideofolder cnoteimagefolder = mCnoteList.get(position);
                switch (v.getId()){
                    case (R.id.imagefolder_edit_recycler_layout):
                        cnoteimagefolder.isedit = true;
                        break;
                }
            }
        });
        holder.menudelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are read at tap time; the dialog is handed both, and looks
                // the item up again when the user confirms.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Cnvideofolder cnoteimagefolder = mCnoteList.get(position);
                Context context = v.getContext();
                switch (v.getId()){
                    case (R.id.imagefolder_edit_del_button):
                        showDelDialog(v.getContext(),cnoteimagefolder,position);
                        break;
                }
            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(Adapter_main_view_clip_videofolder.ViewHolder holder, int position) {
        Cnvideofolder cnoteimagefolder = mCnoteList.get(position);
        // The labels show the ID with a dot, the folder text and note_num, e.g. note_ID 2 and
        // note_num 5 give "2." and a count of 5.
        holder.menuxuhao.setText(Integer.toString(cnoteimagefolder.note_ID)+".");
        holder.menuname.setText("主题："+ cnoteimagefolder.note_text);
        holder.menunum.setText("收纳："+ Integer.toString(cnoteimagefolder.note_num)+"条");
        // INVISIBLE rather than GONE keeps an empty thumbnail slot's space, so the other
        // thumbnails stay in place. The else branches are needed because a recycled holder may
        // still show a previous folder's bitmap.
        if(cnoteimagefolder.bitmap1!=null) {
            holder.menubk1.setVisibility(View.VISIBLE);
            holder.menuimage1.setImageBitmap(cnoteimagefolder.bitmap1);
        }
        else holder.menubk1.setVisibility(View.INVISIBLE);
        if(cnoteimagefolder.bitmap2!=null){
            holder.menubk2.setVisibility(View.VISIBLE);
            holder.menuimage2.setImageBitmap(cnoteimagefolder.bitmap2);
        }
        else holder.menubk2.setVisibility(View.INVISIBLE);
        if(cnoteimagefolder.bitmap3!=null) {
            holder.menubk3.setVisibility(View.VISIBLE);
            holder.menuimage3.setImageBitmap(cnoteimagefolder.bitmap3);
        }
        else holder.menubk3.setVisibility(View.INVISIBLE);
        float scale = 1.2f;
        setTemplateSize(holder,mainActivity,holder.menuView,scale);
    }
    private void setTemplateSize(Adapter_main_view_clip_videofolder.ViewHolder holder,Context context,View view,float scale){
        RelativeLayout re =(RelativeLayout) view.findViewById(R.id.imagefolder_edit_recycler_layout);
        ViewGroup.LayoutParams rl = re.getLayoutParams();
        // The card is 180 x 130 dp divided by the scale: at density 3.0 that is 540 / 1.2 = 450 by
        // 390 / 1.2 = 325 px.
        rl.width = (int) (dp2px(context,180f)/scale);
        rl.height = (int) (dp2px(context,130f)/scale);
        re.setLayoutParams(rl);
        re.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    /**
     * Truncates toward zero, so 130 dp at density 2.75 yields 357 px, dropping the .5.
     */
    private int dp2px(Context context, float dpValue){
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,context.getResources().getDisplayMetrics());
        return (int) value;
    }
    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }
    public void removeData(Context context,int position) {
        // This is the same single-item test showDelDialog uses to pick its title, so the dialog
        // text matches the branch taken here.
        if(mCnoteList.size()==1)
        {
            // the last folder is cleared instead of deleted
            String mini_all = mCnoteList.get(position).note_imagemini;
            // note_imagemini holds thumbnail file names joined by "|#". The pipe is escaped
            // because split takes a regex, where a bare | means alternation. E.g. "a.png|#b.png"
            // gives two names, and each is deleted.
            String[] savename = mini_all.split("\\|#");
            for(int i =0;i<savename.length;i++)
            {
                delbitfile(savename[i]);
            }
            // The record stays, emptied and saved, so the list still holds one item, and its card,
            // rebound, shows a count of 0 and can be filled again.
            mCnoteList.get(position).clearfolder();
            mCnoteList.get(position).save();
            notifyDataSetChanged();
        }
        else
        {
            // Every later folder's note_ID drops by one and is saved before the removal. E.g. with
            // IDs 1 to 4, deleting position 1 (ID 2) turns IDs 3 and 4 into 2 and 3.
            for(int i=(position+1);i<mCnoteList.size();i++) {
                mCnoteList.get(i).note_ID-=1;
                mCnoteList.get(i).save();
            }
            String mini_all = mCnoteList.get(position).note_imagemini;
            String[] savename = mini_all.split("\\|#");
            for(int i =0;i<savename.length;i++)
            {
                delbitfile(savename[i]);
            }
            // The stored record is deleted before the list entry is removed, while
            // mCnoteList.get(position) still refers to it.
            mCnoteList.get(position).delete();
            mCnoteList.remove(position);
            // notifyItemRangeChanged rebinds the items that moved up so their shown numbers follow
            // the decremented IDs; with four items and position 1 it rebinds positions 1 and 2
            // (size 3 minus 1).
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mCnoteList.size()-position);
            // The folder count label is looked up in the activity's content view, not in the item,
            // because it shows the count outside the list.
            View view = mainActivity.findViewById(android.R.id.content);
            TextView text3 = view.findViewById(R.id.video_text3);
            if(mCnoteList.size()>0) {
                text3.setText("视频收纳夹：" + Integer.toString(mCnoteList.size())+"个");
            }
            else {
                text3.setText("视频收纳夹：空");
            }
        }
    }
    private void delbitfile(String name){
        // Names are resolved against getExternalFilesDir(null). A missing file is skipped, and any
        // exception is printed so the caller's loop still goes on to the remaining names.
        File file = new File(mainActivity.getExternalFilesDir(null), name);
        try {
            if(file.exists()) {
                file.delete();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showDelDialog(final Context context,Cnvideofolder cnoteimagefolder,int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);
        builder.setIcon(R.mipmap.delplanicon);
        // The listener looks the folder up again when the user confirms, in case another dialog
        // removed rows first.
        if(getItemCount()==1)
        {
            builder.setTitle("清空视频收纳夹内容");
            builder.setMessage("您确定要清空吗？");
        }
        else
        {
            builder.setTitle("删除该视频收纳夹");
            builder.setMessage("您确定要删除吗？");
        }


        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int index = mCnoteList.indexOf(cnoteimagefolder);
                if (index >= 0) removeData(context, index);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing else is needed here; an AlertDialog closes by itself when either button
                // is pressed.
                return;
            }
        });

        AlertDialog dialog = builder.create(); // 创建对话框
        dialog.setInverseBackgroundForced(false);
        dialog.show(); // 对话框显示
        // getButton returns the buttons only once the dialog has been created, which show() does,
        // so this styling has to come after show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);	//确定按钮
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);	//取消按钮

        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setBackgroundResource(R.drawable.bt_background);         //设置自定义bt背景（包括边框）
        // Widths and margins are raw pixels, not dp, so their size on screen varies with density.
        // The casts below rely on the dialog's button bar holding LinearLayout parameters; equal
        // weights of 10 split the row evenly between the two buttons.
        positiveButton.setWidth(400);

        negativeButton.setGravity(Gravity.CENTER);
        negativeButton.setBackgroundResource(R.drawable.bt_background);
        negativeButton.setWidth(400);

        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveButtonLL.weight=10;
        positiveButtonLL.gravity = Gravity.CENTER;
        positiveButtonLL.leftMargin = 20;
        positiveButtonLL.rightMargin = 20;
        positiveButtonLL.topMargin = 40;
        positiveButtonLL.bottomMargin = 40;
        positiveButton.setLayoutParams(positiveButtonLL);

        LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        negativeButtonLL.weight=10;
        negativeButtonLL.gravity = Gravity.CENTER;
        negativeButtonLL.leftMargin = 20;
        negativeButtonLL.rightMargin = 20;
        negativeButtonLL.topMargin = 40;
        negativeButtonLL.bottomMargin = 40;
        negativeButton.setLayoutParams(negativeButtonLL);
    }
}
