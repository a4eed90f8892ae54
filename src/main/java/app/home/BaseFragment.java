/*
 * Splits fragment setup in two. onCreateView inflates the layout that getLayoutId names, and the
 * framework's onViewCreated passes the view to the one-argument onViewCreated after the superclass
 * has run.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment that shows one layout and binds its views once the layout is inflated. */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void onViewCreated(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
