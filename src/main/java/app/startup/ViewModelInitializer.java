package app.startup;

import androidx.lifecycle.r_2;

public final class ViewModelInitializer extends d8.f_2 implements c8.a_2 {
    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    @Override
    public Object b() {
        return new r_2<>();
    }

    public ViewModelInitializer() {
        super(0);
    }
}
