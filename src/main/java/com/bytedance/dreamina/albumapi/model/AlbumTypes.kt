package com.bytedance.dreamina.albumapi.model

/** Where album media come from: the device's MediaStore or the user's assets on the server. */
enum class AlbumDataSource { LOCAL, ASSET }

/** The tabs of an album page. */
enum class AlbumTabType(val type: String) { ALL("all"), IMAGE("image"), VIDEO("video"), FAVORITE("favorite") }

/** Which media a picker asks for. */
enum class AlbumMediaType { ALL, IMAGE, VIDEO }

/** The kind of one media. */
enum class MediaType(val type: String) { IMAGE("image"), VIDEO("video") }
