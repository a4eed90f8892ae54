package app.ui.adapter;

import A0.C_2;
import A0.j_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

import r0.m_2;

public final class CartoonAdapter extends RecyclerView.Adapter {
    public final List cartoons;
    public final Function0 requestOptions;

    public CartoonAdapter(List cartoons, LambdaDispatch requestOptions) {
        this.cartoons = cartoons;
        this.requestOptions = requestOptions;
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
        Integer resId = cartoon.getResId();
        RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context);
        J0.a_2 loadOptions = requestBuilder.load(resId);
        Context context = requestBuilder.context;
        J0.a_2 themedOptions = (RequestBuilder) loadOptions.n(context.getTheme());
        // Resource images are keyed by app version and night mode
        ConcurrentHashMap concurrentHashMap = M0.b_2.a;
        String packageName = context.getPackageName();
        ConcurrentHashMap concurrentHashMap2 = M0.b_2.a;
        r0.e_2 versionKey = (r0.e_2) concurrentHashMap2.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName2 = context.getPackageName();
                packageInfo = packageManager.getPackageInfo(packageName2, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            String string = packageInfo != null ? Integer.valueOf(packageInfo.versionCode).toString() : UUID.randomUUID().toString();
            M0.d_2 versionSignature = new M0.d_2(string);
            versionKey = (r0.e_2) concurrentHashMap2.putIfAbsent(packageName, versionSignature);
            if (versionKey == null) {
                versionKey = versionSignature;
            }
        }
        J0.a_2 signedOptions = (RequestBuilder) themedOptions.l(new M0.a_2(context.getResources().getConfiguration().uiMode & 48, versionKey));
        m_2[] transformations = {new j_2(), new C_2((int) TypedValue.applyDimension(1, 8.0f, holder.itemView.getContext().getResources().getDisplayMetrics()))};
        ((RequestBuilder) signedOptions.p(new r0.f_2(transformations), true)).into(holder.iconView);
        holder.titleView.setText(cartoon.getName());
        holder.subtitleView.setText(cartoon.getDesc());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartoon_list_item, parent, false);
        viewInflate.setOnClickListener(new ActionClickListener(0, this));
        return new CartoonViewHolder(viewInflate);
    }
}
