/*
 * Looks up the icon, title and action views of an app row once, when the holder is created, so
 * binding does not search the view tree again. The layout must contain all three ids with matching
 * view types, or the casts fail or leave null fields.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralritro.application.apk.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView actionView;
    public final TextView titleView;

    public AppViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.iconView);
        this.iconView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.titleView);
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.actionView);
        this.actionView = (TextView) findViewById3;
    }
}
