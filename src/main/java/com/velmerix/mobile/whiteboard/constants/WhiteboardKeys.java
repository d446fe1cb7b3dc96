/*
 * Public static string fields whose values name the keys for question, order and classroom ids,
 * file location, name and content, video URL and whiteboard size; they are not final, so any class
 * can reassign them.
 */
package com.velmerix.mobile.whiteboard.constants;

public class WhiteboardKeys {

  public static String questionIdKey = "question_id";
  public static String orderIdKey = "order_id";
  public static String fileLocationKey = "file_location";
  public static String fileNameKey = "file_name";
  public static String fileKey = "file";
  public static String videoUrlKey = "video_url";
  public static String classroomIdKey = "classroom_id";
  public static String whiteboardWidthKey = "whiteboard_width";
  public static String whiteboardHeightKey = "whiteboard_height";
}
