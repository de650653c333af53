/*
 * Service-side Binder for PlayerInterface. onTransact reads the transaction code a client sent and
 * checks the interface token. It then decodes the arguments from the data parcel, calls the
 * matching abstract method that a subclass implements, and writes results into the reply.
 * asInterface is the client entry point: it returns the local object when the binder lives in the
 * same process, otherwise a PlayerInterfaceProxy wrapping it. The proxy's write order and these
 * read orders form one wire format, so any code, argument order or type changed on one side must
 * change on the other.
 */
package com.torvivia.qms.fm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.entity.MusicInfoListEntity;
import com.torvivia.qms.fm.player.PlayerMusicInfo;

public abstract class PlayerStub extends Binder implements PlayerInterface {
	
	/**
	 * Interface descriptor: the token enforceInterface checks, the key queryLocalInterface looks
	 * up and the answer to INTERFACE_TRANSACTION, so it must equal the string passed to
	 * attachInterface.
	 */
	private static final String tag = "com.torvivia.qms.fm.service.PlayerInterface";

	/**
	 * attachInterface registers this object under the descriptor, which lets queryLocalInterface
	 * return it in-process without any parceling.
	 */
	public PlayerStub() {
		attachInterface(this, "com.torvivia.qms.fm.service.PlayerInterface");
	}

