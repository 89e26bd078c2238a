// Stand-in for the EasyImage media picker's MediaFile: a picked image, copied to a file by the
// stand-in picker (EasyImage); getFile() is that file.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {

    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
