package com.bytedance.dreamina.albumapi

/** Why picking or processing a media failed; the toast for each kind comes from ImageLimitManager. */
open class DreaminaAlbumException(message: String? = null, val code: Int = -1) : Exception(message)

class AlbumMediaSizeSmallException : DreaminaAlbumException("media too small")

class AlbumMediaSizeLargeException : DreaminaAlbumException("media too large")

class AlbumMediaNotSupportRatioException : DreaminaAlbumException("ratio not supported")

class AlbumMediaSizeInvalidException : DreaminaAlbumException("invalid media size")

class AlbumPermissionDeniedException : DreaminaAlbumException("album permission denied")

class AlbumNetworkException : DreaminaAlbumException("network error")
