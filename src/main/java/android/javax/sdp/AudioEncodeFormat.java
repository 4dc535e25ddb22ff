/*
 * Maps each audio encoding of a GB/T 28181 f= line between its index and its text label, with NONE
 * at index 0 for an unset item.
 */
package android.javax.sdp;

/**
 * Audio encoding of the f= line (GB/T 28181 Annex F); NONE is an unset item.
 */
public enum AudioEncodeFormat {
    NONE(0, ""),
    G711(1, "G.711"),
    G723(2, "G.723.1"),
    G729(3, "G.729"),
    G722(4, "G.722.1");

    private final int index;
    private final String desc;

    AudioEncodeFormat(int index, String desc) {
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
     * 2 gives G723, whose label is "G.723.1"; an index outside 0 to 4 throws
     * IllegalArgumentException.
     */
    public static AudioEncodeFormat fromIndex(int index) {
        for (AudioEncodeFormat value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        throw new IllegalArgumentException("No AudioEncodeFormat with index " + index);
    }

    /**
     * Needs the whole label, ignoring case: "g.729" gives G729, but "G.723" throws because the
     * label is "G.723.1".
     */
    public static AudioEncodeFormat fromDesc(String desc) {
        for (AudioEncodeFormat value : values()) {
            if (value.desc.equalsIgnoreCase(desc)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No AudioEncodeFormat with description " + desc);
    }
}
