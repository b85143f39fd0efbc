/*
 * Stand-in for InputContentInfoCompat's API 25 implementation (androidx.core), used only by the copy
 * app/ui/adapter/FocusChangeListener.kt: the content URI, its description and the link URI of committed content.
 */
package app.content

import android.content.ClipDescription
import android.net.Uri

class ContentInfoApi25(val contentUri: Uri?, val description: ClipDescription?, val linkUri: Uri?)
