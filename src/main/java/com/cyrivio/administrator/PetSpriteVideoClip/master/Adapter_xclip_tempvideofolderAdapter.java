/*
 * Drives a RecyclerView list of Cnvideofolder entries. Each row shows the entry's ID, theme text
 * and item count, plus up to three thumbnail bitmaps. onCreateViewHolder inflates a row and
 * attaches a click listener that sets isedit on the entry the row currently shows.
 * onBindViewHolder copies one entry's fields into the cached views. The adapter keeps the caller's
 * list itself rather than a copy, so later changes to that list change what positions and counts
 * resolve to.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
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

public class Adapter_xclip_tempvideofolderAdapter extends RecyclerView.Adapter<Adapter_xclip_tempvideofolderAdapter.ViewHolder> {

    /**
     * Shared with the caller by reference: getItemCount and every position lookup read this list
     * directly.
     */
    private List<Cnvideofolder> mCnoteList;
    private Activity mainActivity;

    /**
     * Looks up every child view once per inflated row, so binding a recycled row only sets values
     * and repeats no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View menuView;
        RelativeLayout menueditbt;
        Button  menudelbt;
        TextView menuxuhao;
        TextView menuname;
        TextView menunum;
        ImageView menuimage1;
        ImageView menuimage2;
        ImageView menuimage3;
        LinearLayout menubk1,menubk2,menubk3;
        public ViewHolder(View view) {
            super(view);
            menuView = view;
            menuxuhao=(TextView)view.findViewById(R.id.imagefolder_recycler_textID);
            menunum=(TextView)view.findViewById(R.id.imagefolder_image_num);
            menuname=(TextView)view.findViewById(R.id.imagefolder_tile);

            menueditbt=(RelativeLayout) view.findViewById(R.id.imagefolder_edit_recycler_layout);
            menudelbt=(Button)view.findViewById(R.id.imagefolder_edit_del_button);
            menuimage1=(ImageView) view.findViewById(R.id.imagefolder_image1);
            menuimage2=(ImageView) view.findViewById(R.id.imagefolder_image2);
            menuimage3=(ImageView) view.findViewById(R.id.imagefolder_image3);
            menubk1=(LinearLayout)view.findViewById(R.id.imagefolder_bk1);
            menubk2=(LinearLayout)view.findViewById(R.id.imagefolder_bk2);
            menubk3=(LinearLayout)view.findViewById(R.id.imagefolder_bk3);

        }
    }

    public Adapter_xclip_tempvideofolderAdapter(List<Cnvideofolder> CnoteList,Activity activity){
        mCnoteList = CnoteList;
        mainActivity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_view_clip_zvideofolder_recycler, parent, false);

        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder, not on every bind. Because it reads the
        // adapter position when the click happens, a recycled holder acts on whatever entry it
        // shows now.
        holder.menueditbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Cnvideofolder fruit = mCnoteList.get(position);
                // The listener is registered only on menueditbt, so this id test always matches.
                // The click only flips the flag in memory and triggers no redraw here.
                if(v.getId() == R.id.imagefolder_edit_recycler_layout){
                    fruit.isedit=true;
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Cnvideofolder cnote = mCnoteList.get(position);
        // Every row built by this adapter hides the delete button.
        holder.menudelbt.setVisibility(View.GONE);
        // A note_ID of 3, for example, is rendered as "3.".
        holder.menuxuhao.setText(Integer.toString(cnote.note_ID)+".");
        holder.menuname.setText("主题："+cnote.note_text);
        // With note_num 5, for example, the row reads "收纳：5条".
        holder.menunum.setText("收纳："+Integer.toString(cnote.note_num)+"条");
        // Visibility is set in both branches because holders are reused, so a hidden slot from an
        // earlier row must be shown again. INVISIBLE rather than GONE keeps the slot's space, so
        // rows with fewer thumbnails keep the same layout.
        if(cnote.bitmap1!=null){
            holder.menubk1.setVisibility(View.VISIBLE);
            holder.menuimage1.setImageBitmap(cnote.bitmap1);
        }
        else{
            // Only the container is hidden; the ImageView may still hold the bitmap from an
            // earlier bind, but it cannot be seen.
            holder.menubk1.setVisibility(View.INVISIBLE);
        }
        if(cnote.bitmap2!=null){
            holder.menubk2.setVisibility(View.VISIBLE);
            holder.menuimage2.setImageBitmap(cnote.bitmap2);
        }
        else{
            holder.menubk2.setVisibility(View.INVISIBLE);
        }
        if(cnote.bitmap3!=null){
            holder.menubk3.setVisibility(View.VISIBLE);
            holder.menuimage3.setImageBitmap(cnote.bitmap3);
        }
        else{
            holder.menubk3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount(){
        // The row count is exactly the size of the shared list, so an empty list shows no rows.
        return mCnoteList.size();
    }

}
