package app.constants;

import app.util.StringDecoder;

public
abstract class
PrimaryConstants {

    public static final String primary1 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary3 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary4 =
            StringDecoder.decode(
                    "",
                    "");

    static {
        // Return value is not kept.
        StringDecoder.decode(
                "",
                "");
    }

    public
    static final String primary5 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary6 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary7 =
            StringDecoder.decode(
                    "",
                    "");

    static {
        // Return value is not kept.
        StringDecoder.decode(
                "",
                "");
    }
}
