/*
 * Wraps another SSL socket factory and passes every socket it creates through patch, which limits
 * SSL sockets to TLS 1.2. Cipher-suite lists come straight from the delegate. Each of the five
 * createSocket overloads delegates with the same arguments and then patches, so every overload
 * gets the same protocol setting. Sockets that are not SSLSocket are returned unchanged.
 */
package es.braratra.elvatec.inditexcms.util

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * SSL socket factory that enables only the TLS v1.2 protocol on the sockets it creates.
 */
class Tls12SocketFactory(internal val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers SSL over an already connected socket s. autoClose decides whether closing the new
     * socket also closes s.
     */
    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket = delegate.createSocket(s, host, port, autoClose).patch()

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket = delegate.createSocket(host, port).patch()

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket = delegate.createSocket(host, port, localHost, localPort).patch()

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket = delegate.createSocket(host, port).patch()

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket = delegate.createSocket(address, port, localAddress, localPort).patch()

    companion object {
        private val TLS_V1X = arrayOf("TLSv1.1", "TLSv1.2")
        private val TLS_V12_ONLY = arrayOf("TLSv1.2")
    }

    /**
     * Sets enabledProtocols before the socket is returned, so the handshake, which has not yet
     * run, can offer only TLS 1.2.
     */
    private fun Socket.patch(): Socket {
        if (this is SSLSocket) {
            enabledProtocols = TLS_V12_ONLY
        }
        return this
    }
}
