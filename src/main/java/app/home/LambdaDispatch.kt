package app.home

import androidx.lifecycle.N_2
import androidx.lifecycle.X_2
import h2.n_2
import java.security.cert.X509Certificate
import okhttp3.Handshake

class LambdaDispatch(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> { (target as HomeFragment).goToMainActivity(); Unit }
        1 -> N_2.e(target as X_2)
        else -> {
            // Throws NullPointerException when e is null, before any certificate is read.
            val handshake: Handshake = (target as n_2).e!!
            // A peer certificate that is not X.509 makes this cast throw.
            handshake.peerCertificates.map { it as X509Certificate }
        }
    }
}
