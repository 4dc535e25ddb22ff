/*
 * Maps the video bit-rate mode of a GB/T 28181 f= line between its index and label: 1 is CBR, 2 is
 * VBR, and 0 is NONE for an unset item.
 */
package android.javax.sdp;

/**
 * Video bit-rate mode of the f= line (GB/T 28181 Annex F); NONE is an unset item.
 */
public enum VideoBitRateMode {
    NONE(0, ""),
    CBR(1, "CBR"),
    VBR(2, "VBR");

    private final int index;
    private final String desc;

    VideoBitRateMode(int index, String desc) {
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
     * Any index other than 0, 1 or 2 throws IllegalArgumentException.
     */
    public static VideoBitRateMode fromIndex(int index) {
        for (VideoBitRateMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        throw new IllegalArgumentException("No VideoBitRateMode with index " + index);
    }

    /**
     * Ignores case, so "vbr" gives VBR; null or an unknown label throws.
     */
    public static VideoBitRateMode fromDesc(String desc) {
        for (VideoBitRateMode value : values()) {
            if (value.desc.equalsIgnoreCase(desc)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No VideoBitRateMode with description " + desc);
    }
}
