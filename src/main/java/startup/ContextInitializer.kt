package startup

import android.content.Context

/** Holds the application's context for the screen's start-up helpers. */
class ContextInitializer(val context: Context)
