/*
 * Maps the fragment_company_selector layout to its generated data binding class and back.
 * getDataBinder turns a layout resource id into a local id through the lookup table, checks the
 * root view's tag, then builds the binding. getLayoutId does the reverse from a tag.
 * collectDependencies adds the library's base adapters mapper.
 */
package com.briverix.bluecolibri;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briverix.bluecolibri.kulcsember.R;

import databinding.FragmentCompanySelectorBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as not handled.
     */
    private static final int LAYOUT_FRAGMENT_COMPANY_SELECTOR = 1;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_selector, LAYOUT_FRAGMENT_COMPANY_SELECTOR);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout id that is not in the table yields 0 and falls through to null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A binding root must carry a tag; a missing tag throws instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENT_COMPANY_SELECTOR: {
                    // Only the exact tag with suffix _0 is accepted; any other tag on this layout
                    // throws IllegalArgumentException.
                    if("layout/fragment_company_selector_0".equals(tag)) {
                        return new FragmentCompanySelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_company_selector is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds several roots.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for any tag other than this layout's.
        return "layout/fragment_company_selector_0".equals(tag) ? R.layout.fragment_company_selector : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variables are observable by id.
        return null;
    }
}
