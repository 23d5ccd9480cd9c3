package com.lemon.clipmonetize.biz.user_asset

/** The user's assets; registered for the commerce pages, which call none of it yet. */
interface IUserAssetService

class UserAssetServiceImpl : IUserAssetService
