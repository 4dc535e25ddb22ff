package com.welravia.global.video.bean;

/**
 * Reply of getLocalRecordList as LocalRecordVideoActivity reads it. It is the same reply as
 * RecordList, so the API returns this type and serves both screens; DataBean and RecordsBean
 * are RecordList's.
 */
public class LocalRecordList extends RecordList {
}
