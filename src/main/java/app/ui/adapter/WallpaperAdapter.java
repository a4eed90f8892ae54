/*
 * Shows wallpapers as rows with an image loaded from the item's logo string and a title. The image
 * is center-cropped and then rounded by 8 dp converted to pixels, in the same way as the cartoon
 * list. A tap on any row runs onItemClick through ActionClickListener mode 1 with no position, and
 * the list is a final, initially empty ArrayList owned by the adapter.
 */
package app.ui.adapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.home.HomeTabLambda;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ralritro.application.apk.R;
import com.ralritro.application.apk.model.Wallpaper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    public final Function0 onItemClick;
    /**
     * getItemCount reads this list, so the adapter shows no rows while the list is empty.
     */
    public final ArrayList wallpapers = new ArrayList();

    public WallpaperAdapter(Function0 onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.wallpapers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        Wallpaper wallpaper = (Wallpaper) this.wallpapers.get(position);
        RequestManager requestManager = Glide.with(holder.itemView.getContext());
        // The logo string is handed to Glide as the load source; a null value leaves the load to
        // Glide's own handling.
        String logo = wallpaper.getLogo();
        RequestBuilder loadOptions = requestManager.asDrawable().load(logo);
        CenterCrop bitmapTransformation = new CenterCrop();
        // The radius is truncated to whole pixels, so at density 1.5 the 8 dp becomes 12 px.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, holder.itemView.getContext().getResources().getDisplayMetrics());
        Transformation[] transformations = {bitmapTransformation, new RoundedCorners(radius)};
        ((RequestBuilder) loadOptions.transform(new MultiTransformation(transformations))).into(holder.iconView);
        holder.titleView.setText(wallpaper.getTitle());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_list_item, parent, false);
        // Mode 1 makes ActionClickListener cast the owner back to WallpaperAdapter, so the owner
        // passed here must be this adapter.
        itemView.setOnClickListener(new ActionClickListener(1, this));
        return new WallpaperViewHolder(itemView);
    }
}
