/*
 * Backs a RecyclerView of numbered music slots, each row bound from a Dnmusicfolder in a list
 * shared with the activity. Binding shows either a prompt to add music or the file name of the
 * chosen track, and tapping the icon only flags the entry as being edited. removeData follows the
 * photo/video adapter's removal but persists every change with save() and delete(). It also writes
 * a counter out of ConstantEngine.CREATNUMAX into the activity's music_text3 view.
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
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

import java.util.List;

public class Adapter_xclip_tempmusicAdapter extends RecyclerView.Adapter<Adapter_xclip_tempmusicAdapter.ViewHolder>{

    private Uri imageUri = Uri.EMPTY;

    private List<Dnmusicfolder> mCnoteList ;

    private Activity mainActivity;

    static class ViewHolder extends RecyclerView.ViewHolder{
        View menuView;
        Button menudelbt;
        ImageView imageView;
        TextView imagename;
        TextView imageID;

        public ViewHolder(View view){
            super(view);
            menuView = view;
            menudelbt = (Button)view.findViewById(R.id.music_edit_del_button);
            imageView = (ImageView) view.findViewById(R.id.music_edit_recycler_image1);
            imagename = (TextView) view.findViewById(R.id.music_text);
            imageID = (TextView)view.findViewById(R.id.music_recycler_textID);
        }
    }

    public Adapter_xclip_tempmusicAdapter(List<Dnmusicfolder> iNoteList, Activity activity){
        mCnoteList = iNoteList;
        mainActivity = activity;
    }


    @Override
    public Adapter_xclip_tempmusicAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vclip_nmusicfolder_view_vmusic_recycler, parent, false);
        final Adapter_xclip_tempmusicAdapter.ViewHolder holder = new Adapter_xclip_tempmusicAdapter.ViewHolder(view);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time, so it matches the row even after
                // removals.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Dnmusicfolder note = mCnoteList.get(position);
                Context context = v.getContext();
                switch (v.getId()) {
                    case R.id.music_edit_recycler_image1:
                        note.isedit = true;
                        break;
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Adapter_xclip_tempmusicAdapter.ViewHolder holder, int position){
        Dnmusicfolder icnote = mCnoteList.get(position);
        // The delete button is hidden on every bind, so these rows never offer deletion.
        holder.menudelbt.setVisibility(View.GONE);

        String IDtext = Integer.toString(icnote.note_ID) + ".";

        holder.imageID.setText(IDtext);
        // An empty path marks an unfilled slot, which shows the default icon and the add prompt.
        if(icnote.note_musicpath.equals("")) {
            holder.imageView.setImageResource(R.drawable.musictubiao0);
            holder.imagename.setText("点击添加音乐");
        } else {
            // Keeps the text after the last slash, so /music/a/song.mp3 shows song.mp3. A path
            // with no slash gives lastIndexOf -1, so the whole path is shown.
            String tt = icnote.note_musicpath.substring(icnote.note_musicpath.lastIndexOf("/") + 1);
            holder.imagename.setText(tt);
            holder.imageView.setImageResource(R.drawable.musictubiao);
        }
    }

    @Override
    public int getItemCount(){
        return mCnoteList.size();
    }

    /**
     * With one entry, clears and saves it instead of removing it, so one empty slot remains.
     * Otherwise later IDs are decremented and saved one by one before the entry is deleted and
     * dropped from the list.
     */
    public void removeData(Context context, int position) {
        if( mCnoteList.size() == 1 ) {
            // 最后移除音乐的时候,直接重置本条目
            mCnoteList.get(position).clearfolder();
            mCnoteList.get(position).save();
            notifyDataSetChanged();
            TextView viewwait = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.music_text3);
            viewwait.setText("音乐收纳：0/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
        } else {
            // 多于一首的情况下,移除一首音乐,将后面所有的序号自减一
            for (int i=(position+1); i<mCnoteList.size(); i++) {
                mCnoteList.get(i).note_ID -= 1;
                mCnoteList.get(i).save();
            }
            // 先删除本条记录,再从mCnoteList中移除
            mCnoteList.get(position).delete();
            mCnoteList.remove(position);
            // Index 0 exists because the list held at least two entries before the removal.
            mCnoteList.get(0).isupdate = true;
            notifyItemRemoved(position);
            // Rebinds the rows after the gap so they display their new IDs.
            notifyItemRangeChanged(position, mCnoteList.size()-position);

            TextView viewwait = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.music_text3);
            if(mCnoteList.size()>0){
                viewwait.setText("音乐收纳：" + Integer.toString(mCnoteList.size()) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
            }else{
                viewwait.setText("音乐收纳：0/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
            }
        }
    }

}
