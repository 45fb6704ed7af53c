/*
 * Shows up to three image tiles in a RecyclerView, loading each entry of the photo list as a file
 * path when localFile is set or as a URI string otherwise. For local lists an "add" tile can
 * follow the photos. getItemCount and getItemViewType decide what each position holds,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder loads the image into
 * photo tiles with Glide. The adapter keeps the caller's list object rather than a copy.
 */
package com.altatra.ksmaster.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altatra.ksmaster.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * The empty list here is replaced by the constructor's argument.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private boolean localFile;

    public PhotoGridAdapter(Context context, ArrayList<String> photos, boolean localFile) {
        this.photos = photos;
        this.context = context;
        this.localFile = localFile;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
            default:
                break;
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                // The add tile has nothing to bind.
                break;
            case 2:
                Uri uri;
                if (localFile) {
                    // Local entries are filesystem paths, so they are wrapped as file URIs; remote
                    // entries are already URI strings.
                    uri = Uri.fromFile(new File(photos.get(position)));
                } else {
                    uri = Uri.parse(photos.get(position));
                }
                // When this check fails no load is started, so the tile keeps whatever image its
                // recycled view already had.
                if (me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(holder.imageView.getContext())) {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp);
                    // thumbnail(0.1f) has Glide show a 10%-size version first, with the
                    // placeholder and error drawables covering the loading and failure states.
                    Glide.with(context)
                            .load(uri)
                            .apply(options)
                            .thumbnail(0.1f)
                            .into(holder.imageView);
                }
                break;
            default:
                break;
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // For the add layout this id may not exist, so imageView can be null, but it is only
            // read for photo tiles.
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            // The selection overlay from the photo item layout is hidden because this grid never
            // marks tiles as selected.
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
        }
    }

    // Local photos get an extra "add" tile; the grid shows at most 3 items.
    @Override
    public int getItemCount() {
        // Example: local with 2 photos gives 2 + 1 = 3 tiles; local with 5 photos gives 6, capped
        // to 3, so the add tile drops out.
        final int counts = localFile ? photos.size() + 1 : photos.size();
        return counts > 3 ? 3 : counts;

    }

    // 1 = "add" tile after the last photo, 2 = photo
    @Override
    public int getItemViewType(int position) {
        // Example: local with 2 photos asks for position 2, which equals the size, so it is the
        // add tile. With 3 or more local photos the count is capped at 3, so position 3 is never
        // reached. For remote lists the position never reaches photos.size(), so every tile is a
        // photo.
        if (position == photos.size() && position != 3) {
            return 1;
        }
        return 2;
    }
}
