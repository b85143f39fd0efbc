/*
 * Stand-in under the name that the copy app/ui/adapter/FocusChangeListener.kt uses for the emoji
 * helper of a TextView: emoji2's EmojiTextViewHelper itself.
 */
package app.text

typealias TextViewHelper = androidx.emoji2.viewsintegration.EmojiTextViewHelper
