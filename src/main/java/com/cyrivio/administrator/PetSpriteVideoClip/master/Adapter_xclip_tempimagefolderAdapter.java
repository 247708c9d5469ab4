/*
 * Lists Cnimagefolder records as cards for choosing an image folder in the template flow. Each
 * card shows the record's number, theme text, picture count and up to three preview bitmaps. The
 * delete button is hidden on every bind, and tapping the card layout only sets the record's isedit
 * flag. Nothing is removed or reordered here, so the adapter only reads the list it was given,
 * apart from that flag.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.net.Uri;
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

import java.util.List;

/**xclip template imagefolder adapter
 *
 */
public class Adapter_xclip_tempimagefolderAdapter extends RecyclerView.Adapter<Adapter_xclip_tempimagefolderAdapter.ViewHolder> {


    /**
     * Held by reference; only isedit is written through it.
     */
    private List<Cnimagefolder> mCnoteList;

    private Uri imageUri;
    public Activity mainActivity;

    /**
     * Previews come in three slots: each menuimage shows a bitmap, and its matching menubk layout
     * is what binding shows or hides.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View menuView;
        TextView menuxuhao, menuname, menunum;
        RelativeLayout menulayout;
        Button menudelbt;
        ImageView menuimage1, menuimage2, menuimage3;
        LinearLayout menubk1, menubk2, menubk3;

        public ViewHolder(View v) {
            super(v);
            menuView = v;

            //get Recycler items
            menuxuhao = v.findViewById(R.id.imagefolder_recycler_textID);
            menunum = v.findViewById(R.id.imagefolder_image_num);
            menuname = v.findViewById(R.id.imagefolder_tile);
            menulayout = v.findViewById(R.id.imagefolder_edit_recycler_layout);
            menudelbt = v.findViewById(R.id.imagefolder_edit_del_button);
            menuimage1 = v.findViewById(R.id.imagefolder_image1);
            menuimage2 = v.findViewById(R.id.imagefolder_image2);
            menuimage3 = v.findViewById(R.id.imagefolder_image3);
            menubk1 = v.findViewById(R.id.imagefolder_bk1);
            menubk2 = v.findViewById(R.id.imagefolder_bk2);
            menubk3 = v.findViewById(R.id.imagefolder_bk3);
        }
    }

    //constructor
    public Adapter_xclip_tempimagefolderAdapter(List<Cnimagefolder> cnoteList, Activity activity) {
        mCnoteList = cnoteList;
        mainActivity = activity;
    }

    @Override
    public Adapter_xclip_tempimagefolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create ViewHolder, func item layout Manager
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_view_clip_zimagefolder_recycler, parent, false);
        Adapter_xclip_tempimagefolderAdapter.ViewHolder holder1 = new Adapter_xclip_tempimagefolderAdapter.ViewHolder(view);

        //click on the item layout marks the item for editing
        holder1.menulayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because one holder is rebound to different rows as the list
                // scrolls.
                int position = holder1.getAdapterPosition();  //get position
                if (position == RecyclerView.NO_POSITION) return;
                Cnimagefolder cnote = mCnoteList.get(position);

                //get id and judge
                int id = v.getId();
                // The listener sits on the whole card layout, so a tap anywhere on the card marks
                // the record; the flag is never reset here.
                if (id == R.id.imagefolder_edit_recycler_layout) {
                    //edit
                    cnote.isedit = true;

                }
            }
        });

        return holder1;
    }


    @Override
    public void onBindViewHolder(Adapter_xclip_tempimagefolderAdapter.ViewHolder holder, int position) {
        // The labels come straight from note_ID, note_text and note_num, so they reflect whatever
        // the records held when the list was last bound.
        Cnimagefolder dialognote = mCnoteList.get(position);

        //not visible, this will only be chosen
        holder.menudelbt.setVisibility(View.GONE);
        //set ID
        holder.menuxuhao.setText(Integer.toString(dialognote.note_ID) + ".");

        //set name
        holder.menuname.setText("主题：" + dialognote.note_text);

        //set num
        holder.menunum.setText("收纳：" + Integer.toString(dialognote.note_num) + "张");

        //picture1
        if (dialognote.bitmap1 != null) {
            //update picture
            holder.menubk1.setVisibility(View.VISIBLE);
            // A missing preview uses INVISIBLE rather than GONE, so the slot keeps its space. With
            // only bitmap1 and bitmap3 loaded, for example, the middle slot stays a blank gap and
            // the third preview does not shift left.
            holder.menuimage1.setImageBitmap(dialognote.bitmap1);
        } else {
            //no snapshot
            holder.menubk1.setVisibility(View.INVISIBLE);
        }

        //picture2
        if (dialognote.bitmap2 != null) {
            //update picture
            holder.menubk2.setVisibility(View.VISIBLE);
            // The second slot follows the same rule, depending only on bitmap2.
            holder.menuimage2.setImageBitmap(dialognote.bitmap2);
        } else {
            holder.menubk2.setVisibility(View.INVISIBLE);
        }

        //picture3
        if (dialognote.bitmap3 != null) {
            //update picture
            holder.menubk3.setVisibility(View.VISIBLE);
            // The third slot follows the same rule, depending only on bitmap3.
            holder.menuimage3.setImageBitmap(dialognote.bitmap3);
        } else {
            holder.menubk3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must be changed before the
        // RecyclerView is notified.
        return mCnoteList.size();
    }
}
