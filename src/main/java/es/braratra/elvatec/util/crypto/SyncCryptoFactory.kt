/*
 * Returns a SyncCrypto whose AES key is kept in the Android Keystore when that provider is
 * registered, or else in the app's private shared preferences. get() decides between the two
 * private implementations and creates a key when hasKey reports none, so the returned object can
 * encrypt at once. Both implementations use SyncCrypto's KEY_ALIAS and rethrow key generation
 * failures as KeyStoreException, so callers handle a single exception type.
 */
package es.braratra.elvatec.util.crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.Security
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Picks where the session key lives: the Android Keystore when the device has it, otherwise the
 * app's private preferences.
 */
object SyncCryptoFactory {

    private const val ANDROID_KEY_STORE = "AndroidKeyStore"

    @JvmStatic
    @Throws(KeyStoreException::class)
    fun get(context: Context): SyncCrypto {
        val crypto = if (Security.getProvider(ANDROID_KEY_STORE) != null) KeyStoreSyncCrypto() else PreferencesSyncCrypto(context.applicationContext)
        // A missing key is created here, while an existing key is kept; create_key replaces the
        // key, so calling it again would make earlier cipher texts undecryptable.
        if (!crypto.hasKey()) crypto.create_key()
        return crypto
    }

    /**
     * The key is made and kept by the Android Keystore, so it never leaves it.
     */
    private class KeyStoreSyncCrypto : SyncCrypto() {

        private val keyStore: KeyStore = try {
            // The Android Keystore needs no stream or password, so load(null) is enough; any
            // exception is rethrown as KeyStoreException from the constructor, and so from get().
            KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        } catch (e: Exception) {
            throw KeyStoreException(e)
        }

        /**
         * An absent alias, an entry that is not a secret key or a Keystore error all give null,
         * which makes hasKey false.
         */
        override fun getKey(): SecretKey? = try {
            (keyStore.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
        } catch (e: GeneralSecurityException) {
            null
        }

        override fun create_key() {
            try {
                val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
                // The block mode and padding match SyncCrypto's AES/GCM/NoPadding transformation,
                // because a Keystore key can only be used with the modes declared here.
                generator.init(
                    KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generator.generateKey()
            } catch (e: GeneralSecurityException) {
                throw KeyStoreException(e)
            }
        }
    }

    /**
     * A random 256-bit key kept in the app's private preferences.
     */
    private class PreferencesSyncCrypto(context: Context) : SyncCrypto() {

        private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        /**
         * The stored string is the Base64 of the raw key bytes written by create_key.
         */
        override fun getKey(): SecretKey? =
            preferences.getString(KEY_ALIAS, null)?.let { SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), ALGORITHM) }

        override fun create_key() {
            try {
                val key = KeyGenerator.getInstance(ALGORITHM).apply { init(KEY_BITS) }.generateKey()
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so a getKey call right after this finds the key.
                preferences.edit().putString(KEY_ALIAS, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
            } catch (e: GeneralSecurityException) {
                throw KeyStoreException(e)
            }
        }

        companion object {
            const val PREFERENCES = "crypto_keys"
            const val ALGORITHM = "AES"
            const val KEY_BITS = 256
        }
    }
}
