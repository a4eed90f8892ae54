/*
 * Holds the image and title views of a wallpaper row. The lookups run in field initializers after
 * super(view) has set itemView.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralritro.application.apk.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView = (ImageView) this.itemView.findViewById(R.id.imageView);
    public final TextView titleView = (TextView) this.itemView.findViewById(R.id.wallpaperTitleView);

    public WallpaperViewHolder(View view) {
        super(view);
    }
}
