/*
 * Plays short sound effects through one shared SoundPool. loadSfx maps a caller's ID to a loaded
 * sample, and play records the stream it starts under that ID so that pause, stop and the volume
 * calls reach it. IDs 12 and above are throttled: play marks a busy slot, and listener must be
 * called each frame to free it once the wait in fSfxTime passes. The mute flag is static, so it is
 * shared by every instance.
 */
package jalratec.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.HashMap;

//音效类（管理多个音效）
public class SfxManager {

	
	private SoundPool 				soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * The stream that play last started for each sound ID, so the methods below that take a sound
	 * ID reach what is playing it.
	 */
	private SparseIntArray			streamIds = new SparseIntArray();
	/**
	 * Ratio of current to maximum music volume, from 0 to 1; 5 of 15 gives about 0.33, applied to
	 * both channels.
	 */
	private float 					streamVolume;
	private static boolean			bSilence = false;
	private int 					uMaxSfxNum = 0;
	                                //音效个数 
	int                             uSfxNum = 6;
	                                //每个音效已播放的时间
	float                           afElapsedTime[] = new float[uSfxNum];
	                                //音还是否在播放音效
	boolean	                        abPlaying[] = new boolean[uSfxNum];
	int                             uTimeRecordCount = 0;
	                                //每个音效再次播放前需等待的时间
	float                           fSfxTime[] = {300, 800, 800, 1000,1000,900};
	
	
	Context    context;
	
	

	public SfxManager(Context ctx){
		context = ctx;
		uMaxSfxNum = 0;
		bSilence = false;
		initSounds();
		for(int i = 0; i < uSfxNum; i++)
		{
			afElapsedTime[i] = 0;
			abPlaying[i] = false;
		}
	}
	
	//初始化声音资源
	public void initSounds() {
		// Up to 100 simultaneous streams on the music stream.
		soundPool     = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap  = new HashMap<Integer, Integer>(); 
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		streamVolume  = am.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	//加载声音资源
	public void loadSfx(int resId, int ID){
		// The caller's ID is also passed as the load priority.
		soundPoolMap.put(ID , soundPool.load(context, resId, ID));
		uMaxSfxNum++;
	}
	//累计播放时间，时间到后标记为不在播放（可再次播放）
	public void listener(float dt){
		// dt must use the same units as fSfxTime; with dt 16, slot 1 frees after 50 calls, since
		// 50 × 16 = 800.
		for(int i = 0; i < uSfxNum; i++)
		{
			if(abPlaying[i] == true)
			{
				afElapsedTime[i] += dt;
				if(afElapsedTime[i] >= fSfxTime[i])
				{
					abPlaying[i] = false;
					
					
					afElapsedTime[i] = 0;
				}
				
			}
		}
	}
	//根据音效序号来播放音效
	public void play(int sound, int uLoop) {
		if (!bSilence){
		        // IDs 12 to 17 map to slots 0 to 5, so ID 13 is ignored until slot 1 frees; lower
		        // IDs always play.
		        if(sound >= 12)
			    {
				   if(abPlaying[sound - 12] == false)
				   {
				    	 abPlaying[sound - 12] = true;
					     // An ID that was never loaded gives a null map entry, and unboxing it
					     // throws NullPointerException.
					     streamIds.put(sound, soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, uLoop, 1f));
				   }
			   }
			   else
			   {
				     streamIds.put(sound, soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, uLoop, 1f));
			    }
		}
	}

	//设置全部静音设置
	public void setAllSilence(boolean bAble) {
		bSilence = bAble;
		if(bAble == true) {
			// Only IDs from 0 up to the load count are reached, and unmuting sets full volume
			// rather than streamVolume.
			for(int i = 0; i < uMaxSfxNum; i++) {
				setVolume(i, 0.0f, 0.0f);
			}
		}else {
			for(int i = 0; i < uMaxSfxNum; i++) {
				setVolume(i, 1.0f, 1.0f);
			}
		}		
	}
	
	//设置某个音效是否静音
	public void setSilence(int ID, boolean bSilence) {
		if(bSilence) {
			// Only the latest stream for an ID is kept, so earlier overlapping plays of it are
			// unaffected.
			soundPool.setVolume(streamIds.get(ID), 0f, 0f);
		}else {
			soundPool.setVolume(streamIds.get(ID), 1f, 1f);
		}		
	}
	
	//设置某个音效的音量
	public void setVolume(int ID, float leftVolume,
			float rightVolume) {
		soundPool.setVolume(streamIds.get(ID), leftVolume, rightVolume);
	}
	
	//设置全部音量
	public void setVolume(float volume) {
		// Only later play calls use this; streams already playing keep their volume.
		streamVolume = volume;
	}
	
	//获取音量
	public float getVolume() {
		return streamVolume;
	}
	
	//暂停某个音效
	public void pause(int ID) {
		soundPool.pause(streamIds.get(ID));
	}

	//停止某个音效
	public void stop(int ID) {
		soundPool.stop(streamIds.get(ID));
	}
	
	//停止所有音效
	public void stopAll() {
		for(int i = 0; i < uMaxSfxNum; i++) {
			if(soundPoolMap.get(i) != null) {
				stop(i);
			}
		}
	}

	//释放音效管理器
	public void release() {
		// The pool cannot be used after this; initSounds makes a new one with an empty ID map, so
		// sounds must be loaded again.
		soundPool.release();
	}

	
}
