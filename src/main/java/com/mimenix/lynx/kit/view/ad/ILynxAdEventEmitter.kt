package com.mimenix.lynx.kit.view.ad

/** What an ad view reports its events through; each kind of ad element has its own. */
interface ILynxAdEventEmitter

/** The reporter of the feed-ad element (lv-feed-ad). */
interface IFeedAdEventEmitter : ILynxAdEventEmitter
