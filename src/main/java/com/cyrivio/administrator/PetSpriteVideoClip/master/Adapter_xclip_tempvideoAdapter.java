/*
 * Backs a RecyclerView of numbered video slots, bound from a Dnvideofolder list shared with the
 * activity. Each bind hides the delete button and shows either the entry's thumbnail bitmap or a
 * video placeholder. Tapping the thumbnail only sets the entry's isedit flag. Unlike the
 * photo/video adapter, it has no removal path and does not resize rows.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

import java.util.List;

public class Adapter_xclip_tempvideoAdapter extends RecyclerView.Adapter<Adapter_xclip_tempvideoAdapter.ViewHolder>{

    private Uri imageUri = Uri.EMPTY;

    private List<Dnvideofolder> mCnoteList ;

    private Activity mainActivity;

    static class ViewHolder extends RecyclerView.ViewHolder{
        View menuView;
        Button menudelbt;
        ImageView imageView;
        TextView imageID;

        public ViewHolder(View view){
            super(view);
            menuView = view;
            menudelbt = (Button)view.findViewById(R.id.video_edit_del_button);
            imageView = (ImageView) view.findViewById(R.id.video_edit_recycler_image1);
            imageID = (TextView)view.findViewById(R.id.video_recycler_textID);
        }
    }

    public Adapter_xclip_tempvideoAdapter(List<Dnvideofolder> iNoteList, Activity activity){
        mCnoteList = iNoteList;
        mainActivity = activity;
    }

    @NonNull
    @Override
    public Adapter_xclip_tempvideoAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vclip_nvideofolder_view_vvideo_recycler, parent, false);
        final Adapter_xclip_tempvideoAdapter.ViewHolder holder = new Adapter_xclip_tempvideoAdapter.ViewHolder(view);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at tap time, so the flag reaches the entry the row shows now.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Dnvideofolder note = mCnoteList.get(position);
                Context context = v.getContext();
                switch (v.getId()) {
                    case R.id.video_edit_recycler_image1:
                        note.isedit = true;
                        break;
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_xclip_tempvideoAdapter.ViewHolder holder, int position){
        Dnvideofolder icnote = mCnoteList.get(position);
        // Hidden on every bind, so rows here never offer deletion.
        holder.menudelbt.setVisibility(View.GONE);

        String IDtext = Integer.toString(icnote.note_ID) + ".";

        holder.imageID.setText(IDtext);
        // The thumbnail needs a non-empty path, the isupdate flag and a loaded bitmap. If any of
        // these is missing, the placeholder is set, which also replaces a picture left on a
        // recycled holder.
        if(!icnote.note_imagepath.equals("") && icnote.isupdate && icnote.bitmap != null) {
            holder.imageView.setImageBitmap(icnote.bitmap);      //调用该方法显示图片
        } else {
            holder.imageView.setImageResource(R.drawable.videobk);
        }
    }

    @Override
    public int getItemCount(){
        return mCnoteList.size();
    }

}
