/*
 * Shows Dnimagefolder records as numbered cells whose images are fixed template background
 * drawables, picked by row position from ConstantEngine.TEMPLATE_BACKGROUND_RD. Tapping an image
 * only sets that record's isedit flag. showDelDialog asks for confirmation and then calls
 * removeData. removeData either clears and saves the last record, or renumbers later records,
 * deletes one record with its mini snapshot file, and refreshes the list. decodeUriAsBitmap scales
 * a picture read from a content URI down to a small fixed size.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/***xclip template backgound adapter
 *
 */
public class Adapter_xclip_tempbackgroundAdapter extends RecyclerView.Adapter<Adapter_xclip_tempbackgroundAdapter.ViewHolder> {

    /**
     * Held by reference, so removeData's renumbering and removals change the caller's list.
     */
    private List<Dnimagefolder> mCnoteList;

    private Uri imageUri = Uri.EMPTY;
    /**
     * Supplies the content resolver for decodeUriAsBitmap and the external files directory for
     * delbitfile.
     */
    private Activity mainActivity;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View menuView;
        ImageView imageView;
        TextView imageID;

        public ViewHolder(View v) {
            super(v);
            menuView = v;

            //get Recycler items
            imageView = v.findViewById(R.id.video_edit_recycler_image1);
            imageID = v.findViewById(R.id.video_recycler_textID);
        }
    }

    //construct
    public Adapter_xclip_tempbackgroundAdapter(List<Dnimagefolder> cnoteList, Activity activity) {
        mCnoteList = cnoteList;
        mainActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create ViewHolder, load item layout Manager
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xclip_template_zbackground_recycler, parent, false);
        ViewHolder holder1 = new ViewHolder(view);

        //click on the snapshot marks the item for editing
        holder1.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because one holder is rebound to different rows as the list
                // scrolls.
                int position = holder1.getAdapterPosition();  //get position
                if (position == RecyclerView.NO_POSITION) return;
                Dnimagefolder cnote = mCnoteList.get(position);
                Context context = v.getContext();

                //get id and judge
                int id = v.getId();
                // The flag is only set here; nothing in this adapter resets it.
                if (id == R.id.video_edit_recycler_image1) {
                    //edit snapshot
                    cnote.isedit = true;
                }
            }
        });

        return holder1;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label uses note_ID, but the image ignores the record and takes the drawable at the
        // same index. TEMPLATE_BACKGROUND_RD must therefore hold at least getItemCount() entries,
        // or binding throws ArrayIndexOutOfBoundsException.
        Dnimagefolder dialognote = mCnoteList.get(position);
        //set ID
        holder.imageID.setText(Integer.toString(dialognote.note_ID) + ".");

        //set snapshot,use drawable
        holder.imageView.setImageResource(ConstantEngine.TEMPLATE_BACKGROUND_RD[position]);
    }

    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }


    /**
     * Returns null if the URI cannot be opened. The target is 240x320 for tall or square pictures
     * and 320x240 when width exceeds height. Each axis is scaled separately, so the aspect ratio
     * is not kept: 1080x1920 scales by about 0.222 across and 0.167 down to 240x320, and a 500x500
     * square is stretched to 240x320.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream input = mainActivity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // 得到图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newWidth = 240;
        int newHeight = 320;
        if (width > height){
            newWidth = 320;
            newHeight = 240;
        }
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Post-scaling a fresh identity matrix gives a pure scale, which createBitmap applies with
        // filtering.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // 释放原始图片占用的内存，防止out of memory异常发生
        if (!bitmap.isRecycled()) {
            // The full-size decode is recycled once the scaled copy exists, so only the small
            // bitmap stays in memory, and the caller owns it.
            bitmap.recycle();
        }
        return newbm;
    }

    /**
     * Example with IDs 1,2,3 and position 1: row 2 becomes ID 2 and is saved, then row 1's file
     * and record are deleted, leaving IDs 1 and 2. With only one row, that record is cleared with
     * clearfolder and saved instead, so the list keeps one entry.
     */
    public void removeData(Context context,int position){
        if (mCnoteList.size() == 1) {
            //notice one item,need to delete snapshot
            delbitfile(mCnoteList.get(position).note_imagemini);

            //delete record
            mCnoteList.get(position).clearfolder();
            mCnoteList.get(position).save();

            notifyDataSetChanged();

            mainActivity.findViewById(android.R.id.content);

        } else {
            //modify beyond item
            for (int a = position+1; a < mCnoteList.size(); a++) {
                // Renumbering runs before the removal, so indexes past position still point at the
                // later rows.
                mCnoteList.get(a).note_ID = mCnoteList.get(a).note_ID - 1;
                mCnoteList.get(a).save();
            }

            //delete snapshot
            delbitfile(mCnoteList.get(position).note_imagemini);

            //delete record
            mCnoteList.get(position).delete();

            //remove item from list
            mCnoteList.remove(position);
            // Sets isupdate on the first remaining record; this adapter's binding does not read
            // that flag.
            mCnoteList.get(0).isupdate = true; //set 0 is true

            //刷新调整后RecyclerView
            notifyItemRemoved(position);
            // Rebinds rows from position to the end so the decremented note_ID labels refresh.
            notifyItemRangeChanged(position, mCnoteList.size() - position);

            mainActivity.findViewById(android.R.id.content);

        }
    }

    /**
     * Resolves filename against the app-specific external files directory; a missing file is
     * skipped, and exceptions are printed rather than thrown.
     */
    private void delbitfile(String filename) {
        File delFile = new File(mainActivity.getExternalFilesDir(null), filename);
        try {
            if (delFile.exists()) {
                delFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show delete dialog
    public void showDelDialog(Context context, Dnimagefolder mycnote, int position) {

        //delete record?
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);
        builder.setIcon(R.mipmap.delplanicon);//set icon
        // A lone remaining row is cleared rather than deleted by removeData, so the wording
        // switches to clearing.
        if (getItemCount() == 1) {
            builder.setTitle("清空照片内容");   //set title
            builder.setMessage("您确定要清空吗？");  //set text
        } else {
            builder.setTitle("删除该照片");   //set title
            builder.setMessage("您确定要删除吗？");  //set text
        }
        // Looks the entry up again on confirming, so an entry that another dialog already removed
        // is left alone and a shifted one is found at its new position.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //delete the item
                int index = mCnoteList.indexOf(mycnote);
                if (index >= 0) removeData(context, index);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });

        //show dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.setInverseBackgroundForced(false);
        alertDialog.show();

        // AlertDialog buttons exist only after show(), so styling has to follow the show call.
        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setBackgroundResource(R.drawable.bt_background);
        positiveButton.setWidth(400);
        negButton.setGravity(Gravity.CENTER);
        negButton.setBackgroundResource(R.drawable.bt_background);
        negButton.setWidth(400);


        // The cast expects the button bar to be a LinearLayout; equal weight 10 on both buttons
        // splits it evenly, with 20 px side margins and 40 px top and bottom margins.
        final LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveButtonLL.weight = 10;
        positiveButtonLL.gravity = Gravity.CENTER;
        positiveButtonLL.leftMargin = 20;
        positiveButtonLL.rightMargin = 20;
        positiveButtonLL.topMargin = 40;
        positiveButtonLL.bottomMargin = 40;
        positiveButton.setLayoutParams(positiveButtonLL);

        final LinearLayout.LayoutParams negButtonLL = (LinearLayout.LayoutParams) negButton.getLayoutParams();
        negButtonLL.weight = 10;
        negButtonLL.gravity = Gravity.CENTER;
        negButtonLL.leftMargin = 20;
        negButtonLL.rightMargin = 20;
        negButtonLL.topMargin = 40;
        negButtonLL.bottomMargin = 40;
        negButton.setLayoutParams(negButtonLL);
    }

}
