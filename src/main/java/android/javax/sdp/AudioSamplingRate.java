/*
 * Maps each audio sampling rate of a GB/T 28181 f= line between its index and its text label, with
 * NONE at index 0 for an unset item.
 */
package android.javax.sdp;

/**
 * Audio sampling rate of the f= line (GB/T 28181 Annex F); NONE is an unset item.
 */
public enum AudioSamplingRate {
    NONE(0, ""),
    K8(1, "8kHz"),
    K14(2, "14kHz"),
    K16(3, "16kHz"),
    K32(4, "32kHz");

    private final int index;
    private final String desc;

    AudioSamplingRate(int index, String desc) {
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
     * 1 gives K8 and 2 gives K14; anything outside 0 to 4 throws IllegalArgumentException.
     */
    public static AudioSamplingRate fromIndex(int index) {
        for (AudioSamplingRate value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        throw new IllegalArgumentException("No AudioSamplingRate with index " + index);
    }

    /**
     * Case-insensitive whole-label match: "16KHZ" gives K16, while "16" or null throws.
     */
    public static AudioSamplingRate fromDesc(String desc) {
        for (AudioSamplingRate value : values()) {
            if (value.desc.equalsIgnoreCase(desc)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No AudioSamplingRate with description " + desc);
    }
}
