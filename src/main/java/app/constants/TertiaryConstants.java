package app.constants;

import app.util.StringDecoder;

public
abstract class
TertiaryConstants {

    public static final String tertiary01 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary02 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary03 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary04 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary05 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary06 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary07 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary08 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary09 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary10 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary11 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary12 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary13 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary14 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary15 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary16 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary17 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary18 =
            StringDecoder.decode(
                    "",
                    "");
}
