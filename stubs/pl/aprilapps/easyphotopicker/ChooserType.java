// Stand-in for the EasyImage media picker's ChooserType. The stand-in picker (EasyImage) opens the
// gallery or the camera directly, whatever the type.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
