/*
 * Shows AlertDialogs around a runtime permission request. Both helpers pick their branch with
 * ActivityCompat.shouldShowRequestPermissionRationale. showSettingsDialog either offers the
 * request again or sends the user to this app's system settings page. showPermissionRequestDialog
 * either shows the caller's text before requesting, or requests at once. Every request uses code
 * 56, so the activity's onRequestPermissionsResult receives the outcome under that code. Cancel
 * and Not Now only dismiss the dialog.
 */
package app.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.renlazo.watermark.R;

public class PermissionDialogs {
    /**
     * A rationale result of true means the user denied the permission before. The request is then
     * offered again with the permission_msg_one text, and message is unused. A result of false, which
     * also covers never asked, sends the user to app settings and shows message.
     */
    public static void showSettingsDialog(final Activity activity, final String permission, String message) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Declared final so the anonymous listeners can capture it. The listeners still act on
            // the dialogInterface they are handed.
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
            dialog.setMessage(activity.getString(R.string.permission_msg_one));
            dialog.setTitle("Permissions Required");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    // Request code 56 matches the other request calls here, so one result handler
                    // can serve all of them.
                    ActivityCompat.requestPermissions(activity, new String[] { permission }, 56);
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        } else {
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
            dialog.setMessage(message);
            dialog.setTitle("Permissions Required");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Opens the details screen for this app. The package: URI is built from the
                    // activity's own package name.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    // Starts settings in its own task, outside this app's back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                    dialogInterface.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Not Now", new DialogInterface.OnClickListener() {
                @Override
public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * When a rationale is due, shows msg with Ok and Cancel first, and only Ok requests the
     * permission. Otherwise it requests at once, for example on the first ask, with no app dialog.
     */
    public static void showPermissionRequestDialog(final Activity activity, final String permission, String msg){
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
            dialog.setMessage(msg);
            dialog.setTitle("Permissions Required");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    ActivityCompat.requestPermissions(activity, new String[] { permission }, 56);
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }else {
            // No explanation is shown on this branch. The system prompt, if the system shows one,
            // is the only UI.
            ActivityCompat.requestPermissions(activity, new String[] { permission }, 56);
        }
    }
}
