/*
 * Runs the read-external-storage permission flow for the Activity last given to provideActivity: a
 * dialog explains the need, then either the system prompt or the app's settings screen is opened.
 * The host must call provideActivity before any request, because requests dereference the activity
 * with !!. It must also forward onRequestPermissionsResult and onActivityResult here, so the
 * stored callback receives the outcome. A persisted flag chooses between the prompt route and the
 * settings route. One callback is kept at a time and is cleared once answered.
 */
package com.lorranix.ngtv.domain.helpers

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.lorranix.common.extensions.isNotNull
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.contracts.PreferencesContract
import io.reactivex.rxkotlin.subscribeBy
import ua.`in`.wifihouse.tv.R

class PermissionManager(private val dialogManager: DialogsContract.DialogManager,
                        private val sharedPrefManager: PreferencesContract.PermissionPreferences):
         PermissionContract.PermissionManager {

    private var activity: Activity? = null
    private var callback: PermissionContract.OnRequestPermissionCallback? = null
    /**
     * Loaded from preferences at construction. It becomes true when a denial comes back with no
     * rationale to show, and false again when a return from settings finds the permission granted.
     */
    private var deniedReadStoragePermission = sharedPrefManager.hasReadStoragePermission()

    /**
     * Holds the code of the last request sent out, so only the matching result is handled.
     */
    private var currentRequestCode = 0

    override fun provideActivity(activity: Activity) {
        this.activity = activity
    }

    override fun release(activity: Activity) {
        // Clears the reference only when the same Activity is released, so releasing an old
        // Activity after a new one was provided keeps the new one.
        if (this.activity == activity) {
            this.activity = null
        }
    }

    /**
     * Gives false while no Activity is held.
     */
    override fun hasReadStoragePermission(): Boolean = activity?.let {
        ContextCompat.checkSelfPermission(it, PERMISSION_ON_READ_STORAGE) == PackageManager.PERMISSION_GRANTED
    } == true

    /**
     * A stored callback means a request is still waiting for its result.
     */
    override fun hasRequestInQueue() = callback.isNotNull()

    override fun requestPermissionOnReadStorage(reason: Int, callback: PermissionContract.OnRequestPermissionCallback) {

        // Any other reason value gives an empty message.
        val message = when (reason) {
            735 -> activity!!.resources.getString(R.string.app_update_give_storage_permission)
            736 -> activity!!.resources.getString(R.string.permission_allow_storage_access, activity!!.resources.getString(R.string.app_name))
            else -> ""
        }

        // If the user has not permanently denied the permission, the system prompt can still
        // appear; otherwise only the settings screen can grant it.
        if (!deniedReadStoragePermission) {

            val dialog = dialogManager.showInfoAllowPermission(message)
            dialog.subscribeBy(
                onError = { callback.onPermissionResult(PERMISSION_ON_READ_STORAGE, false) },
                onComplete = {
                    requestPermission(PERMISSION_ON_READ_STORAGE, REQUEST_PERMISSION_READ_STORAGE, callback) }
            )
        } else {

            val dialog = dialogManager.showInfoAllowPermissionInSetting()
            dialog.subscribeBy(
                onError = { callback.onPermissionResult(PERMISSION_ON_READ_STORAGE, false) },
                onComplete = { openApplicationSettings(REQUEST_PERMISSION_READ_STORAGE_IN_SETTING, callback) }
            )
        }

    }

    /**
     * Запросить Permission из Activity
     */
    private fun requestPermission(permission: String, requestCode: Int, callback: PermissionContract.OnRequestPermissionCallback) {

        // The runtime request is issued only on Marshmallow or later.
        if (AndroidUtil.isMarshmallowOrLater) {
            activity!!.requestPermissions(arrayOf(permission), requestCode)
            this.callback = callback
            currentRequestCode = requestCode
        }
    }

    /**
     * Открыть настройки приложения
     */
    private fun openApplicationSettings(requestCode: Int, callback: PermissionContract.OnRequestPermissionCallback) {
        // Stored before launching, so onActivityResult can answer this callback.
        this.callback = callback
        currentRequestCode = requestCode
        val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity!!.packageName))
        activity!!.startActivityForResult(myAppSettings, requestCode)
    }

    /**
     * Нужно ли показать пользователю сообщение о
     * том, что приложению нужен запрошеный Permissions
     */
    private fun shouldShowRequestPermissionRationale(permission: String): Boolean {

        if (AndroidUtil.isMarshmallowOrLater && activity!!.shouldShowRequestPermissionRationale(permission)) {
            return true
        }

        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == currentRequestCode) {


            // Only the first grant result counts; an empty array, as from a cancelled prompt,
            // counts as denied.
            val res = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            callback?.let {
                // Falls back to the storage permission name when the system returns no
                // permissions.
                it.onPermissionResult(permissions.firstOrNull() ?: PERMISSION_ON_READ_STORAGE, res)
                callback = null
            }

            // A denial with no rationale to show is treated as permanent, so the next request
            // takes the settings route.
            if (grantResults.isNotEmpty() && !shouldShowRequestPermissionRationale(PERMISSION_ON_READ_STORAGE) && !res) {
                deniedReadStoragePermission = true
                sharedPrefManager.setReadStoragePermission(true)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The resultCode is ignored; the permission is checked again, because the settings screen
        // reports no grant outcome.
        if (requestCode == REQUEST_PERMISSION_READ_STORAGE_IN_SETTING) {
            var res = false;
            if (hasReadStoragePermission()) {
                deniedReadStoragePermission = false;
                sharedPrefManager.setReadStoragePermission(false);
                res = true;
            }
            callback?.onPermissionResult(PERMISSION_ON_READ_STORAGE, res);
            callback = null
        }

    }

    companion object {
        private const val PERMISSION_ON_READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
        private const val REQUEST_PERMISSION_READ_STORAGE = 99
        private const val REQUEST_PERMISSION_READ_STORAGE_IN_SETTING = 333
    }

}
