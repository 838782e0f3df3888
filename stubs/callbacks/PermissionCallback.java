// Stand-in for the permission helper library's callback: runs the pending task once the permissions are granted.
package callbacks;

import app.functional.NullaryFunction;

public final class PermissionCallback {
    public final NullaryFunction<?> task;

    public PermissionCallback(NullaryFunction<?> task) {
        this.task = task;
    }

    public void invoke() {
        task.invoke();
    }
}
