package app.util

/**
 * The string decoder that the app's hidden literals go through. It decodes nothing: every call hands back
 * its first argument unchanged, so each hidden literal stays as it is written.
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun a(text: String, key: String): String = decode(text, key)
}
