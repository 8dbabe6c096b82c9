/*
 * Wraps a failure from the family cloud network API as an exception holding a numeric reason code,
 * a status code that starts at 200, and a Bundle for extra data that is created on first use.
 * Callers give the reason either as one of the int constants or as the server's text code.
 * parseReason turns text codes into ints, and getErrorCodeStr turns the int back into text through
 * parseErrorCodeStr. The two lookup chains mirror each other, so every named constant survives a
 * text-to-int-to-text round trip. Any text or int outside the table collapses to UnknownError.
 * Only the constructors assign the codes; the Bundle is the one piece of state that changes later.
 */
package com.cn21.sdk.family.netapi.exception;

import android.os.Bundle;

/**
 * A checked exception, so any method that throws it forces callers to catch or declare it. The
 * lookup methods act on the stored reason code, never on the message text.
 */
public class FamilyResponseException extends Exception {
	/**
	 * Stays 200 for every constructor that does not take a statusCode. The literal matches
	 * STATUS_CODE_DEFAULT but is not tied to it, so changing one leaves the other as it was.
	 */
	private int mStatusCode = 200;
	/**
	 * When built from a text code this is always one of the constants below, because parseReason
	 * maps unknown text to UnknownError. The int constructors store whatever value they are given,
	 * even one with no constant.
	 */
	private int mErrorCode;
	/**
	 * transient keeps the Bundle out of Java serialization of the exception. After deserialization
	 * the field is null, and getBundle builds a new empty one, so extras added earlier are not
	 * carried across.
	 */
	private transient Bundle mBundle;

	/**
	 * Takes the reason as an int, with no check that it matches a constant. An unmatched value
	 * still comes back raw from getReason, but getErrorCodeStr reports it as "UnknownError".
	 * Status stays 200.
	 */
	public FamilyResponseException(int errorCode, String detailMessage) {
		// detailMessage is passed to Exception unchanged; a null is accepted, and getMessage then
		// returns null.
		super(detailMessage);
		this.mErrorCode = errorCode;
	}

	/**
	 * The only constructor that sets all three values directly; the three-argument text
	 * constructor and the (message, status) constructor both delegate here.
	 */
	public FamilyResponseException(int errorCode, String detailMessage, int statusCode) {
		super(detailMessage);
		this.mErrorCode = errorCode;
		// Field initializers run before the constructor body, so this assignment replaces the
		// initial 200 with whatever status is passed, without any range check.
		this.mStatusCode = statusCode;
	}

	/**
	 * Translates the server's text code: "FileNotFound" stores 10, and text with no branch, such
	 * as "SomethingNew", stores 36 (UnknownError). A null errorCodeStr throws NullPointerException
	 * inside parseReason, because equals is called on the argument.
	 */
	public FamilyResponseException(String errorCodeStr, String detailMessage) {
		super(detailMessage);
		// The status is left at 200 here, unlike the three-argument text constructor, which takes
		// it explicitly.
		this.mErrorCode = parseReason(errorCodeStr);
	}

	/**
	 * Text-code variant that also records a status, e.g. ("TokenNotExist", msg, 401) ends with
	 * reason 4 and status 401.
	 */
	public FamilyResponseException(String errorCodeStr, String detailMessage, int statusCode) {
		// parseReason is static, which is what lets it run inside this(...) before the object
		// exists; an instance helper could not be called at this point.
		this(parseReason(errorCodeStr), detailMessage, statusCode);
	}

	/**
	 * Returns the int code; callers should compare it with the constants in this class rather than
	 * parse the message.
	 */
	public int getReason() {
		return mErrorCode;
	}

	/**
	 * The text is rebuilt from the int on each call, not kept from the constructor. A code built
	 * from "InsufficientStorageSpace_enjoy" gives that same spelling back, while unrecognised
	 * input gives "UnknownError" rather than the original text.
	 */
	public String getErrorCodeStr() {
		return parseErrorCodeStr();
	}

	/**
	 * The code text also becomes the detail message, so getMessage returns e.g. "TokenNotExist"
	 * while getReason returns 4. This is the only text constructor where an unrecognised code
	 * survives, as the message.
	 */
	public FamilyResponseException(String errorCodeStr) {
		super(errorCodeStr);
		this.mErrorCode = parseReason(errorCodeStr);
	}

	/**
	 * Returns 200 unless a constructor with a statusCode parameter was used.
	 */
	public int getStatusCode() {
		return this.mStatusCode;
	}

	/**
	 * For failures that have no text code: the reason is fixed at UnknownError (36), so
	 * getErrorCodeStr returns "UnknownError", and only the message and status carry detail.
	 */
	public FamilyResponseException(String detailMessage, int statusCode) {
		this(UnknownError, detailMessage, statusCode);
	}

	/**
	 * Creates the Bundle on the first call and returns that same instance afterwards, so callers
	 * attach extras by changing the returned object.
	 */
	public Bundle getBundle() {
		// Checked on every call because the field is null both right after construction and after
		// deserialization.
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		return mBundle;
	}

