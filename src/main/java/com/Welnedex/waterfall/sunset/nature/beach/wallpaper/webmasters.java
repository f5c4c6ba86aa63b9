package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

public class webmasters {

    long hawaiian;
    long darpad;
    long whipped;
    long dealtime;
    long kicked;
    long cron;
    String madthumbs;
    String nigam;

    // Parses a comma separated line with at least eight fields; invalid lines leave everything zero/empty.
    public webmasters(String line)
    {
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,7," gives seven parts and is
        // rejected.
        String[] strCut = line.split(",");

        if (strCut.length > 7) {
            // Spaces anywhere in a field are stripped first, so " 1 2" reads as 12.
            if (isNumeric(strCut[0].replace(" ", "")) &&
                    isNumeric(strCut[1].replace(" ", "")) &&
                    isNumeric(strCut[2].replace(" ", "")) &&
                    isNumeric(strCut[3].replace(" ", "")) &&
                    isNumeric(strCut[4].replace(" ", "")) &&
                    isNumeric(strCut[5].replace(" ", ""))) {

                hawaiian = Long.parseLong(strCut[0].replace(" ", ""));
                darpad = Long.parseLong(strCut[1].replace(" ", ""));
                whipped = Long.parseLong(strCut[2].replace(" ", ""));
                dealtime = Long.parseLong(strCut[3].replace(" ", ""));
                kicked = Long.parseLong(strCut[4].replace(" ", ""));
                // Only a valid line raises kicked to at least 1; rejected lines keep 0.
                if (kicked < 1) kicked = 1;
                cron = Long.parseLong(strCut[5].replace(" ", ""));
                // Only madthumbs is lowercased; nigam keeps its case.
                madthumbs = strCut[6].replace(" ", "").toLowerCase();
                nigam = strCut[7].replace(" ", "");
            } else {
                hawaiian = 0;
                darpad = 0;
                whipped = 0;
                dealtime = 0;
                kicked = 0;
                cron = 0;
                madthumbs = "";
                nigam = "";
            }
        }else{
            hawaiian = 0;
            darpad = 0;
            whipped = 0;
            dealtime = 0;
            kicked = 0;
            cron = 0;
            madthumbs = "";
            nigam = "";
        }
    }

    /**
     * Accepts signed whole numbers within long range; decimals, overflow and null give false.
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
