package io.buffer;

/**
 * The timeout policy of a Sink or Source. This one sets no time limit.
 */
public class Timeout {
}
