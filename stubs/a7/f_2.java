// Stand-in for the EasyImage media picker's MediaFile, named as the app's code writes it (a7.f_2):
// a picked image, copied to a file by the stand-in picker (a7.b_2); a() is that file.
package a7;

import java.io.File;

public class f_2 {

    private final File file;

    f_2(File file) {
        this.file = file;
    }

    public File a() {
        return file;
    }
}
