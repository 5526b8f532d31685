/*
 * Gives Java callers plain static entry points, through @JvmStatic, to framework getters and
 * factories added in newer Android API levels. Each method makes a single framework call and adds
 * no version check, so calling one on a device whose API level lacks the underlying method fails
 * at runtime. The Icon accessors accept Any and cast it themselves.
 */
package platform.compat

import android.app.Application
import android.app.job.JobParameters
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.drawable.Icon
import android.icu.text.DecimalFormatSymbols
import android.net.Network
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.PrecomputedText
import android.view.DisplayCutout
import android.view.ViewConfiguration
import android.widget.TextView
import compat.CompatTextView
import java.util.concurrent.Executor
import yads.zi2

/**
 * Static wrappers around newer Android framework APIs.
 */
object PlatformCompat {

    /**
     * The argument is typed Any and cast to Icon, so passing any other object throws
     * ClassCastException; the same holds for the three Icon accessors below.
     */
    @JvmStatic
    fun getUri(icon: Any): Uri {
        return (icon as Icon).uri
    }

    @JvmStatic
    fun getType(icon: Any): Int {
        return (icon as Icon).type
    }

    @JvmStatic
    fun getResId(icon: Any): Int {
        return (icon as Icon).resId
    }

    @JvmStatic
    fun getResPackage(icon: Any): String {
        return (icon as Icon).resPackage
    }

    @JvmStatic
    fun getNetwork(params: JobParameters): Network {
        return params.network
    }

    @JvmStatic
    fun getMainExecutor(context: Context): Executor {
        return context.mainExecutor
    }

    @JvmStatic
    fun getTextMetricsParams(textView: CompatTextView): PrecomputedText.Params {
        return textView.textMetricsParams
    }

    @JvmStatic
    fun setFirstBaselineToTopHeight(textView: TextView, height: Int) {
        textView.setFirstBaselineToTopHeight(height)
    }

    /**
     * The runnable is posted with token as its identity, so a later removeCallbacksAndMessages
     * with the same token can cancel it. The call returns false when the looper is already
     * quitting.
     */
    @JvmStatic
    fun postDelayed(handler: Handler, runnable: zi2, token: Map<*, *>, delayMs: Long): Boolean {
        return handler.postDelayed(runnable, token, delayMs)
    }

    @JvmStatic
    fun getProcessName(): String {
        return Application.getProcessName()
    }

    @JvmStatic
    fun getLongVersionCode(pkgInfo: PackageInfo): Long {
        return pkgInfo.longVersionCode
    }

    @JvmStatic
    fun shouldShowMenuShortcutsWhenKeyboardPresent(vc: ViewConfiguration): Boolean {
        return vc.shouldShowMenuShortcutsWhenKeyboardPresent()
    }


    /**
     * The four safe-inset getters return, in pixels, how far content must stay from each edge to
     * avoid the cutout.
     */
    @JvmStatic
    fun getSafeInsetBottom(cutout: DisplayCutout): Int {
        return cutout.safeInsetBottom
    }

    @JvmStatic
    fun getSafeInsetLeft(cutout: DisplayCutout): Int {
        return cutout.safeInsetLeft
    }

    @JvmStatic
    fun getSafeInsetRight(cutout: DisplayCutout): Int {
        return cutout.safeInsetRight
    }

    @JvmStatic
    fun getSafeInsetTop(cutout: DisplayCutout): Int {
        return cutout.safeInsetTop
    }

    @JvmStatic
    fun getScaledHoverSlop(vc: ViewConfiguration): Int {
        return vc.scaledHoverSlop
    }

    @JvmStatic
    fun getDigitStrings(symbols: DecimalFormatSymbols): Array<String> {
        return symbols.digitStrings
    }

    /**
     * Messages posted to the returned Handler are asynchronous, so synchronization barriers such
     * as those set during layout traversal do not hold them back.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

    /**
     * Makes exactly the same call as createAsyncHandler.
     */
    @JvmStatic
    fun createAsyncHandlerCompat(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

}
