package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad type; there is no ad network here.
 */
public interface Ad {
}
