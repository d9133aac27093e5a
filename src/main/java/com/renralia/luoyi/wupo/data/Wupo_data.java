/*
 * Stores player progress in an app-private file named wupo.dat and reads it back. save_PlayerData
 * writes each entry of Game_Kaiji.rankunlock as one boolean byte and then Game_Kaiji.jinbi as a
 * four-byte int, and hands the bytes to saveFile. load_PlayerData gets the bytes from loadFile and
 * reads them back into those static fields in the same order. The file has no header or length, so
 * the layout only matches while rankunlock keeps the same length between a save and a load. Both
 * file helpers open files through Game_WuPo.context.
 */
package com.renralia.luoyi.wupo.data;

import android.content.Context;

import com.renralia.wupo.com.Game_Kaiji;
import com.renralia.wupo.com.Game_WuPo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Wupo_data {
	/**
	 * 保存数据  失败返回false
	 * @param path 路径
	 * @param buff 要保存的数据
	 */
	public static boolean saveFile(String  path, byte[] buff) {
		FileOutputStream fileOut = null;
		try {
			// MODE_PRIVATE replaces any existing file rather than appending, so each save rewrites
			// the whole record.
			fileOut = Game_WuPo.context.openFileOutput(path, Context.MODE_PRIVATE);
			fileOut.write(buff);
			fileOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs after this return and closes the stream if it was
			// opened.
			return false;
		} finally {
			if (fileOut != null)
				try {
					fileOut.close();
				} catch (IOException ex) {
				}
		}
		return true;
	}

	/**
	 *   读取数据   失败返回null
	 * @param path 路径
	 */
	public static byte[] loadFile(String path) {
		byte[] temp;
		int count, amount;
		byte[] data = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = Game_WuPo.context.openFileInput(path);
			if (in != null) {
				amount = in.available();
				// available() is only an estimate, so the buffer is at least 5 KB and the loop
				// keeps reading until -1; the whole file is collected either way.
				temp = new byte[Math.max(5 * 1024, amount)];
				while ((count = in.read(temp)) != -1) {
					out.write(temp, 0, count);
				}
				out.flush();
				data = out.toByteArray();
			}
		} catch (Exception ex) {
			// A missing file or any read error gives null, which load_PlayerData treats as "no
			// saved data".
			return null;
		} finally {
			try {
				out.close();
				if (in != null)
					in.close();
			} catch (IOException ex) {
			}
		}
		return data;
	}
	 /**
     * 读取游戏数据  成功返回true
     * @throws IOException
     */
    public static boolean load_PlayerData() throws IOException {
    	byte[]  buff=loadFile("wupo.dat");//从文件中读取数据
    	if(buff!=null){
    		ByteArrayInputStream bis=new ByteArrayInputStream(buff);
    		  DataInputStream dis = new DataInputStream(bis);
    		  for(int i=0;i<Game_Kaiji.rankunlock.length;i++){
    			  // With the default three entries the file is 3 boolean bytes plus 4 int bytes, 7
    			  // bytes in all. If the file is shorter, DataInputStream throws EOFException to
    			  // the caller, and any entries already read stay overwritten.
    			  Game_Kaiji.rankunlock[i]=dis.readBoolean();
    		  }
    		  Game_Kaiji.jinbi=dis.readInt();
    		  return true;
    	}
		return false;
    }
    /**
     * 保存游戏数据
     * @throws IOException
     */
    public static void save_PlayerData() throws IOException {
    	ByteArrayOutputStream  buffer=new ByteArrayOutputStream();
    	    DataOutputStream dos = new DataOutputStream(buffer);
        //保存不同难度的解锁数据
    	    for(int i=0;i<Game_Kaiji.rankunlock.length;i++){
    	    	dos.writeBoolean(Game_Kaiji.rankunlock[i]);
    	    }
    	    dos.writeInt(Game_Kaiji.jinbi);
    	    // DataOutputStream does no buffering of its own, so every byte is already in buffer
    	    // and toByteArray works after close.
    	    buffer.close();
    	    saveFile("wupo.dat", buffer.toByteArray());
}
}
