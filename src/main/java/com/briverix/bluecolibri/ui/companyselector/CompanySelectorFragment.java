/*
 * Shows the company selector screen and starts loading its data. onCreate navigates straight to
 * the web view when Preferences already holds an endpoint. onCreateView inflates the data-binding
 * layout, and onViewCreated wires handlers and the view model, builds a progress dialog, observes
 * the view model's result, hides the content and calls load for a fixed company. The view model is
 * created lazily from the inherited factory, and view lookups are cached until the view is
 * destroyed.
 */
package com.briverix.bluecolibri.ui.companyselector;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.briverix.bluecolibri.di.ViewModelFactory;
import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.preferences.Preferences;

import databinding.CompanySelectorFragmentBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.startup.BaseFragment;
import app.startup.ListenerAdapter;

import viewmodel.CompanySelectorHandlers;
import viewmodel.CompanySelectorViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class CompanySelectorFragment extends BaseFragment {
    /**
     * Set in onCreateView; onViewCreated throws if it is still null.
     */
    public CompanySelectorFragmentBinding binding;
    /**
     * Must be assigned before onCreate runs, which throws otherwise.
     */
    public Preferences preferences;
    /**
     * Created in onViewCreated with the please-wait message.
     */
    public ProgressDialog progressDialog;
    /**
     * Maps view IDs to views found by findCachedView; entries belong to the current view hierarchy
     * only.
     */
    public Map<Integer, View> viewCache2;
    /**
     * Holds the view model once it is first requested; the factory is read only at that point, so
     * viewModelFactory must be set before the first getViewModel call.
     */
    public final Lazy viewModelLazy;

    public CompanySelectorFragment() {
        super();
        this.viewCache2 = new LinkedHashMap<>();
        // Creates the view model on first access through the injected factory.
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                BaseFragment fragment = CompanySelectorFragment.this;
                ViewModelFactory factory = fragment.viewModelFactory;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                // A ViewModelProvider scoped to this fragment returns the same instance on
                // repeated calls for the fragment's lifetime.
                return (CompanySelectorViewModel) new ViewModelProvider(fragment, factory).get(CompanySelectorViewModel.class);
            }
        }
        final ViewModelInitializer initializer = new ViewModelInitializer();
        this.viewModelLazy = LazyKt.lazy(initializer);
    }

    public final CompanySelectorViewModel getViewModel() { return (CompanySelectorViewModel) this.viewModelLazy.getValue(); }

    @Override
    public void clearViews() {
        this.viewCache2.clear();
    }

    /**
     * Returns the cached view for an ID, or looks it up in the current root and caches it. It
     * yields null when there is no root or no such view, and null results are never cached, so a
     * later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache2 = this.viewCache2;
        View view = viewCache2.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache2.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Preferences preferences = this.preferences;
        if(preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }

        // When an endpoint is already stored, the fragment moves on to the web view screen
        // immediately.
        if(preferences.getFeEndpoint() != null) {
            NavHostFragment.findNavController(this).navigate(R.id.action_nav_company_selector_to_nav_web_view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The null component makes the default data-binding component apply; attachToParent is
        // false because the fragment host adds the returned root itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_company_selector, container, false, ((DataBindingComponent)null));
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo\u2026lector, container, false)");
        this.binding = (CompanySelectorFragmentBinding)inflated;
        View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy just destroyed, so they are dropped before a new
        // view can be created.
        this.clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        CompanySelectorFragmentBinding binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.setHandlers(new CompanySelectorHandlers(this));
        binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.setViewModel(this.getViewModel());
        ProgressDialog dialog = new ProgressDialog(this.requireContext());
        dialog.setMessage(this.getString(R.string.please_wait));
        this.progressDialog = dialog;
        // Observation is tied to the view's lifecycle rather than the fragment's. The next line
        // passes 8, which is View.GONE, so the content starts hidden and takes no layout space.
        this.getViewModel().result.observe(this.getViewLifecycleOwner(), new ListenerAdapter(this, 1));
        ((ScrollView)this.findCachedView(R.id.content)).setVisibility(8);
        CompanySelectorViewModel viewModel = this.getViewModel();
        Objects.requireNonNull(viewModel);
        // The fixed company is set on the view model before load() is started.
        viewModel.company = "kulcsember";
        this.getViewModel().load();
    }
}
