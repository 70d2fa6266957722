package info;

/** 视频列表的一项 */
public class VideoInfo {
}
