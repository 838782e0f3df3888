/*
 * Supplies a new, empty MutableLiveData each time invoke() runs. super(0) declares the
 * zero-argument arity of Function0, and the lazy holder in SharedViewModelProvider calls it once.
 */
package app.startup;

import androidx.lifecycle.MutableLiveData;

public final class ViewModelInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    public ViewModelInitializer() {
        super(0);
    }
}
