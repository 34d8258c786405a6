/*
 * BaseAdapter for a grid of local image files with an optional trailing "add" cell. getCount and
 * getItem treat positions below imgPaths.size() as images and the one after them as the add cell.
 * getView reuses recycled cells, so both branches must set every visibility, listener and image
 * again. Taps go to FreshImgCallBack: a delete button reports its image's position, and the add
 * cell asks for a new image.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrerix.uqbike.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid of picked image files. While fewer than maxCount are shown, a trailing "add" cell asks the
 * callback for another image; each image cell has a delete button that reports its position. The
 * list is shared with the caller, who changes it and then calls notifyDataSetChanged().
 */
public class ImgGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> imgPaths;
    /**
     * Once imgPaths reaches this size, the add cell disappears.
     */
    private int maxCount;
    private FreshImgCallBack callBack;

    public ImgGridAdapter(Context context, List<String> imgPaths, int maxCount, FreshImgCallBack callBack) {
        this.context = context;
        this.imgPaths = imgPaths;
        this.maxCount = maxCount;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // For example, maxCount 3 with 2 paths gives 3 cells, the last being "add". With 3 paths
        // there are also 3 cells, but all are images.
        return imgPaths.size() < maxCount ? imgPaths.size() + 1 : imgPaths.size();
    }

    /**
     * The path of an image cell; null for the "add" cell.
     */
    @Override
    public Object getItem(int position) {
        return position < imgPaths.size() ? imgPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever an earlier image is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < imgPaths.size()) {
            holder.textAdd.setVisibility(View.GONE);
            holder.imageImg.setVisibility(View.VISIBLE);
            holder.imageDelete.setVisibility(View.VISIBLE);
            // Picasso decodes the local file to the cell's size and crops it to fill the cell.
            Picasso.with(context).load(new File(imgPaths.get(position))).fit().centerCrop().into(holder.imageImg);
            // The position is captured at bind time; the caller must call notifyDataSetChanged
            // after deleting, or later cells report stale positions.
            holder.imageDelete.setOnClickListener(v -> {
                if (callBack != null)
                    callBack.updateGvImgShow(position);
            });
            // On Android, setOnClickListener marks the view clickable even when given null.
            // setClickable(false) is therefore needed afterwards, or a cell that was recycled from
            // the add cell would still swallow taps.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            // Cancelling stops an image load still pending from this cell's earlier use from
            // appearing in the hidden view.
            Picasso.with(context).cancelRequest(holder.imageImg);
            holder.imageImg.setImageDrawable(null);
            holder.imageImg.setVisibility(View.GONE);
            holder.imageDelete.setVisibility(View.GONE);
            holder.textAdd.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(v -> {
                if (callBack != null)
                    callBack.obtainImg();
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageImg;
        ImageView imageDelete;
        TextView textAdd;

        ViewHolder(View itemView) {
            imageImg = (ImageView) itemView.findViewById(R.id.image_img);
            imageDelete = (ImageView) itemView.findViewById(R.id.image_delete);
            textAdd = (TextView) itemView.findViewById(R.id.text_add);
        }
    }

    public interface FreshImgCallBack {
        /**
         * The image at position was deleted.
         */
        void updateGvImgShow(int position);

        /**
         * The "add" cell was tapped.
         */
        void obtainImg();
    }
}
