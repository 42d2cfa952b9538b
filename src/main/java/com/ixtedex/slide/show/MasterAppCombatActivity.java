package com.ixtedex.slide.show;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's screens: asks for a runtime permission and answers through an
 * IPermissionInterface, and looks drawables up by name.
 */
public class MasterAppCombatActivity extends AppCompatActivity {
    private IPermissionInterface permissionInterface;
    private String permissionDeniedMessage;
    private int permissionRequestCode;

    /**
     * Calls permissionAllowed at once when the permission is held. Otherwise asks for it, after
     * showing the rationale when Android wants one; onRequestPermissionsResult answers.
     */
    public void checkPermision(final String permission, final int requestCode, String rationale, String deniedMessage, IPermissionInterface callback) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionAllowed();
            return;
        }
        permissionInterface = callback;
        permissionDeniedMessage = deniedMessage;
        permissionRequestCode = requestCode;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MasterAppCombatActivity.this, new String[]{permission}, requestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionInterface == null || requestCode != permissionRequestCode) {
            return;
        }
        IPermissionInterface callback = permissionInterface;
        permissionInterface = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.permissionAllowed();
        } else {
            Toast.makeText(this, permissionDeniedMessage, Toast.LENGTH_LONG).show();
            callback.permissionDenied();
        }
    }

    /** The id of the drawable with this name, or 0 when there is none. */
    public int getRes(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    public interface IPermissionInterface {
        void permissionAllowed();

        void permissionDenied();
    }
}
