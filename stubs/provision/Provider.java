// Stand-in for javax.inject.Provider under the name the hand-written Dagger factories use.
package provision;

public interface Provider<T> extends javax.inject.Provider<T> {
}
