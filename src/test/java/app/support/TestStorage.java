package app.support;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * One emptied external storage for every test of the run, holding the public Pictures folder as on
 * a device: FileProvider keeps the root it first resolved for its authority.
 */
public final class TestStorage {
    private static Path root;

    public static void reset() throws Exception {
        if (root == null) {
            root = Files.createTempDirectory("storage");
        }
        delete(root.toFile());
        root.toFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
