/*
 * Maps each video resolution of a GB/T 28181 f= line between its index and its text label, with
 * NONE at index 0 for an unset item.
 */
package android.javax.sdp;

/**
 * Video resolution of the f= line (GB/T 28181 Annex F); NONE is an unset item.
 */
public enum VideoResolution {
    NONE(0, ""),
    QCIF(1, "QCIF"),
    CIF(2, "CIF"),
    CIF4(3, "4CIF"),
    D1(4, "D1"),
    P720(5, "720P"),
    P1080(6, "1080P/I");

    private final int index;
    private final String desc;

    VideoResolution(int index, String desc) {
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
     * 6 gives P1080, labelled "1080P/I"; indexes outside 0 to 6 throw IllegalArgumentException.
     */
    public static VideoResolution fromIndex(int index) {
        for (VideoResolution value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        throw new IllegalArgumentException("No VideoResolution with index " + index);
    }

    /**
     * Matches the full label ignoring case: "4cif" gives CIF4, but "1080P" throws because the
     * label is "1080P/I".
     */
    public static VideoResolution fromDesc(String desc) {
        for (VideoResolution value : values()) {
            if (value.desc.equalsIgnoreCase(desc)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No VideoResolution with description " + desc);
    }
}
