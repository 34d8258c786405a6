/*
 * PagerAdapter for a full-page image viewer. instantiateItem creates an ImageView for each url,
 * adds it to the pager and returns the view itself as the page key. That is why isViewFromObject
 * is a plain identity check and destroyItem can cast the key back to the view. Picasso loads each
 * url, and its request is cancelled when the page is dropped.
 */
package com.norrerix.uqbike.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per image url. Each page is an ImageView that Picasso fills; a tap on a page reports its
 * position to the listener.
 */
public class PicViewerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    private OnItemClickListener listener;

    public PicViewerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The position is fixed when the page is created, which holds because pages are only added
        // or removed through this adapter.
        imageView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(position);
        });
        Picasso.with(context).load(urls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        // Cancelling before removal stops a slow load from filling a view that is no longer shown.
        Picasso.with(context).cancelRequest(imageView);
        container.removeView(imageView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
