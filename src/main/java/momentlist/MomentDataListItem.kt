package momentlist

/**
 * A row of the moments grid: a DateItem header for one local day, followed by that day's
 * MediaItems. Each MediaItem keeps the position of its day's header, so a selection can be
 * counted against the header's count.
 */
sealed class MomentDataListItem {

    /**
     * Header of one day; timestamp is that day's local midnight in milliseconds. count is the
     * number of media items that follow it.
     */
    class DateItem(var count: Int, val timestamp: Long) : MomentDataListItem()

    /**
     * A screenshot or screen recording. type is the moment's media type (1 image, 3 video),
     * duration the recording length in milliseconds.
     */
    class MediaItem(
        val uri: String,
        val timestamp: Long,
        val type: Int,
        val trashType: Int,
        val datePosition: Int,
        val duration: Long,
    ) : MomentDataListItem()
}
