package app.ui.adapter;

import A0.C_2;
import A0.j_2;

import app.home.HomeTabLambda;

import android.graphics.drawable.Drawable;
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

import r0.m_2;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    public final Function0 requestOptions;
    public final ArrayList wallpapers = new ArrayList();

    public WallpaperAdapter(HomeTabLambda requestOptions) {
        this.requestOptions = requestOptions;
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
        String logo = wallpaper.getLogo();
        J0.a_2 loadOptions = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(logo);
        j_2 bitmapTransformation = new j_2();
        Object cornersConstant = C_2.c;
        int radius = (int) TypedValue.applyDimension(1, 8.0f, holder.itemView.getContext().getResources().getDisplayMetrics());
        m_2[] transformations = {bitmapTransformation, new C_2(radius)};
        ((RequestBuilder) loadOptions.p(new r0.f_2(transformations), true)).into(holder.iconView);
        holder.titleView.setText(wallpaper.getTitle());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_list_item, parent, false);
        viewInflate.setOnClickListener(new ActionClickListener(1, this));
        return new WallpaperViewHolder(viewInflate);
    }
}
