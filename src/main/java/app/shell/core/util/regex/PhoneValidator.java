package app.shell.core.util.regex;

import java.util.regex.Pattern;

/**
 * Input checks: a mainland mobile number is 11 digits starting with 1; matches() tests any input
 * against a regex (the account and password rules).
 */
public final class PhoneValidator {

    private PhoneValidator() {
    }

    public static boolean isValid(String phone) {
        return matches("^1\\d{10}$", phone);
    }

    public static boolean matches(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }
}
