/*
 * Shows a fixed list of cartoons, each with an image from a drawable resource, a name and a
 * description. The image is cropped to fill the view and then given rounded corners of 8 dp. Every
 * row shares one click listener created in onCreateViewHolder, which runs onItemClick without any
 * position. The list is not copied, so the caller must call a notify method itself if it later
 * changes the list.
 */
package app.ui.adapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.home.LambdaDispatch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ralritro.application.apk.R;
import com.ralritro.application.apk.model.Cartoon;

import java.util.List;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

public final class CartoonAdapter extends RecyclerView.Adapter {
    public final List cartoons;
    /**
     * The same no-argument callback serves every row, so it cannot tell which cartoon was tapped.
     */
    public final Function0 onItemClick;

    public CartoonAdapter(List cartoons, Function0 onItemClick) {
        this.cartoons = cartoons;
        this.onItemClick = onItemClick;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.cartoons.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartoonViewHolder holder = (CartoonViewHolder) viewHolder;
        Cartoon cartoon = (Cartoon) this.cartoons.get(position);
        RequestManager requestManager = Glide.with(holder.itemView.getContext());
        // The image is an Integer resource id, not a URL, so Glide loads it from the app's own
        // resources.
        Integer resId = cartoon.getResId();
        RequestBuilder requestBuilder = requestManager.asDrawable();
        // Resource images are keyed by app version and night mode
        RequestBuilder loadOptions = requestBuilder.load(resId);
        Context context = holder.itemView.getContext();
        // Passing the view context's theme lets theme-dependent drawables resolve the same way as
        // the view does.
        RequestBuilder themedOptions = (RequestBuilder) loadOptions.theme(context.getTheme());
        // Cropping comes before rounding, so the corners fall on the visible edges. 8 dp is
        // converted to pixels and truncated; for example, at density 2.0 it becomes 16 px.
        Transformation[] transformations = {new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, holder.itemView.getContext().getResources().getDisplayMetrics()))};
        ((RequestBuilder) themedOptions.transform(new MultiTransformation(transformations))).into(holder.iconView);
        holder.titleView.setText(cartoon.getName());
        holder.subtitleView.setText(cartoon.getDesc());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartoon_list_item, parent, false);
        // The listener is set once per created view, not per bind, because it does not depend on
        // the position.
        itemView.setOnClickListener(new ActionClickListener(0, this));
        return new CartoonViewHolder(itemView);
    }
}