	/**
	 * A null binder gives null. A same-process binder yields the stub itself, so calls become
	 * direct Java calls; any other binder is wrapped in a proxy that marshals each call.
	 */
	public static PlayerInterface asInterface(IBinder obj) {
		if (obj == null)
		{
			return null;
		}
		IInterface iin = obj.queryLocalInterface(tag);
		if (iin != null && iin instanceof PlayerInterface) {
			return (PlayerInterface) iin;
		}
		return new PlayerInterfaceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Case order has no effect on dispatch; codes 1 to 32 are each used exactly once, so a new
		// method needs code 33 or above, agreed with the proxy.
		switch (code) {
			case 1:{
	            // enforceInterface throws SecurityException when the caller's token differs from
	            // the descriptor, so a mismatched client fails before any player method runs.
	            data.enforceInterface(tag);
	            this.play();
	            // writeNoException marks success, and a reading proxy expects this marker before
	            // any result value.
	            reply.writeNoException();
	            return true;
	        }
			
			case 2: {
	            data.enforceInterface(tag);
	            this.pause();
	            reply.writeNoException();
	            return true;
	        }
			
			case 3: {
	            data.enforceInterface(tag);
	            this.stop();
	            reply.writeNoException();
	            return true;
	        }
			
			case 4: {
	            data.enforceInterface(tag);
	            this.next();
	            reply.writeNoException();
	            return true;
	        }
			
			case 5: {
	            data.enforceInterface(tag);
	            this.previous();
	            reply.writeNoException();
	            return true;
	        }
			
			case 6: {
	            data.enforceInterface(tag);
	            this.rewind();
	            reply.writeNoException();
	            return true;
	        }
			
			case 7: {
	            data.enforceInterface(tag);
	            this.fastForward();
	            reply.writeNoException();
	            return true;
	        }
			
			case 8: {
	            data.enforceInterface(tag);
	            this.clearQueue();
	            reply.writeNoException();
	            return true;
	        }
			
			case 9: {
	            data.enforceInterface(tag);
	            // Query pattern: the result int is written after the no-exception marker, so the
	            // reader takes the marker first and then the int.
	            int _result = this.getPosition();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 10: {
	            data.enforceInterface(tag);
	            int _result = this.getDuration();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 11: {
	            data.enforceInterface(tag);
	            int _arg0;
	            // Single int arguments are read in the order they were written; here the int goes
	            // to seekTo unchanged.
	            _arg0 = data.readInt();
	            this.seekTo(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 12: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setPlayMode(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			// Listed out of numeric order: getVolume holds code 26 while setVolume holds 13.
			case 26: {
	            data.enforceInterface(tag);
	            int _result = this.getVolume();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 13: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setVolume(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 14: {
	            data.enforceInterface(tag);
	            PlayerMusicInfo _arg0;
	            // Parcelable arguments arrive as a flag int, where 0 means null, followed by the
	            // object only when the flag is nonzero.
	            if ((0 != data.readInt())) {
	                _arg0 = PlayerMusicInfo.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            this.setCurrentMusic(_arg0);
	            reply.writeNoException();
	            // After the call, the argument is written back with the same flag-then-object
	            // layout and the return-value write flag, so the reply carries the object as it
	            // stands after the method ran.
	            if (_arg0 != null) {
	                reply.writeInt(1);
	                _arg0.writeToParcel(reply,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
			
			case 15: {
	            data.enforceInterface(tag);
	            PlayerMusicInfo _arg0;
	            if ((0 != data.readInt())) {
	                _arg0 = PlayerMusicInfo.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            this.addToQueue(_arg0);
	            reply.writeNoException();
	            if (_arg0 != null) {
	                reply.writeInt(1);
	                _arg0.writeToParcel(reply,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
			
			case 16: {
	            data.enforceInterface(tag);
	            PlayerMusicInfo _arg0;
	            if ((0 != data.readInt())) {
	                _arg0 = PlayerMusicInfo.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            this.removeFromQueue(_arg0);
	            reply.writeNoException();
	            if (_arg0 != null) {
	                reply.writeInt(1);
	                _arg0.writeToParcel(reply,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
			
			case 17: {
	            data.enforceInterface(tag);
	            MusicInfoListEntity _arg0;
	            if ((0 != data.readInt())) {
	                _arg0 = MusicInfoListEntity.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            // The index follows the list in the data parcel, so it is read only after the
	            // list's bytes are consumed; for example, a null list leaves just the flag 0
	            // before the index.
	            int _arg1;
	            _arg1 = data.readInt();
	            this.playList(_arg0,_arg1);
	            reply.writeNoException();
	            if (_arg0 != null) {
	                reply.writeInt(1);
	                _arg0.writeToParcel(reply,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
			
			case 18: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setIndex(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 31: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setStreamType(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 19: {
	            data.enforceInterface(tag);
	            MusicInfoEntity _arg0;
	            if ((0 != data.readInt())) {
	                _arg0 = MusicInfoEntity.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            this.playMusic(_arg0);
	            reply.writeNoException();
	            if (_arg0 != null) {
	                reply.writeInt(1);
	                _arg0.writeToParcel(reply,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
			
			case 20: {
	            data.enforceInterface(tag);
	            int _result = this.getState();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 21: {
	            data.enforceInterface(tag);
	            int _result = this.getPlayMode();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 22: {
	            data.enforceInterface(tag);
	            int _result = this.getIndex();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 23: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setSpeed(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 24: {
	            data.enforceInterface(tag);
	            int _result = this.getQueueSize();
	            reply.writeNoException();
	            reply.writeInt(_result);
	            return true;
	        }
			
			case 25: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setRepeatMode(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 27:{
	            data.enforceInterface(tag);
	            // writeByteArray writes a length and then the bytes, using length -1 for a null
	            // array, so a null result crosses as null.
	            byte[] _result = this.getAudioData();
	            reply.writeNoException();
	            reply.writeByteArray(_result);
	            return true;
	        }
			
			case 28: {
	            data.enforceInterface(tag);
	            MusicInfoEntity _arg0;
	            if ((0 != data.readInt())) {
	                _arg0 = MusicInfoEntity.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            this.enqueueMusic(_arg0);
	            reply.writeNoException();
	            if (_arg0 != null) {
	                reply.writeInt(1);
	                _arg0.writeToParcel(reply,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
			
			case 29: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setBalance(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 30: {
	            data.enforceInterface(tag);
	            int _arg0;
	            _arg0 = data.readInt();
	            this.setEqualizerPreset(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			case 32: {
	            data.enforceInterface(tag);
	            boolean _arg0;
	            // Booleans travel as ints: any nonzero value, such as 1 or -1, means true, and 0
	            // means false.
	            _arg0 = (0 != data.readInt());
	            this.setLooping(_arg0);
	            reply.writeNoException();
	            return true;
	        }
			
			// A descriptor query gets the tag as a bare string, with no token check and no
			// exception marker before it.
			case INTERFACE_TRANSACTION:{
				reply.writeString(tag);
				return true;
			}
			
			default:
				break;
		}
		// Unknown codes fall through to Binder.onTransact, which handles the framework's own
		// transactions and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
