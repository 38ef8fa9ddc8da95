package com.teldevik.appbuilder.onlineorders.commonutils;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks the text of an input field. The callers set the error on the field themselves.
 */
public class ValidatorUtils {

    private static final String NAME_PATTERN = "^[a-zA-Z\\s]+";

    public static boolean validateEmail(EditText editText) {
        String email = editText.getText().toString();
        return email.trim().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validateName(EditText editText) {
        String name = editText.getText().toString();
        return name.trim().length() > 0 && name.matches(NAME_PATTERN);
    }
}
