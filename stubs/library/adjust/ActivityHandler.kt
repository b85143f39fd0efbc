/*
 * Stand-in for two internal tasks of Adjust's ActivityHandler, used only by the copy
 * com/adjust/sdk/TaskRunnable.kt (kinds 0 and 1): the served Adjust 5.0.1 has them under private names only,
 * so this handler keeps the flag and text each task is given, and whether the last one was committed.
 */
package adjust

class ActivityHandler {
    var flag = false
    var text: String? = null
    var committed = false

    companion object {
        @JvmStatic
        fun applyFlagAndText(handler: ActivityHandler, flag: Boolean, text: String) {
            handler.flag = flag
            handler.text = text
            handler.committed = false
        }

        @JvmStatic
        fun commitFlagAndText(handler: ActivityHandler, flag: Boolean, text: String) {
            applyFlagAndText(handler, flag, text)
            handler.committed = true
        }
    }
}
