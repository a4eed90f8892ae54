/*
 * Holds the image, title and subtitle views of a cartoon row. Field initializers run after
 * super(view) has set itemView, so the lookups can read it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralritro.application.apk.R;

public final class CartoonViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView = (ImageView) this.itemView.findViewById(R.id.imageView);
    public final TextView titleView = (TextView) this.itemView.findViewById(R.id.titleView);
    public final TextView subtitleView = (TextView) this.itemView.findViewById(R.id.subtitleView);

    public CartoonViewHolder(View view) {
        super(view);
    }
}
