package app.home

import java.security.cert.X509Certificate
import okhttp3.Connection
import okhttp3.Handshake

class LambdaDispatch(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> { (target as HomeFragment).goToMainActivity(); Unit }
        else -> {
            // Throws NullPointerException when there is no handshake, before any certificate is read.
            val handshake: Handshake = (target as Connection).handshake()!!
            // A peer certificate that is not X.509 makes this cast throw.
            handshake.peerCertificates.map { it as X509Certificate }
        }
    }
}
