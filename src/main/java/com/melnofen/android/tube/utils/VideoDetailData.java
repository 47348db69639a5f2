/*
 * Holds a video's display fields as public fields. Each string starts empty and the star image
 * starts at 0. It is Serializable, so the whole object can be written out and read back.
 */
package com.melnofen.android.tube.utils;

import java.io.Serializable;

public class VideoDetailData implements Serializable {
    /**
     * A fixed id keeps serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -7014688729452671892L;
    public String Title                 = "";
    public String numRatings            = "";
    public int starImage                = 0;
    public String imageURL              = "";
    public String Description           = "";
    public String uploadedBy            = "";
    public String uploadDate            = "";
    public String numFavorites          = "";
    public String numView               = "";
    public String providedBy            = "";
    public String videoURL              = "";
}
