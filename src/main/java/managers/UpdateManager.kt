package managers

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.MutableLiveData
import app.callbacks.UpdateCheckCallback
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * In-app updates through the Play Store: a flexible update is found, downloaded in the
 * background, and installed when the user finishes it. Without the store a check fails.
 */
class UpdateManager(val activity: Activity) {
    /**
     * There is no failure state. A failed check goes to UpdateCheckCallback instead.
     */
    sealed class UpdateStatus {
        object UpToDate : UpdateStatus()
        object UpdateAvailable : UpdateStatus()
        object UpdateDownloaded : UpdateStatus()
    }

    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    val updateStatus = MutableLiveData<UpdateStatus>()
    val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) updateStatus.value = UpdateStatus.UpdateDownloaded
    }

    /**
     * The listener is registered at construction, so a download that finishes later still moves
     * the status to UpdateDownloaded.
     */
    init {
        appUpdateManager.registerListener(listener)
    }

    /** Looks for an update and starts its download flow; [manual] checks report a failure. */
    fun checkForUpdates(launcher: ActivityResultLauncher<IntentSenderRequest>, manual: Boolean = true) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    updateStatus.value = UpdateStatus.UpdateDownloaded
                } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    updateStatus.value = UpdateStatus.UpdateAvailable
                    startFlow(info, launcher)
                } else {
                    updateStatus.value = UpdateStatus.UpToDate
                }
            }
            .addOnFailureListener(UpdateCheckCallback(manual, this))
    }

    /** Goes on with an update that was downloaded or started while the screen was away. */
    fun resumeUpdateIfNeeded(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                updateStatus.value = UpdateStatus.UpdateDownloaded
            } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startFlow(info, launcher)
            }
        }
    }

    /** Installs the downloaded update; the app restarts. */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    private fun startFlow(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // Every flow started here is flexible, matching the check in checkForUpdates.
        appUpdateManager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
    }
}
