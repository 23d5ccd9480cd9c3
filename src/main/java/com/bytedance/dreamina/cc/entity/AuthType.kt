package com.bytedance.dreamina.cc.entity

/**
 * What a platform sign-in hands back: an access token.
 */
enum class AuthType {
    ACCESS_TOKEN
}
