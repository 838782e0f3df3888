package app.functional;

public interface NullaryFunction<R> {
    /**
     * Takes no arguments and returns a result.
     */
    public R invoke();
}
