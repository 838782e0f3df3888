package app.startup;

import android.view.View;

import com.briverix.bluecolibri.di.ViewModelFactory;

import dagger.android.support.DaggerFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a per-instance cache of views keyed by integer id; onDestroyView() empties it.
 */
public abstract class BaseFragment extends DaggerFragment {
    public Map<Integer, View> viewCache;
    public ViewModelFactory viewModelFactory;

    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
    {
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Only found views are cached, so a miss is looked up again on the next call.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
