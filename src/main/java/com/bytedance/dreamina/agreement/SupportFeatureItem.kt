/*
 * Pairs a feature key with a client type and minimum version.
 */
package com.bytedance.dreamina.agreement

class SupportFeatureItem(var featureKey: String, var clientSupportType: String, var clientSupportVersion: String) {}
