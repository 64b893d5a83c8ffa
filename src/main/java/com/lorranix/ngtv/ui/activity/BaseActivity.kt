/*
 * Gives each of the app's activities the same start and end: fields are filled from the
 * application's component, the dialog and permission managers are handed this activity while it
 * lives, and permission and activity results are passed on to the permission manager. Subclasses
 * fill the fields in injectActivity, and the handoffs skip a manager that was left unset.
 */
package com.lorranix.ngtv.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.ngtv.App
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.di.application.AppComponent
import com.lorranix.ngtv.mvp.router.ActivityRouter

/**
 * Base of the app's activities: injects itself from the app's component before anything else,
 * and lends itself to the dialog and permission managers while it lives.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var playbackPreferences: PreferencesContract.SettingsPreferences
    lateinit var launchPreferences: PreferencesContract.ApplicationPreferences
    lateinit var settingsView: DialogsContract.DialogManager
    lateinit var drawerView: PermissionContract.PermissionManager
    lateinit var activityRouter: ActivityRouter
    lateinit var deviceConfigHolder: DeviceConfigHolder

    /** The app's dialogs, shown over this activity. */
    val dialogManager: DialogsContract.DialogManager
        get() = settingsView

    /**
     * The isInitialized check returns null for a field that injectActivity did not fill, where
     * reading it directly would throw UninitializedPropertyAccessException; dialogManager above
     * has no such check.
     */
    private val dialogsOrNull get() = if (::settingsView.isInitialized) settingsView else null
    private val permissionsOrNull get() = if (::drawerView.isInitialized) drawerView else null

    /** Fills the activity's fields from the component. */
    abstract fun injectActivity(component: AppComponent)

    /**
     * Injection and the handoffs run before super.onCreate, so the fields are set before the
     * superclass starts its own creation work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectActivity((application as App).appComponent)
        dialogsOrNull?.provideContext(this)
        permissionsOrNull?.provideActivity(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The managers let go of this activity before it is destroyed, which undoes the handoff made
     * in onCreate.
     */
    override fun onDestroy() {
        dialogsOrNull?.releaseContext(this)
        permissionsOrNull?.release(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies the Array<out String> into a new Array<String> for the manager.
        permissionsOrNull?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionsOrNull?.onActivityResult(requestCode, resultCode, data)
    }
}
