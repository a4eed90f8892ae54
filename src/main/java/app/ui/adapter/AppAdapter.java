/*
 * Shows a list of apps, one row each, with icon, title and an action label. Each bind attaches a
 * fresh AppActionClickListener that carries the holder and that row's App, so the tap handles the
 * app shown at the time of binding. Contents change only through setData, which replaces
 * everything and rebinds all rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralritro.application.apk.R;
import com.ralritro.application.apk.model.App;

import java.util.ArrayList;
import java.util.List;

public final class AppAdapter extends RecyclerView.Adapter {
    /**
     * Holds the adapter's own copy of the items; positions given to onBindViewHolder index into
     * it.
     */
    public final ArrayList data = new ArrayList();

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.data.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        App app = (App) this.data.get(position);
        RequestManager requestManager = Glide.with(holder.itemView.getContext());
        String logo = app.getLogo();
        requestManager.asDrawable().load(logo).into(holder.iconView);
        holder.titleView.setText(app.getTitle());
        // The label depends only on whether the status equals App.STATUS_INSTALL; every other
        // status gets the second label.
        holder.actionView.setText(app.getStatus() == App.STATUS_INSTALL ? "\u5b89\u88c5" : "\u4e0b\u8f7d");
        // The listener is replaced on every bind so that a recycled row never keeps the previous
        // app.
        holder.actionView.setOnClickListener(new AppActionClickListener(holder, 0, app));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        return new AppViewHolder(itemView);
    }

    /**
     * Elements are copied into the adapter's list, so later changes to newData's list do not show
     * until setData is called again.
     */
    public final void setData(List newData) {
        this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }
}