	/**
	 * Reason codes are distinct ints running from 1 to 137 with no gaps. Both lookup methods
	 * compare by value, so declaration order does not change results. A new code needs an unused
	 * value and a matching branch in each lookup; otherwise its text maps to 36 and its int reads
	 * back as "UnknownError".
	 */
	public final static int InvalidArgument = 1;
	public final static int InternalError = 2;
	public final static int NotfindYmUserInfo = 3;
	public final static int TokenNotExist = 4;
	public final static int DeviceNotExist = 5;
	public final static int TaskAlreadyExist = 6;
	public final static int DeviceNotBind = 7;
	public final static int AccountNotBind = 8;
	public final static int OfflineTaskCreateFailed = 9;
	public final static int FileNotFound = 10;
	/**
	 * FileAlreadyExists holds 15 although it is declared between 10 and 11; values 11 to 14 follow
	 * it, so no number is used twice.
	 */
	public final static int FileAlreadyExists = 15;
	public final static int ExternalStorageNotFound = 11;
	public final static int SystemInvocationError = 12;
	public final static int UploadTaskNotFound = 13;
	public final static int UploadTaskAlreadyExist = 14;
	public final static int Md5CodeError = 16;
	public final static int UploadFileContentTypeIsNull = 17;
	public final static int ClientIsNotBindDevice = 18;
	public final static int NetworkRequestError = 19;
	public final static int FileBrowsingFunctionDisabled = 20;
	public final static int CannotOperateInSameDirectory = 21;
	public final static int AppNotExist = 22;
	public final static int BusiAccountUsed = 23;
	public final static int BusiAccountInvalid = 24;
	public final static int FamilyInfoExist = 25;
	public final static int MemberInfoNotExist = 26;
	public final static int MemberInfoExist = 27;
	public final static int UserInfoNotExist = 28;
	public final static int MemberCountExceedLimits = 29;
	public final static int DeleteDeniedPermission = 30;
	public final static int ExitDeniedPermissions = 31;
	public final static int CancelDeniedPermissions = 32;
	public final static int InvalidAppSignature = 33;
	public final static int OpenAccountQueryFailed = 34;
	public final static int OpenUserNameNone = 35;
	/**
	 * UnknownError (36) is the fallback value of both lookups. parseErrorCodeStr has no branch for
	 * it and reaches its name only through its final return.
	 */
	public final static int UnknownError = 36;
	public final static int OperationFailed = 37;
	public final static int AccessDenyOfHighFrequency = 38;
	public final static int AccessTokenHasExpired = 39;
	public final static int FileCopyToSubFolderError = 40;
	public final static int FileLengthVerifyFailed = 41;
	public final static int FileMD5VerifyFailed = 42;
	public final static int FileTooLarge = 43;
	public final static int ForceDeletePermittionError = 44;
	public final static int GetInputStreamError = 45;
	public final static int GetOOSSiteError = 46;
	public final static int HttpMultiPartErrorCode = 47;
	public final static int InputStreamReadError = 48;
	public final static int InsufficientStorageSpace = 49;
	public final static int InvalidAccessToken = 50;
	public final static int InvalidHttpReq = 51;
	public final static int InvalidParamError = 52;
	public final static int InvalidParentFolder = 53;
	public final static int InvalidPassword = 54;
	public final static int InvalidSessionKey = 55;
	public final static int InvalidSignature = 56;
	public final static int MoveFileValidError = 57;
	public final static int NoSuchUser = 58;
	public final static int ParentNotFolder = 59;
	public final static int PermissionDenied = 60;
	public final static int SaveFileError = 61;
	public final static int ServiceNotOpen = 62;
	public final static int StorageProviderTypeError = 63;
	public final static int UploadFileAccessFail = 64;
	public final static int UploadFileAccessViolation = 65;
	public final static int UploadFileCompeletedError = 66;
	public final static int UploadFileIdVerifyFailed = 67;
	public final static int UploadFileNotFound = 68;
	public final static int UploadFileSaveFailed = 69;
	public final static int UploadFileStatusVerifyFailed = 70;
	public final static int UploadFileVerifyFailed = 71;
	public final static int UploadOffsetVerifyFailed = 72;
	public final static int UploadToSwiftError = 73;
	public final static int FamilyCanNotAccess = 74;
	public final static int FamilyCanNotCreateFamily = 75;
	public final static int FamilyBroadbandNotFound = 76;
	public final static int FamilyEnjoyPackCanNotOrder = 77;
	public final static int FamilyFlowOrderNotFound = 78;
	public final static int FamilyUserStatusInvaliad = 79;
	public final static int FamilyBroadbandPwdInvalid = 80;
	public final static int FamilyNotTelcomMobile = 81;
	public final static int FamilyBroadbandNoBindInfoNotFound = 82;
	public final static int FamilyOrderFlowFailed = 83;
	public final static int FamilyNoneOrderFlow = 84;
	public final static int FamilyAlreadyOrderFlow = 85;
	public final static int FamilyAccessPermissionDenied = 86;
	public final static int FamilyMobileInvaliad = 87;
	public final static int FamilyBroadbandNoInvaliad = 88;
	public final static int FamilyBroadbandNoOrderTypeInvalid = 89;
	public final static int NoLoginException = 90;
	public final static int FamilyVedioTranscodeFailed = 91;
	public final static int FamilyInfoNotExist = 92;
	public final static int FamilyTextAuditErrorCode = 93;
	public final static int CommonInfoSecurityCheck = 94;
	public final static int FamilySpeedQueryError = 95;
	public final static int FamilySpeedStartupError = 96;
	public final static int FamilySpeedStopError = 97;
	public final static int FamilySpeedRepeatStartupError = 98;
	public final static int FamilySpeedRepeatStopError = 99;
	public final static int FamilySpeedExistOtherProdError = 100;
	public final static int FamilySpeedAlreadStop = 101;
	public final static int FamilyBroadbandNotGD = 102;
	public final static int FamilyUseTimeOver = 103;
	public final static int FamilyEnjoyStatusInProcess = 104;
	public final static int FamilyNoneOrderEnjoy = 105;
	public final static int FamilyAlreadyOrderEnjoy = 106;
	public final static int FamilyFlowStatusInProcess = 107;
	public final static int FamilyFlowPackNotSupportOrder = 108;
	public final static int FamilyExistUnfinishedOrder = 109;
	public final static int FamilyAlreadyBind = 110;
	public final static int DeviceAlreadyBind = 111;
	public final static int DeviceBindCodeInvaliad = 112;
	public final static int FamilyDeviceNotPreBind = 113;
	public static final int FamilyTaskStatusInvaliad = 114;
	public static final int FamilyBroadbandWeakPasswords = 115;
	public static final int FamilySpeedTimeOver = 116;
	public static final int FamilyIdCardInvaliad = 117;
	public static final int FamilySpecialCharacterInvaliad = 118;
	public static final int SafeAccessLoginTimeout = 119;
	public static final int MobileFormatNotCorrect = 120;
	public static final int IptvLoginFail = 121;
	public static final int GetAreaCodeFail = 122;
	public static final int DynamicPwdNotFound = 123;
	public static final int QrCodeRollLoginFail = 124;
	public static final int SendTooManyMessagesEveryDay = 125;
	public static final int GetDynamicPwdFail = 126;
	public static final int DownFlowOver = 127;
	public static final int UserDayFlowOverLimited = 128;
	public static final int ShareDumpFileNumOverLimited = 129;
	/**
	 * Its text form in both lookups is "InsufficientStorageSpace_enjoy", not the constant's own
	 * name, so server text must use that exact spelling to produce 130.
	 */
	public static final int InsufficientStorageSpaceEnjoy = 130; // Enjoy空间不足

