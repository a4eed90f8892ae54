/*
 * Routes every banner tap to the fragment it was built with. The image and position are ignored,
 * so each page leads to the same place.
 */
package app.home;

import com.youth.banner.listener.OnBannerListener;

/** A tap on any banner page does what the home tab's other entries do. */
public final class BannerClickListener implements OnBannerListener<Integer> {
    public final HomeFragment fragment;

    public BannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(Integer image, int position) {
        fragment.goToMainActivity();
    }
}
