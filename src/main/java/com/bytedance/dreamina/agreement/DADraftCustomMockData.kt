package com.bytedance.dreamina.agreement

/**
 * The part of a component's local mock data that only one kind of generation carries.
 */
abstract class DADraftCustomMockData