	public static final int SliceMD5CheckError = 131; // 切片校验失败
	public static final int SlicePartBOLessError = 132; // 切片样本文件长度不足
	public static final int SlicePartBOUploadError = 133; // 切片样本文件上传失败
	public static final int SlicePartBOExistError = 134; // 切片样本文件已存在
	public static final int UploadSliceIDError = 135; // 切片ID非法

	/**
	 * RepeatRecommendation and AlreadyLike hold the two highest values, 136 and 137, and come last
	 * in both chains, so 138 is the next free value.
	 */
	public static final int RepeatRecommendation = 136; // 重复推荐
	public static final int AlreadyLike = 137; // 重复点赞

	/**
	 * Same value as mStatusCode's initial value; getStatusCode returns it whenever no statusCode
	 * was passed in.
	 */
	public final static int STATUS_CODE_DEFAULT = 200;

	/**
	 * Reverses parseReason by walking an if-else chain that compares mErrorCode with each constant
	 * and returns the matching text, or "UnknownError" when none matches. Every constant from 1 to
	 * 137 except UnknownError has exactly one branch, so each result is unique. The chain is
	 * linear, so AlreadyLike, the last branch, is found only after 136 comparisons.
	 */
	protected final String parseErrorCodeStr() {
		// Values are tested in mostly ascending order, so low codes resolve in a few comparisons.
		if (mErrorCode == InvalidArgument) {
			return "InvalidArgument";
		} else if (mErrorCode == InternalError) {
			return "InternalError";
		} else if (mErrorCode == NotfindYmUserInfo) {
			return "NotfindYmUserInfo";
		} else if (mErrorCode == TokenNotExist) {
			return "TokenNotExist";
		} else if (mErrorCode == DeviceNotExist) {
			return "DeviceNotExist";
		} else if (mErrorCode == TaskAlreadyExist) {
			return "TaskAlreadyExist";
		} else if (mErrorCode == DeviceNotBind) {
			return "DeviceNotBind";
		} else if (mErrorCode == AccountNotBind) {
			return "AccountNotBind";
		} else if (mErrorCode == OfflineTaskCreateFailed) {
			return "OfflineTaskCreateFailed";
		} else if (mErrorCode == FileNotFound) {
			return "FileNotFound";
		} else if (mErrorCode == FileAlreadyExists) {
			// Tested next to FileNotFound, following declaration order rather than value; since
			// values are unique, this placement does not change any result.
			return "FileAlreadyExists";
		} else if (mErrorCode == ExternalStorageNotFound) {
			return "ExternalStorageNotFound";
		} else if (mErrorCode == SystemInvocationError) {
			return "SystemInvocationError";
		} else if (mErrorCode == UploadTaskNotFound) {
			return "UploadTaskNotFound";
		} else if (mErrorCode == UploadTaskAlreadyExist) {
			return "UploadTaskAlreadyExist";
		} else if (mErrorCode == Md5CodeError) {
			return "Md5CodeError";
		} else if (mErrorCode == UploadFileContentTypeIsNull) {
			return "UploadFileContentTypeIsNull";
		} else if (mErrorCode == ClientIsNotBindDevice) {
			return "ClientIsNotBindDevice";
		} else if (mErrorCode == NetworkRequestError) {
			return "NetworkRequestError";
		} else if (mErrorCode == FileBrowsingFunctionDisabled) {
			return "FileBrowsingFunctionDisabled";
		} else if (mErrorCode == CannotOperateInSameDirectory) {
			return "CannotOperateInSameDirectory";
		} else if (mErrorCode == AppNotExist) {
			return "AppNotExist";
		} else if (mErrorCode == BusiAccountUsed) {
			return "BusiAccountUsed";
		} else if (mErrorCode == BusiAccountInvalid) {
			return "BusiAccountInvalid";
		} else if (mErrorCode == FamilyInfoExist) {
			return "FamilyInfoExist";
		} else if (mErrorCode == MemberInfoNotExist) {
			return "MemberInfoNotExist";
		} else if (mErrorCode == MemberInfoExist) {
			return "MemberInfoExist";
		} else if (mErrorCode == UserInfoNotExist) {
			return "UserInfoNotExist";
		} else if (mErrorCode == MemberCountExceedLimits) {
			return "MemberCountExceedLimits";
		} else if (mErrorCode == DeleteDeniedPermission) {
			return "DeleteDeniedPermission";
		} else if (mErrorCode == ExitDeniedPermissions) {
			return "ExitDeniedPermissions";
		} else if (mErrorCode == CancelDeniedPermissions) {
			return "CancelDeniedPermissions";
		} else if (mErrorCode == InvalidAppSignature) {
			return "InvalidAppSignature";
		} else if (mErrorCode == OpenAccountQueryFailed) {
			return "OpenAccountQueryFailed";
		} else if (mErrorCode == OpenUserNameNone) {
			return "OpenUserNameNone";
		} else if (mErrorCode == OperationFailed) {
			// Value 36 is skipped between OpenUserNameNone (35) and OperationFailed (37) because
			// UnknownError is left to the final return.
			return "OperationFailed";
		} else if (mErrorCode == AccessDenyOfHighFrequency) {
			return "AccessDenyOfHighFrequency";
		} else if (mErrorCode == AccessTokenHasExpired) {
			return "AccessTokenHasExpired";
		} else if (mErrorCode == FileCopyToSubFolderError) {
			return "FileCopyToSubFolderError";
		} else if (mErrorCode == FileLengthVerifyFailed) {
			return "FileLengthVerifyFailed";
		} else if (mErrorCode == FileMD5VerifyFailed) {
			return "FileMD5VerifyFailed";
		} else if (mErrorCode == FileTooLarge) {
			return "FileTooLarge";
		} else if (mErrorCode == ForceDeletePermittionError) {
			return "ForceDeletePermittionError";
		} else if (mErrorCode == GetInputStreamError) {
			return "GetInputStreamError";
		} else if (mErrorCode == GetOOSSiteError) {
			return "GetOOSSiteError";
		} else if (mErrorCode == HttpMultiPartErrorCode) {
			return "HttpMultiPartErrorCode";
		} else if (mErrorCode == InputStreamReadError) {
			return "InputStreamReadError";
		} else if (mErrorCode == InsufficientStorageSpace) {
			return "InsufficientStorageSpace";
		} else if (mErrorCode == InvalidAccessToken) {
			return "InvalidAccessToken";
		} else if (mErrorCode == InvalidHttpReq) {
			return "InvalidHttpReq";
		} else if (mErrorCode == InvalidParamError) {
			return "InvalidParamError";
		} else if (mErrorCode == InvalidParentFolder) {
			return "InvalidParentFolder";
		} else if (mErrorCode == InvalidPassword) {
			return "InvalidPassword";
		} else if (mErrorCode == InvalidSessionKey) {
			return "InvalidSessionKey";
		} else if (mErrorCode == InvalidSignature) {
			return "InvalidSignature";
		} else if (mErrorCode == MoveFileValidError) {
			return "MoveFileValidError";
		} else if (mErrorCode == NoSuchUser) {
			return "NoSuchUser";
		} else if (mErrorCode == ParentNotFolder) {
			return "ParentNotFolder";
		} else if (mErrorCode == PermissionDenied) {
			return "PermissionDenied";
		} else if (mErrorCode == SaveFileError) {
			return "SaveFileError";
		} else if (mErrorCode == ServiceNotOpen) {
			return "ServiceNotOpen";
		} else if (mErrorCode == StorageProviderTypeError) {
			return "StorageProviderTypeError";
		} else if (mErrorCode == UploadFileAccessFail) {
			return "UploadFileAccessFail";
		} else if (mErrorCode == UploadFileAccessViolation) {
			return "UploadFileAccessViolation";
		} else if (mErrorCode == UploadFileCompeletedError) {
			return "UploadFileCompeletedError";
		} else if (mErrorCode == UploadFileIdVerifyFailed) {
			return "UploadFileIdVerifyFailed";
		} else if (mErrorCode == UploadFileNotFound) {
			return "UploadFileNotFound";
		} else if (mErrorCode == UploadFileSaveFailed) {
			return "UploadFileSaveFailed";
		} else if (mErrorCode == UploadFileStatusVerifyFailed) {
			return "UploadFileStatusVerifyFailed";
		} else if (mErrorCode == UploadFileVerifyFailed) {
			return "UploadFileVerifyFailed";
		} else if (mErrorCode == UploadOffsetVerifyFailed) {
			return "UploadOffsetVerifyFailed";
		} else if (mErrorCode == UploadToSwiftError) {
			return "UploadToSwiftError";
		} else if (mErrorCode == FamilyCanNotAccess) {
			return "FamilyCanNotAccess";
		} else if (mErrorCode == FamilyCanNotCreateFamily) {
			return "FamilyCanNotCreateFamily";
		} else if (mErrorCode == FamilyBroadbandNotFound) {
			return "FamilyBroadbandNotFound";
		} else if (mErrorCode == FamilyEnjoyPackCanNotOrder) {
			return "FamilyEnjoyPackCanNotOrder";
		} else if (mErrorCode == FamilyFlowOrderNotFound) {
			return "FamilyFlowOrderNotFound";
		} else if (mErrorCode == FamilyUserStatusInvaliad) {
			return "FamilyUserStatusInvaliad";
		} else if (mErrorCode == FamilyBroadbandPwdInvalid) {
			return "FamilyBroadbandPwdInvalid";
		} else if (mErrorCode == FamilyNotTelcomMobile) {
			return "FamilyNotTelcomMobile";
		} else if (mErrorCode == FamilyBroadbandNoBindInfoNotFound) {
			return "FamilyBroadbandNoBindInfoNotFound";
		} else if (mErrorCode == FamilyOrderFlowFailed) {
			return "FamilyOrderFlowFailed";
		} else if (mErrorCode == FamilyNoneOrderFlow) {
			return "FamilyNoneOrderFlow";
		} else if (mErrorCode == FamilyAlreadyOrderFlow) {
			return "FamilyAlreadyOrderFlow";
		} else if (mErrorCode == FamilyAccessPermissionDenied) {
			return "FamilyAccessPermissionDenied";
		} else if (mErrorCode == FamilyMobileInvaliad) {
			return "FamilyMobileInvaliad";
		} else if (mErrorCode == FamilyBroadbandNoInvaliad) {
			return "FamilyBroadbandNoInvaliad";
		} else if (mErrorCode == FamilyBroadbandNoOrderTypeInvalid) {
			return "FamilyBroadbandNoOrderTypeInvalid";
		} else if (mErrorCode == NoLoginException) {
			return "NoLoginException";
		} else if (mErrorCode == FamilyVedioTranscodeFailed) {
			return "FamilyVedioTranscodeFailed";
		} else if (mErrorCode == FamilyInfoNotExist) {
			return "FamilyInfoNotExist";
		} else if (mErrorCode == FamilyTextAuditErrorCode) {
			return "FamilyTextAuditErrorCode";
		} else if (mErrorCode == CommonInfoSecurityCheck) {
			return "CommonInfoSecurityCheck";
		} else if (mErrorCode == FamilySpeedQueryError) {
			return "FamilySpeedQueryError";
		} else if (mErrorCode == FamilySpeedStartupError) {
			return "FamilySpeedStartupError";
		} else if (mErrorCode == FamilySpeedStopError) {
			return "FamilySpeedStopError";
		} else if (mErrorCode == FamilySpeedRepeatStartupError) {
			return "FamilySpeedRepeatStartupError";
		} else if (mErrorCode == FamilySpeedRepeatStopError) {
			return "FamilySpeedRepeatStopError";
		} else if (mErrorCode == FamilySpeedExistOtherProdError) {
			return "FamilySpeedExistOtherProdError";
		} else if (mErrorCode == FamilySpeedAlreadStop) {
			return "FamilySpeedAlreadStop";
		} else if (mErrorCode == FamilyBroadbandNotGD) {
			return "FamilyBroadbandNotGD";
		} else if (mErrorCode == FamilyUseTimeOver) {
			return "FamilyUseTimeOver";
		} else if (mErrorCode == FamilyEnjoyStatusInProcess) {
			return "FamilyEnjoyStatusInProcess";
		} else if (mErrorCode == FamilyFlowStatusInProcess) {
			// FamilyFlowStatusInProcess (107) is checked before 105 and 106. Because each value
			// matches only one branch, this order changes only how many comparisons run, not the
			// returned text.
			return "FamilyFlowStatusInProcess";
		} else if (mErrorCode == FamilyNoneOrderEnjoy) {
			return "FamilyNoneOrderEnjoy";
		} else if (mErrorCode == FamilyAlreadyOrderEnjoy) {
			return "FamilyAlreadyOrderEnjoy";
		} else if (mErrorCode == FamilyFlowPackNotSupportOrder) {
			return "FamilyFlowPackNotSupportOrder";
		} else if (mErrorCode == FamilyExistUnfinishedOrder) {
			return "FamilyExistUnfinishedOrder";
		} else if (mErrorCode == FamilyAlreadyBind) {
			return "FamilyAlreadyBind";
		} else if (mErrorCode == DeviceAlreadyBind) {
			return "DeviceAlreadyBind";
		} else if (mErrorCode == DeviceBindCodeInvaliad) {
			return "DeviceBindCodeInvaliad";
		} else if (mErrorCode == FamilyDeviceNotPreBind) {
			return "FamilyDeviceNotPreBind";
		} else if (mErrorCode == FamilyTaskStatusInvaliad) {
			return "FamilyTaskStatusInvaliad";
		} else if (mErrorCode == FamilySpeedTimeOver) {
			// 116 is checked before 115 here, the reverse of parseReason; with distinct values the
			// order has no effect on results.
			return "FamilySpeedTimeOver";
		} else if (mErrorCode == FamilyBroadbandWeakPasswords) {
			return "FamilyBroadbandWeakPasswords";
		} else if (mErrorCode == FamilyIdCardInvaliad) {
			return "FamilyIdCardInvaliad";
		} else if (mErrorCode == FamilySpecialCharacterInvaliad) {
			return "FamilySpecialCharacterInvaliad";
		} else if (mErrorCode == SafeAccessLoginTimeout) {
			return "SafeAccessLoginTimeout";
		} else if (mErrorCode == MobileFormatNotCorrect) {
			return "MobileFormatNotCorrect";
		} else if (mErrorCode == IptvLoginFail) {
			return "IptvLoginFail";
		} else if (mErrorCode == GetAreaCodeFail) {
			return "GetAreaCodeFail";
		} else if (mErrorCode == DynamicPwdNotFound) {
			return "DynamicPwdNotFound";
		} else if (mErrorCode == QrCodeRollLoginFail) {
			return "QrCodeRollLoginFail";
		} else if (mErrorCode == SendTooManyMessagesEveryDay) {
			return "SendTooManyMessagesEveryDay";
		} else if (mErrorCode == GetDynamicPwdFail) {
			return "GetDynamicPwdFail";
		} else if (mErrorCode == DownFlowOver) {
			return "DownFlowOver";
		} else if (mErrorCode == UserDayFlowOverLimited) {
			return "UserDayFlowOverLimited";
		} else if (mErrorCode == ShareDumpFileNumOverLimited) {
			return "ShareDumpFileNumOverLimited";
		} else if (mErrorCode == InsufficientStorageSpaceEnjoy) {
			// Returns the underscored spelling, matching the string parseReason checks, so 130
			// round-trips to 130 and not to 49.
			return "InsufficientStorageSpace_enjoy";
		} else if (mErrorCode == SliceMD5CheckError) {
			return "SliceMD5CheckError";
		} else if (mErrorCode == SlicePartBOLessError) {
			return "SlicePartBOLessError";
		} else if (mErrorCode == SlicePartBOUploadError) {
			return "SlicePartBOUploadError";
		} else if (mErrorCode == SlicePartBOExistError) {
			return "SlicePartBOExistError";
		} else if (mErrorCode == UploadSliceIDError) {
			return "UploadSliceIDError";
		} else if (mErrorCode == RepeatRecommendation) {
			return "RepeatRecommendation";
		} else if (mErrorCode == AlreadyLike) {
			return "AlreadyLike";
		}
		// Reached for UnknownError itself and for any int with no constant, such as 0 or 138
		// passed to an int constructor.
		return "UnknownError";
	}

