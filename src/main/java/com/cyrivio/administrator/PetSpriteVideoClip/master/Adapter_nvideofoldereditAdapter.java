/*
 * Backs a RecyclerView of Dnvideofolder records, each row with a numbered thumbnail and a delete
 * button. Tapping a thumbnail only sets that record's isedit flag. Tapping delete opens a confirm
 * dialog, and its positive button calls removeData with the record's position at the time of
 * confirming. removeData either clears and saves the last remaining record, or renumbers, deletes and
 * removes one record. In both cases it deletes the record's mini snapshot file, notifies the
 * RecyclerView and rewrites the activity's video_text3 counter.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.List;

/***nvideofolder edit adapter
 *
 */
public class Adapter_nvideofoldereditAdapter extends RecyclerView.Adapter<Adapter_nvideofoldereditAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: removeData renumbers, deletes and removes entries in the
     * caller's own list.
     */
    private List<Dnvideofolder> mCnoteList;

    private Uri imageUri = Uri.EMPTY;
    /**
     * Used to find the external files directory for snapshot deletion and to reach the video_text3
     * counter in the activity's content view.
     */
    private Activity mainActivity;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View menuView;
        Button menudelbt;
        ImageView imageView;
        TextView imageID;

        public ViewHolder(View v) {
            super(v);
            menuView = v;

            //get Recycler items
            menudelbt = v.findViewById(R.id.video_edit_del_button);
            imageView = v.findViewById(R.id.video_edit_recycler_image1);
            imageID = v.findViewById(R.id.video_recycler_textID);
        }
    }

    //construct
    public Adapter_nvideofoldereditAdapter(List<Dnvideofolder> cnoteList, Activity activity) {
        mCnoteList = cnoteList;
        mainActivity = activity;
    }

    @Override
    public Adapter_nvideofoldereditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create ViewHolder, load item layout Manager
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vclip_nvideofolder_view_vvideo_recycler, parent, false);
        Adapter_nvideofoldereditAdapter.ViewHolder holder1 = new Adapter_nvideofoldereditAdapter.ViewHolder(view);

        //click on the snapshot marks the item for editing
        holder1.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at creation, because one holder is rebound to
                // different rows as the list scrolls.
                int position = holder1.getAdapterPosition();  //get position
                if (position == RecyclerView.NO_POSITION) return;
                Dnvideofolder cnote = mCnoteList.get(position);
                Context context = v.getContext();

                //get id and judge
                int id = v.getId();
                // The flag is only ever set here; nothing in this adapter resets it.
                if (id == R.id.video_edit_recycler_image1) {
                    //edit snapshot
                    cnote.isedit = true;
                }
            }
        });

        holder1.menudelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder1.getAdapterPosition();  //get position
                if (position == RecyclerView.NO_POSITION) return;
                Dnvideofolder cnote = mCnoteList.get(position);

                Context context = v.getContext();
                //get id and judge
                int id = v.getId();
                // Nothing is removed here; removal waits for the positive button of showDelDialog.
                if (id == R.id.video_edit_del_button) {
                    //delete item
                    showDelDialog(v.getContext(), cnote, position);
                }
            }
        });

        return holder1;
    }


    @Override
    public void onBindViewHolder(Adapter_nvideofoldereditAdapter.ViewHolder holder, int position) {
        // The label comes from note_ID rather than the row index; removeData keeps the two in step
        // by decrementing the IDs of later rows.
        Dnvideofolder dialognote = mCnoteList.get(position);
        //set ID
        holder.imageID.setText(Integer.toString(dialognote.note_ID) + ".");

        //set snapshot
        if ((dialognote.note_imagepath.equals("")) || (!dialognote.isupdate) || (dialognote.bitmap == null)) {
            //no picture
            holder.imageView.setImageResource(R.drawable.videobk);
        } else {
            // A bitmap is shown only when the image path is non-empty, isupdate is true and a
            // bitmap is loaded; if any one fails, the videobk placeholder is used.
            holder.imageView.setImageBitmap(dialognote.bitmap);
        }
    }

    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }

    //show delete dialog
    public void showDelDialog(Context context, Dnvideofolder mycnote, int position) {
        //delete record?
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);
        builder.setIcon(R.mipmap.delplanicon);//set icon
        // removeData clears rather than deletes a lone remaining row, so in that case the dialog
        // asks to clear instead of delete.
        if (getItemCount() == 1) {
            builder.setTitle("清空视频内容");   //set title
            builder.setMessage("您确定要清空吗？");  //set text
        } else {
            builder.setTitle("删除该视频");   //set title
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

        // AlertDialog buttons exist only after show(), so all button styling has to follow the
        // show call.
        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setBackgroundResource(R.drawable.bt_background);
        positiveButton.setWidth(400);
        negButton.setGravity(Gravity.CENTER);
        negButton.setBackgroundResource(R.drawable.bt_background);
        negButton.setWidth(400);


        // The cast expects the dialog's button bar to be a LinearLayout; equal weight 10 on both
        // buttons splits the bar evenly, with 20 px side margins and 40 px top and bottom margins.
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

    /**
     * Example with IDs 1,2,3 and position 0: rows 1 and 2 become IDs 1 and 2 and are saved, then
     * row 0's file and record are deleted, leaving two rows. With only one row, that record is
     * cleared with clearfolder and saved instead, so the list keeps one entry.
     */
    public void removeData(Context context,int position){
        if (mCnoteList.size() == 1) {
            //notice one item,need to delete snapshot
            delbitfile(mCnoteList.get(position).note_imagemini);

            //delete record
            mCnoteList.get(position).clearfolder();
            mCnoteList.get(position).save();

            // Refreshes the whole list because the single row stays in place while its contents
            // change.
            notifyDataSetChanged();

            //modify show
            TextView text_show = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.video_text3);
            // After clearing, the counter reads 0 out of ConstantEngine.CREATNUMAX.
            text_show.setText("视频收纳：0" + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "条");
     } else {
            //modify beyond item
            for (int a = position + 1; a < mCnoteList.size(); a++) {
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
            // Makes the first remaining row show its bitmap, since onBindViewHolder falls back to
            // the placeholder while isupdate is false.
            mCnoteList.get(0).isupdate = true; //set 0 is true

            //刷新调整后RecyclerView
            notifyItemRemoved(position);
            // Rebinds every row from position to the end so their renumbered labels refresh; for
            // example, 3 rows left with position 1 rebinds 2 rows.
            notifyItemRangeChanged(position, mCnoteList.size() - position);

            //modify show
            TextView text_show = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.video_text3);
            if (mCnoteList.size() > 0) {
                // The counter shows the new list size over ConstantEngine.CREATNUMAX.
                text_show.setText("视频收纳：" + Integer.toString(mCnoteList.size()) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "条");
            }
            else{
                text_show.setText("视频收纳：0" + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "条");
            }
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
}
