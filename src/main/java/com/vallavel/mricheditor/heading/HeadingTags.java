package com.vallavel.mricheditor.heading;

import com.vallavel.mricheditor.bean.TitleType;

public class HeadingTags {

    /**
     * Maps a title type to its HTML heading tag; unknown types fall back to "h3".
     */
    public static String titleTypeToTag(TitleType titleType) {
        // The default also covers enum constants that have no case below, so any newly added type
        // quietly becomes "h3".
        String result = "h3";
        switch (titleType) {
            case H1:
                result = "h1";
                break;
            case H2:
                result = "h2";
                break;
            case H3:
                result = "h3";
                break;
            case H4:
                result = "h4";
                break;
            case H5:
                result = "h5";
                break;
            case H6:
                result = "h6";
                break;
        }
        return result;
    }

}
