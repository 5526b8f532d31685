package app.callbacks

import com.google.android.gms.tasks.OnFailureListener

import managers.UpdateManager

/**
 * The app's kind (3) of the merged callback (the whole original is in src/leftover/java): the
 * failure of an update check.
 */
class UpdateCheckCallback : OnFailureListener {

    // selects the call that invoke() makes
    val kind: Int

    val owner: Any
    val flag: Boolean

    /**
     * Kind 3 falls into the else branch of invoke(); owner is an UpdateManager, which onFailure
     * needs.
     */
    constructor(flag: Boolean, owner: UpdateManager) : super() {
        this.kind = 3
        this.flag = flag
        this.owner = owner
    }

    override fun onFailure(exception: Exception) {
        // The toast shows only when flag is set; otherwise the failure is dropped silently.
        if (flag) {
            // The cast to UpdateManager holds only for objects built with the second constructor.
            val context = (owner as UpdateManager).activity as androidx.appcompat.app.AppCompatActivity
            android.widget.Toast.makeText(context, "Could not check for updates. Try again later.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
