package app.adapter

/**
 * The events MomentsAdapter reports through onItemEvent for a tapped moment: opening it, or
 * picking it while the list is used as a picker.
 */
class MomentsFragment {
    companion object {
        const val ITEM_EVENT_VIEW_MOMENT = "view_moment"
        const val ITEM_EVENT_MEDIA_SELECTED = "media_selected"
    }
}
