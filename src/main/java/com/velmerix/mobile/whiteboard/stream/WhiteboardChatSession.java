/*
 * Runs a whiteboard session over the native JNIWhiteboard voice-chat layer, moving board data
 * through two unbounded queues, each served by its own worker thread. Callers enqueue maps with
 * putMessageToQueue; the send thread batches them into one JSON object under "xmppdata" and passes
 * its bytes to the teacher or student send call. Data from the SDK arrives through
 * whiteboardCallback, is split into single maps on the receive queue, and the receive thread
 * forwards each map to the caller's Handler by message type. initRoomAudioStream starts the
 * threads and the native chat, and release stops both.
 */
package com.velmerix.mobile.whiteboard.stream;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velmerix.util.DateTimeUtil;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.voicechat.JNIWhiteboard;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 白板里音视频
 */

public class WhiteboardChatSession {

  private final static String TAG = WhiteboardChatSession.class.getSimpleName();
  private String mediaPath, teacherUrl, studentUrl;
  private String roomId;

  /**
   * 传递白板数据的发送队列
   */
  private BlockingQueue<Map<String, String>> sendQueue;
  /**
   * 传递白板数据的接受队列
   */
  private BlockingQueue<Map<String, String>> receiveQueue;
  private Context context = null;
  private Handler handler = null;
  private Thread sendThread = null, receiveThread = null;
  private int accessType = 0;
  private JNIWhiteboard whiteboard;


  public WhiteboardChatSession(Context context, JNIWhiteboard whiteboard, int accessType, String roomId,
                               Handler handler) {
    this.sendQueue = new LinkedBlockingQueue<>();
    this.receiveQueue = new LinkedBlockingQueue<>();

    this.context = context;
    this.accessType = accessType;
    this.handler = handler;
    this.roomId = roomId;
    this.whiteboard = whiteboard;

    // Field initializers, including the callback and both runnables, have already run at this
    // point, so the stream can start here; other access types must call initRoomAudioStream
    // themselves.
    if (2 == accessType) {
      initRoomAudioStream("");
    }
  }

