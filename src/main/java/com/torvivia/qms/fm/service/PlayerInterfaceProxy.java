/*
 * Client-side proxy that turns each PlayerInterface call into a blocking Binder transaction on the
 * wrapped IBinder. Every method follows the same sequence. It obtains a request and a reply
 * Parcel, writes the interface token and any arguments, and calls transact with that method's own
 * code from 1 to 32. It then rethrows a remote exception through readException and reads a result
 * if there is one. Object arguments travel behind a 1 or 0 presence flag, and when the reply
 * carries a nonzero flag the returned data is read back into the same object. Both parcels are
 * recycled in a finally block on every path, normal or exceptional.
 */
package com.torvivia.qms.fm.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.entity.MusicInfoListEntity;
import com.torvivia.qms.fm.player.PlayerMusicInfo;

class PlayerInterfaceProxy implements PlayerInterface {

	/**
	 * Every method below calls transact on this binder, so it must be non-null before any call is
	 * made.
	 */
	PlayerInterfaceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		// Returns the binder given to the constructor, unchanged.
		return remote;
	}

	@Override
	public void play() throws RemoteException {
		// Both parcels come from the Parcel pool and go back in the finally block, so they are
		// released even when transact or readException throws.
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token lets the receiving side check that the call targets this interface
			// descriptor; every method writes the same string before any argument.
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			// Code 1 selects play on the receiving side; flags 0 makes this a two-way call that
			// blocks until the reply is filled.
			remote.transact(1, parcel, reply, 0);
			// Rethrows any exception the remote side wrote into the reply; it must be read before
			// any return value, or the result would be read from the wrong position.
			reply.readException();
		}
		finally {
			// Recycled in reverse order of obtaining; neither parcel may be used after this point.
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void pause() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			// Same sequence as play with code 2; the receiver must map each number to the same
			// operation this class intends, or a call runs the wrong handler.
			remote.transact(2, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(3, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void next() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(4, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void previous() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(5, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void rewind() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(6, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void fastForward() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(7, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void clearQueue() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(8, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getPosition() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(9, parcel, reply, 0);
			reply.readException();
			// The int is read only after readException succeeds, so a remote failure surfaces as
			// an exception rather than as a misread value.
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getDuration() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(10, parcel, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void seekTo(int index) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			// Arguments follow the token in the order the receiver reads them; here a single int.
			parcel.writeInt(index);
			remote.transact(11, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setPlayMode(int mode) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(mode);
			remote.transact(12, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setVolume(int volume) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(volume);
			remote.transact(13, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setCurrentMusic(PlayerMusicInfo musicInfo) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			// A leading 1 or 0 marks whether a PlayerMusicInfo follows, so null can be sent: a
			// null argument writes only the token and a 0.
			if (musicInfo != null) {
				parcel.writeInt(1);
				musicInfo.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
			remote.transact(14, parcel, reply, 0);
			reply.readException();
			// A nonzero flag means the receiver sent the object back, and its fields are copied
			// into the caller's musicInfo in place, making the argument in-out.
			if (reply.readInt() != 0) {
				musicInfo.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void addToQueue(PlayerMusicInfo musicInfo) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			if (musicInfo != null) {
				parcel.writeInt(1);
				musicInfo.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
			remote.transact(15, parcel, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				musicInfo.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void removeFromQueue(PlayerMusicInfo musicInfo) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			if (musicInfo != null) {
				parcel.writeInt(1);
				musicInfo.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
			remote.transact(16, parcel, reply, 0);
			reply.readException();
			// Same read-back as setCurrentMusic: the caller's object is updated with whatever the
			// receiver returned for code 16.
			if (reply.readInt() != 0) {
				musicInfo.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void playList(MusicInfoListEntity playlist, int startIndex) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			if (playlist != null) {
				parcel.writeInt(1);
				playlist.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
			// startIndex is written after the flag and any playlist data in both branches, so it
			// always follows them in the request.
			parcel.writeInt(startIndex);
			remote.transact(17, parcel, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				// The playlist passed in is refilled from the reply when the flag is nonzero, so
				// the caller sees the receiver's version afterwards.
				playlist.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setIndex(int index) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(index);
			remote.transact(18, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void playMusic(MusicInfoEntity musicInfo) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			if (musicInfo != null) {
				parcel.writeInt(1);
				musicInfo.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
			remote.transact(19, parcel, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				// For code 19 the caller's entity is overwritten from the reply whenever the flag
				// is nonzero, so an entity sent in can come back with different content.
				musicInfo.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getState() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(20, parcel, reply, 0);
			reply.readException();
			// A plain int result read straight after the exception check, with no presence flag.
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getPlayMode() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(21, parcel, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getIndex() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(22, parcel, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setSpeed(int speed) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(speed);
			remote.transact(23, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getQueueSize() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(24, parcel, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setRepeatMode(int mode) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(mode);
			remote.transact(25, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public int getVolume() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(26, parcel, reply, 0);
			reply.readException();
			return reply.readInt();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public byte[] getAudioData() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			remote.transact(27, parcel, reply, 0);
			reply.readException();
			// createByteArray reads a length-prefixed array from the reply; a length of -1 yields
			// null, so callers must handle null as well as an empty array.
			return reply.createByteArray();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void enqueueMusic(MusicInfoEntity musicInfo) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			if (musicInfo != null) {
				parcel.writeInt(1);
				musicInfo.writeToParcel(parcel, 0);
			}
			else {
				parcel.writeInt(0);
			}
			remote.transact(28, parcel, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				// The entity sent with code 28 is refilled from the reply when the flag is
				// nonzero, like the other object-carrying calls.
				musicInfo.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setBalance(int balance) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(balance);
			remote.transact(29, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setEqualizerPreset(int preset) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(preset);
			remote.transact(30, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setStreamType(int streamType) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			parcel.writeInt(streamType);
			remote.transact(31, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void setLooping(boolean loop) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.torvivia.qms.fm.service.PlayerInterface");
			// The boolean travels as an int, 1 for true and 0 for false, since Parcel is written
			// here with writeInt like the other setters.
			parcel.writeInt(loop ? 1 : 0);
			remote.transact(32, parcel, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			parcel.recycle();
		}
	}

	/**
	 * Binder to the player; assigned only in the constructor and read by every method.
	 */
	private IBinder remote;
}
