package di;

/**
 * Marks a fragment that gets its fields injected when attached.
 */
public interface Injectable {
}
