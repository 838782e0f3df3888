// Stand-in for the Play Core module source type that the update module can be built from.
package modules;

public interface ModuleSource {
}
