// Stand-in for Kotlin's File.deleteRecursively (kotlin.io.FilesKt) under the name the app calls; hands on to the Kotlin runtime.
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
