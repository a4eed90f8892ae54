/*
 * Adapts a list of drawable resource ids to the banner library. onCreateHolder builds one
 * full-size image view per page, and onBindView sets the page's resource on it. The holder adds
 * nothing of its own, since the image view is its itemView.
 */
package app.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Banner pages, each one image resource shown full size. */
public final class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<Integer, BannerAdapter.ImageHolder> {
    public BannerAdapter(List<Integer> images) {
        super(images);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The banner's pager needs pages that fill it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center-crop fills the page while keeping the image's aspect ratio, cutting off whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    /**
     * The cast holds because onCreateHolder only makes holders around an ImageView.
     */
    @Override
    public void onBindView(ImageHolder holder, Integer image, int position, int size) {
        ((ImageView) holder.itemView).setImageResource(image);
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }
}
