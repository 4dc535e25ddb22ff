/*
 * Maps each audio bit rate of a GB/T 28181 f= line between its index and its text label, with NONE
 * at index 0 for an unset item.
 */
package android.javax.sdp;

/**
 * Audio bit rate of the f= line (GB/T 28181 Annex F); NONE is an unset item.
 */
public enum AudioBitRate {
    NONE(0, ""),
    K5_3(1, "5.3kbps"),
    K6_3(2, "6.3kbps"),
    K8(3, "8kbps"),
    K16(4, "16kbps"),
    K24(5, "24kbps"),
    K32(6, "32kbps"),
    K48(7, "48kbps"),
    K64(8, "64kbps");

    private final int index;
    private final String desc;

    AudioBitRate(int index, String desc) {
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
     * Linear search by index: 3 gives K8, while 9 or -1 throws IllegalArgumentException.
     */
    public static AudioBitRate fromIndex(int index) {
        for (AudioBitRate value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        throw new IllegalArgumentException("No AudioBitRate with index " + index);
    }

    /**
     * Whole-label match ignoring case: "16KBPS" gives K16, "16" throws, and so does null, since
     * equalsIgnoreCase(null) is false.
     */
    public static AudioBitRate fromDesc(String desc) {
        for (AudioBitRate value : values()) {
            if (value.desc.equalsIgnoreCase(desc)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No AudioBitRate with description " + desc);
    }
}
