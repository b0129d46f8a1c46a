package es.braratra.elvatec.task.events;

/**
 * Posted on the bus when a new wish cart has been received: the screens that show it refresh.
 */
public class WishCartReceivedEvent {
}
