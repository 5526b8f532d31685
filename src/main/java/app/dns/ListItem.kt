package app.dns

/**
 * A row of the log history list: a stored query (LogRow) or an ad slot.
 */
sealed class ListItem

/**
 * The ad slot after every eighth log row; slots are numbered in order.
 */
data class AdSlotItem(val adIndex: Int) : ListItem()
