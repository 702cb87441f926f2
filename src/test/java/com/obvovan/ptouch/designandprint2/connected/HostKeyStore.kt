/*
 * Registers a JCA provider named AndroidKeyStore on the host JVM, so code that asks for that
 * keystore and for AES keys made from a KeyGenParameterSpec runs in tests. The provider maps its
 * KeyStore and AES KeyGenerator services to the nested Store and Generator classes. Both share one
 * process-wide map from alias to key: Generator makes a plain SunJCE AES key and files it under
 * the spec's alias, and Store looks keys up there. install() adds the provider once, and keys last
 * until the process ends because loading and storing do nothing.
 */
package com.obvovan.ptouch.designandprint2.connected

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore" provider, which the host JVM lacks: AES keys made by alias and
 * kept for the process (the keys then work with the host's own AES/GCM cipher).
 */
class HostKeyStore : Provider("AndroidKeyStore", "1.0", "host stand-in for the Android keystore") {
    init {
        // JCA creates the service classes by name through their no-argument constructors, so Store
        // and Generator must stay public nested classes with default constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    companion object {
        /**
         * Shared by every Store and Generator instance the provider creates; a concurrent map lets
         * generation and lookup run on different threads.
         */
        private val keys: MutableMap<String, Key> = ConcurrentHashMap()

        fun install() {
            // Checks by name, so calling this from every test's @Before adds the provider only
            // once per process.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(HostKeyStore())
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; any alias that was generated or set returns its key.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Reports the time of the call, not when the key was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        /**
         * Raw-byte and certificate entries are refused; only Key objects can be set.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Enumerates a snapshot of the aliases, so later changes to the map do not affect it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is persisted; the no-op load still lets the required KeyStore.load(null) call
         * succeed before use.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        /**
         * Only a KeyGenParameterSpec is accepted; any other spec fails the cast with
         * ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec; this.random = random }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineGenerateKey(): SecretKey {
            // Throws IllegalStateException if generateKey is called before init with a spec.
            val spec = checkNotNull(spec)
            // SunJCE is named explicitly so the request does not resolve back to this provider's
            // own KeyGenerator.AES.
            val aes = KeyGenerator.getInstance("AES", "SunJCE")
            aes.init(spec.keySize, random ?: SecureRandom())
            // The new key is also filed under the spec's alias, so a later KeyStore lookup by that
            // alias finds it.
            return aes.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }
}
