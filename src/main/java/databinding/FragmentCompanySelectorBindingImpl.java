/*
 * Writes the view model's company into companyIdInput when bindings run. A dirty flag, read and
 * written only under this binding's lock, is set through invalidateAll by the constructor and by
 * setViewModel. invalidateAll also requests a rebind, and executeBindings clears the flag before
 * it copies the text. Handlers are only stored, and setVariable accepts no variable ids.
 */
package databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.briverix.bluecolibri.kulcsember.R;

import viewmodel.CompanySelectorHandlers;
import viewmodel.CompanySelectorViewModel;

/**
 * Binds the view model's company into companyIdInput.
 */
public class FragmentCompanySelectorBindingImpl extends CompanySelectorFragmentBinding {
    private boolean dirty;

    public FragmentCompanySelectorBindingImpl(DataBindingComponent component, View root) {
        super(component, root, (EditText) root.findViewById(R.id.companyIdInput));
        // Clears the root's plain tag and then attaches this binding to the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setHandlers(CompanySelectorHandlers handlers) {
        mHandlers = handlers;
    }

    @Override
    public void setViewModel(CompanySelectorViewModel viewModel) {
        mViewModel = viewModel;
        // The model is stored before invalidating so that the requested rebind reads the new
        // company, while setHandlers needs no rebind because no binding reads the handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false refuses every id, so callers must use setHandlers and setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the text is written, so an invalidate that arrives during
            // the write marks the binding dirty again.
            dirty = false;
        }
        // A null model or company leaves the field's current text as it is, so clearing company
        // does not empty the input.
        if (mViewModel != null && mViewModel.company != null) {
            companyIdInput.setText(mViewModel.company);
        }
    }
}
