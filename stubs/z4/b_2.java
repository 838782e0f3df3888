// Stand-in for the Play Core task's success listener (shrunk name).
package z4;

public interface b_2 {
    void onSuccess(Object result);
}
