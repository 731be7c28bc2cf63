/*
 * Object that holds the system display metrics and a default index constant.
 */
package app.utils

import android.content.res.Resources

object DisplayUtil {
    private val dm = Resources.getSystem().displayMetrics

    const val DEFAULT_INDEX = 0

}
