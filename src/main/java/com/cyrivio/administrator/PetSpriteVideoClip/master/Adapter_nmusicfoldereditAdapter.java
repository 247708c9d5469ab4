/*
 * Backs a RecyclerView of music slots, one Dnmusicfolder per row. Each row shows the model's
 * note_ID as a row number, and its note_musicpath decides between an empty-slot prompt and the
 * file name. Click listeners are attached once per holder and look up the row's model through
 * getAdapterPosition at click time, so they follow rows as they shift. Tapping the icon only flags
 * the model with isedit. Tapping delete opens a confirmation dialog whose positive button calls
 * removeData, which keeps the list, the adapter notifications and the activity's counter text in
 * step.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Adapter_nmusicfoldereditAdapter extends RecyclerView.Adapter<Adapter_nmusicfoldereditAdapter.ViewHolder> {
    /**
     * The list passed to the constructor is stored as is, so removeData's removals and note_ID
     * changes land in the caller's list too.
     */
    private List<Dnmusicfolder> mCnoteList;
    /**
     * Supplies the content resolver, the external files directory and the activity content view
     * that holds the counter TextView.
     */
    private Activity mainActivity;

    private Uri imageUri = Uri.EMPTY;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View menuView;
        Button menudelbt;
        ImageView imageView;
        TextView imagename;
        TextView imageID;

        public ViewHolder(View menuView) {
            super(menuView);
            this.menuView = menuView;
            this.menudelbt = (Button) menuView.findViewById(R.id.music_edit_del_button);
            this.imageView = (ImageView) menuView.findViewById(R.id.music_edit_recycler_image1);
            this.imagename = (TextView) menuView.findViewById(R.id.music_text);
            this.imageID = (TextView) menuView.findViewById(R.id.music_recycler_textID);
        }
    }

    public Adapter_nmusicfoldereditAdapter(List<Dnmusicfolder> mCnoteList, Activity activity) {
        this.mCnoteList = mCnoteList;
        mainActivity = activity;
    }

    /**
     * Listeners are wired here rather than in onBindViewHolder, so a recycled holder gets them
     * only once and resolves its position when clicked.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.vclip_nmusicfolder_view_vmusic_recycler, parent, false);
        final ViewHolder holder = new ViewHolder(mview);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Dnmusicfolder notefolder = mCnoteList.get(position);
                Context context = view.getContext();
                switch (view.getId()) {
                    case R.id.music_edit_recycler_image1: {
                        // Only marks the model; nothing here saves it or notifies the adapter.
                        notefolder.isedit = true;
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        holder.menudelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Dnmusicfolder notefolder = mCnoteList.get(position);
                Context context = view.getContext();
                switch (view.getId()) {
                    case R.id.music_edit_del_button: {
                        // The dialog looks the entry up again when the user confirms and passes its
                        // position then to removeData.
                        showDelDialog(view.getContext(), notefolder, position);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        return holder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row number comes from the stored note_ID, not from position, so the IDs must stay
        // contiguous for rows to read 1., 2., 3.; removeData renumbers to keep them so.
        Dnmusicfolder notefolder = mCnoteList.get(position);
        // 设置数据
        holder.imageID.setText(Integer.toString(notefolder.note_ID) + ".");
        if (notefolder.note_musicpath.equals("")) {
            holder.imageView.setImageResource(R.drawable.musictubiao0);
            holder.imagename.setText("点击添加音乐");
        } else {
            // Keeps the text after the last slash, so /sdcard/Music/a.mp3 shows a.mp3; with no
            // slash lastIndexOf gives -1 and substring(0) shows the whole path.
            String musicname = notefolder.note_musicpath.substring(notefolder.note_musicpath.lastIndexOf("/") + 1);
            holder.imagename.setText(musicname);
            holder.imageView.setImageResource(R.drawable.musictubiao);
        }
    }

    // 统计得到数据大小
    @Override
    public int getItemCount() {
        return mCnoteList.size();
    }

    // 缩放图片
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Decodes the image behind uri and stretches it to 320x240, or to 240x320 when width <=
        // height, so squares count as portrait. Each axis scales on its own, so the aspect ratio
        // is not kept. Returns null when the uri cannot be opened.
        Bitmap bitmap;
        try { // 读取uri所在的图片
            InputStream input = mainActivity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();
        int subwidth = 320;
        int subheight = 240;
        if (bitmapwidth <= bitmapheight) {
            subwidth = 240;
            subheight = 320;
        }
        // Example: 1920x1080 gives sx = 320/1920 ≈ 0.167 and sy = 240/1080 ≈ 0.222, so the result
        // is 320x240.
        float sx = ((float) subwidth) / bitmapwidth;
        float sy = ((float) subheight) / bitmapheight;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth, bitmapheight, matrix, true);
        // 释放原位图占用的资源
        if (bitmap.isRecycled() == false) {
            bitmap.recycle();
        }
        // 返回调整后的位图
        return resizeBmp;
    }


    /**
     * With one row left, the model is cleared and saved rather than deleted, so the list never
     * goes empty and the counter reads 0. Otherwise each later item's note_ID drops by one and is
     * saved before the item is deleted and removed. For example, deleting position 1 of IDs 1,2,3
     * leaves IDs 1,2.
     */
    public void removeData(Context context, int position) {
        if (mCnoteList.size() == 1) {
            mCnoteList.get(position).clearfolder();
            mCnoteList.get(position).save();
            notifyDataSetChanged();
            TextView mtext = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.music_text3);
            mtext.setText("音乐收纳：" + "0" + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
        } else {
            for (int i = position + 1; i < mCnoteList.size(); i++) {
                mCnoteList.get(i).note_ID = mCnoteList.get(i).note_ID - 1;
                mCnoteList.get(i).save();
            }
            mCnoteList.get(position).delete();
            mCnoteList.remove(position);
            // Whatever row was removed, the change is signalled through the first remaining model.
            mCnoteList.get(0).isupdate = true;
            // notifyItemRemoved alone would leave later rows showing their old numbers, so the
            // range change rebinds every row from position to the end.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mCnoteList.size() - position);

            TextView mtext = (TextView) mainActivity.findViewById(android.R.id.content).findViewById(R.id.music_text3);
            if (mCnoteList.size() > 0) {
                mtext.setText("音乐收纳：" + Integer.toString(mCnoteList.size()) + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
            } else {
                mtext.setText("音乐收纳：" + "0" + "/" + Integer.toString(ConstantEngine.CREATNUMAX) + "首");
            }
        }
    }

    //手机或SD卡相应路径删除
    private void delbitfile(String jpgfilename) {
        // Deletes the named file from the app's external files directory if it exists; exceptions
        // are printed and swallowed.
        File sdpath = mainActivity.getExternalFilesDir(null); // 获取应用外部存储目录
        File file = new File(sdpath, jpgfilename);
        try {
            if (file.exists()) { // 判断文件是否存在
                file.delete(); // 删除对应的文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title and message use the same one-row test as removeData, so the dialog says clear when
     * one row is left and delete otherwise. Cancel does nothing.
     */
    public void showDelDialog(final Context context, Dnmusicfolder notefolder, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);
        builder.setIcon(R.mipmap.delplanicon);
        if (getItemCount() == 1) {
            builder.setTitle("清空音乐内容");
            builder.setMessage("您确定要清空吗？");
        } else {
            builder.setTitle("删除该音乐");
            builder.setMessage("您确定要删除吗？");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int index = mCnoteList.indexOf(notefolder);
                if (index >= 0) removeData(context, index);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setInverseBackgroundForced(false); // 不强制使用反色背景
        dialog.show();

        // Buttons are fetched after show(), because AlertDialog creates them when the dialog is
        // first shown.
        Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnPos.setGravity(Gravity.CENTER);
        btnPos.setBackgroundResource(R.drawable.bt_background);
        btnPos.setWidth(400);
        btnNeg.setGravity(Gravity.CENTER);
        btnNeg.setBackgroundResource(R.drawable.bt_background);
        btnNeg.setWidth(400);

        Button button;
        button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The cast relies on the dialog's button bar being a LinearLayout. Equal weights of 10
        // give both buttons the same share of the row, with 20 px side margins and 40 px vertical
        // margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.weight = 10;
        params.gravity = Gravity.CENTER;
        params.leftMargin = 20;
        params.rightMargin = 20;
        params.topMargin = 40;
        params.bottomMargin = 40;
        button.setLayoutParams(params);
        button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button.getLayoutParams();
        params1.weight = 10;
        params1.gravity = Gravity.CENTER;
        params1.leftMargin = 20;
        params1.rightMargin = 20;
        params1.topMargin = 40;
        params1.bottomMargin = 40;
        button.setLayoutParams(params1);
    }
}
