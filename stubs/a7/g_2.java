// Stand-in for the EasyImage media picker's MediaSource, named as the app's code writes it
// (a7.g_2): where a picked image came from.
package a7;

public enum g_2 {
    GALLERY,
    CAMERA_IMAGE
}
