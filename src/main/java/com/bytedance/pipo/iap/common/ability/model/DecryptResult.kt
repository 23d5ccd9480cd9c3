/*
 * Holds decrypted text and an error message; empty text means failure.
 */
package com.bytedance.pipo.iap.common.ability.model

data class DecryptResult(val decryptedPipoContext: String, val errMsg: String)
