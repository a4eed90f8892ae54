/*
 * Builds the home screen: a looping image banner, a category row, a two-column grid of cartoon
 * items and an "all" button. Every clickable element funnels into goToMainActivity, which asks the
 * hosting MainActivity to switch tabs. Window insets on the root view are handled by an
 * InsetMarginListener. On the first onResume of each fragment instance, it requests an
 * interstitial ad from the Kuaishou ad SDK, guarded by adShown.
 */
package app.home

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.download.AdUtil
import app.ads.download.InterstitialShowListener
import app.ui.adapter.CartoonAdapter
import app.ui.insets.InsetMarginListener
import chips.ChipTouchSupport
import com.google.android.material.chip.Chip
import com.ralritro.application.apk.R
import com.ralritro.application.apk.activity.MainActivity
import com.ralritro.application.apk.model.Cartoon
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class HomeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun onViewCreated(view: View) {
        // Banner
        val banner = view.findViewById<Banner<Int, BannerAdapter>>(R.id.banner)
        // Registers this fragment as the banner's lifecycle owner, so the banner is tied to the
        // fragment's lifecycle.
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(CircleIndicator(requireContext()))
        // Loop time is in milliseconds, so each of the three slides stays for four seconds.
        banner.setLoopTime(4000)
        val images = listOf(
            R.drawable.banner_1,
            R.drawable.banner_2,
            R.drawable.banner_3
        )
        banner.setAdapter(BannerAdapter(images))
        banner.setOnBannerListener(BannerClickListener(this))

        // Category row
        val categoryRow = view.findViewById<LinearLayout>(R.id.category_row)
        // Every child of the row gets the same click handler, whatever its type. The safe cast on
        // the following line means only Chip children also get the accessibility delegate.
        for (i in 0 until categoryRow.childCount) {
            categoryRow.getChildAt(i).setOnClickListener { goToMainActivity() }
            // Each category chip reports itself and its close icon as virtual views.
            (categoryRow.getChildAt(i) as? Chip)?.let { it.accessibilityDelegate = ChipTouchSupport(it) }
        }

        // Hot recommended
        val recycler = view.findViewById<RecyclerView>(R.id.rv_recommended)
        // Two spans per row, so the four items below fill two rows.
        recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        val items = listOf(
            Cartoon(R.drawable.cover_1, "\u7231\u706b\u96be\u8010", "\u8fc7\u4e86\u4e24\u5e74\u65e0\u6027\u751f\u6d3b\u7684\u592b\u5987 - \u829d\u7199\u4e0e\u5143\u707f\u3002\u968f\u7740\u65f6\u95f4\u8fc7\u53bb\uff0c\u829d\u7199\u5bf9\u8089\u4f53\u7684\u6e34\u671b\u5df2\u65e0\u6cd5\u5149\u9760\u7231\u6765\u586b\u8865...[\u8fd9\u53ea\u662f\u8089\u4f53\u51fa\u8f68\u800c\u5df2\uff0c\u5e94\u8be5\u6ca1\u6709\u5173\u7cfb\u5427\uff1f]"),
            Cartoon(R.drawable.cover_2, "\u8d85\u7ea7\u5973\u5b69", "\u8fd9\u5bb6\u4e13\u5356\u5c9b\u56fd\u7247\u7684\u5c0f\u5e97\u91cc\uff0c\u5c45\u7136\u6709\u8fd9\u4e48\u7f8e\u4e3d\u7684\u5c0f\u59d0\u59d0"),
            Cartoon(R.drawable.cover_3, "\u4e34\u65f6\u5bb6\u6559", "\u7f8e\u5973\u592b\u4eba\u9080\u8bf7\u6211\u6765\u7ed9\u5979\u5973\u513f\u5f53\u5bb6\u6559\u540e\uff0c\u7531\u6b64\u5f00\u59cb\u4e86\u4e00\u6bb5\u4e0d\u5e73\u51e1\u7684\u906d\u9047..."),
            Cartoon(R.drawable.cover_4, "\u4f18\u7b49\u751f\u5728\u6df1\u591c", "\u653f\u52f3\u67d0\u5929\u5076\u9047\u5e74\u8fd1\u56db\u5341\u4ecd\u98ce\u59ff\u7ef0\u7ea6\u7684\u827e\u5c9a\u4e4b\u540e\uff0c\u5c31\u5bf9\u827e\u5c9a\u671d\u601d\u66ae\u60f3\u3002\u7136\u800c\u827e\u5c9a\u7adf\u662f\u653f\u52f3\u7684\u5cb3\u6bcd...\u800c\u60f3\u4e0e\u5973\u513f\u4fee\u8865\u5173\u7cfb\u7684\u827e\u5c9a\u63d0\u51fa\u4e86\u540c\u5c45\u7684\u5efa\u8bae\uff0c\u653f\u52f3\u4e0e\u5cb3\u6bcd\u60ca\u9669\u7684\u540c\u5c45\u751f\u6d3b\u5c31\u6b64\u5c55\u5f00...")
        )
        // The click callback ignores which item was tapped; every item switches the tab.
        recycler.adapter = CartoonAdapter(items) {
            goToMainActivity()
        }

        // All button
        view.findViewById<View>(R.id.tv_category_all).setOnClickListener {
            goToMainActivity()
        }

        // Window insets
        val listener = InsetMarginListener(view, 2)
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }

    /**
     * Throws IllegalStateException when the fragment is not attached, and ClassCastException when
     * the host is not a MainActivity.
     */
    fun goToMainActivity() {
        (requireActivity() as MainActivity).switchTab()
    }

    /**
     * A plain field, not saved state, so a recreated fragment instance starts at false and
     * requests the ad again.
     */
    var adShown = false

    override fun onResume() {
        super.onResume()
        if (!adShown) {
            // Set before loading, so later resumes skip the request even if the load fails or no
            // load manager is available.
            adShown = true
            val activity = requireActivity()
            // May be null, in which case the safe call skips loading entirely and, since the flag
            // is already set, it is never retried for this instance.
            val loadManager: KsLoadManager? = KsAdSDK.getLoadManager()
            loadManager?.loadInterstitialAd(KsScene.Builder(AdUtil.interstitialPosId).build(), InterstitialShowListener(activity))
        }
    }
}