	/**
	 * Maps the server's text code to an int through exact, case-sensitive String.equals checks.
	 * "filenotfound", or "FileNotFound" with surrounding spaces, does not match and yields
	 * UnknownError. response must be non-null, since equals is called on it. The method is static
	 * so that constructors can use it inside this(...) arguments, and subclasses can reuse it.
	 */
	protected static final int parseReason(String response) {
		if (response.equals("InvalidArgument")) {
			return InvalidArgument;
		} else if (response.equals("InternalError")) {
			return InternalError;
		} else if (response.equals("NotfindYmUserInfo")) {
			return NotfindYmUserInfo;
		} else if (response.equals("TokenNotExist")) {
			return TokenNotExist;
		} else if (response.equals("DeviceNotExist")) {
			return DeviceNotExist;
		} else if (response.equals("TaskAlreadyExist")) {
			return TaskAlreadyExist;
		} else if (response.equals("DeviceNotBind")) {
			return DeviceNotBind;
		} else if (response.equals("AccountNotBind")) {
			return AccountNotBind;
		} else if (response.equals("OfflineTaskCreateFailed")) {
			return OfflineTaskCreateFailed;
		} else if (response.equals("FileNotFound")) {
			return FileNotFound;
		} else if (response.equals("FileAlreadyExists")) {
			// "FileAlreadyExists" gives 15 even though it is checked between the texts for 10 and
			// 11; the result depends only on the matched string.
			return FileAlreadyExists;
		} else if (response.equals("ExternalStorageNotFound")) {
			return ExternalStorageNotFound;
		} else if (response.equals("SystemInvocationError")) {
			return SystemInvocationError;
		} else if (response.equals("UploadTaskNotFound")) {
			return UploadTaskNotFound;
		} else if (response.equals("UploadTaskAlreadyExist")) {
			return UploadTaskAlreadyExist;
		} else if (response.equals("Md5CodeError")) {
			return Md5CodeError;
		} else if (response.equals("UploadFileContentTypeIsNull")) {
			return UploadFileContentTypeIsNull;
		} else if (response.equals("ClientIsNotBindDevice")) {
			return ClientIsNotBindDevice;
		} else if (response.equals("NetworkRequestError")) {
			return NetworkRequestError;
		} else if (response.equals("FileBrowsingFunctionDisabled")) {
			return FileBrowsingFunctionDisabled; //文件浏览功能被关闭
		} else if (response.equals("CannotOperateInSameDirectory")) {
			return CannotOperateInSameDirectory; //文件移动、复制时，不能执行同目录操作
		} else if (response.equals("AppNotExist")) {
			return AppNotExist;
		} else if (response.equals("BusiAccountUsed")) {
			return BusiAccountUsed;
		} else if (response.equals("BusiAccountInvalid")) {
			return BusiAccountInvalid;
		} else if (response.equals("FamilyInfoExist")) {
			return FamilyInfoExist;
		} else if (response.equals("MemberInfoNotExist")) {
			return MemberInfoNotExist;
		} else if (response.equals("MemberInfoExist")) {
			return MemberInfoExist;
		} else if (response.equals("UserInfoNotExist")) {
			return UserInfoNotExist;
		} else if (response.equals("MemberCountExceedLimits")) {
			return MemberCountExceedLimits;
		} else if (response.equals("DeleteDeniedPermission")) {
			return DeleteDeniedPermission;
		} else if (response.equals("ExitDeniedPermissions")) {
			return ExitDeniedPermissions;
		} else if (response.equals("CancelDeniedPermissions")) {
			return CancelDeniedPermissions;
		} else if (response.equals("InvalidAppSignature")) {
			return InvalidAppSignature;
		} else if (response.equals("OpenAccountQueryFailed")) {
			return OpenAccountQueryFailed;
		} else if (response.equals("OpenUserNameNone")) {
			return OpenUserNameNone;
		} else if (response.equals("OperationFailed")) {
			// "UnknownError" itself has no branch either; it falls through to the final else and
			// still gives 36, so that code round-trips.
			return OperationFailed;
		} else if (response.equals("AccessDenyOfHighFrequency")) {
			return AccessDenyOfHighFrequency;
		} else if (response.equals("AccessTokenHasExpired")) {
			return AccessTokenHasExpired;
		} else if (response.equals("FileCopyToSubFolderError")) {
			return FileCopyToSubFolderError;
		} else if (response.equals("FileLengthVerifyFailed")) {
			return FileLengthVerifyFailed;
		} else if (response.equals("FileMD5VerifyFailed")) {
			return FileMD5VerifyFailed;
		} else if (response.equals("FileTooLarge")) {
			return FileTooLarge;
		} else if (response.equals("ForceDeletePermittionError")) {
			return ForceDeletePermittionError;
		} else if (response.equals("GetInputStreamError")) {
			return GetInputStreamError;
		} else if (response.equals("GetOOSSiteError")) {
			return GetOOSSiteError;
		} else if (response.equals("HttpMultiPartErrorCode")) {
			return HttpMultiPartErrorCode;
		} else if (response.equals("InputStreamReadError")) {
			return InputStreamReadError;
		} else if (response.equals("InsufficientStorageSpace")) {
			// Only the exact text "InsufficientStorageSpace" gives 49; the underscored "_enjoy"
			// form is a different string and is matched much later, giving 130.
			return InsufficientStorageSpace;
		} else if (response.equals("InvalidAccessToken")) {
			return InvalidAccessToken;
		} else if (response.equals("InvalidHttpReq")) {
			return InvalidHttpReq;
		} else if (response.equals("InvalidParamError")) {
			return InvalidParamError;
		} else if (response.equals("InvalidParentFolder")) {
			return InvalidParentFolder;
		} else if (response.equals("InvalidPassword")) {
			return InvalidPassword;
		} else if (response.equals("InvalidSessionKey")) {
			return InvalidSessionKey;
		} else if (response.equals("InvalidSignature")) {
			return InvalidSignature;
		} else if (response.equals("MoveFileValidError")) {
			return MoveFileValidError;
		} else if (response.equals("NoSuchUser")) {
			return NoSuchUser;
		} else if (response.equals("ParentNotFolder")) {
			return ParentNotFolder;
		} else if (response.equals("PermissionDenied")) {
			return PermissionDenied;
		} else if (response.equals("SaveFileError")) {
			return SaveFileError;
		} else if (response.equals("ServiceNotOpen")) {
			return ServiceNotOpen;
		} else if (response.equals("StorageProviderTypeError")) {
			return StorageProviderTypeError;
		} else if (response.equals("UploadFileAccessFail")) {
			return UploadFileAccessFail;
		} else if (response.equals("UploadFileAccessViolation")) {
			return UploadFileAccessViolation;
		} else if (response.equals("UploadFileCompeletedError")) {
			return UploadFileCompeletedError;
		} else if (response.equals("UploadFileIdVerifyFailed")) {
			return UploadFileIdVerifyFailed;
		} else if (response.equals("UploadFileNotFound")) {
			return UploadFileNotFound;
		} else if (response.equals("UploadFileSaveFailed")) {
			return UploadFileSaveFailed;
		} else if (response.equals("UploadFileStatusVerifyFailed")) {
			return UploadFileStatusVerifyFailed;
		} else if (response.equals("UploadFileVerifyFailed")) {
			return UploadFileVerifyFailed;
		} else if (response.equals("UploadOffsetVerifyFailed")) {
			return UploadOffsetVerifyFailed;
		} else if (response.equals("UploadToSwiftError")) {
			return UploadToSwiftError;
		} else if (response.equals("FamilyCanNotAccess")) {
			return FamilyCanNotAccess; //你不是家庭账号的成员，不能访问
		} else if (response.equals("FamilyCanNotCreateFamily")) {
			return FamilyCanNotCreateFamily; //你已经是一个家庭账号的成员，不能创建家庭
		} else if (response.equals("FamilyBroadbandNotFound")) {
			return FamilyBroadbandNotFound; //你没有办理宽带
		} else if (response.equals("FamilyEnjoyPackCanNotOrder")) {
			return FamilyEnjoyPackCanNotOrder; //你不能重复办理同类产品
		} else if (response.equals("FamilyFlowOrderNotFound")) {
			return FamilyFlowOrderNotFound; //你没有办理商品订购
		} else if (response.equals("FamilyUserStatusInvaliad")) {
			return FamilyUserStatusInvaliad; //您的宽带状态异常，暂时无法进行相关操作请重试
		} else if (response.equals("FamilyBroadbandPwdInvalid")) {
			return FamilyBroadbandPwdInvalid; //绑定密码验证错误，请重新填写
		} else if (response.equals("FamilyNotTelcomMobile")) {
			return FamilyNotTelcomMobile; //您的手机号非电信号码
		} else if (response.equals("FamilyBroadbandNoBindInfoNotFound")) {
			return FamilyBroadbandNoBindInfoNotFound; // 查无绑定的宽带信息
		} else if (response.equals("FamilyOrderFlowFailed")) {
			return FamilyOrderFlowFailed; //商品订购失败(订购商品失败)
		} else if (response.equals("FamilyNoneOrderFlow")) {
			return FamilyNoneOrderFlow; //未订购流量
		} else if (response.equals("FamilyAlreadyOrderFlow")) {
			return FamilyAlreadyOrderFlow; //你已经办理过此流量包
		} else if (response.equals("FamilyAccessPermissionDenied")) {
			return FamilyAccessPermissionDenied; //你的权限不足，暂时无法相关操作
		} else if (response.equals("FamilyMobileInvaliad")) {
			return FamilyMobileInvaliad;
		} else if (response.equals("FamilyBroadbandNoInvaliad")) {
			return FamilyBroadbandNoInvaliad; //无效宽带号码
		} else if (response.equals("FamilyBroadbandNoOrderTypeInvalid")) {
			return FamilyBroadbandNoOrderTypeInvalid; //无效的权益办理类型
		} else if (response.equals("NoLoginException")) {
			return NoLoginException; //用户未登录
		} else if (response.equals("FamilyVedioTranscodeFailed")) {
			return FamilyVedioTranscodeFailed;
		} else if (response.equals("FamilyInfoNotExist")) {
			return FamilyInfoNotExist;
		} else if (response.equals("FamilyTextAuditErrorCode")) {
			return FamilyTextAuditErrorCode;
		} else if (response.equals("CommonInfoSecurityCheck")) {
			return CommonInfoSecurityCheck;
		} else if (response.equals("FamilySpeedQueryError")) {
			return FamilySpeedQueryError;
		} else if (response.equals("FamilySpeedStartupError")) {
			return FamilySpeedStartupError;
		} else if (response.equals("FamilySpeedStopError")) {
			return FamilySpeedStopError;
		} else if (response.equals("FamilySpeedRepeatStartupError")) {
			return FamilySpeedRepeatStartupError;
		} else if (response.equals("FamilySpeedRepeatStopError")) {
			return FamilySpeedRepeatStopError;
		} else if (response.equals("FamilySpeedExistOtherProdError")) {
			return FamilySpeedExistOtherProdError;
		} else if (response.equals("FamilySpeedAlreadStop")) {
			return FamilySpeedAlreadStop;
		} else if (response.equals("FamilyBroadbandNotGD")) {
			return FamilyBroadbandNotGD; // 您没有办理广东宽带
		} else if (response.equals("FamilyUseTimeOver")) {
			return FamilyUseTimeOver; // 您本月体验式使用时间已到
		} else if (response.equals("FamilyEnjoyStatusInProcess")) {
			return FamilyEnjoyStatusInProcess; // 正在办理商品订购或取消中
		} else if (response.equals("FamilyNoneOrderEnjoy")) {
			return FamilyNoneOrderEnjoy; // 您没有办理体验式套餐
		} else if (response.equals("FamilyAlreadyOrderEnjoy")) {
			return FamilyAlreadyOrderEnjoy; // 您已经办理过此体验式套餐
		} else if (response.equals("FamilyFlowStatusInProcess")) {
			return FamilyFlowStatusInProcess; // 流量包正在处理中，请稍后再试
		} else if (response.equals("FamilyFlowPackNotSupportOrder")) {
			return FamilyFlowPackNotSupportOrder; // 该流量包不支持办理
		} else if (response.equals("FamilyExistUnfinishedOrder")) {
			return FamilyExistUnfinishedOrder; // 已有未完成的订单
		} else if (response.equals("FamilyAlreadyBind")) {
			return FamilyAlreadyBind; // 该用户发出过请求
		} else if (response.equals("DeviceAlreadyBind")) {
			return DeviceAlreadyBind; // 该设备已经被绑定
		} else if (response.equals("DeviceBindCodeInvaliad")) {
			return DeviceBindCodeInvaliad; // 绑定码不存在或已失效
		} else if (response.equals("FamilyDeviceNotPreBind")) {
			return FamilyDeviceNotPreBind; // 终端没有预绑定
		} else if (response.equals("FamilyTaskStatusInvaliad")) {
			return FamilyTaskStatusInvaliad; // 您已取消预约，无法执行此操作
		} else if (response.equals("FamilyBroadbandWeakPasswords")) {  // 宽带弱密码
			return FamilyBroadbandWeakPasswords; // 您的宽带密码过于简单，需修改后才能办理权益
		} else if (response.equals("FamilySpeedTimeOver")) {
			// FamilySpeedTimeOver (116) is matched after FamilyBroadbandWeakPasswords (115), the
			// reverse of parseErrorCodeStr's order; distinct strings make the order irrelevant to
			// results.
			return FamilySpeedTimeOver;
		} else if (response.equals("FamilyIdCardInvaliad")) {   // 身份证号不合法
			return FamilyIdCardInvaliad;
		} else if (response.equals("FamilySpecialCharacterInvaliad")) {  // 不合法字符
			return FamilySpecialCharacterInvaliad;
		} else if (response.equals("SafeAccessLoginTimeout")) {  // 登录页面已过期，请重新登录
			return SafeAccessLoginTimeout;
		} else if (response.equals("MobileFormatNotCorrect")) {  // 手机号码格式不正确
			return MobileFormatNotCorrect;
		} else if (response.equals("IptvLoginFail")) {  // IPTV登录失败
			return IptvLoginFail;
		} else if (response.equals("GetAreaCodeFail")) {  // 获取区号失败
			return GetAreaCodeFail;
		} else if (response.equals("DynamicPwdNotFound")) {  // 动态密码不存在或已过期
			return DynamicPwdNotFound;
		} else if (response.equals("QrCodeRollLoginFail")) {  // 二维码回滚登陆失败
			return QrCodeRollLoginFail;
		} else if (response.equals("SendTooManyMessagesEveryDay")) {  // 发送动态密码次数超限
			return SendTooManyMessagesEveryDay;
		} else if (response.equals("GetDynamicPwdFail")) {  // 申请动态密码操作失败
			return GetDynamicPwdFail;
		} else if (response.equals("DownFlowOver")) { // 用户可用流量已用完
			return DownFlowOver;
		} else if (response.equals("UserDayFlowOverLimited")) { // 用户当日流量次数已经超限
			return UserDayFlowOverLimited;
		} else if (response.equals("ShareDumpFileNumOverLimited")) { // 用户当日新建上传分享链接文件限制数超过最大值
			return ShareDumpFileNumOverLimited;
		} else if (response.equals("InsufficientStorageSpace_enjoy")) {  // 空间不足
			// Matches "InsufficientStorageSpace_enjoy" with an underscore and lowercase suffix;
			// any other capitalisation misses this branch and yields 36.
			return InsufficientStorageSpaceEnjoy;
		} else if (response.equals("SliceMD5CheckError")) {  // 切片校验失败
			return SliceMD5CheckError;
		} else if (response.equals("SlicePartBOLessError")) {  // 切片样本文件长度不足
			return SlicePartBOLessError;
		} else if (response.equals("SlicePartBOUploadError")) {  // 切片样本文件上传失败
			return SlicePartBOUploadError;
		} else if (response.equals("SlicePartBOExistError")) {  // 切片样本文件已存在
			return SlicePartBOExistError;
		} else if (response.equals("UploadSliceIDError")) {  // 切片ID非法
			return UploadSliceIDError;
		} else if (response.equals("RepeatRecommendation")) {  // 重复推荐
			return RepeatRecommendation;
		} else if (response.equals("AlreadyLike")) {  // 重复点赞
			// Last named branch; text the server sends that is newer than this table goes on to
			// the else below.
			return AlreadyLike;
		} else {
			// Text with no branch ends here with 36, so the original code is lost from the reason.
			// Only the single-argument constructor keeps it, as the message.
			return UnknownError;
		}
	}
}