  /**
   * 初始化音视频模块
   *
   * @param mediaPath
   */
  public void initRoomAudioStream(String mediaPath) {
    sendThread = new Thread(sendRunnable);
    sendThread.start();
    receiveThread = new Thread(receiveRunnable);
    receiveThread.start();
    this.mediaPath = mediaPath;
    // Both URLs share the base and room id and differ only in the trailing _teacher or _student.
    teacherUrl = ApiUrls.whiteboardRtmpUrl + roomId + "-iQXXX2350882250_teacher";
    studentUrl = ApiUrls.whiteboardRtmpUrl + roomId + "-iQXXX2350882250_student";
    try {

      // If a log with this time-based name already exists it is deleted and recreated empty.
      String logPath = ApiUrls.sdHoorayDir + DateTimeUtil.getTime(System.currentTimeMillis()) + ".txt";
      File logfile = new File(logPath);
      if (logfile.exists()) {
        logfile.delete();
        logfile.createNewFile();
      } else {
        logfile.createNewFile();
      }
      if (2 == accessType) {
        whiteboard.StudentStartVoiceChat(logPath, teacherUrl, studentUrl, true, whiteboardCallback);
      } else {
        // A null or empty mediaPath is turned into "" and passed on as is; a non-empty path gets a
        // fresh empty file before the native call.
        if ("".equals(this.mediaPath) || null == this.mediaPath) {
          this.mediaPath = "";
        } else {
          File mediafile = new File(this.mediaPath);
          if (mediafile.exists()) {
            mediafile.delete();
            mediafile.createNewFile();
          } else {
            mediafile.createNewFile();
          }
        }
        whiteboard.TeacherStartVoiceChat(logPath, this.mediaPath, teacherUrl, studentUrl, whiteboardCallback);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Built during construction on the constructing thread's looper, so toasts requested from SDK
   * callback threads run there; context must be a BaseActivity for the cast.
   */
  Handler toastHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ((BaseActivity) context).showToast(msg.obj + "");
    }
  };

  /**
   * 接收到白板SDK的数据后的队列处理
   *
   * @param data
   */
  protected void handleReceivedData(String data) {
    // Expects JSON shaped like {"xmppdata":[{...},{...}]}; a payload holding three maps puts three
    // items on receiveQueue. The casts are unchecked, so values are whatever Moshi parsed.
    try {
      Moshi moshi = new Moshi.Builder().build();
      JsonAdapter<Map> jsonAdapter = moshi.adapter(Map.class);
      List<Object> recvdatalist = (List<Object>) jsonAdapter.fromJson(data).get("xmppdata");
      for (int i = 0; i < recvdatalist.size(); i++) {
        Map<String, String> pointdataitem = (Map<String, String>) recvdatalist.get(i);
        receiveQueue.put(pointdataitem);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * 传递的白板数据类型
   * @param typeMap 传递的白板数据类型
   */
  public void putMessageToQueue(Map<String, String> typeMap) {
    try {
      // The queue is unbounded, so put does not wait on the send thread; the send thread later
      // adds xmppusername to this same map.
      sendQueue.put(typeMap);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }


  /**
   * 用来接收白板SDK传递过来的数据
   */
  JNIWhiteboard.WhiteboardAcceptListener whiteboardCallback = new JNIWhiteboard.WhiteboardAcceptListener() {
    @Override
    public void onWhiteboardAccept(String acceptstring) {
      handleReceivedData(acceptstring);
    }

    @Override
    public void onWhiteboardError(int nRtmpKind, int nRtmpState, JNIWhiteboard.emPosaRtmpClientMsgType emError) {
      // Only the four listed error kinds give a toast with the kind and state numbers; any other
      // value is ignored.
      Message msg = new Message();
      switch (emError) {
        case em_RtmpClient_Connecct_Error:
          msg.obj = "Connecct错误:" + nRtmpKind + "-" + nRtmpState;
          toastHandler.sendMessage(msg);
          break;

        case em_RtmpClient_Socket_Error:
          msg.obj = "网络错误:" + nRtmpKind + "-" + nRtmpState;
          toastHandler.sendMessage(msg);
          break;

        case em_RtmpClient_Play_Error:
          msg.obj = "接收白板数据失败:" + nRtmpKind + "-" + nRtmpState;
          toastHandler.sendMessage(msg);
          break;

        case em_RtmpClient_Publish_Error:
          msg.obj = "传递白板数据失败:" + nRtmpKind + "-" + nRtmpState;
          toastHandler.sendMessage(msg);
          break;

        default:
          break;
      }
    }
  };

  //发送数据的线程
  private Runnable sendRunnable = new Runnable() {
    public void run() {
      android.os.Process
        .setThreadPriority(11);
      try {
        List<Object> arraydataList = new ArrayList<>();
        while (true) {
          // The pause lets items build up so they leave together: five maps queued during it go
          // out as one payload of five.
          Thread.sleep(180);
          arraydataList.clear();
          Map<String, String> typeMap = sendQueue.take();
          typeMap.put("xmppusername", BaseApplication.getUserInfo().getUserName());
          arraydataList.add(typeMap);
          // The size is read once, so this round drains only what was queued then; later items
          // wait for the next round.
          int allreadycount = sendQueue.size();
          for (int i = 0; i < allreadycount; i++) {
            Map<String, String> typeMap1 = sendQueue.take();
            typeMap1.put("xmppusername", BaseApplication.getUserInfo().getUserName());
            arraydataList.add(typeMap1);
          }
          Map<String, Object> sendataMap = new HashMap<>();
          // A batch of one or two maps gets a msgtype 2002 filler, so a single map goes out as two
          // entries; the receive thread drops 2002 entries.
          if ((arraydataList.size() < 3) && (arraydataList.size() > 0)) {
            Map<String, String> map = new HashMap<>();
            map.put("msgmode", "uicmdmode");
            map.put("msgtype", "2002");
            map.put(
              "detail",
              "USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 USLESSMSG 2002 ");
            arraydataList.add(map);
          }
          sendataMap.put("xmppdata", arraydataList);

          Moshi moshi = new Moshi.Builder().build();
          JsonAdapter<Map> jsonAdapter = moshi.adapter(Map.class);
          String gsonObj = jsonAdapter.toJson(sendataMap);
          // The send side is chosen by group id "2", not by accessType.
          if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
            whiteboard.TeacherSendWbData(gsonObj.getBytes(), gsonObj.getBytes().length);
          } else {
            whiteboard.StudentSendWbData(gsonObj.getBytes(), gsonObj.getBytes().length);
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  };


  /**
   * 字段根据类型进行分组
   */
  private Runnable receiveRunnable = new Runnable() {
    @Override
    public synchronized void run() {
      Map<String, String> typeMap = null;
      try {
        while (true) {
          typeMap = receiveQueue.take();
          // msgtype 17 and 10 become Handler messages with those what codes and the map as obj;
          // 2002 is dropped; anything else, including a map with no msgtype, goes out as what 80.
          if ((null != typeMap.get("msgtype")) && (17 == Integer.parseInt(typeMap.get("msgtype").toString()))) {
            handler.sendMessage(handler.obtainMessage(17, typeMap));
          } else if ((null != typeMap.get("msgtype")) && (10 == Integer.parseInt(typeMap.get("msgtype").toString()))) {
            handler.sendMessage(handler.obtainMessage(10, typeMap));
          } else if ((null != typeMap.get("msgtype")) && (2002 == Integer.parseInt(typeMap.get("msgtype").toString()))) {
            //预计为无用数据
          } else {
            handler.sendMessage(handler.obtainMessage(80, typeMap));
          }
          // The 20 ms pause limits delivery to about fifty maps per second.
          Thread.sleep(20);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  };


  /**
   * Interrupting ends both worker loops, then both queues are emptied and the native chat is
   * stopped on the side chosen by group id "2".
   */
  public void release() {
    if (sendThread != null) {
      sendThread.interrupt();
      sendThread = null;
      sendRunnable = null;
    }

    if (receiveThread != null) {
      receiveThread.interrupt();
      receiveThread = null;
      receiveRunnable = null;
    }

    sendQueue.clear();
    receiveQueue.clear();
    if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
      whiteboard.TeacherStopVoiceChat();
      whiteboard.TeacherUninitWhiteboard();
    } else {
      whiteboard.StudentStopVoiceChat();
      whiteboard.StudentUninitJNI();
    }


  }


}
