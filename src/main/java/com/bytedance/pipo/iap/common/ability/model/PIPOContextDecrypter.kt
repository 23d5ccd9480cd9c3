/*
 * Decrypts the "pipo_context_encrypt" field of a JSON parameter string and reports each attempt's
 * outcome and duration through EventIapObserver. parsePipoContext extracts the field and passes it
 * to decryptPipoContext, which decrypts each ",,"-separated Base64 block with one shared RSA
 * cipher and joins the results. Neither method throws; an empty decrypted text in the returned
 * DecryptResult marks failure.
 */
package com.bytedance.pipo.iap.common.ability.model

import android.util.Base64
import com.bytedance.pipo.iap.common.ability.monitor.EventIapObserver
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import org.json.JSONObject

class PIPOContextDecrypter {
    companion object {
        @JvmField
        var cipher: Cipher? = null;
        /**
         * Turns the Base64 X.509 key text into an RSA public key and puts a PKCS1-padded cipher in
         * decrypt mode; key or algorithm errors reach decryptPipoContext's catch.
         */
        private fun initCipher() {
            val publicStr =
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9+vioH5puDAzIPjrZGwyIYIGmuSmJe+Q2yJbOqgs8x++OSC3Og8m/0Ii6VDMsAt5jYo4lvXdLoYyE/BYHQlgTSpoH07HNQ1wqWgF9mhKEgPV2nRSNCbgxKtcS6nPCSA/r/9QjGfL1Hmmtn5J0lejjT+qIZplXkU4IdYtu+8RdXwIDAQAB";
            val publicKeyBytes = Base64.decode(publicStr, Base64.DEFAULT)
            val publicKey = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val pubKey = keyFactory.generatePublic(publicKey)
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher?.init(Cipher.DECRYPT_MODE, pubKey)
        }


        @JvmStatic
        fun decryptPipoContext(encryptedPipoContext: String): DecryptResult {
            try {
                if (cipher == null) {
                    initCipher()
                }
                val stringBuilder = ByteArrayOutputStream()
                // Each ",,"-separated piece is one Base64 RSA block, so for example "A,,B" gives
                // two blocks that are decrypted in order and appended.
                val rawContextList = encryptedPipoContext.split(",,")
                for (rawContext in rawContextList) {
                    val decodeBytes = Base64.decode(rawContext, Base64.DEFAULT)
                    val decryptBytes = cipher?.doFinal(decodeBytes)
                    if (decryptBytes != null) {
                        stringBuilder.write(decryptBytes)
                    }
                }
                // The bytes of all blocks are joined before UTF-8 decoding, so a character split
                // across two blocks still decodes whole.
                val decryptedPipoContext = stringBuilder.toByteArray().toString(Charsets.UTF_8)
                return DecryptResult(decryptedPipoContext, "")
            } catch (e: Exception) {
                return DecryptResult("", "pipo_context decrypt exception $e")
            }
        }

        @JvmStatic
        fun parsePipoContext(paramsJson: String): DecryptResult {
            val startTime = System.currentTimeMillis()
            var errMsg = ""
            var status = "0"
            try {
                val jsonParam = JSONObject(paramsJson)
                val pipoContextEncrypt = jsonParam.optString("pipo_context_encrypt")
                // Reported status codes: "1" for success, "2" for a missing or empty field, and
                // "0" for a decryption or JSON failure.
                if (pipoContextEncrypt.isNotEmpty()) {
                    val decryptResult = decryptPipoContext(pipoContextEncrypt)
                    val endTime = System.currentTimeMillis()
                    val duration = endTime - startTime
                    if (decryptResult.decryptedPipoContext.isNotEmpty()) {
                        EventIapObserver.reportDecryptContextEnd(
                            decryptResult.decryptedPipoContext,
                            "1",
                            "",
                            duration
                        )
                        // Returns early so that a success is reported once and never again by the
                        // failure report below.
                        return DecryptResult(decryptResult.decryptedPipoContext, "")
                    } else {
                        status = "0"
                        errMsg = decryptResult.errMsg
                    }
                } else {
                    status = "2"
                    errMsg = "pipo_context_encrypt is empty"
                }

            } catch (e: Exception) {
                errMsg = e.message ?: "parse exception"
            }
            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            // The failure report carries the raw parameter JSON instead of decrypted text.
            EventIapObserver.reportDecryptContextEnd(
                paramsJson,
                status,
                errMsg,
                duration
            )
            return DecryptResult("", errMsg)
        }
    }
}
