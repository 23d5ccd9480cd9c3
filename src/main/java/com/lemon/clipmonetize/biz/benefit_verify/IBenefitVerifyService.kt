package com.lemon.clipmonetize.biz.benefit_verify

/** The benefit checks; registered for the commerce pages, which call none of it yet. */
interface IBenefitVerifyService

class BenefitVerifyImpl : IBenefitVerifyService
