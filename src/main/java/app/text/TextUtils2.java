/*
 * Static helper that returns a string with a number's decimal digits appended.
 */
package app.text;

abstract public class TextUtils2 {

    /**
     * For example, appendNumber(7, "row") returns "row7"; a null str throws NullPointerException
     * from the StringBuilder constructor.
     */
    public static String appendNumber(int num, String str) {
        return new StringBuilder(str).append(num).toString();
    }

}
