package helpers

import android.widget.Toast
import com.ng.nova.loan.nairamax.base.appContext

/** Short toasts on the application context. */
object ToastUtils {
    fun show(text: String) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
    }
}
