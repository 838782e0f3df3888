/*
 * Base for the company selector layout's binding. It holds the companyIdInput view, which the
 * subclass finds, and the handlers and view model variables, which subclasses store through the
 * two abstract setters.
 */
package databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodel.CompanySelectorHandlers;
import viewmodel.CompanySelectorViewModel;

/**
 * Binding of fragment_company_selector: its handlers and view model variables.
 */
public abstract class CompanySelectorFragmentBinding extends ViewDataBinding {
    public final EditText companyIdInput;
    protected CompanySelectorHandlers mHandlers;
    protected CompanySelectorViewModel mViewModel;

    protected CompanySelectorFragmentBinding(DataBindingComponent component, View root, EditText companyIdInput) {
        // The 0 is the count of observed local fields passed to ViewDataBinding, so the binding
        // watches no observables.
        super(component, root, 0);
        this.companyIdInput = companyIdInput;
    }

    public abstract void setHandlers(CompanySelectorHandlers handlers);

    public abstract void setViewModel(CompanySelectorViewModel viewModel);
}
