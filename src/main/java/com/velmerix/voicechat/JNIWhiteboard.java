/*
 * Bridges Java to a native multimedia library for a voice chat plus whiteboard session over RTMP,
 * with separate teacher and student entry points. A caller first runs TeacherInitWhiteboard or
 * StudentInitJNI, which stores the Context and hands this object to native code as the listener.
 * It then starts the voice chat with a WhiteboardAcceptListener. Incoming notifications arrive in
 * JNIC2JNativeNotify, which updates the shared published/played flags, forwards errors and message
 * text to the listener, and on socket errors starts retry threads. The Context must be an Activity
 * and be set before starting or stopping a chat or receiving any notification, since each of these
 * casts it. Media recording follows create, start, optional pause/resume and input, then stop and
 * destroy.
 */
package com.velmerix.voicechat;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.velmerix.mobile.base.BaseApplication;

public class JNIWhiteboard {

	/**
	 * Only the ordinal of this enum crosses to native code as an int; every send and input path
	 * here passes HR_ABGR.ordinal(), which is 1.
	 */
	public enum HR_RGB_TYPE{
		HR_ARGB,
		HR_ABGR
	}
	
	
	
	public  void JNIC2JMsgFromJni(){
		Log.d("Jni","I'm message from jni......");
	}
	
