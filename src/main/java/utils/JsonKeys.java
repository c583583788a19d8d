/*
 * Gathers the string keys named after JSON fields as public static fields, so other classes can
 * refer to each key by field name rather than by repeating the literal.
 */
package utils;

public class JsonKeys
{
    public static String dataKey = "data";
    public static String wchipsKey = "wchips";
    public static String psKey = "ps";
    public static String unKey = "un";
    public static String uidKey = "uid";
    /**
     * Unlike the other values, this key begins with an underscore that the field name leaves out.
     */
    public static String idKey = "_id";
    public static String uiKey = "ui";
    public static String roundKey = "round";
    public static String siKey = "si";
    public static String ppKey = "pp";
    public static String piKey = "pi";
    public static String ncardKey = "ncard";
    public static String kpKey = "KP";
    /**
     * These four keys are upper-case, so any lookup by them must match that case.
     */
    public static String dpKey = "DP";
    public static String wpKey = "WP";
    public static String gpKey = "GP";
    public static String ntKey = "nt";
    public static String pcKey = "pc";
    public static String ptKey = "pt";
    public static String typeKey = "type";
    public static String cKey = "c";
    public static String wKey = "w";
    public static String pointsKey = "points";
}
