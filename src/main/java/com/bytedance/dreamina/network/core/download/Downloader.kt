/*
 * Implements IDownloader, which declares no members, so the class adds nothing.
 */
package com.bytedance.dreamina.network.core.download

class Downloader : IDownloader
