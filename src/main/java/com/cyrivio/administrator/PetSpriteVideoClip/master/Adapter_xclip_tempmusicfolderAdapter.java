/*
 * Lists music folders in a RecyclerView, one row per Cnmusicfolder in a list shared with the
 * activity. Each row shows its number, theme and track count, plus up to three background strips
 * that reflect how many tracks the folder holds. Tapping the row's edit area only sets the entry's
 * isedit flag, and nothing here reads it back.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

import java.util.List;

public class Adapter_xclip_tempmusicfolderAdapter extends RecyclerView.Adapter<Adapter_xclip_tempmusicfolderAdapter.ViewHolder>{

    private List<Cnmusicfolder> mCnoteList ;

    private Activity mainActivity;

    static class ViewHolder extends RecyclerView.ViewHolder{
        View menuView;
        TextView menuxuhao;
        TextView menuname;
        TextView menunum;
        RelativeLayout menueditbt;
        LinearLayout menubk1;
        LinearLayout menubk2;
        LinearLayout menubk3;

        public ViewHolder(View view){
            super(view);
            menuView = view;
            menuxuhao = (TextView) view.findViewById(R.id.imagefolder_recycler_textID);
            menunum = (TextView) view.findViewById(R.id.imagefolder_image_num);
            menuname = (TextView) view.findViewById(R.id.imagefolder_tile);
            menueditbt = (RelativeLayout) view.findViewById(R.id.imagefolder_edit_recycler_layout);
            menubk1 = (LinearLayout) view.findViewById(R.id.imagefolder_bk1);
            menubk2 = (LinearLayout) view.findViewById(R.id.imagefolder_bk2);
            menubk3 = (LinearLayout) view.findViewById(R.id.imagefolder_bk3);

        }
    }

    public Adapter_xclip_tempmusicfolderAdapter(List<Cnmusicfolder> iNoteList, Activity activity){
        mCnoteList = iNoteList;
        mainActivity = activity;
    }

    @Override
    public Adapter_xclip_tempmusicfolderAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xclip_template_zmusicfolder_recycler, parent, false);
        final Adapter_xclip_tempmusicfolderAdapter.ViewHolder holder = new Adapter_xclip_tempmusicfolderAdapter.ViewHolder(view);

        holder.menueditbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the flag lands on the entry the row
                // currently shows.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Cnmusicfolder note = mCnoteList.get(position);
                switch (v.getId()) {
                    case R.id.imagefolder_edit_recycler_layout:
                        note.isedit = true;
                        break;
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Adapter_xclip_tempmusicfolderAdapter.ViewHolder holder, int position){
        Cnmusicfolder icnote = mCnoteList.get(position);

        holder.menuxuhao.setText(Integer.toString(icnote.note_ID) + ".");
        holder.menuname.setText("主题：" + icnote.note_text);
        holder.menunum.setText("收纳：" + Integer.toString(icnote.note_num) + "首");
        // Each strip is shown once note_num reaches its index: note_num 2 shows bk1 and bk2 and
        // hides bk3, and any count of 3 or more shows all three. A count of 0 or less hides all of
        // them.
        if (icnote.note_num >= 1) {
            holder.menubk1.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the strip's space. Both branches are set because
            // holders are recycled across folders with different counts.
            holder.menubk1.setVisibility(View.INVISIBLE);
        }
        if (icnote.note_num >= 2) {
            holder.menubk2.setVisibility(View.VISIBLE);
        } else {
            holder.menubk2.setVisibility(View.INVISIBLE);
        }
        if (icnote.note_num >= 3) {
            holder.menubk3.setVisibility(View.VISIBLE);
        } else {
            holder.menubk3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount(){
        return mCnoteList.size();
    }

}
