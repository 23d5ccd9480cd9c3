package com.lemon.clipmonetize.biz.pay_strategy

/** The pay strategies of resources; registered for the commerce pages, which call none of it yet. */
interface IPayStrategyService

class PayStrategyServiceImpl : IPayStrategyService
