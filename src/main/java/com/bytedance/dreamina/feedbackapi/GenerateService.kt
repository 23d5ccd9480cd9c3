package com.bytedance.dreamina.feedbackapi

/** The generation service that feedback works with, handed to GenerateServiceManager. */
interface GenerateService
