package events

/**
 * Created by the Stats screen as its `listeners`; nothing is registered in it.
 */
class ListenerRegistry
