/*
 * Declares the player commands and queries that a bound client can issue to the playback service
 * across a Binder. PlayerStub maps each method to a fixed transaction code and unpacks its
 * arguments on the service side. Its asInterface hands clients either the local object or a proxy,
 * so callers use the same methods in and out of process. Every method throws RemoteException,
 * which callers must handle when a remote call fails. Parcelable arguments travel as a presence
 * flag followed by the object.
 */
package com.torvivia.qms.fm.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.entity.MusicInfoListEntity;
import com.torvivia.qms.fm.player.PlayerMusicInfo;

public interface PlayerInterface extends IInterface {
	
	public void play() throws RemoteException;

	public void seekTo(int iMillisecond) throws RemoteException;

	public void playMusic(MusicInfoEntity musicInfo) throws RemoteException;

	/**
	 * playIndex travels after the list in the same parcel, so both sides must write and read them
	 * in that order.
	 */
	public void playList(MusicInfoListEntity musicInfoList, int playIndex) throws RemoteException;

	public void setCurrentMusic(PlayerMusicInfo musicInfo) throws RemoteException;

	public void setLooping(boolean looping) throws RemoteException;

	public void pause() throws RemoteException;

	public void enqueueMusic(MusicInfoEntity musicInfo) throws RemoteException;

	public void addToQueue(PlayerMusicInfo musicInfo) throws RemoteException;

	public void setPlayMode(int mode) throws RemoteException;

	public void stop() throws RemoteException;

	public void removeFromQueue(PlayerMusicInfo musicInfo) throws RemoteException;

	public void setVolume(int value) throws RemoteException;

	public void next() throws RemoteException;

	public void setIndex(int index) throws RemoteException;

	public void previous() throws RemoteException;

	public void setSpeed(int speed) throws RemoteException;

	public void rewind() throws RemoteException;

	public void setRepeatMode(int mode) throws RemoteException;

	public void fastForward() throws RemoteException;

	public void setBalance(int value) throws RemoteException;
	
	public void clearQueue() throws RemoteException;

	public void setEqualizerPreset(int equalizerPresetId) throws RemoteException;
	
	public int getPosition() throws RemoteException;

	public void setStreamType(int stream_type) throws RemoteException;
	
	public int getDuration() throws RemoteException;

	public int getState() throws RemoteException;

	public int getPlayMode() throws RemoteException;

	public int getIndex() throws RemoteException;

	public int getQueueSize() throws RemoteException;

	public int getVolume() throws RemoteException;

	public byte[] getAudioData() throws RemoteException;
}
