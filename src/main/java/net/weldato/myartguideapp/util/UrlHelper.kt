package net.weldato.myartguideapp.util

import android.util.Patterns
import android.widget.EditText

class UrlHelper {

    companion object InputValidator {

        /** Adds http:// to a link that has no scheme. */
        fun buildUrl(url: String): String =
            if (url.startsWith("http://", true) || url.startsWith("https://", true)) url else "http://$url"

        /** Trims the field's text in place. */
        fun prepareInput(field: EditText) {
            field.setText(field.text.toString().trim())
        }

        fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

        fun isValidPassword(password: String): Boolean = password.isNotEmpty()

        fun isValidName(name: String): Boolean = name.isNotBlank()
    }
}
