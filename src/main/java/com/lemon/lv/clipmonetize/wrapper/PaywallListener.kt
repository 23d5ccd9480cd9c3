package com.lemon.lv.clipmonetize.wrapper

/**
 * Listener that a pay config carries for its paywall.
 */
interface PaywallListener
