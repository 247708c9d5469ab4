/*
 * Backs a RecyclerView of numbered photo/video slots for a template, each row bound from a
 * Dnimagefolder in a list shared with the hosting activity. Binding shows the slot's bitmap or a
 * placeholder, then resizes the row to the template's shape chosen by template_view_ratio. Tapping
 * the image only flags the entry as being edited, while the delete button opens a confirmation
 * dialog whose positive button calls removeData. removeData deletes the thumbnail file, renumbers
 * the remaining entries and updates the counter text in the activity. The list is changed in
 * place, so the caller sees every removal.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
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
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Adapter_xclip_tempimagevideoAdapter extends RecyclerView.Adapter<Adapter_xclip_tempimagevideoAdapter.ViewHolder>{

    private Uri imageUri = Uri.EMPTY;

    /**
     * Held by reference from the constructor, so removals here change the caller's list, and
     * getItemCount follows its size.
     */
    private List<Dnimagefolder> mCnoteList ;

    public Activity mainActivity;

    /**
     * Selects the row shape in setTemplateSize: 1 is square, 2 is wide, 3 and 4 are tall; any
     * other value leaves the inflated size untouched.
     */
    private int template_view_ratio;

    static class ViewHolder extends RecyclerView.ViewHolder{
        View menuView;
        Button menudelbt;
        ImageView imageView;
        ImageView imageIcon;
        TextView imageID;

        public ViewHolder(View view){
            super(view);
            menuView = view;
            menudelbt = (Button)view.findViewById(R.id.video_edit_del_button);
            imageView = (ImageView) view.findViewById(R.id.video_edit_recycler_image1);
            imageIcon = (ImageView) view.findViewById(R.id.video_edit_recycler_image2);
            imageID = (TextView)view.findViewById(R.id.video_recycler_textID);
        }
    }

    public Adapter_xclip_tempimagevideoAdapter(List<Dnimagefolder> iNoteList,Activity activity,int view_type){
        mCnoteList = iNoteList;
        mainActivity = activity;
        template_view_ratio = view_type;
    }

    @Override
    public Adapter_xclip_tempimagevideoAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xclip_template_zimagevideo_recycler, parent, false);
        final Adapter_xclip_tempimagevideoAdapter.ViewHolder holder = new Adapter_xclip_tempimagevideoAdapter.ViewHolder(view);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // still matches the row after rows above it were removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Dnimagefolder note = mCnoteList.get(position);
                Context context = v.getContext();
                switch (v.getId()) {
                    case R.id.video_edit_recycler_image1:
                        // Only sets the flag; nothing in this adapter reads it back.
                        note.isedit = true;
                        break;
                }
            }
        });
        holder.menudelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry goes to the dialog, which finds its position again on confirming.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Dnimagefolder note = mCnoteList.get(position);
                Context context = v.getContext();
                switch (v.getId()){
                    case R.id.video_edit_del_button:
                        showDelDialog(v.getContext(),note,position);
                        break;
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(Adapter_xclip_tempimagevideoAdapter.ViewHolder holder, int position){
        Dnimagefolder icnote = mCnoteList.get(position);

        String IDtext = Integer.toString(icnote.note_ID) + ".";

        holder.imageID.setText(IDtext);
        // The bitmap is shown only when a path is set, the entry is marked updated and the bitmap
        // exists. Both branches set the image and the icon's visibility, so a recycled holder
        // never keeps the previous row's picture.
        if(!icnote.note_imagepath.equals("") && icnote.isupdate && icnote.bitmap != null) {
            holder.imageView.setImageBitmap(icnote.bitmap);      //调用该方法显示图片
            holder.imageIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setImageResource(R.drawable.recyclerbk);
            holder.imageIcon.setVisibility(View.VISIBLE);
        }

        // Applied on each bind, against the row's root view.
        setTemplateSize(holder, mainActivity, holder.menuView);                             // 修改图片尺寸

    }

    @Override
    public int getItemCount(){
        return mCnoteList.size();
    }

    /**
     * Sizes the layout inside the row from template_view_ratio using diptopx; for example, ratio 1
     * on a density-2.0 screen gives 80 × 2 + 0.5 = 160.5, truncated to a 160 px square. Case 2
     * divides the height by ConstantEngine.ratio, while cases 3 and 4 multiply the width by it.
     */
    private void setTemplateSize(Adapter_xclip_tempimagevideoAdapter.ViewHolder holder, Context context, View view){

        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.vclip_nvideofolder_view_vvideo_recycler);
        ViewGroup.LayoutParams params1 = layout1.getLayoutParams();

        switch (template_view_ratio){
            case 1:
                params1.width = diptopx(context, 80);
                params1.height = params1.width;
                break;
            case 2:
                params1.width = diptopx(context, 120);
                params1.height = (int) (diptopx(context, 120) / ConstantEngine.ratio);
                break;
            case 3:
            case 4:
                params1.width = diptopx(context, 60);
                params1.height = (int) (params1.width * ConstantEngine.ratio);
                break;
            default:
                break;
        }

        layout1.setLayoutParams(params1);
        layout1.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast so the result
     * rounds to nearest: 45 dp at density 1.5 is 67.5, plus 0.5 gives 68.
     */
    public static int diptopx(Context context, float dpValue){
        // 获取屏幕密度
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * 根据 uri 生成 bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream input = mainActivity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch(IOException e) {
            e.printStackTrace();
            return null;
        }

        // Picks a 320 × 240 target for landscape sources and 240 × 320 otherwise, square ones
        // included. The two axes scale separately, so a 1000 × 500 source scales by 0.32 and 0.48
        // and its aspect ratio is not kept.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 240;
        int newHeight = 320;
        if (width > height) {
            newWidth = 320;
            newHeight = 240;
        } else {
            newWidth = 240;
            newHeight = 320;
        }

        // 计算缩放比例
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // 回收未变换的位图
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return newbm;
    }

    /**
     * Removes the entry at position once the dialog confirms. With one entry left, the slot is
     * cleared in place instead of removed, so the list never becomes empty; otherwise the entry is
     * removed and later entries are renumbered.
     */
    public void removeData(Context context, int position) {
        // Read before either branch changes the entry, and used as the denominator of the counter
        // text.
        int viewtype = mCnoteList.get(position).template_view_nummax;
        if( mCnoteList.size() == 1 ) {
            // 最后移除图片的时候,直接重置本图片
            delbitfile(mCnoteList.get(position).note_imagemini);
            mCnoteList.get(position).clearfolder();
            notifyDataSetChanged();
            TextView viewwait = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.xclip_templateimage_num);
            viewwait.setText("0/" + Integer.toString(viewtype));
        } else {
            // 除最后一张外,多余两张的情况下,移除一张图片,将后面所有的图片序号自减一
            for (int i=(position+1); i<mCnoteList.size(); i++) {
                mCnoteList.get(i).note_ID -= 1;
            }
            // 先删除文件,再删除mCnoteList记录
            delbitfile(mCnoteList.get(position).note_imagemini);
            mCnoteList.get(position).delete();
            mCnoteList.remove(position);
            // The list held at least two entries before the removal, so index 0 still exists; it
            // is flagged for update and refresh.
            mCnoteList.get(0).isupdate = true;
            mCnoteList.get(0).isrefresh = true;
            notifyItemRemoved(position);
            // The range update rebinds every row after the gap so those rows show their
            // decremented IDs.
            notifyItemRangeChanged(position, mCnoteList.size()-position);

            TextView viewwait = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.xclip_templateimage_num);
            viewwait.setText(Integer.toString(mCnoteList.size()) + "/" + Integer.toString(viewtype));
        }
    }

    /**
     * Resolves path under the app's external files directory and deletes the file if it exists; a
     * failure only prints the stack trace.
     */
    private void delbitfile(String path) {
        File file=new File(mainActivity.getExternalFilesDir(null), path);
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除提示框
    public void showDelDialog(final Context context, final Dnimagefolder note, final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);
        builder.setIcon(R.mipmap.delplanicon);
        if(getItemCount()==1){
            builder.setTitle("清空照片/视频内容");
            builder.setMessage("您确定要清空吗？");
        }else{
            builder.setTitle("删除该照片/视频");
            builder.setMessage("您确定要删除吗？");
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Looks the entry up again, in case another dialog removed rows before it.
                int index = mCnoteList.indexOf(note);
                if (index >= 0) removeData(context, index);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog delplandialog = builder.create();
        delplandialog.setInverseBackgroundForced(false);
        delplandialog.show();

        // The buttons are styled only after show(), because the dialog's buttons are not available
        // until it has been created and shown.
        Button bt1 =delplandialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button bt_2 =delplandialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        bt1.setGravity(Gravity.CENTER);
        bt1.setBackgroundResource(R.drawable.bt_background);
        bt1.setWidth(400);

        bt_2.setGravity(Gravity.CENTER);
        bt_2.setBackgroundResource(R.drawable.bt_background);
        bt_2.setWidth(400);

        // The casts assume the dialog lays its buttons out in a LinearLayout; equal weights split
        // the row evenly between the two buttons.
        LinearLayout.LayoutParams buttonLp1 = (LinearLayout.LayoutParams) bt1.getLayoutParams();
        buttonLp1.weight = 10;
        buttonLp1.gravity = Gravity.CENTER;
        buttonLp1.leftMargin = 20;
        buttonLp1.rightMargin = 20;
        buttonLp1.topMargin = 40;
        buttonLp1.bottomMargin = 40;
        bt1.setLayoutParams(buttonLp1);

        LinearLayout.LayoutParams buttonLp2 = (LinearLayout.LayoutParams) bt_2.getLayoutParams();
        buttonLp2.weight = 10;
        buttonLp2.gravity = Gravity.CENTER;
        buttonLp2.leftMargin = 20;
        buttonLp2.rightMargin = 20;
        buttonLp2.topMargin = 40;
        buttonLp2.bottomMargin = 40;
        bt_2.setLayoutParams(buttonLp2);
    }

}
