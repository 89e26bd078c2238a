// Stand-in for the EasyImage media picker's ChooserType, named as the app's code writes it (a7.a_2).
// The stand-in picker (a7.b_2) opens the gallery or the camera directly, whatever the type.
package a7;

public enum a_2 {
    CAMERA_AND_GALLERY
}
