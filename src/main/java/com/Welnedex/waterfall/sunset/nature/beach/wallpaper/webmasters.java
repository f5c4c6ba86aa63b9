/*
 * Turns one comma separated line into six long settings and two strings, or leaves every field
 * zero or empty when the line is rejected. Spaces are stripped from each field before it is
 * checked or parsed.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

public class webmasters {

    long maxShows;
    long delay;
    long maxClicks;
    long firstRange;
    long interval;
    long limit;
    String network;
    String adUnitId;

    // Parses a comma separated line with at least eight fields; invalid lines leave everything zero/empty.
    public webmasters(String line)
    {
        // String.split drops trailing empty fields, so a line ending in commas can fall below
        // eight parts and be rejected.
        String[] strCut = line.split(",");

        if (strCut.length > 7) {
            // The first six fields must each parse as a long, and fields past the eighth are
            // ignored; for example "5, 30,2,0,10,3,Net,ab12" passes once its spaces are removed.
            if (isNumeric(strCut[0].replace(" ", "")) &&
                    isNumeric(strCut[1].replace(" ", "")) &&
                    isNumeric(strCut[2].replace(" ", "")) &&
                    isNumeric(strCut[3].replace(" ", "")) &&
                    isNumeric(strCut[4].replace(" ", "")) &&
                    isNumeric(strCut[5].replace(" ", ""))) {

                maxShows = Long.parseLong(strCut[0].replace(" ", ""));
                delay = Long.parseLong(strCut[1].replace(" ", ""));
                maxClicks = Long.parseLong(strCut[2].replace(" ", ""));
                firstRange = Long.parseLong(strCut[3].replace(" ", ""));
                interval = Long.parseLong(strCut[4].replace(" ", ""));
                // Only a valid line raises interval to at least 1; rejected lines keep 0.
                if (interval < 1) interval = 1;
                limit = Long.parseLong(strCut[5].replace(" ", ""));
                // Only network is lowercased; adUnitId keeps its case.
                network = strCut[6].replace(" ", "").toLowerCase();
                adUnitId = strCut[7].replace(" ", "");
            } else {
                // Without this explicit reset, network and adUnitId would stay null rather than
                // empty.
                maxShows = 0;
                delay = 0;
                maxClicks = 0;
                firstRange = 0;
                interval = 0;
                limit = 0;
                network = "";
                adUnitId = "";
            }
        }else{
            maxShows = 0;
            delay = 0;
            maxClicks = 0;
            firstRange = 0;
            interval = 0;
            limit = 0;
            network = "";
            adUnitId = "";
        }
    }

    /**
     * Accepts an optional sign followed by decimal digits within long range; null, empty, decimal
     * or overflowing text returns false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
