// Stand-in for the Play Core task holding the update info: it is complete when made.
package updatetasks;

import java.util.concurrent.Executor;

public final class UpdateTask {
    private final Object result;

    public UpdateTask(Object result) {
        this.result = result;
    }

    public UpdateTask addOnSuccessListener(Executor executor, z4.b_2 listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
