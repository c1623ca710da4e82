package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad type that the listeners receive.
 */
public interface Ad {
}
