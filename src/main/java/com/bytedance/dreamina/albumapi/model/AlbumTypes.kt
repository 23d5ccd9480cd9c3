package com.bytedance.dreamina.albumapi.model

/** Where album media come from: the device's MediaStore or the user's assets on the server. */
enum class AlbumDataSource { LOCAL, ASSET }

/** The tabs of an album page. */
enum class AlbumTabType { ALL, IMAGE, VIDEO, FAVORITE }

/** Which media a picker asks for. */
enum class AlbumMediaType { ALL, IMAGE, VIDEO }

/** The kind of one media. */
enum class MediaType { IMAGE, VIDEO }
