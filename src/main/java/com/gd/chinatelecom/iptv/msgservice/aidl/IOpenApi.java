/*
 * Defines a Binder IPC contract of eight calls and the marshalling that carries them between
 * processes. A client gets an IOpenApi from asInterface, which returns a local object when one is
 * found and otherwise wraps the IBinder in Proxy2. Proxy2 writes the interface token and each
 * argument into a Parcel in a fixed order, then calls transact with that method's code. On the
 * service side, Stub.onTransact checks the token, reads the arguments back in the same order and
 * calls the method a subclass implements. Codes and write and read order must match on both sides,
 * since values travel without names.
 */
package com.gd.chinatelecom.iptv.msgservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Through Proxy2 every call is synchronous: transact uses flag 0, so the caller blocks until the
 * service replies, and failures surface as RemoteException or as an exception rethrown from the
 * reply.
 */
public interface IOpenApi extends IInterface {

	void sendCommand(String command) throws RemoteException;

	/**
	 * Travels as String, byte, String, byte, String, int, long, int; postTimedEvent uses the same
	 * layout under its own code.
	 */
	void sendTimedEvent(String EventType, byte appType, String title,
			byte iconIndex, String detail, int exposeTime, long timeMilli,
			int showMinutes) throws RemoteException;

	void sendTextEvent(String EventType, byte appType, String title,
			String detail) throws RemoteException;

	void postTimedEvent(String EventType, byte appType, String title,
			byte iconIndex, String detail, int exposeTime, long timeMilli,
			int showMinutes) throws RemoteException;

	/**
	 * The three trailing Strings follow the status byte; Proxy2 gives these parameters other
	 * names, but only their position is sent.
	 */
	void sendDetailedEvent(String EventType, byte appType, String title,
			byte iconIndex, String detail, int exposeTime, byte status,
			String attach1, String attach2, String attach3)
			throws RemoteException;

	void sendNotice(String EventType, byte appType, String title,
			byte iconIndex, String detail) throws RemoteException;

	void reportStatus(String title, byte appType, byte flag, String reason,
			byte familyFriend, int failCode) throws RemoteException;

	/**
	 * The only call that returns data; its request holds nothing but the interface token.
	 */
	String fetchResult() throws RemoteException;

	public abstract class Stub extends Binder implements IOpenApi {
		/**
		 * Written first into every request and checked by enforceInterface, which throws when the
		 * token differs, so both processes must use the same string.
		 */
		private static final String DESCRIPTOR = "com.gd.chinatelecom.iptv.msgservice.aidl.IOpenApi";
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and must be numbered alike in both
		 * processes; here offset 0 is fetchResult, and a peer numbered differently would run the
		 * wrong method.
		 */
		static final int TRANSACTION_fetchResult = IBinder.FIRST_CALL_TRANSACTION + 0;
		
		static final int TRANSACTION_sendCommand = IBinder.FIRST_CALL_TRANSACTION + 1;
		
		static final int TRANSACTION_sendTimedEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
		
		static final int TRANSACTION_sendTextEvent = IBinder.FIRST_CALL_TRANSACTION + 3;
		
		static final int TRANSACTION_postTimedEvent = IBinder.FIRST_CALL_TRANSACTION + 4;
		
		static final int TRANSACTION_sendDetailedEvent = IBinder.FIRST_CALL_TRANSACTION + 5;
		
		static final int TRANSACTION_sendNotice = IBinder.FIRST_CALL_TRANSACTION + 6;
		
		static final int TRANSACTION_reportStatus = IBinder.FIRST_CALL_TRANSACTION + 7;

