/*
 * Null-tolerant static string helpers: emptiness checks that treat the literal text "null" as
 * empty, case conversion, word splitting, joining, in-place rewriting of an Editable for text
 * watchers, and lenient integer parsing. Most helpers return "" for null input instead of
 * throwing. isEmpty is the shared test behind implode and both parseInt overloads.
 */
package live.gem.coreapp.vendor.android.java;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.List;

public class StringFormatter {

    /**
     * True for null, for "", and for the four-letter text "null". Whitespace such as " " counts as
     * non-empty.
     */
    public static boolean isEmpty(String input)
    {
        if (input == null)
        {
            return true;
        }
        else
        {
            if (input.length() == 0)
            {
                return true;
            }
            else
            {
                if (input.equals("null"))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    public static String clean(String input)
    {
        return clean(input, "");
    }

    /**
     * The same three cases that isEmpty accepts yield the replacement. Any other input is returned
     * unchanged.
     */
    public static String clean(String input, String replacement)
    {
        if (input == null)
        {
            return replacement;
        }
        else
        {
            if (input.length() == 0)
            {
                return replacement;
            }
            else
            {
                if (input.equals("null"))
                {
                    return replacement;
                }
                else
                {
                    return input;
                }
            }
        }
    }

    /**
     * Upper-cases the first character and lower-cases the rest, for example "hELLO" becomes
     * "Hello". An empty string gives "".
     */
    public static String first(String input)
    {
        if (input == null)
        {
            return "";
        }
        else
        {
            if (input.length() < 0)
            {
                return "";
            }
            else
            {
                if (input.length() > 0)
                {
                    String firstChar = input.substring(0, 1);
                    firstChar = firstChar.toUpperCase();
                    String others = input.substring(1);
                    others = others.toLowerCase();
                    return firstChar + others;
                }
                else
                {
                    return "";
                }
            }
        }
    }

    /**
     * Splits on single spaces, so leading spaces give an empty first word: " ab" returns "".
     */
    public static String firstWord(String input)
    {
        if (input == null)
        {
            return "";
        }
        else
        {
            if (input.length() < 0)
            {
                return "";
            }
            else
            {
                String[] parts = input.split(" ");
                // This happens only when the input is all spaces, for example "   ", because split
                // drops trailing empty strings. An empty input gives [""], which has length 1.
                if (parts.length == 0)
                {
                    return input;
                }
                else
                {
                    return parts[0];
                }
            }
        }
    }

    /**
     * Applies first to each space-separated word and joins the words with single spaces, so "hELLO
     * wORLD" becomes "Hello World". Empty parts from double spaces keep the internal spacing. trim
     * removes the trailing separator and any leading spaces.
     */
    public static String titleCase(String input)
    {
        if (input == null)
        {
            return "";
        }
        else
        {
            if (input.length() < 0)
            {
                return "";
            }
            else
            {
                StringBuilder titleCase = new StringBuilder(input.length());
                String[] parts = input.split(" ");
                for (String word : parts)
                {
                    titleCase.append(first(word)).append(" ");
                }
                return titleCase.toString().trim();
            }
        }
    }

    public static String upperCase(String input)
    {
        if (input == null)
        {
            return "";
        }
        else
        {
            if (input.length() < 0)
            {
                return "";
            }
            else
            {
                return input.toUpperCase();
            }
        }
    }

    public static String lowerCase(String input)
    {
        if (input == null)
        {
            return "";
        }
        else
        {
            if (input.length() < 0)
            {
                return "";
            }
            else
            {
                return input.toLowerCase();
            }
        }
    }

    /**
     * Skips every part that isEmpty rejects and appends the operator after each kept part. For
     * ["a", null, "b"] with "," the builder holds "a,b," before trimming.
     */
    public static String implode(List<String> input, String operator)
    {
        if (input == null)
        {
            return "";
        }
        else
        {
            if (input.size() < 0)
            {
                return "";
            }
            else
            {
                StringBuilder builder = new StringBuilder();
                for (String part : input)
                {
                    if (!isEmpty(part))
                    {
                        builder.append(part).append(operator);
                    }
                }
                // An empty builder means every part was skipped, so the result is "".
                if (builder.length() > 0)
                {
                    // drop the trailing separator (append(null) writes "null")
                    builder.setLength(builder.length() - String.valueOf(operator).length());
                }
                else
                {
                    return "";
                }
                return builder.toString();
            }
        }
    }

    public static void textWatcherToUpperCase(Editable editable)
    {
        textWatcherToUpperCase(editable, "", "");
    }

    /**
     * Upper-cases the text first, then replaces every literal occurrence of searchRegxp. The
     * search text must therefore be upper case to match letters. With the default empty arguments
     * the replace changes nothing, so the text is only upper-cased.
     */
    public static void textWatcherToUpperCase(Editable editable, String searchRegxp, String replacement)
    {
        String initialString = editable.toString();
        String resultString = initialString.toUpperCase().replace(searchRegxp, replacement);
        // Text that the rewrite would not change is left alone. Editable.replace
        // notifies text watchers again, so unconditional rewriting would call back into this
        // method forever.
        if (!resultString.equals(initialString))
        {
            // The new builder carries no spans, so any formatting spans on the old text are lost
            // by the replace.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(resultString);
            editable.replace(0, editable.length(), spannableStringBuilder);
        }
    }

    public static void textWatcherToLowerCase(Editable editable)
    {
        textWatcherToLowerCase(editable, "", "");
    }

    /**
     * Mirrors textWatcherToUpperCase, but lower-cases the text before the literal replacement. The
     * same equality check stops the rewrite from re-triggering watchers.
     */
    public static void textWatcherToLowerCase(Editable editable, String searchRegxp, String replacement)
    {
        String initialString = editable.toString();
        String resultString = initialString.toLowerCase().replace(searchRegxp, replacement);
        if (!resultString.equals(initialString))
        {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(resultString);
            editable.replace(0, editable.length(), spannableStringBuilder);
        }
    }

    /**
     * Null, "" and "null" give 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException for input such as "12a" or " 5".
     */
    public static int parseInt(String input)
    {
        if (isEmpty(input))
            return 0;
        else
            return Integer.parseInt(input);
    }

    /**
     * Strings follow the rules of parseInt(String), and an Integer is unboxed. Every other type,
     * including null, Long and Double, gives 0.
     */
    public static int parseInt(Object number){
        if (number instanceof String) {
            String numberString = (String) number;
            if (isEmpty(numberString)) return 0;
            else return Integer.parseInt(numberString);
        } else if (number instanceof Integer) {
            return (Integer) number;
        }

        return 0;
    }

}
