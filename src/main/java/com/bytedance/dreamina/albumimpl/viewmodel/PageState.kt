package com.bytedance.dreamina.albumimpl.viewmodel

/** Where an album page's loading stands. */
enum class PageState { IDLE, LOADING, SUCCESS, ERROR }
