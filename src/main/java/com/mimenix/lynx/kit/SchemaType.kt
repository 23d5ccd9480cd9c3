package com.mimenix.lynx.kit

/**
 * Where a page's template comes from: a url (surl), a Gecko channel and bundle, or nowhere.
 */
enum class SchemaType {
    SURL,
    GECKO,
    INVALID,
}
