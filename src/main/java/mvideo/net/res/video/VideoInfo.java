/*
 * Parses the server's video answer into a room holding its number; unknown fields are skipped at
 * both levels.
 */
package mvideo.net.res.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The video room a consult enters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Serializable {
    public Room room;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Room implements Serializable {
        /**
         * A roomNo missing from the JSON stays at Java's default of 0.
         */
        public int roomNo;
    }
}