	/**
	 * Also forced to true by TeacherStartVoiceChat. It is cleared by a socket error with kind 1,
	 * and retryPublish keeps looping while it is false.
	 */
	private boolean published;
	public boolean IsPublish(){return this.published;}
	private boolean played;
	public boolean IsPlay(){return this.played;}
	
	
	
	
	
	
	/**
	 * The cast runs on every notification, so a Context that is not an Activity throws
	 * ClassCastException whatever the message type is.
	 */
	public void JNIC2JNativeNotify(int nRtmpKind, int nRtmpState,int nMsgType,byte[] data){
		//结果或通知消息
		Activity act=(Activity)context;
		// nMsgType is used as an index into values(), so native codes must follow the enum's
		// declaration order, and an out-of-range code throws ArrayIndexOutOfBoundsException. For
		// example, 2 maps to em_RtmpClient_Socket_Error.
		emPosaRtmpClientMsgType y = emPosaRtmpClientMsgType.values()[nMsgType];
		switch(y){
		case em_RtmpClient_Connecct_Ok:
		case em_RtmpClient_Play_Over:		
		case em_RtmpClient_Connecct_Error:
		case em_RtmpClient_Play_Error:
		case em_RtmpClient_Publish_Error:
			if(acceptListener != null)
				acceptListener.onWhiteboardError(nRtmpKind,nRtmpState,emPosaRtmpClientMsgType.values()[nMsgType]);
			break;
		
		case em_RtmpClient_Play_Ok:
			played = true;
			break;
		case em_RtmpClient_Publish_Ok:
			published = true;
			break;
		// Kind 1 is the publishing side and kind 2 the playing side, matching the retry chosen
		// below. Any other kind changes no flag and starts no retry.
		case em_RtmpClient_Socket_Error:
			if(nRtmpKind ==1)
				published = false;
			if(nRtmpKind == 2)
				played = false;
			// Copied into final locals so the anonymous Runnable can capture them; n2 is captured
			// but not read.
			final int n1 = nRtmpKind;
			final int n2 = nRtmpState;
			// The UI-thread task only starts a background retry thread, so the UI thread is not
			// blocked by the sleep loop.
			act.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(n1 == 1)
						retryPublish();
					else if(2 == n1)
						retryPlay();
				}
			});
			break;
		// The payload is decoded with the platform default charset.
		case em_RtmpClient_Msg_Data:
			if(acceptListener != null)
				acceptListener.onWhiteboardAccept(new String(data));
			break;
		// Video, audio, pending and can-send notifications, plus Connect_Ok's siblings not listed
		// above, are ignored here.
		default:
			break;
		}
	}

	
	/**
	 * While false, the retry loops make no start call, leave iRet at -1 and sleep one second per
	 * pass. They keep waiting rather than exiting until the flag returns or the state flag becomes
	 * true.
	 */
	public boolean retryEnabled = true;
	/**
	 * Loops until published is true or a start call returns 0. A 0 return ends the thread even
	 * though published stays false until a later Publish_Ok notification arrives. Group id "2"
	 * selects the teacher publish call and any other id the student speak call.
	 */
	private void retryPublish(){
		Thread thr = new Thread(new Runnable() {
			public void run() {
				int iRet = -1;
				while(!published){
					if(retryEnabled){
						if("2".equals(BaseApplication.getUserInfo().getGroupId()))
							iRet = TeacherStartPublish();
						else
							iRet = StudentStartSpeak();
					}
					if(iRet != 0){
						Log.d("hh","publish is failed, so we start a new connect return is -1, so we schedule new timer to connect.....");
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						Log.d("hh","publish is failed, so we start a new connect: return is 0.....");
						break;
					}
				}
			}
		});
		thr.start();
	}
	/**
	 * Same scheme as retryPublish for the playing side, ending when played is true or a listen
	 * call returns 0. The teacher listens to the student and anyone else listens to the teacher.
	 */
	private void retryPlay(){
		Thread thr = new Thread(new Runnable() {
			public void run() {
				int iRet = -1;
				while(!played ){
					if(retryEnabled){
						if("2".equals(BaseApplication.getUserInfo().getGroupId())){
							iRet = TeacherStartListenToStudent();
						}else{
							iRet = StudentStartListenToTeacher();
						}	
					}
					if(iRet != 0){
						Log.d("hh","play is failed, so we start a new connect return is -1, so we schedule new timer to connect.....");
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						Log.d("hh","play is failed, so we start a new connect: return is 0.....");
						break;
					}
				}
			}
		});
		thr.start();
	}
	
	static {
		// Runs once when the class is loaded; if the library is missing, the class fails to load
		// with UnsatisfiedLinkError.
		System.loadLibrary("posamultimedia");		
	}
	
	
	/**
	 * Set only by the two init methods and later cast to Activity by the start, stop and notify
	 * paths.
	 */
	private Context context;
	public int TeacherInitWhiteboard(Context ctx){
		context=ctx;
		return JNIJ2CTeacherInitJNI(this,ctx);
	}
	public void TeacherUninitWhiteboard(){
		JNIJ2CTeacherUninitJNI();
	}

	/**
	 * The listener is stored before the native start so early notifications can reach it.
	 */
	public int TeacherStartVoiceChat(String strLogPath,String strMediaPath,String strRtmpTeacher,String strRtmpStudent,WhiteboardAcceptListener whiteboardAcceptListen){
		acceptListener = whiteboardAcceptListen;
		int iRet = JNIJ2CTeacherStartVoiceChat(strLogPath,strMediaPath,strRtmpTeacher,strRtmpStudent);
		// Both flags are set to true whatever iRet is, so a failed start does not trigger the
		// retry loops by itself.
		published = true;
		played = true;
		
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); 
		return iRet;
	}
	public int TeacherStopVoiceChat(){
		int iRet = JNIJ2CTeacherStopVoiceChat();
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_SYSTEM); 
		return iRet;
	}
	public int TeacherSendRgb32Data(byte[] rgbData,int iSize,int iWidth,int iHeight,int iDstWidth,int iDstHeight,int iTime){
		// Always sends with the reverse flag false, unlike InputRgb2Mediafile, which lets the
		// caller choose.
		return JNIJ2CTeacherSendRgb32Data(rgbData,iSize,iWidth,iHeight,iDstWidth,iDstHeight,iTime,HR_RGB_TYPE.HR_ABGR.ordinal(),false);
	}
	public void TeacherSendWbData(byte[] wbData,int iLen){
		JNIJ2CTeacherSendWbData(wbData,iLen);
	}
	
	public int TeacherStartPublish(){
		return JNIJ2CTeacherStartPublish();
	}
	public void TeacherStopPublish(){
		JNIJ2CTeacherStopPublish();
	}
	public int TeacherStartListenToStudent(){
		return JNIJ2CTeacherStartListenToStudent();
	}
	public void TeacherStopListenToStudent(){
		JNIJ2CTeacherStopListenToStudent();
	}
	
	public int StudentInitJNI(Context ctx){
		context=ctx;
		return JNIJ2CStudentInitJNI(this,ctx);
	}
	public int StudentUninitJNI(){
		return JNIJ2CStudentUninitJNI();
	}
	
	boolean studentVoiceChatStarted = false;
	private WhiteboardAcceptListener acceptListener;
	/**
	 * Unlike the teacher start, this leaves published and played unchanged, so they only change
	 * through notifications.
	 */
	public int StudentStartVoiceChat(String strLogPath,String strRtmpTeacher,String strRtmpStudent,
			boolean bSpeak,WhiteboardAcceptListener whiteboardAcceptListen){
		
		studentVoiceChatStarted = true;
		//set listener here.
		acceptListener = whiteboardAcceptListen;
		int iRet = JNIJ2CStudentStartVoiceChat(strLogPath,strRtmpTeacher,strRtmpStudent,bSpeak);
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		return iRet;
	}
	public int StudentStopVoiceChat(){
		studentVoiceChatStarted = false;
		int iRet =JNIJ2CStudentStopVoiceChat();
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_SYSTEM);
		return iRet;
	}
	public int StudentStartSpeak(){
		return JNIJ2CStudentStartSpeak();
	}
	public int StudentStopSpeak(){
		return JNIJ2CStudentStopSpeak();
	}
	public int StudentStartListenToTeacher(){
		return JNIJ2CStudentStartListenToTeacher();
	}
	public int StudentStopListenToTeacher(){
		return JNIJ2CStudentStopListenToTeacher();
	}
	public int StudentStartListenToStudent(){
		return JNIJ2CStudentStartListenToStudent();
	}
	public int StudentStopListenToStudent(){
		return JNIJ2CStudentStopListenToStudent();
	}
	public int StudentSendWbData(byte[] wbData,int iLen){
		return JNIJ2CStudentSendWbData(wbData,iLen);
	}
	
	/**
	 * Starts recording only if creating the file returned 0; otherwise the create error code is
	 * returned unchanged.
	 */
	public int StartRecord2Mediafile(Context ctx,String strFilePath,boolean bHasAudio,boolean bHasVideo){
		int iRet =0;
		iRet = JNIJ2CCreateMediaRecordFile(ctx, strFilePath, bHasAudio, bHasVideo);
		if(iRet == 0){
			iRet = JNIJ2CMediaFileStartRecording();
		}
		return iRet;
	}
	/**
	 * The native file object is destroyed only after a successful stop. On a nonzero result it is
	 * kept, and the error code is returned.
	 */
	public int StopRecord2Mediafile(){
		int iRet = JNIJ2CMediaFileStopRecording();
		if(iRet == 0){
			JNIJ2CMediaFileDestroy();
		}else{
			Log.d("hh-java", "StopRecording 2 mediafile failed.../cry");
		}
		return iRet;
	}
	public int PauseRecord2Medifile(){
		return JNIJ2CMediaFilePauseRecording();
	}
	public int ResumeRecord2Mediafile(){
		return JNIJ2CMediaFileResumeRecording();
	}
	public int InputRgb2Mediafile(byte[] wbData,int iSize,int iWidth,int iHeight,int iDstWidth,int iDstHeight,int iTime,boolean bIsReverseWhite){
		 return JNIJ2CMediaFileInputRgb32(wbData,iSize,iWidth,iHeight,iDstWidth,iDstHeight,iTime,HR_RGB_TYPE.HR_ABGR.ordinal(),bIsReverseWhite);
	}
	public int InputRgb2MediafileForTest(String path,int iWidth,int iHeight,int iDstWidth,int iDstHeight,int iTime,boolean bIsReverseWhite){
		 return JNIJ2CMediaFileInputRgb32ForTest(path,iWidth,iHeight,iDstWidth,iDstHeight,iTime,HR_RGB_TYPE.HR_ABGR.ordinal(),bIsReverseWhite);
	}
	

	private static native int JNIJ2CTeacherInitJNI(Object listener,Object ctx);
	private static native int JNIJ2CTeacherUninitJNI();
	private static native int JNIJ2CTeacherStartVoiceChat(String logPath,String mediaPath,String rtmpTeacher,String rtmpStudent);			
	private static native int JNIJ2CTeacherStopVoiceChat();
	private static native int JNIJ2CTeacherSendRgb32Data(byte[] rgbData,int iSize,int iWidth,int iHeight,int iDstWidth,int iDstHeight,int iTime,int iRgbType,boolean bReverse);
	private static native int JNIJ2CTeacherSendWbData(byte[] wbData,int iLen);
	private static native int JNIJ2CTeacherStartPublish();
	private static native int JNIJ2CTeacherStopPublish();
	private static native int JNIJ2CTeacherStartListenToStudent();
	private static native int JNIJ2CTeacherStopListenToStudent();
	
	

	
	private static native int JNIJ2CStudentInitJNI(Object listen,Object ctx);
	private static native int JNIJ2CStudentUninitJNI();
	private static native int JNIJ2CStudentStartVoiceChat(String logPath,String rtmpTeacher,String rtmpStudent,boolean bSpeak);
	private static native int JNIJ2CStudentStopVoiceChat();
	private static native int JNIJ2CStudentStartSpeak();
	private static native int JNIJ2CStudentStopSpeak();
	private static native int JNIJ2CStudentStartListenToTeacher();
	private static native int JNIJ2CStudentStopListenToTeacher();
	private static native int JNIJ2CStudentStartListenToStudent();
	private static native int JNIJ2CStudentStopListenToStudent();
	private static native int JNIJ2CStudentSendWbData(byte[] wbData,int iLen);
	
	
	
	private static native int JNIJ2CCreateMediaRecordFile(Object ctx,String fileName,boolean bHasAudio,boolean bHasVideo);
	private static native int JNIJ2CMediaFileDestroy();
	private static native int JNIJ2CMediaFileStartRecording();
	private static native int JNIJ2CMediaFileStopRecording();
	private static native int JNIJ2CMediaFilePauseRecording();
	private static native int JNIJ2CMediaFileResumeRecording();
	private static native int JNIJ2CMediaFileInputRgb32(byte[] rgbData,int iSize,int iWidth,int iHeight,int iDstWidth,int iDstHeight,int iTime,int iRgbType,boolean bReverse);
	private static native int JNIJ2CMediaFileInputRgb32ForTest(String path,int iWidth,int iHeight,int iDstWidth,int iDstHeight,int iTime,int iRgbType,boolean bReverse);
	
	/**
	 * The declaration order defines the integer codes read in JNIC2JNativeNotify, so inserting or
	 * reordering constants changes how native messages are read.
	 */
	public enum emPosaRtmpClientMsgType
	{
		em_RtmpClient_Connecct_Ok,
		em_RtmpClient_Connecct_Error,
		em_RtmpClient_Socket_Error,
		
		em_RtmpClient_Play_Ok,
		em_RtmpClient_Publish_Ok,
		
		em_RtmpClient_Play_Over,
		
		em_RtmpClient_Play_Error,
		em_RtmpClient_Publish_Error,
		
		em_RtmpClient_Video_Data,
		em_RtmpClient_Audio_Data,
		em_RtmpClient_Msg_Data,
		em_RtmpClient_Net_Pending,
		em_RtmpClient_Net_Can_Send,
	}
	
	/**
	 * Callbacks run on whatever thread calls JNIC2JNativeNotify, not on the UI thread.
	 * onWhiteboardError covers connect, play and publish errors and play-over; onWhiteboardAccept
	 * receives message data as text.
	 */
	public interface WhiteboardAcceptListener{
		public void onWhiteboardError(int nRtmpKind, int nRtmpState,emPosaRtmpClientMsgType y);
		public void onWhiteboardAccept(String message);
		
	}
		
	
}
