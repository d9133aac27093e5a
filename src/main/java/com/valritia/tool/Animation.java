/*
 * Plays frame-based sprite animations whose data is loaded once per animation id and cached in a
 * static table, so every Animation with the same id shares one AnimationData. Each action, chosen
 * with setFrameType, is a list of frame-id and delay pairs. nextFrame(long) turns elapsed
 * milliseconds into 100 ms ticks and moves to the next page once the frame's delay in ticks is
 * reached, obeying a loop count that can stop the action on its last frame. The paint methods draw
 * the current frame through AnimationData, and the static isColl helpers test whether boxes
 * overlap.
 */
package com.valritia.tool;

import android.graphics.Canvas;
import android.graphics.Rect;

import hll.kxyfyh.yk.YKObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Animation extends YKObject {
	/**
	 * Indices into a four-entry box (left, top, right, bottom), matching the order isColl reads.
	 */
	static final byte BOX_B = 3;
	static final byte BOX_L = 0;
	static final byte BOX_R = 2;
	static final byte BOX_T = 1;
	static final byte EXTEND_PER_ACTION = 2;
	static final byte EXTEND_PER_ATTBOX = 4;
	static final byte EXTEND_PER_COLBOX = 4;
	static final byte EXTEND_PER_MECHMODULE = 4;
	static final byte EXTEND_PER_MODULE = 4;
	static final byte EXTEND_PER_SPRITE = 4;
	static final byte PER_ATTBOX_SIZE = 4;
	static final byte PER_COLBOX_SIZE = 4;
	static final byte PER_MODULE_SIZE = 4;
	static final byte PER_SPRITE_SIZE = 4;
	/**
	 * Shared across all instances and keyed by animation id, so each file is parsed only once.
	 */
	private static Hashtable<Integer, AnimationData> ani_map = new Hashtable<Integer, AnimationData>();
	int actionID;
	int pageID;
	/**
	 * -1 repeats forever, a positive value counts the passes left, and 0 means the action is
	 * finished.
	 */
	int loop=-1;
	/**
	 * Milliseconds accumulated but not yet turned into 100 ms ticks.
	 */
	long delay;
	/**
	 * Ticks spent on the current page; compared with that frame's delay.
	 */
	int tempDelay;
	long DELAY_FRAME = 100L;
	boolean isActionFinish;
	AnimationData anidata;
	public Animation(int aid){
		loadAnimation(aid);
		isActionFinish = false;
	}
	/**
	 * Setting lastActionID to -1 makes the next setFrameType reset playback even if it names the
	 * same action.
	 */
	public void init() {
		actionID = 0;
		lastActionID = -1;
		pageID = 0;
		tempDelay = 0;
		loop=-1;
		isActionFinish = false;
	}
	public void  initImage(){
		anidata.initImage();
	}
	public void  clearImage(){
		anidata.clearImage();
	}
	/**
	 * Rebuilds a PNG from a length-prefixed stream. If the int read is 100, the array is 120
	 * bytes: 0-7 hold the signature, 8-107 the stream data, 108-111 stay zero, and 112-119 get the
	 * IEND type and CRC. The stream is closed in every case, and null is returned on IOException.
	 */
	static byte[] getImageArray(InputStream inputStream) {
		DataInputStream dis = new DataInputStream(inputStream);
		try {
			int head =0;
			byte[] b = new byte[dis.readInt()+8+8+4];
			b[head++] = (byte) 0x89;// PNG 签名
			b[head++] = (byte) 0x50;
			b[head++] = (byte) 0x4E;
			b[head++] = (byte) 0x47;

			b[head++] = (byte) 0x0D;
			b[head++] = (byte) 0x0A;
			b[head++] = (byte) 0x1A;
			b[head++] = (byte) 0x0A;
			
			dis.readFully(b,head,b.length - head -8-4);
			// IEND chunk type and CRC; its zero length field is left as is
			head = b.length - 8;
			b[head++] = (byte)0x49;
			b[head++] = (byte)0x45;
			b[head++] = (byte)0x4E;
			b[head++] = (byte)0x44;
			
			b[head++] = (byte) 0xAE;
			b[head++] = (byte) 0x42;
			b[head++] = (byte) 0x60;
			b[head++] = (byte) 0x82;
			
			return b;
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return null;
	}
	private void loadAnimation(Integer aid){
		try {
			// A parsed entry is reused by every later Animation with the same id.
			AnimationData t_ad = ani_map.get(aid);
			if(t_ad == null){
				t_ad = new AnimationData();
	    		InputStream is = Tools.getAnimationInputStream(aid);
	    		DataInputStream dis = new DataInputStream(is);
	    		try {
					t_ad.loadAnimation(dis);
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
	    		ani_map.put(aid, t_ad);
			}
			this.anidata = t_ad;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each action's row holds pairs: page 2's frame id is at index 4 and its delay at index 5.
	 * Out-of-range input gives -1.
	 */
	public int getFrameID(int actionId, int aframeID) {
		if (actionId >= 0 && actionId < anidata.m_FrameCountInAction.length
				&& aframeID >= 0
				&& aframeID < anidata.m_FrameCountInAction[actionId]) {
			return anidata.m_actionsData[actionId][aframeID << 1];
		} else {
			return -1;
		}
	}

	public int getActionLength() {
		return anidata.m_FrameCountInAction.length;
	}

	public int getDelay(int actionId, int aframeID) {
		if (actionId >= 0 && actionId < anidata.m_FrameCountInAction.length
				&& aframeID >= 0
				&& aframeID < anidata.m_FrameCountInAction[actionId]) {
			return anidata.m_actionsData[actionId][(aframeID << 1) + 1];
		} else {
			return -1;
		}
	}

	public final int getFramesInAcion(int actionID) {
		return anidata.m_FrameCountInAction[actionID];
	}

	public final int getFrameLenth() {
		return anidata.m_FrameCountInAction[actionID];
	}

	public final boolean isActionFinish(int actionID, int frameID) {
		return frameID >= anidata.m_FrameCountInAction[actionID];
	}

	/**
	 * 获取序列帧内的抵触盒信息
	 */
	protected byte[] getColBox(int actId) {
		return anidata.m_colBox[actId];
	}

	public Rect getColBox(int frameID, int x, int y) {
		return getBox(frameID, x, y, (byte) 0, anidata.m_colBox, null);
	}

	private Rect getBox(int frameID, int x, int y, byte trans, byte[][] boxs, Rect rect) {
		return null;
	}
	public Rect getColBox(int frameID, int x, int y, byte trans) {
		return getBox(frameID, x, y, trans, anidata.m_colBox, null);
	}

	public Rect getColBox(int frameID, int x, int y, byte trans, Rect rect) {
		return getBox(frameID, x, y, trans, anidata.m_colBox, rect);
	}
	public Rect getColBox(int frameID, int x, int y, Rect rect) {
		return getBox(frameID, x, y, (byte)0, anidata.m_colBox, rect);
	}
	/**
	 * 获取序列帧内的攻击盒信息
	 */
	protected byte[] getAttBox(int actId) {
		return anidata.m_atkBox[actId];
	}

	public Rect getAttBox(int frameID, int x, int y) {
		return getBox(frameID, x, y, (byte) 0, anidata.m_atkBox, null);
	}

	public Rect getAttBox(int frameID, int x, int y, byte trans) {
		return getBox(frameID, x, y, trans, anidata.m_atkBox, null);
	}

	public Rect getAttBox(int frameID, int x, int y, byte trans, Rect rect) {
		return getBox(frameID, x, y, trans, anidata.m_atkBox, rect);
	}

	/**
	 * 判断两边框是否发生碰撞
	 */
	public static boolean isColl(final int[] someRec, final int[] otherRec) {
		// A box whose corners coincide never collides. Touching edges count as overlap, so
		// [0,0,10,10] and [10,5,20,15] collide.
		if (someRec[0] == someRec[2] && someRec[1] == someRec[3] ||
			otherRec[0] == otherRec[2] && otherRec[1] == otherRec[3]) {
			return false;
		} else {
			if (someRec[0] <= otherRec[2] && someRec[2] >= otherRec[0]
					&& someRec[1] <= otherRec[3] && someRec[3] >= otherRec[1]) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断两边框是否发生碰撞
	 */
	public static boolean isColl(byte[] someRec, int ax, int ay,
			byte[] otherRec, int bx, int by) {
		// Box bytes are offsets relative to each sprite, so adding ax/ay and bx/by moves them to
		// screen coordinates before the int test.
		int[] someBox = new int[4];
		int[] otherBox = new int[4];

		for (int i = 0; i < someBox.length; i++) {
			someBox[0] = someRec[0] + ax;
			someBox[1] = someRec[1] + ay;
			someBox[2] = someRec[2] + ax;
			someBox[3] = someRec[3] + ay;
			otherBox[0] = otherRec[0] + bx;
			otherBox[1] = otherRec[1] + by;
			otherBox[2] = otherRec[2] + bx;
			otherBox[3] = otherRec[3] + by;
		}

		return isColl(someBox, otherBox);
	}

	public void paintFrams(Canvas g, float x, float y, int trans, int frame){
		anidata.paint(g, x, y,trans,frame,-1);
	}
	public void paintFrams(Canvas g, float x, float y, int trans, int frame,int alp){
		anidata.paint(g, x, y,trans,frame,alp);
	}		
	public void paintFrams(Canvas g, float x, float y, int trans){
		paintFrams(g, x, y,trans,getFrameID(actionID, pageID));
	}
	public int getFrameID(){
		return getFrameID(actionID,pageID);
	}
	public void paintFrams(Canvas g, float x, float y){
		paintFrams(g, x, y,0,getFrameID(actionID, pageID));
	}
	private static final int getTrans(boolean flipX,boolean flipY){
		int t = 0;
		if(flipX){
			t|=2;
		}
		if(flipY){
			t|=1;
		}
		return t;
	}
	public int getFrameType() {
		return actionID;
	}
	private int lastActionID = -1;
	/**
	 * Playback state is reset only when the action changes, so setting the current action again
	 * keeps its page, loop and finished flag.
	 */
	public void setFrameType(int frameType){
		actionID = frameType;	
		if (frameType>=anidata.m_FrameCountInAction.length) {
			new Exception().printStackTrace();
		}
		if(lastActionID != frameType){
			lastActionID = actionID;
			pageID = 0;
			tempDelay = 0;
			loop=-1;
			isActionFinish = false;
			delay = 0;
		}
	}
	public void setFrameIndex(int fi){
		pageID = fi;
	}
	public int getFrameIndex(){
		// Wraps pageID into the current action's frame range.
		return pageID%anidata.m_FrameCountInAction[actionID];
	}
	public boolean isActionFinish() {
		return isActionFinish;
	}
	public void setLoop(int _loop){
		// Clears the finished flag without rewinding the page, so a finished action can be made to
		// play further passes.
		loop = _loop;
		isActionFinish = false;
	}	
	public void setoffLoop(int _loop){
		// Adds passes to the current count instead of replacing it.
		loop =loop+ _loop;
		isActionFinish = false;
	}	
	/**
	 * Leftover time carries over: at 250 ms this runs two ticks and keeps 50 ms for the next call.
	 */
	public synchronized void nextFrame(long offDelay){
		delay +=offDelay;
		while(delay>=DELAY_FRAME){
			delay -=DELAY_FRAME;
			nextFrame();
		}
	}
	public void initBuffImage() {
		anidata.creatBuff();
	}
	/**
	 * With loop 1 and three pages, playback goes through pages 0, 1 and 2. When pageID reaches 3,
	 * loop drops to 0 and the page is pinned at 2 with the action finished. After that, every call
	 * only reports finished.
	 */
	public synchronized void nextFrame(){
		if(loop == 0){
			isActionFinish = true;
			return;
		}
		isActionFinish = false;
		tempDelay++;
		if(tempDelay>=getDelay(actionID, pageID)){
			pageID++;
			tempDelay = 0;
			if(loop>0&&pageID>=anidata.m_FrameCountInAction[actionID]){
				loop--;
				if(loop==0){
					isActionFinish = true;
					pageID = anidata.m_FrameCountInAction[actionID]-1;
					return;
				}
			}
			pageID %= anidata.m_FrameCountInAction[actionID];
		}
	}
}
