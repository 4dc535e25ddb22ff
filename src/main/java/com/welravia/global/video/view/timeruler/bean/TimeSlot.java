package com.welravia.global.video.view.timeruler.bean;

/**
 * One recording on the time ruler: its start and end in seconds since the epoch, and the text
 * (the recording's date) drawn at its start.
 */
public class TimeSlot {

    private long startTimeSecond;
    private long endTimeSecond;
    private String showTime;

    public long getStartTimeSecond() {
        return startTimeSecond;
    }

    public void setStartTimeSecond(long startTimeSecond) {
        this.startTimeSecond = startTimeSecond;
    }

    public long getEndTimeSecond() {
        return endTimeSecond;
    }

    public void setEndTimeSecond(long endTimeSecond) {
        this.endTimeSecond = endTimeSecond;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
