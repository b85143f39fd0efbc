package callback

/** Told which item of a list pop was picked: its index and its text. */
typealias IndexedTextCallback = (index: Int, text: String) -> Unit
