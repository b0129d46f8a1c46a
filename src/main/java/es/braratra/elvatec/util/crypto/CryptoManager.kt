/*
 * Wraps a SyncCrypto fetched once at construction, so callers always get a string back. If the
 * factory throws, the field stays null, and encrypt and decrypt return their input unchanged. When
 * encryption hits a KeyStoreException, it creates a key and retries once. Decryption failures
 * return an empty string instead.
 */
package es.braratra.elvatec.util.crypto

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.util.AppUtils
import java.security.KeyStoreException

class CryptoManager {

    private var syncCrypto: SyncCrypto? = null

    init {
        try {
            syncCrypto = SyncCryptoFactory.get(QuaravoApplication.get())
        } catch (e: KeyStoreException) {
            AppUtils.log(e)
        }
    }

    fun encrypt(message: String): String {
        return try {
            syncCrypto?.encrypt(message) ?: message
        } catch (e: KeyStoreException) {
            createKeyAndEncrypt(message)
        }
    }

    private fun createKeyAndEncrypt(message: String): String {
        var response = message
        try {
            // If key creation or the retried encrypt throws, response keeps the plaintext message.
            syncCrypto?.create_key()
            response = syncCrypto?.encrypt(message) ?: message
        } catch (e: KeyStoreException) {
            AppUtils.log(e)
        }
        return response
    }

    fun decrypt(encryptMessage: String): String {
        return try {
            syncCrypto?.decrypt(encryptMessage) ?: encryptMessage
        } catch (e: KeyStoreException) {
            AppUtils.log(e)
            ""
        }
    }
}
