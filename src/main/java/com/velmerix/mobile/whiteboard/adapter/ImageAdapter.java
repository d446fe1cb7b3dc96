/*
 * Adapter for the images picked for whiteboard upload. Each row is a map, and Picasso loads the
 * value under its "httpurl" key into the row's ImageView. Each row view is inflated once and its
 * ImageView is cached in an ImageHolder kept as the view's tag, so scrolling reuses both. The
 * constructor keeps the list by reference, so a caller that changes it must call
 * notifyDataSetChanged.
 */
package com.velmerix.mobile.whiteboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velmerix.mobile.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * 白板选择上传图片Adapter
 *
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * 图片列表
     */
    private List<Map<String, String>> imageList;

    /**
     * 初始化图片列表方法
     *
     * @param context       语境
     * @param imageList     图片列表
     */
    public ImageAdapter(Context context, List<Map<String, String>> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view never asks getItem or getView for a position.
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is attached as its tag.
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = View.inflate(context,
                    R.layout.whiteboard_upload_image_item, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_whiteboard_upload_image_item);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final Map<String, String> map = imageList.get(position);

        // Picasso cancels any earlier load into the same recycled ImageView, so a reused row does
        // not end up showing the previous image. The default head icon shows while the image loads
        // and when the load fails.
        Picasso.with(context).load(map.get("httpurl"))
                .placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default)
                .into(holder.imageView);
        return convertView;
    }

    /***
     * 在 getView 中使用convertView, viewHolder加快加载速度
     *
     */

    class ImageHolder {
        /**
         * 用于显示图片
         */
        private ImageView imageView;
    }

}
