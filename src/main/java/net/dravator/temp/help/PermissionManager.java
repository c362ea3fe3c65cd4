/*
 * Checks and requests Android runtime permissions for an activity or a fragment, and can show a
 * rationale dialog before a request. A Builder collects the permission list, per-permission
 * explanation texts, request codes, dialog title and button texts, and the host. create() hands
 * these to the manager. havePermissons() tests all permissions at once, and requestPermissons()
 * asks for the first one that is still missing.
 */
package net.dravator.temp.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class PermissionManager {
    //属性
    private Context context;
    /**
     * permissions, pmsRationaleDigFuncationMemos and requestCodes are parallel arrays: index i of
     * each belongs to the same permission, so the other two must be at least as long as this one.
     */
    private String[] permissions; // 申请的权限
    private String pmsRationaleDigTitle; // 申请理由对话框标题
    private String[] pmsRationaleDigFuncationMemos; // 权限对应功能的描述
    private String pmsRationaleDigActiveTxt; // 确认按钮文本
    private String pmsRationaleDigNegativeTxt; // 取消按钮文本
    private int[] requestCodes; // 请求权限代码

    /**
     * At most one of activity and fragment is non-null, because the Builder setters clear each
     * other; when activity is null, requestPermission goes through fragment.
     */
    private AppCompatActivity activity = null;
    private Fragment fragment = null;
    //入口
    private PermissionManager(Builder _builder) {
        this.context = _builder.context;
        this.permissions = _builder.permissions;
        this.pmsRationaleDigTitle = _builder.pmsRationaleDigTitle;
        this.pmsRationaleDigFuncationMemos = _builder.pmsRationaleDigFuncationMemos;
        this.pmsRationaleDigActiveTxt = _builder.pmsRationaleDigActiveTxt;
        this.pmsRationaleDigNegativeTxt = _builder.pmsRationaleDigNegativeTxt;
        this.requestCodes = _builder.requestCodes;
        this.activity = _builder.activity;
        this.fragment = _builder.fragment;
    }
    /**
     * 检查权限
     */
    public boolean havePermissons() {
        // A null or empty list yields false rather than a vacuous true.
        if (this.permissions == null || this.permissions.length == 0)
            return false;
        // Returns false at the first permission not granted, and true only when every listed
        // permission is granted.
        for (String key : this.permissions) {
            if (ActivityCompat.checkSelfPermission(context, key) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * 申请权限
     * 系统一次只处理一个申请：每次只申请第一项未授予的权限，其余的在 onRequestPermissionsResult 中再次调用本方法申请
     */
    public void requestPermissons() {
        // Example: permissions {CAMERA, RECORD_AUDIO} with CAMERA already granted: index 0 is
        // skipped, and index 1 is requested with memos[1] and requestCodes[1]. When all are
        // granted, the loop ends with no request and no dialog.
        for (int i = 0; i < this.permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(this.context, this.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(this.permissions[i], this.pmsRationaleDigFuncationMemos[i], this.requestCodes[i]);
                break;
            }
        }
    }

    /**
     * If the platform says a rationale should be shown, as it does after the user has denied the
     * permission before, an AlertDialog with permissionDigMemo appears first. The real request is
     * then made only from its positive button; otherwise the request is made at once.
     */
    private void requestPermission(String permission, String permissionDigMemo, int requestCode) {
        if (this.activity != null) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(this.pmsRationaleDigTitle);
                builder.setMessage(permissionDigMemo);
                builder.setPositiveButton(this.pmsRationaleDigActiveTxt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The anonymous listener captures permission and requestCode, so the
                        // request made later, on click, uses this call's values.
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                });
                builder.setNegativeButton(this.pmsRationaleDigNegativeTxt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog, so no request and no result callback
                        // follow, and the next permission is not asked for until
                        // requestPermissons() is called again.
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this.activity, new String[]{permission}, requestCode);
            }
        } else {
            // The fragment's rationale check and request are used only on API 23 and above; below
            // that this path shows no dialog and makes no request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fragment.shouldShowRequestPermissionRationale(permission)) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(context);
                    builder.setTitle(pmsRationaleDigTitle);
                    builder.setMessage(permissionDigMemo);
                    builder.setPositiveButton(pmsRationaleDigActiveTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (activity != null) {
                                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            fragment.requestPermissions(new String[]{
                                                    permission}, requestCode);
                                        }
                                    }
                                }
                            });
                    builder.setNegativeButton(pmsRationaleDigNegativeTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    fragment.requestPermissions(new String[]{
                            permission}, requestCode);
                }
            }
        }

    }


    public static class Builder {
        //属性；
        private Context context;
        private String[] permissions; // 申请的权限
        private String[] pmsRationaleDigFuncationMemos; // 权限对应功能的描述
        private String pmsRationaleDigTitle; // 申请理由对话框标题
        private String pmsRationaleDigActiveTxt; // 确认按钮文本
        private String pmsRationaleDigNegativeTxt; // 取消按钮文本
        private int[] requestCodes; // 请求权限代码
        private AppCompatActivity activity = null;
        private Fragment fragment = null;
        //构造函数
        public Builder(Context _context) {
            this.context = _context;
            // Defaults for the dialog texts, which the matching setters override. The permission,
            // memo and code arrays have no defaults and stay null until set.
            this.pmsRationaleDigTitle = "授权管理"; // 申请理由对话框标题
            this.pmsRationaleDigActiveTxt = "允许"; //确认按钮文本
            this.pmsRationaleDigNegativeTxt = "禁止"; // 取消按钮文本
        }
        //办法
        public Builder setActivity(AppCompatActivity _activity) {
            // Setting the activity clears any fragment, and setFragment does the reverse, so the
            // host set last is the one used.
            this.activity = _activity;
            this.fragment = null;
            return this;
        }

        public Builder setFragment(Fragment _fragment) {
            this.activity = null;
            this.fragment = _fragment;
            return this;
        }

        public Builder setPermissions(String[] _permissions) {
            this.permissions = _permissions;
            return this;
        }
        public Builder setRequestCodes(int[] _requestCodes) {
            this.requestCodes = _requestCodes;
            return this;
        }
        public Builder setPmsRationaleDigTitle(String _pmsRationaleDigTitle) {
            this.pmsRationaleDigTitle = _pmsRationaleDigTitle;
            return this;
        }

        public Builder setPmsRationaleDigFuncationMemos(String[] _pmsRationaleDigFuncationMemos) {
            this.pmsRationaleDigFuncationMemos = _pmsRationaleDigFuncationMemos;
            return this;
        }
        public Builder setPmsRationaleDigActiveTxt(String _pmsRationaleDigActiveTxt) {
            this.pmsRationaleDigActiveTxt = _pmsRationaleDigActiveTxt;
            return this;
        }
        public Builder setPmsRationaleDigNegativeTxt(String _pmsRationaleDigNegativeTxt) {
            this.pmsRationaleDigNegativeTxt = _pmsRationaleDigNegativeTxt;
            return this;
        }
        /**
         * 创建PermissionManager对象
         */
        public PermissionManager create() {
            // The private constructor copies each builder field into the manager, so the builder's
            // settings at this moment are what the manager uses.
            return new PermissionManager(this);
        }
    }

}