		/**
		 * Cast an IBinder object into an IOpenApi interface, generating a proxy
		 * if needed.
		 */
		public static IOpenApi asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface returns an object only for a binder in this process with this
			// descriptor attached; calls on it then skip marshalling entirely.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IOpenApi))) {
				return ((IOpenApi) iin);
			}
			return new Proxy2(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query without enforceInterface, since that
			// request carries no token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_fetchResult: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.fetchResult();
				// writeNoException must come before the result so Proxy2's readException finds the
				// success marker before readString reads the value.
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_sendCommand: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				this.sendCommand(_arg0);
				reply.writeNoException();
				return true;
			}
			// Reads in exactly the order Proxy2.sendTimedEvent writes; a single mismatched type
			// would shift every value after it.
			case TRANSACTION_sendTimedEvent: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte _arg1;
				_arg1 = data.readByte();
				String _arg2;
				_arg2 = data.readString();
				byte _arg3;
				_arg3 = data.readByte();
				String _arg4;
				_arg4 = data.readString();
				int _arg5;
				_arg5 = data.readInt();
				long _arg6;
				_arg6 = data.readLong();
				int _arg7;
				_arg7 = data.readInt();
				this.sendTimedEvent(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
						_arg6, _arg7);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendTextEvent: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte _arg1;
				_arg1 = data.readByte();
				String _arg2;
				_arg2 = data.readString();
				String _arg3;
				_arg3 = data.readString();
				this.sendTextEvent(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			// Same layout as sendTimedEvent; only the transaction code tells the two apart.
			case TRANSACTION_postTimedEvent: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte _arg1;
				_arg1 = data.readByte();
				String _arg2;
				_arg2 = data.readString();
				byte _arg3;
				_arg3 = data.readByte();
				String _arg4;
				_arg4 = data.readString();
				int _arg5;
				_arg5 = data.readInt();
				long _arg6;
				_arg6 = data.readLong();
				int _arg7;
				_arg7 = data.readInt();
				this.postTimedEvent(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
						_arg6, _arg7);
				reply.writeNoException();
				return true;
			}
			// Ten values: the seventh is a byte, and three Strings follow it.
			case TRANSACTION_sendDetailedEvent: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte _arg1;
				_arg1 = data.readByte();
				String _arg2;
				_arg2 = data.readString();
				byte _arg3;
				_arg3 = data.readByte();
				String _arg4;
				_arg4 = data.readString();
				int _arg5;
				_arg5 = data.readInt();
				byte _arg6;
				_arg6 = data.readByte();
				String _arg7;
				_arg7 = data.readString();
				String _arg8;
				_arg8 = data.readString();
				String _arg9;
				_arg9 = data.readString();
				this.sendDetailedEvent(_arg0, _arg1, _arg2, _arg3, _arg4,
						_arg5, _arg6, _arg7, _arg8, _arg9);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendNotice: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte _arg1;
				_arg1 = data.readByte();
				String _arg2;
				_arg2 = data.readString();
				byte _arg3;
				_arg3 = data.readByte();
				String _arg4;
				_arg4 = data.readString();
				this.sendNotice(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				return true;
			}
			// Two bytes follow the first String, then a String, a byte and an int.
			case TRANSACTION_reportStatus: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte _arg1;
				_arg1 = data.readByte();
				byte _arg2;
				_arg2 = data.readByte();
				String _arg3;
				_arg3 = data.readString();
				byte _arg4;
				_arg4 = data.readByte();
				int _arg5;
				_arg5 = data.readInt();
				this.reportStatus(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above, unknown ones included, go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side implementation that turns each call into one transact on the remote binder;
		 * its only state is mRemote.
		 */
		private static class Proxy2 implements IOpenApi {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void sendCommand(String command) throws RemoteException {
				// Parcels come from a shared pool and must be recycled exactly once; the finally
				// block returns both even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(command);
					mRemote.transact(Stub.TRANSACTION_sendCommand, _data,
							_reply, 0);
					// Rethrows an exception the service side wrote into the reply; after
					// writeNoException it returns normally.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The parameter names differ from the interface's (startTime and interval against
			 * timeMilli and showMinutes); only the write order reaches the service.
			 */
			@Override
			public void sendTimedEvent(String appId, byte appType,
					String title, byte iconIndex, String detail,
					int exposeTime, long startTime, int interval)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appId);
					_data.writeByte(appType);
					_data.writeString(title);
					_data.writeByte(iconIndex);
					_data.writeString(detail);
					_data.writeInt(exposeTime);
					_data.writeLong(startTime);
					_data.writeInt(interval);
					mRemote.transact(Stub.TRANSACTION_sendTimedEvent, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendTextEvent(String appId, byte appType, String title,
					String detail) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appId);
					_data.writeByte(appType);
					_data.writeString(title);
					_data.writeString(detail);
					mRemote.transact(Stub.TRANSACTION_sendTextEvent, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void postTimedEvent(String appId, byte appType,
					String title, byte iconIndex, String detail,
					int exposeTime, long startTime, int interval)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appId);
					_data.writeByte(appType);
					_data.writeString(title);
					_data.writeByte(iconIndex);
					_data.writeString(detail);
					_data.writeInt(exposeTime);
					_data.writeLong(startTime);
					_data.writeInt(interval);
					mRemote.transact(Stub.TRANSACTION_postTimedEvent, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendDetailedEvent(String appId, byte appType,
					String title, byte iconIndex, String detail,
					int exposeTime, byte serviceType, String serviceId,
					String accountId, String subscribeUrl)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appId);
					_data.writeByte(appType);
					_data.writeString(title);
					_data.writeByte(iconIndex);
					_data.writeString(detail);
					_data.writeInt(exposeTime);
					_data.writeByte(serviceType);
					_data.writeString(serviceId);
					_data.writeString(accountId);
					_data.writeString(subscribeUrl);
					mRemote.transact(Stub.TRANSACTION_sendDetailedEvent, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendNotice(String appId, byte appType, String title,
					byte iconIndex, String detail) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appId);
					_data.writeByte(appType);
					_data.writeString(title);
					_data.writeByte(iconIndex);
					_data.writeString(detail);
					mRemote.transact(Stub.TRANSACTION_sendNotice, _data, _reply,
							0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * result and serviceType are bytes written on either side of resultMsg, in the same
			 * order as the reportStatus case in onTransact.
			 */
			@Override
			public void reportStatus(String appId, byte appType,
					byte result, String resultMsg, byte serviceType,
					int detailCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appId);
					_data.writeByte(appType);
					_data.writeByte(result);
					_data.writeString(resultMsg);
					_data.writeByte(serviceType);
					_data.writeInt(detailCode);
					mRemote.transact(Stub.TRANSACTION_reportStatus, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * _result is assigned only after readException returns, so a remote failure throws
			 * before any value is read.
			 */
			@Override
			public String fetchResult() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_fetchResult, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
