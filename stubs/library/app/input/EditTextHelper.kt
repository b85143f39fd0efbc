/*
 * Stand-in under the name that the copy app/ui/adapter/FocusChangeListener.kt uses for the emoji
 * helper of an EditText: emoji2's EmojiEditTextHelper itself.
 */
package app.input

typealias EditTextHelper = androidx.emoji2.viewsintegration.EmojiEditTextHelper
