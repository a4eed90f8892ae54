/*
 * Requests a tab's data on every view creation, including each return to the tab.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

/** A tab fed by the server: its data is requested each time its views exist. */
public abstract class HomeTabFragment extends BaseFragment {
    public abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super, so the subclass has bound its views before data is requested.
        loadData();
    }
}
