/*
 * Lists Dnimagefolder records as numbered picture cells for choosing a template image. Binding
 * hides each cell's delete button and shows the record's bitmap or an imagebk placeholder. Tapping
 * the picture sets that record's isedit flag, which is the only change the adapter makes to its
 * data. Rows are never added or removed here.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

import java.util.List;

/***xclip template image adapter,
 *  choose template image
 *
 */
public class Adapter_xclip_tempimageAdapter extends RecyclerView.Adapter<Adapter_xclip_tempimageAdapter.ViewHolder> {

    /**
     * Held by reference; apart from the isedit flag, the adapter only reads it.
     */
    private List<Dnimagefolder> mCnoteList;

    private Uri imageUri = Uri.EMPTY;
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
            menudelbt = v.findViewById(R.id.image_edit_del_button);
            imageView = v.findViewById(R.id.image_edit_recycler_image1);
            imageID = v.findViewById(R.id.imagefolder_recycler_textID);
        }
    }

    //construct
    public Adapter_xclip_tempimageAdapter(List<Dnimagefolder> cnoteList, Activity activity) {
        mCnoteList = cnoteList;
        mainActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create ViewHolder, load item layout Manager
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vclip_nimagefolder_view_vimage_recycler, parent, false);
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
                // The flag is only set here and never reset by this adapter.
                if (id == R.id.image_edit_recycler_image1) {
                    //edit snapshot
                    cnote.isedit = true;
                }
            }
        });

        return holder1;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delete button is hidden on every bind, so no row here ever offers deletion.
        Dnimagefolder dialognote = mCnoteList.get(position);

        //not visible, this will only be chosen
        holder.menudelbt.setVisibility(View.GONE);
        //set ID
        holder.imageID.setText(Integer.toString(dialognote.note_ID) + ".");
        //protection
        if ((dialognote.note_imagepath.equals("")) || (!dialognote.isupdate) || (dialognote.bitmap == null)) {
            //no picture
            holder.imageView.setImageResource(R.drawable.imagebk);
        } else {
            // A bitmap is shown only when the image path is non-empty, isupdate is true and a
            // bitmap is loaded; otherwise the imagebk placeholder is used.
            holder.imageView.setImageBitmap(dialognote.bitmap);
        }
    }

    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }


}
