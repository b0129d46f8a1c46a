package es.braratra.elvatec.util.crypto

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Symmetric encryption of short texts with AES-GCM: the result is Base64 of a random 12-byte IV
 * followed by the cipher text, so the same text encrypts differently each time. Where the key is
 * kept is up to each implementation. Any failure is reported as a KeyStoreException.
 */
abstract class SyncCrypto {

    /**
     * The key, or null when none was created yet.
     */
    protected abstract fun getKey(): SecretKey?

    fun hasKey(): Boolean = getKey() != null

    /**
     * Creates (or replaces) the key.
     */
    @Throws(KeyStoreException::class)
    abstract fun create_key()

    @Throws(KeyStoreException::class)
    fun encrypt(message: String): String {
        val key = getKey() ?: throw KeyStoreException("No key")
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val iv = cipher.iv
            val encrypted = cipher.doFinal(message.toByteArray(StandardCharsets.UTF_8))
            return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
        } catch (e: GeneralSecurityException) {
            throw KeyStoreException(e)
        }
    }

    @Throws(KeyStoreException::class)
    fun decrypt(encryptedMessage: String): String {
        val key = getKey() ?: throw KeyStoreException("No key")
        try {
            val data = Base64.decode(encryptedMessage, Base64.NO_WRAP)
            if (data.size <= IV_LENGTH) throw KeyStoreException("Not an encrypted message")
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH))
            return String(cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH), StandardCharsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            throw KeyStoreException(e)
        } catch (e: IllegalArgumentException) {
            throw KeyStoreException(e)
        }
    }

    companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_LENGTH_BITS = 128
        const val KEY_ALIAS = "quaravo_session_key"
    }
}
