/*
 * Holds the "geographic" JSON as Gson parses it; fields absent from the JSON stay 0 or null, so
 * callers replace null approx strings with "" first.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

public class screws {

    public long breeds, boasts, shambhu, coppermine, nice;
    public String approx11, approx31, approx12, approx21, approx32, approx22, approx42, approx41, thermal, baxter, comments, albeit;

}
