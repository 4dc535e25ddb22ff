/*
 * Maps each video encoding of a GB/T 28181 f= line between its index and its text label, with NONE
 * at index 0 for an unset item.
 */
package android.javax.sdp;

/**
 * Video encoding of the f= line (GB/T 28181 Annex F); NONE is an unset item.
 */
public enum VideoEncodeFormat {
    NONE(0, ""),
    MPEG4(1, "MPEG-4"),
    H264(2, "H.264"),
    SVAC(3, "SVAC"),
    GP3(4, "3GP");

    private final int index;
    private final String desc;

    VideoEncodeFormat(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    public int getIndex() {
        return index;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 4 gives GP3, labelled "3GP"; indexes outside 0 to 4 throw IllegalArgumentException.
     */
    public static VideoEncodeFormat fromIndex(int index) {
        for (VideoEncodeFormat value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        throw new IllegalArgumentException("No VideoEncodeFormat with index " + index);
    }

    /**
     * Whole label, case ignored: "h.264" gives H264, while "H264" without the dot throws.
     */
    public static VideoEncodeFormat fromDesc(String desc) {
        for (VideoEncodeFormat value : values()) {
            if (value.desc.equalsIgnoreCase(desc)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No VideoEncodeFormat with description " + desc);
    }
}
