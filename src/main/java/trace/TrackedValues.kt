package trace

/** The last value recorded under each key, kept for the next tracking report. */
object TrackedValues {
    private val values = LinkedHashMap<String, String>()

    @Synchronized
    fun record(key: String, value: String) {
        values[key] = value
    }
}
