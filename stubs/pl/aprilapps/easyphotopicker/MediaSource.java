// Stand-in for the EasyImage media picker's MediaSource: where a picked image came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY,
    CAMERA_IMAGE
}
