/*
 * Acts both as a tt3, whose invoke passes a pe result to one of three cj0 methods, and as a
 * failure listener for an update check. The second constructor fixes kind 3 and stores an
 * UpdateManager, which onFailure casts owner back to.
 */
package app.callbacks

import com.google.android.gms.tasks.OnFailureListener

import update.UpdateManager

import yads.cj0
import yads.ne
import yads.pe
import yads.tt3

class UpdateCheckCallback : tt3, OnFailureListener {

    // selects the call that invoke() makes
    val kind: Int

    val owner: Any
    val flag: Boolean

    /**
     * The kind is stored unchecked: 0 and 1 have their own branches, and any other value goes to
     * cj0.c.
     */
    constructor(kind: Int, owner: ne, flag: Boolean) : super() {
        this.kind = kind
        this.owner = owner
        this.flag = flag
    }

    constructor(flag: Boolean, owner: UpdateManager) : super() {
        this.kind = 3
        this.flag = flag
        this.owner = owner
    }

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val enabled = flag
                val result = value as pe
                cj0.a(owner as ne, enabled, result)
            }
            1 -> {
                val enabled = flag
                val result = value as pe
                cj0.b(owner as ne, enabled, result)
            }
            else -> {
                val enabled = flag
                val result = value as pe
                cj0.c(owner as ne, enabled, result)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // When flag is false, the failure is dropped silently, and the exception is never
        // inspected.
        if (flag) {
            // The manager's activity must be an AppCompatActivity for this cast to succeed.
            val context = (owner as UpdateManager).activity as androidx.appcompat.app.AppCompatActivity
            android.widget.Toast.makeText(context, "Could not check for updates. Try again later.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
