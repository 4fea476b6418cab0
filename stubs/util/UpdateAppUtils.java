// Stand-in for UpdateAppUtils (util.UpdateAppUtils): only the members this app calls.
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Builder for the "new version" prompt. update() shows a dialog when the server's version code
 * is above the installed one; its update button opens the apk address with ACTION_VIEW. A forced
 * update can't be cancelled.
 */
public class UpdateAppUtils {

    private final Activity activity;
    private int serverVersionCode;
    private String serverVersionName;
    private String apkPath;
    private String updateInfo;
    private String title;
    private boolean isForce;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    public UpdateAppUtils withTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public void update() {
        int localVersionCode;
        try {
            localVersionCode = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            localVersionCode = 0;
        }
        if (serverVersionCode <= localVersionCode) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(serverVersionName)) {
            message.append("最新版本：").append(serverVersionName);
        }
        if (!TextUtils.isEmpty(updateInfo)) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(updateInfo);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "发现新版本" : title)
                .setMessage(message)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The update button only hands the apk address to whatever app handles
                        // ACTION_VIEW for that URI. The real UpdateAppUtils downloads the apk
                        // inside the app by default and opens it in the browser only when told to
                        // download that way.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
