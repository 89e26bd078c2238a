package app.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.renlazo.watermark.R;

public class PermissionDialogs {
    /**
     * A rationale result of true means the user denied the permission before. The request is then
     * offered again with the fixed resource message, and str is unused. A result of false, which
     * also covers never asked, sends the user to app settings and shows str.
     */
    public static void showSettingsDialog(final Activity activity, final String permission, String str) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            final android.app.AlertDialog create = new android.app.AlertDialog.Builder(activity).create();
            create.setMessage(activity.getString(R.string.permission_msg_one));
            create.setTitle("Permissions Required");
            // -1 and -2 are the platform's positive and negative button ids.
            create.setButton(-1, "Ok", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    paramAnonymousDialogInterface.dismiss();
                    // Request code 56. The grant result reaches the activity's
                    // onRequestPermissionsResult under this code.
                    ActivityCompat.requestPermissions(activity, new String[] { permission }, 56);
                }
            });
            create.setButton(-2, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    paramAnonymousDialogInterface.dismiss();
                }
            });
            create.show();
        } else {
            android.app.AlertDialog create2 = new android.app.AlertDialog.Builder(activity).create();
            create2.setMessage(str);
            create2.setTitle("Permissions Required");
            create2.setButton(-1, "Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    // Opens the system settings screen in its own task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                    paramAnonymousDialogInterface.dismiss();
                }
            });
            create2.setButton(-2, "Not Now", new DialogInterface.OnClickListener() {
                @Override
public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    paramAnonymousDialogInterface.dismiss();
                }
            });
            create2.show();
        }
    }

    /**
     * Shows msg only when a rationale is due. Otherwise it requests the permission straight away,
     * with no dialog.
     */
    public static void showPermissionRequestDialog(final Activity activity, final String permission, String msg){
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            final android.app.AlertDialog create = new android.app.AlertDialog.Builder(activity).create();
            create.setMessage(msg);
            create.setTitle("Permissions Required");
            create.setButton(-1, "Ok", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    paramAnonymousDialogInterface.dismiss();
                    ActivityCompat.requestPermissions(activity, new String[] { permission }, 56);
                }
            });
            create.setButton(-2, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    paramAnonymousDialogInterface.dismiss();
                }
            });
            create.show();
        }else {
            // If the user has chosen never to be asked again, the system reports a denial without
            // showing any prompt.
            ActivityCompat.requestPermissions(activity, new String[] { permission }, 56);
        }
    }
}
