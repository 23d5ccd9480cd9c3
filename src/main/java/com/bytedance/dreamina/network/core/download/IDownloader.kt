package com.bytedance.dreamina.network.core.download

/**
 * The download side of the network service; nothing calls a download through it yet.
 */
interface IDownloader
