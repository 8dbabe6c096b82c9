/*
 * Implements the family cloud service interface as a thin layer over the inherited send. Apart
 * from the session and listener setters and the two methods that go to BindDeviceService, each
 * public method does three things: it builds one request object from its arguments, attaches the
 * current network performance listener, and passes the request with the current session to send.
 * It then returns send's result, or drops it in void methods. The only mutable state is the
 * session and the listener, and every method reads both at call time. Multi-step flows such as
 * uploads, batch tasks, QoS and device binding keep nothing here, so callers must carry the ids
 * returned by one call into the next. No method catches anything, so failures from request
 * construction or from send reach the caller unchanged.
 */
package com.cn21.sdk.family.netapi.impl;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.VideoPlayUrlAnalysis;
import com.cn21.sdk.family.netapi.bean.ActionRptResult;
import com.cn21.sdk.family.netapi.bean.AdDataBean;
import com.cn21.sdk.family.netapi.bean.AddDynamicLikeResult;
import com.cn21.sdk.family.netapi.bean.AnimeFiles;
import com.cn21.sdk.family.netapi.bean.ApiTestList;
import com.cn21.sdk.family.netapi.bean.BatchTaskStatus;
import com.cn21.sdk.family.netapi.bean.BroadbandInfo;
import com.cn21.sdk.family.netapi.bean.BroadbandList;
import com.cn21.sdk.family.netapi.bean.ConflictTask;
import com.cn21.sdk.family.netapi.bean.ConflictTaskInfo;
import com.cn21.sdk.family.netapi.bean.DeviceBindResult;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;
import com.cn21.sdk.family.netapi.bean.DoTaskResult;
import com.cn21.sdk.family.netapi.bean.DynamicItem;
import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.bean.FamilyClientVersionCheck;
import com.cn21.sdk.family.netapi.bean.FamilyDynamic;
import com.cn21.sdk.family.netapi.bean.FamilyDynamicsCount;
import com.cn21.sdk.family.netapi.bean.FamilyList;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;
import com.cn21.sdk.family.netapi.bean.FamilyMessage;
import com.cn21.sdk.family.netapi.bean.FamilySignInfo;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.bean.FlowPackStatusInfo;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.bean.MobileInfo;
import com.cn21.sdk.family.netapi.bean.MsgTagsResult;
import com.cn21.sdk.family.netapi.bean.MsgTaskList;
import com.cn21.sdk.family.netapi.bean.PersonalMessage;
import com.cn21.sdk.family.netapi.bean.PhotoCoverList;
import com.cn21.sdk.family.netapi.bean.PhotoFileList;
import com.cn21.sdk.family.netapi.bean.PhotoTimeStructure;
import com.cn21.sdk.family.netapi.bean.PlayUrlResult;
import com.cn21.sdk.family.netapi.bean.ProvinceList;
import com.cn21.sdk.family.netapi.bean.QosAbility;
import com.cn21.sdk.family.netapi.bean.QosAbilityList;
import com.cn21.sdk.family.netapi.bean.SliceUploadFile;
import com.cn21.sdk.family.netapi.bean.StartQos;
import com.cn21.sdk.family.netapi.bean.SysDicList;
import com.cn21.sdk.family.netapi.bean.TaskInfo;
import com.cn21.sdk.family.netapi.bean.TestSpeedDownloadUrls;
import com.cn21.sdk.family.netapi.bean.TimeStructure;
import com.cn21.sdk.family.netapi.bean.TryQosInfo;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.bean.UserInfo;
import com.cn21.sdk.family.netapi.bean.UserOrder;
import com.cn21.sdk.family.netapi.bean.VideoFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;
import com.cn21.sdk.family.netapi.request.GetAFamilyDynamicRequest;
import com.cn21.sdk.family.netapi.request.impl.AddFamilyMemberRequest;
import com.cn21.sdk.family.netapi.request.impl.AddLikeToDynamicRequest;
import com.cn21.sdk.family.netapi.request.impl.ApiTestListRequest;
import com.cn21.sdk.family.netapi.request.impl.BatchGetFileDownloadUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.BindBroadBandRequest;
import com.cn21.sdk.family.netapi.request.impl.BindDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.BroadbandAuthRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelBatchTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelBindDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelFamilyFavoriteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.CheckQosAbilityRequest;
import com.cn21.sdk.family.netapi.request.impl.ClientVersionCheckRequest;
import com.cn21.sdk.family.netapi.request.impl.CommitSliceUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CommonReportRequest;
import com.cn21.sdk.family.netapi.request.impl.CopyFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateBatchTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateDeviceTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateFormalFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateQosOrderRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateSliceUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.DelFamilyDynamicFilesInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteADynamicRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteFamilyMemberRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.DoTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.DynamicMessageArriveRequest;
import com.cn21.sdk.family.netapi.request.impl.ExitFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.ExtendFamilySpaceRequest;
import com.cn21.sdk.family.netapi.request.impl.FamilyUserActionReportRequest;
import com.cn21.sdk.family.netapi.request.impl.FamilyUserSignRequest;
import com.cn21.sdk.family.netapi.request.impl.GetAddFamilyQRCodeRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBatchTaskStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBroadBandInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBroadbandByIpRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBroadbandByMobileRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBusiAccountStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetConflictTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDeviceBindStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDeviceListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDeviceTaskListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetEnjoyPackStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyAnimeListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyDynamicListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyDynamicsCountRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyMemberInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyMemberListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyUserSignInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFileInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFlowPackStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFolderInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetMediaTimeStructureRequest;
import com.cn21.sdk.family.netapi.request.impl.GetMobileInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetMsgTagsResultRequest;
import com.cn21.sdk.family.netapi.request.impl.GetProvinceCodeListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetPutUploadUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.GetQosAbilityListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetQosOrder;
import com.cn21.sdk.family.netapi.request.impl.GetSliceUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.GetSysDicInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetTVAdConfigsRequest;
import com.cn21.sdk.family.netapi.request.impl.GetTaskStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetTestSpeedDownloadUrlsRequest;
import com.cn21.sdk.family.netapi.request.impl.GetTimeStructureRequest;
import com.cn21.sdk.family.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetUserInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetVideoPlayUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.HeartbeatQosRequest;
import com.cn21.sdk.family.netapi.request.impl.IsGdBroadbandNumberRequest;
import com.cn21.sdk.family.netapi.request.impl.IsTelcomMobileRequest;
import com.cn21.sdk.family.netapi.request.impl.JoinFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.ListFamilyFavoriteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.ListFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.ListMediaFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.ListPhotoCoverRequest;
import com.cn21.sdk.family.netapi.request.impl.ListPhotoFileRequest;
import com.cn21.sdk.family.netapi.request.impl.ListTimeMediaFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.MergeConflictTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.MessageArriveRequest;
import com.cn21.sdk.family.netapi.request.impl.MoveFileRequest;
import com.cn21.sdk.family.netapi.request.impl.MoveFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.OrderEnjoyPackRequest;
import com.cn21.sdk.family.netapi.request.impl.OrderFlowPackRequest;
import com.cn21.sdk.family.netapi.request.impl.PreBindDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.QueryBindInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.QueryPushMessageRequest;
import com.cn21.sdk.family.netapi.request.impl.QueryUserMessageRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameFileRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.SaveFileToMemberRequest;
import com.cn21.sdk.family.netapi.request.impl.SearchFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.SetDefaultFamily;
import com.cn21.sdk.family.netapi.request.impl.SetFamilyAnimeRequest;
import com.cn21.sdk.family.netapi.request.impl.SetFamilyFavoriteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.SetFamilyRemarkNameRequest;
import com.cn21.sdk.family.netapi.request.impl.SetRemarkNameRequest;
import com.cn21.sdk.family.netapi.request.impl.ShareFileToFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.StartQosRequest;
import com.cn21.sdk.family.netapi.request.impl.StopQosRequest;
import com.cn21.sdk.family.netapi.request.impl.SubmitReadRequest;
import com.cn21.sdk.family.netapi.request.impl.TestApiRequest;
import com.cn21.sdk.family.netapi.request.impl.TryQosInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.UpdateDeviceTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.UserLogoutRequest;
import com.cn21.sdk.family.netapi.request.impl.VerifyBroadbandByIdRequest;
import com.cn21.sdk.family.netapi.request.impl.VlcVideoUrlRequest;
import com.cn21.sdk.family.netapi.service.BindDeviceService;
import com.cn21.sdk.family.netapi.service.FamilyService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * 请求家庭类云的网络业务
 * 
 */
public final class FamilyServiceAgent extends AbstractService<BasicServiceParams> implements FamilyService {
    
    /**
     * The three timeout defaults are copied from FamilyConfig when the class initialises. Only the
     * constructor reads them, to seed the service parameters of each new agent.
     */
    private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;	
    private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;
    
    /**
     * Session handed to every send call. Each method reads this field when it runs, so after
     * resetSession all later requests use the new session. A call already inside send keeps the
     * session reference it was given.
     */
    private Session mSession;
    /**
     * Listener attached to each request as the request is built. It stays null until
     * setUxNetworkPerformanceListener is called, and in that case requests receive null.
     */
    private UxNetworkPerformanceListener mUxNetworkPerformanceListener;
    
    /**
     * Builds a fresh BasicServiceParams in the inherited mParams and sets the three default
     * timeouts on it. Only then does it call applyServiceParams, so the applied object already
     * carries those timeouts. The session is stored exactly as given, with no null check, and the
     * listener starts out unset.
     */
    public FamilyServiceAgent(final Session sessionFamily) {
        mSession = sessionFamily;
        mParams = new BasicServiceParams();
        mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
        mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
        mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
        applyServiceParams(mParams);
    }
    
    /**
     * reset() runs while mSession still refers to the previous session, and only afterwards is the
     * new session stored. The listener is not touched, so it carries over to requests made with
     * the new session.
     */
    @Override
    public void resetSession(Session sessionFamily) {
    	reset();
    	mSession = sessionFamily;
    }
    
    /**
     * Replaces the listener only for requests created after this call. A request already built
     * keeps the listener instance it received in its own setter call.
     */
    @Override
    public void setUxNetworkPerformanceListener(UxNetworkPerformanceListener uxNetworkPerformanceListener) {
        mUxNetworkPerformanceListener = uxNetworkPerformanceListener;
    }
    
    
/****************************************  家庭业务 *******************************************/    
    
	@Override
	public FamilyList getFamilyList() throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        // The request takes no arguments, so beyond the request type the only input send receives
        // is the session. ClientProtocolException is an IOException subclass in Apache HttpClient,
        // so listing it beside IOException gives callers no extra checked case to catch.
        GetFamilyListRequest request = new GetFamilyListRequest();
        request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
	}

    /**
     * The primitive long return means send's result is unboxed on the way out, so a null result
     * would surface as a NullPointerException rather than a value. userId is passed explicitly to
     * the request and is not taken from the session.
     */
    @Override
    public long getBusiAccountStatus(long userId, String busiCode) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        GetBusiAccountStatusRequest request = new GetBusiAccountStatusRequest(userId, busiCode);
        request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Takes no arguments, unlike createFormalFamily below, which forwards a family info string and
     * a name in that order. Both return the Family produced by send.
     */
    @Override
    public Family createFamily() throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
    	CreateFamilyRequest request = new CreateFamilyRequest();
        request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public Family createFormalFamily(String familyInfo, String familyName) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
    	CreateFormalFamilyRequest request = new CreateFormalFamilyRequest(familyInfo, familyName);
        request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * send's result is discarded. Success is signalled only by returning normally, and failure
     * only by one of the declared exceptions.
     */
    @Override
    public void extendFamilySpace(long familyId, String type) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
    	ExtendFamilySpaceRequest request = new ExtendFamilySpaceRequest(familyId, type);
        request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }


    /**
     * Both member queries take only familyId. The info request carries no member id, so which
     * member it describes is not chosen in this class.
     */
    @Override
    public FamilyMemberList getFamilyMemberList(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	GetFamilyMemberListRequest request = new GetFamilyMemberListRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public FamilyMember getFamilyMemberInfo(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	GetFamilyMemberInfoRequest request = new GetFamilyMemberInfoRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * setRemarkName and setFamilyRemarkName share the same argument shape, a family id and a
     * string, and differ only in the request class they build. Calling the wrong one compiles and
     * still sends a request.
     */
    @Override
    public void setRemarkName(long familyId, String remarkName) throws FamilyResponseException, IOException, CancellationException {
    	SetRemarkNameRequest request = new SetRemarkNameRequest(familyId, remarkName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void setFamilyRemarkName(long familyId, String familyRemarkName) throws FamilyResponseException, IOException, CancellationException {
    	SetFamilyRemarkNameRequest request = new SetFamilyRemarkNameRequest(familyId, familyRemarkName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * Identifies the member to add by a phone string. deleteFamilyMember below identifies the
     * member by a numeric memberId instead.
     */
    @Override
    public void addFamilyMember(long familyId, String phone) throws FamilyResponseException, IOException, CancellationException {
    	AddFamilyMemberRequest request = new AddFamilyMemberRequest(familyId, phone);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void deleteFamilyMember(long familyId, long memberId) throws FamilyResponseException, IOException, CancellationException {
    	DeleteFamilyMemberRequest request = new DeleteFamilyMemberRequest(familyId, memberId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * exitFamily and cancelFamily both take only familyId and differ only in request class. Each
     * discards send's result.
     */
    @Override
    public void exitFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	ExitFamilyRequest request = new ExitFamilyRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void cancelFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	CancelFamilyRequest request = new CancelFamilyRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * Takes no familyId, while exeFamilyUserSign below does. Both return FamilySignInfo, so the
     * result of the sign call is itself a sign-info object.
     */
    @Override
    public FamilySignInfo getFamilyUserSignInfo() throws FamilyResponseException, IOException, CancellationException  {
    	GetFamilyUserSignInfoRequest request = new GetFamilyUserSignInfoRequest();
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public FamilySignInfo exeFamilyUserSign(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	FamilyUserSignRequest request = new FamilyUserSignRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * The QR code comes back as whatever String send yields. This class neither parses nor checks
     * it.
     */
    @Override
    public String getAddFamilyQRCode(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	GetAddFamilyQRCodeRequest request = new GetAddFamilyQRCodeRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public void joinFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	JoinFamilyRequest request = new JoinFamilyRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public Family getFamilyInfo(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	GetFamilyInfoRequest request = new GetFamilyInfoRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Sends the logout through the same path as other calls and leaves mSession and the listener
     * in place. Switching to another session afterwards goes through resetSession.
     */
    @Override
    public void userLogout() throws FamilyResponseException, IOException, CancellationException {
    	UserLogoutRequest request = new UserLogoutRequest();
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
/****************************************  家庭业务 end *******************************************/    
    
    
/****************************************  设备/群投业务 *******************************************/      
    
    @Override
    public DeviceList getDeviceList(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	// Lists the devices of one family. The familyId is the only argument and is forwarded as
    	// given.
    	GetDeviceListRequest request = new GetDeviceListRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Sends a single bind request and returns as soon as send does. Unlike the CallBack overload
     * below, it reports nothing back except through exceptions.
     */
    @Override
    public void bindDevice(long familyId, String deviceCode, String deviceName, String deviceType) throws FamilyResponseException, IOException, CancellationException {
    	BindDeviceRequest request = new BindDeviceRequest(familyId, deviceCode, deviceName, deviceType);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * Hands the whole bind to BindDeviceService obtained through getInstance. It passes mSession
     * but not the performance listener, so this path is not reported to the listener. Nothing here
     * identifies this agent to the service. The declared exceptions surface only if
     * startBindDevice throws them, and results arrive through callBack.
     */
    @Override
    public void bindDevice(long familyId, DeviceInfo deviceInfo, CallBack<DeviceBindResult> callBack) throws FamilyResponseException, IOException, CancellationException {
    	BindDeviceService.getInstance().startBindDevice(familyId, deviceInfo, callBack, mSession);
    }
    
    /**
     * Reaches the same getInstance service as the callback bindDevice and passes no agent or
     * device identity. It therefore stops whatever bind that service is running, and it declares
     * no checked exceptions.
     */
    @Override
    public void stopBindDevice() {
    	BindDeviceService.getInstance().stopBindDevice();
    }
    
    /**
     * Names the device by familyId plus deviceCode, the same pair that renameDevice and
     * getDeviceBindStatus use.
     */
    @Override
    public void cancelBindDevice(long familyId, String deviceCode) throws FamilyResponseException, IOException, CancellationException {
    	CancelBindDeviceRequest request = new CancelBindDeviceRequest(familyId, deviceCode);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void renameDevice(long familyId, String deviceCode, String deviceName) throws FamilyResponseException, IOException, CancellationException {
    	RenameDeviceRequest request = new RenameDeviceRequest(familyId, deviceCode, deviceName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * status, deviceCode, pageNum and pageSize are forwarded unchanged, null included. How a
     * missing filter or page is treated is left to GetDeviceTaskListRequest.
     */
    @Override
    public DeviceTaskList getDeviceTaskList(long familyId, String status, String deviceCode, Integer pageNum, Integer pageSize) throws FamilyResponseException, IOException, CancellationException {
    	GetDeviceTaskListRequest request = new GetDeviceTaskListRequest(familyId, status, deviceCode, pageNum, pageSize);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * folderId is boxed and may be null. The ids later given to updateDeviceTask, saveFileToMember
     * and shareFileToFamily are supplied by the caller, because this agent keeps none of them.
     */
    @Override
    public DeviceTaskInfo createDeviceTask(long familyId, String deviceCode, Long folderId) throws FamilyResponseException, IOException, CancellationException {
    	CreateDeviceTaskRequest request = new CreateDeviceTaskRequest(familyId, deviceCode, folderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public void updateDeviceTask(long familyId, String deviceCode, long id, long status) throws FamilyResponseException, IOException, CancellationException {
    	UpdateDeviceTaskRequest request = new UpdateDeviceTaskRequest(familyId, deviceCode, id, status);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * saveFileToMember and shareFileToFamily take identical arguments: a folder id list and a
     * nullable taskId. They differ only in request class, and the list is passed to the request
     * constructor as given.
     */
    @Override
    public void saveFileToMember(long familyId, List<Long> folderList, Long taskId) throws FamilyResponseException, IOException, CancellationException {
    	SaveFileToMemberRequest request = new SaveFileToMemberRequest(familyId, folderList, taskId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void shareFileToFamily(long familyId, List<Long> folderList, Long taskId) throws FamilyResponseException, IOException, CancellationException {
    	ShareFileToFamilyRequest request = new ShareFileToFamilyRequest(familyId, folderList, taskId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * Forwards four primitive longs in this order: familyId, fileId, memberId, mediaType. Because
     * all four share a type, swapping two of them still compiles.
     */
    @Override
    public PlayUrlResult getVideoPlayUrl(long familyId, long fileId, long memberId, long mediaType) throws FamilyResponseException, IOException, CancellationException {
    	GetVideoPlayUrlRequest request = new GetVideoPlayUrlRequest(familyId, fileId, memberId, mediaType);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    

/****************************************  设备/群投业务 end *******************************************/      
  
/****************************************  文件业务 *******************************************/
    
    @Override
    public UserInfo getUserInfo(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	// Fetches user info scoped to one family. familyId is forwarded as the only argument.
    	GetUserInfoRequest request = new GetUserInfoRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    

    /**
     * Only familyId is primitive. The other eight filters (folder, page size and number, type,
     * media type, biz-file flag, sort field and direction) are boxed and forwarded as received, so
     * the handling of a null is left to ListFilesRequest.
     */
    @Override
    public ListFiles listFiles(long familyId, Long folderId, Integer pageSize, Integer pageNumber, Integer type, Integer mediaType, Boolean withBizFile, Integer orderBy, Integer order) throws FamilyResponseException, IOException, CancellationException {
    	ListFilesRequest request = new ListFilesRequest(familyId, folderId, pageSize, pageNumber, type, mediaType, withBizFile, orderBy, order);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * The three getFolderInfo overloads select a folder by id, by id with an attachCount, or by
     * name. Each maps one-to-one onto a matching GetFolderInfoRequest constructor.
     */
    @Override
    public Folder getFolderInfo(long familyId, long folderId) throws FamilyResponseException, IOException, CancellationException {
    	GetFolderInfoRequest request = new GetFolderInfoRequest(familyId, folderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public Folder getFolderInfo(long familyId, long folderId, int attachCount) throws FamilyResponseException, IOException, CancellationException {
    	GetFolderInfoRequest request = new GetFolderInfoRequest(familyId, folderId, attachCount);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }

    @Override
    public Folder getFolderInfo(long familyId, String folderName) throws FamilyResponseException, IOException, CancellationException {
    	GetFolderInfoRequest request = new GetFolderInfoRequest(familyId, folderName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }

    @Override
    public List<Long> getFamilyCover(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	// Returns the List<Long> produced by send directly, without copying or checking it here.
    	GetFamilyCoverRequest request = new GetFamilyCoverRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    /**
     * Files can be fetched by id with an attachCount, or by name with a fileType. Unlike
     * getFolderInfo, there is no id-only overload.
     */
    @Override
    public File getFileInfo(long familyId, long fileId, int attachCount) throws FamilyResponseException, IOException, CancellationException {
    	GetFileInfoRequest request = new GetFileInfoRequest(familyId, fileId, attachCount);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public File getFileInfo(long familyId, String fileName, int fileType) throws FamilyResponseException, IOException, CancellationException {
    	GetFileInfoRequest request = new GetFileInfoRequest(familyId, fileName, fileType);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    /**
     * Of the eleven parameters, seven are Integer and are passed in this exact order to
     * SearchFilesRequest. Swapping two of them compiles silently, so any change to either
     * signature must keep the order aligned.
     */
    @Override
    public FileList searchFiles(long familyId, Long folderId, String filename, Integer mediaType, Integer pageSize, Integer pageNum, Integer queryType, Integer type, Boolean withBizFile, Integer orderBy, Integer order) throws FamilyResponseException, IOException, CancellationException {
    	SearchFilesRequest request = new SearchFilesRequest(familyId, folderId, filename, mediaType, pageSize, pageNum, queryType, type, withBizFile, orderBy, order);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Page order varies across this class. Here, in listFiles and in getFamilyFavoriteFileList,
     * pageSize precedes the page number, while listPhotoFile and getFamilyDynamicList put the page
     * number first.
     */
    @Override
    public FileList listMediaFiles(long familyId, Long folderId, Integer mediaType, Integer pageSize, Integer pageNum, Boolean withBizFile, Integer orderBy, Integer order) throws FamilyResponseException, IOException, CancellationException {
    	ListMediaFilesRequest request = new ListMediaFilesRequest(familyId, folderId, mediaType, pageSize, pageNum, withBizFile, orderBy, order);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    /**
     * The two download-URL overloads differ in their extras: one passes a format string, the other
     * a downCount flag and a fileName. Both return the URL string from send unaltered.
     */
    @Override
    public String getFileDownloadUrl(long familyId, long fileId, String format) throws FamilyResponseException, IOException, CancellationException {
    	GetFileDownloadUrlRequest request = new GetFileDownloadUrlRequest(familyId, fileId, format);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public String getFileDownloadUrl(long familyId, long fileId, boolean downCount, String fileName) throws FamilyResponseException, IOException, CancellationException {
    	GetFileDownloadUrlRequest request = new GetFileDownloadUrlRequest(familyId, fileId, downCount, fileName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Batch variant that returns a FileDownloadUrlList instead of a single string. The fileIds
     * list is handed to the request as given.
     */
    @Override
    public FileDownloadUrlList batchGetFileDownloadUrl(long familyId, List<Long> fileIds) throws FamilyResponseException, IOException, CancellationException {
    	BatchGetFileDownloadUrlRequest request = new BatchGetFileDownloadUrlRequest(familyId, fileIds);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    /**
     * parentFolderId is boxed and may be null. The four-argument overload below only adds the rule
     * string to the same request class.
     */
    @Override
    public Folder createFolder(long familyId, Long parentFolderId, String folderName) throws FamilyResponseException, IOException, CancellationException {
    	CreateFolderRequest request = new CreateFolderRequest(familyId, parentFolderId, folderName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public Folder createFolder(long familyId, Long parentFolderId, String folderName, String rule) throws FamilyResponseException, IOException, CancellationException {
    	CreateFolderRequest request = new CreateFolderRequest(familyId, parentFolderId, folderName, rule);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Rename returns the updated Folder from send. renameFile below does the same for a File.
     */
    @Override
    public Folder renameFolder(long familyId, long folderId, String newFolderName) throws FamilyResponseException, IOException, CancellationException {
    	RenameFolderRequest request = new RenameFolderRequest(familyId, folderId, newFolderName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    @Override
    public File renameFile(long familyId, long fileId, String newFileName) throws FamilyResponseException, IOException, CancellationException {
    	RenameFileRequest request = new RenameFileRequest(familyId, fileId, newFileName);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Copy and move take the file name along with the target folder. targetFolderId is boxed and
     * may be null, and it is forwarded without a check.
     */
    @Override
    public File copyFile(long familyId, long fileId, String fileName, Long targetFolderId) throws FamilyResponseException, IOException, CancellationException {
    	CopyFileRequest request = new CopyFileRequest(familyId, fileId, fileName, targetFolderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    @Override
    public Folder moveFolder(long familyId, long folderId, String folderName, Long targetFolderId) throws FamilyResponseException, IOException, CancellationException {
    	MoveFolderRequest request = new MoveFolderRequest(familyId, folderId, folderName, targetFolderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public File moveFile(long familyId, long fileId, String fileName, Long targetFolderId) throws FamilyResponseException, IOException, CancellationException {
    	MoveFileRequest request = new MoveFileRequest(familyId, fileId, fileName, targetFolderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * The two-argument form fixes completely to false. For example, deleteFolder(5, 9) builds
     * DeleteFolderRequest(5, 9, false), so a plain delete never requests complete removal.
     */
    @Override
    public void deleteFolder(long familyId, long folderId) throws FamilyResponseException, IOException, CancellationException {
    	DeleteFolderRequest request = new DeleteFolderRequest(familyId, folderId, false);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    /**
     * Lets the caller choose completely. Passing false is equivalent to the two-argument overload
     * above.
     */
    @Override
    public void deleteFolder(long familyId, long folderId, boolean completely) throws FamilyResponseException, IOException, CancellationException {
    	DeleteFolderRequest request = new DeleteFolderRequest(familyId, folderId, completely);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }

    /**
     * Mirrors deleteFolder. deleteFile(5, 9) builds DeleteFileRequest(5, 9, false), and only the
     * overload below can send true.
     */
    @Override
    public void deleteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException {
    	DeleteFileRequest request = new DeleteFileRequest(familyId, fileId, false);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void deleteFile(long familyId, long fileId, boolean completely) throws FamilyResponseException, IOException, CancellationException {
    	DeleteFileRequest request = new DeleteFileRequest(familyId, fileId, completely);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    
    /**
     * fileIds here is a list of Strings, unlike the Long id lists used by the batch download and
     * save/share methods.
     */
    @Override
    public void delFamilyDynamicFilesInfo(long familyId, long dynamicId, List<String> fileIds) throws FamilyResponseException, IOException, CancellationException {
    	DelFamilyDynamicFilesInfoRequest request = new DelFamilyDynamicFilesInfoRequest(familyId, dynamicId, fileIds);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    
    /**
     * Returns the upload URL string from send without inspecting it.
     */
    @Override
    public String getPutUploadUrl(long familyId) throws FamilyResponseException, IOException, CancellationException {
    	GetPutUploadUrlRequest request = new GetPutUploadUrlRequest(familyId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Short form of upload creation. The overload below adds subSize, fileDesc, autoDel and two
     * string maps. The uploadFileId later given to getUploadFileStatus and commitUploadFile is
     * carried by the caller, because nothing is stored between these steps.
     */
    @Override
    public UploadFile createUploadFile(long familyId, Long folderId, String fileName, long fileSize, String media) throws FamilyResponseException, IOException, CancellationException {
    	CreateUploadFileRequest request = new CreateUploadFileRequest(familyId, folderId, fileName, fileSize, media);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public UploadFile createUploadFile(long familyId, Long folderId, String fileName, long fileSize, String media, Long subSize, String fileDesc, String autoDel, Map<String, String> fileTags, Map<String, String> mediaDesc) throws FamilyResponseException, IOException, CancellationException {
    	CreateUploadFileRequest request = new CreateUploadFileRequest(familyId, folderId, fileName, fileSize, media, subSize, fileDesc, autoDel, fileTags, mediaDesc);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    /**
     * The status query comes with or without a folderId. The overload at 666 passes a boxed
     * folderId that may be null.
     */
    @Override
    public UploadFile getUploadFileStatus(long familyId, long uploadFileId) throws FamilyResponseException, IOException, CancellationException {
    	GetUploadFileStatusRequest request = new GetUploadFileStatusRequest(familyId, uploadFileId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    @Override
    public UploadFile getUploadFileStatus(long familyId, long uploadFileId, Long folderId) throws FamilyResponseException, IOException, CancellationException {
    	GetUploadFileStatusRequest request = new GetUploadFileStatusRequest(familyId, uploadFileId, folderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    
    
    /**
     * Passes null for folderId. For example, commitUploadFile(1, 2, "c") builds the same request
     * as the four-argument overload called with null.
     */
    @Override
    public File commitUploadFile(long familyId, long uploadFileId, String uploadFileCrc) throws FamilyResponseException, IOException, CancellationException {
    	CommitUploadFileRequest request = new CommitUploadFileRequest(familyId, uploadFileId, uploadFileCrc, null);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    @Override
    public File commitUploadFile(long familyId, long uploadFileId, String uploadFileCrc, Long folderId) throws FamilyResponseException, IOException, CancellationException {
    	CommitUploadFileRequest request = new CommitUploadFileRequest(familyId, uploadFileId, uploadFileCrc, folderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    /**
     * Uses a separate constructor that takes orderCond before folderId. The two trailing
     * parameters have different types, so an accidental swap would not compile.
     */
    @Override
    public File commitUploadFile(long familyId, long uploadFileId, String uploadFileCrc, String orderCond, Long folderId) throws FamilyResponseException, IOException, CancellationException {
    	CommitUploadFileRequest request = new CommitUploadFileRequest(familyId, uploadFileId, uploadFileCrc, orderCond, folderId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
    }
    
    
    /**
     * Marks a file as a family favourite. cancelFamilyFavoriteFile below undoes it with the same
     * familyId and fileId pair.
     */
    @Override
    public void setFamilyFavoriteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException {
    	SetFamilyFavoriteFileRequest request = new SetFamilyFavoriteFileRequest(familyId, fileId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    @Override
    public void cancelFamilyFavoriteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException {
    	CancelFamilyFavoriteFileRequest request = new CancelFamilyFavoriteFileRequest(familyId, fileId);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        send(request, mSession);
    }
    
    
    /**
     * Forwards mediaType, orderBy, order, withBizFile, pageSize and pageNum in the same order it
     * receives them. Six of these are Integer or Boolean values that may be null.
     */
    @Override
    public ListFiles getFamilyFavoriteFileList(long familyId, Integer mediaType, Integer orderBy, Integer order, Boolean withBizFile, Integer pageSize, Integer pageNum) throws FamilyResponseException, IOException, CancellationException {
    	ListFamilyFavoriteFileRequest request = new ListFamilyFavoriteFileRequest( familyId, mediaType, orderBy, order, withBizFile, pageSize, pageNum);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
    	
        return send(request, mSession);
    }
    
    /**
     * oldEt and newEt are forwarded as strings without parsing. The result type is
     * PhotoTimeStructure, unlike getMediaTimeStructure, which returns TimeStructure.
     */
    @Override
	public PhotoTimeStructure getTimeStructure(long familyId, String oldEt, String newEt) throws FamilyResponseException, IOException, CancellationException {
    	GetTimeStructureRequest request = new GetTimeStructureRequest(familyId, oldEt, newEt);
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
	}
	
	/**
	 * coverSize is a primitive long and is always sent. The two time-bound strings are forwarded
	 * as given.
	 */
	@Override
	public PhotoCoverList listPhotoCover(long familyId, String oldEt, String newEt, long coverSize ) throws FamilyResponseException, IOException, CancellationException {
    	ListPhotoCoverRequest request = new ListPhotoCoverRequest( familyId, oldEt, newEt,  coverSize );
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
	}
	
	/**
	 * pageNum is a primitive int and is always present, while pageSize and photoSize are boxed and
	 * may be null. Here pageNum precedes pageSize, the reverse of listFiles.
	 */
	@Override
	public PhotoFileList listPhotoFile(long familyId, String oldEt, String newEt, int pageNum, Integer pageSize, Integer photoSize) throws FamilyResponseException, IOException, CancellationException {
    	ListPhotoFileRequest request = new ListPhotoFileRequest( familyId, oldEt, newEt, pageNum, pageSize, photoSize );
    	request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
	}
	
	
	/**
	 * Credentials and area code are forwarded as given. send's result is discarded, so success is
	 * known only by a normal return.
	 */
	@Override
	public void broadbandAuth(String broadbandCode, String broadbandPwd, String areaCode) throws FamilyResponseException, IOException, CancellationException {
		BroadbandAuthRequest request = new BroadbandAuthRequest(broadbandCode, broadbandPwd, areaCode);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}

	/**
	 * getBindInfo takes no arguments, while getBroadBandInfo below looks up by phone. Both return
	 * BroadbandInfo.
	 */
	@Override
	public BroadbandInfo getBindInfo() throws FamilyResponseException, IOException, CancellationException {
		QueryBindInfoRequest request = new QueryBindInfoRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	@Override
	public BroadbandInfo getBroadBandInfo(String phone) throws FamilyResponseException, IOException, CancellationException {
		GetBroadBandInfoRequest request = new GetBroadBandInfoRequest(phone);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	
	/**
	 * areaCode comes first here, while broadbandAuth and orderEnjoyPack take broadbandCode before
	 * areaCode. All of them are Strings, so a mixed-up order compiles.
	 */
	@Override
	public void bindBroadband(String areaCode, String broadbandCode) throws FamilyResponseException, IOException, CancellationException {
		BindBroadBandRequest request = new BindBroadBandRequest(areaCode, broadbandCode);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}

	
	/**
	 * Ordering this pack returns a Family. propertyId is an int here but a long in orderFlowPack.
	 */
	@Override
	public Family orderEnjoyPack(String smsNotifyPhone, int propertyId, String broadbandCode, String areaCode) throws FamilyResponseException, IOException, CancellationException {
		OrderEnjoyPackRequest request = new OrderEnjoyPackRequest(smsNotifyPhone, propertyId, broadbandCode, areaCode);
        request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
        return send(request, mSession);
	}
	
	/**
	 * propertyId is a long and propertyType an int, both forwarded as given. The call returns
	 * nothing.
	 */
	@Override
	public void orderFlowPack(long propertyId, int propertyType) throws FamilyResponseException, IOException, CancellationException {
		OrderFlowPackRequest request = new OrderFlowPackRequest(propertyId, propertyType);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}

	/**
	 * The flow-pack status needs no arguments. The enjoy-pack status below needs a broadbandCode.
	 */
	@Override
	public FlowPackStatusInfo getFlowPackStatus() throws FamilyResponseException, IOException, CancellationException {
		GetFlowPackStatusRequest request = new GetFlowPackStatusRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	@Override
	public EnjoyPackStatusInfo getEnjoyPackStatus(String broadbandCode) throws FamilyResponseException, IOException, CancellationException {
		GetEnjoyPackStatusRequest request = new GetEnjoyPackStatusRequest(broadbandCode);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Returns void, so the outcome of the check reaches the caller only as a normal return or one
	 * of the declared exceptions.
	 */
	@Override
	public void isTelcomMobile() throws FamilyResponseException, IOException, CancellationException {
		IsTelcomMobileRequest request = new IsTelcomMobileRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}

	/**
	 * The caller supplies the complete HttpEntity. This method adds only the listener and the
	 * session.
	 */
	@Override
	public ActionRptResult userActionReportV2(HttpEntity httpEntity)throws FamilyResponseException, IOException, CancellationException {
		FamilyUserActionReportRequest request = new FamilyUserActionReportRequest(httpEntity);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * Fetches the speed-test download URLs. The request takes no arguments.
	 */
	@Override
	public TestSpeedDownloadUrls getTestSpeedDownloadUrls() throws FamilyResponseException, IOException, CancellationException {
		GetTestSpeedDownloadUrlsRequest request = new GetTestSpeedDownloadUrlsRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * QoS methods keep no qos id and run no timer. The qosId for heartbeatQos and stopQos must be
	 * held by the caller, and heartbeats happen only as often as the caller invokes them.
	 */
	@Override
	public QosAbilityList getQosAbilityList() throws FamilyResponseException, IOException, CancellationException {
		GetQosAbilityListRequest request = new GetQosAbilityListRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * deviceIp is forwarded as a string without validation. The StartQos result is returned to the
	 * caller, and this agent keeps none of it.
	 */
	@Override
	public StartQos startQos(String deviceIp) throws FamilyResponseException, IOException, CancellationException {
		StartQosRequest request = new StartQosRequest(deviceIp);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Sends exactly one heartbeat per call and discards the response.
	 */
	@Override
	public void heartbeatQos(long qosId) throws FamilyResponseException, IOException, CancellationException {
		HeartbeatQosRequest request = new HeartbeatQosRequest(qosId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}
	
	/**
	 * Stops the QoS session identified by the caller's qosId. Nothing local is cleared, because
	 * nothing local was kept.
	 */
	@Override
	public void stopQos(long qosId) throws FamilyResponseException, IOException, CancellationException {
		StopQosRequest request = new StopQosRequest(qosId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}
	

	
	/**
	 * Like isTelcomMobile, this check returns void, so its answer can only show as a normal return
	 * or a declared exception.
	 */
	@Override
	public void isGdBroadbandNumber(String broadbandNumber) throws FamilyResponseException, IOException, CancellationException {
		IsGdBroadbandNumberRequest request = new IsGdBroadbandNumberRequest(broadbandNumber);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}
	
	/**
	 * Fetches mobile info. The request takes no arguments.
	 */
	@Override
	public MobileInfo getMobileInfo() throws FamilyResponseException, IOException, CancellationException {
		GetMobileInfoRequest request = new GetMobileInfoRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * taskId is a long here, while doTask below takes a String taskId. Callers converting between
	 * the two must do so themselves.
	 */
	@Override
	public MsgTaskList getTaskStatus(long taskId) throws FamilyResponseException, IOException, CancellationException {
		GetTaskStatusRequest request = new GetTaskStatusRequest(taskId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * Runs the task named by the String id and returns the DoTaskResult from send.
	 */
	@Override
	public DoTaskResult doTask(String taskId) throws FamilyResponseException, IOException, CancellationException{
		DoTaskRequest request = new DoTaskRequest(taskId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * Sends the pre-bind directly through send, unlike the callback bindDevice. It returns a
	 * DeviceBindResult, the same type that getDeviceBindStatus returns.
	 */
	@Override
	public DeviceBindResult preBindDevice(long familyId, String deviceCode, String deviceName, String deviceType) throws FamilyResponseException, IOException, CancellationException {
		PreBindDeviceRequest request = new PreBindDeviceRequest(familyId, deviceCode, deviceName, deviceType);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Queries bind status by familyId and deviceCode. Any polling loop belongs to the caller.
	 */
	@Override
	public DeviceBindResult getDeviceBindStatus(long familyId, String deviceCode) throws FamilyResponseException, IOException, CancellationException {
		GetDeviceBindStatusRequest request = new GetDeviceBindStatusRequest(familyId, deviceCode);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Returns a String, and the batch methods below all take a String batchId. This method names
	 * the source family fromFamilyId, while status, conflict and cancel take a plain familyId.
	 */
	@Override
	public String createBatchTask(long taskRange, long destFolderId, long fromFamilyId , List<TaskInfo> taskInfos) throws FamilyResponseException, IOException, CancellationException {
		CreateBatchTaskRequest request = new CreateBatchTaskRequest(taskRange, destFolderId, fromFamilyId , taskInfos);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * Queries a batch by familyId and batchId. The call is a single request with no retry.
	 */
	@Override
	public BatchTaskStatus getBatchTaskStatus(long familyId, String batchId) throws FamilyResponseException, IOException, CancellationException {
		GetBatchTaskStatusRequest request = new GetBatchTaskStatusRequest(familyId, batchId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Fetches conflicts for one batch. The ConflictTask it returns is separate from the
	 * ConflictTaskInfo list that the merge call below takes.
	 */
	@Override
	public ConflictTask getConflictTask(long familyId, String batchId) throws FamilyResponseException, IOException, CancellationException{
		GetConflictTaskRequest request = new GetConflictTaskRequest(familyId, batchId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Puts batchId second, between taskRange and destFolderId, unlike createBatchTask. Its boolean
	 * return is unboxed from send's result, so a null result would throw a NullPointerException
	 * rather than yield false.
	 */
	@Override
	public boolean megreConflictTask(long taskRange, String batchId, long destFolderId, long fromFamilyId , List<ConflictTaskInfo> taskInfos) throws FamilyResponseException, IOException, CancellationException {
		MergeConflictTaskRequest request = new MergeConflictTaskRequest(taskRange, batchId, destFolderId, fromFamilyId, taskInfos);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}

	/**
	 * Returns a primitive boolean unboxed from send's result, the same as the merge call above.
	 */
	@Override
	public boolean cancelBatchTask(long familyId, String batchId) throws FamilyResponseException, IOException, CancellationException {
		CancelBatchTaskRequest request = new CancelBatchTaskRequest(familyId, batchId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * Looks up broadbands by phone. The variant below looks them up by ip and a port given as a
	 * String.
	 */
	@Override
	public BroadbandList getBroadbandByMobile(String phone) throws FamilyResponseException, IOException, CancellationException {
		GetBroadbandByMobileRequest request = new GetBroadbandByMobileRequest(phone);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	@Override
	public BroadbandList getBroadbandByIp(String ip, String port) throws FamilyResponseException, IOException, CancellationException {
		GetBroadbandByIpRequest request = new GetBroadbandByIpRequest(ip, port);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	/**
	 * id, password and broadbandId are all Strings and are passed in this order. The result is
	 * discarded.
	 */
	@Override
	public void verifyBroadbandById(String id, String password, String broadbandId) throws FamilyResponseException, IOException, CancellationException {
		VerifyBroadbandByIdRequest request = new VerifyBroadbandByIdRequest(id, password, broadbandId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    send(request, mSession);
	}
	
	/**
	 * Fetches the province code list. The request takes no arguments.
	 */
	@Override
	public ProvinceList getProvinceCodeList() throws FamilyResponseException, IOException, CancellationException {
		GetProvinceCodeListRequest request = new GetProvinceCodeListRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
	    return send(request, mSession);
	}
	
	

	/**
	 * The request class SetDefaultFamily lacks the Request suffix but is used exactly like the
	 * others.
	 */
	@Override
	public void setDefaultFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
		SetDefaultFamily request = new SetDefaultFamily(familyId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		send(request, mSession);
	}
	
	
	/**
	 * The long sessionKey is only a request argument and is separate from mSession, which still
	 * goes to send.
	 */
	@Override
	public QosAbility checkQosAbility(long sessionKey, String ip) throws FamilyResponseException, IOException, CancellationException {
		CheckQosAbilityRequest request = new CheckQosAbilityRequest(sessionKey, ip);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	

	/**
	 * taskId and ip are forwarded unchanged, and the TryQosInfo result from send is returned.
	 */
	@Override
	public TryQosInfo tryAndStartQos(long taskId, String ip) throws FamilyResponseException, IOException, CancellationException {
		TryQosInfoRequest request = new TryQosInfoRequest(taskId, ip);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}


	/**
	 * Six arguments are forwarded in their declared order. The first four are longs, remark
	 * included, so swapping two of them compiles.
	 */
	@Override
	public UserOrder createQosOrder(long did, long payCode, long payType, long remark, String logType, String deviceSn)
			throws FamilyResponseException, IOException, CancellationException {
		CreateQosOrderRequest request = new CreateQosOrderRequest(did, payCode, payType, remark, logType, deviceSn);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	
	/**
	 * Looks up a QoS order by payType alone and returns the UserOrder from send.
	 */
	@Override
	public UserOrder getQosOrder(long payType) throws FamilyResponseException, IOException, CancellationException {
		GetQosOrder request = new GetQosOrder(payType);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

/****************************************  文件业务 end *******************************************/


/****************************************  Msg服务 Start *******************************************/ 
	@Override
	public MsgTagsResult getMsgTags(String userId, String dataType, String tags) throws FamilyResponseException, IOException, CancellationException {
		// userId is a String here, while getBusiAccountStatus takes a long and submitRead takes a
		// Long.
		GetMsgTagsResultRequest request = new GetMsgTagsResultRequest(userId, dataType, tags);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
/****************************************  Msg服务 End *******************************************/ 

/****************************************  家庭动态 Start *******************************************/	
	@Override
	public FamilyDynamic getFamilyDynamicList(long familyId, long memberId, int pageNumber, int pageSize) throws FamilyResponseException, IOException, CancellationException {
		// The order here is pageNumber then pageSize, while getAFamilyDynamic below takes pageSize
		// then pageNumber. Both are ints, so a swapped call compiles.
		GetFamilyDynamicListRequest request = new GetFamilyDynamicListRequest(familyId, memberId,pageNumber,pageSize);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	/**
	 * Fetches one dynamic by rebId, with pageSize placed before pageNumber as listed above.
	 */
	@Override
	public DynamicItem getAFamilyDynamic(long familyId, long rebId, int pageSize, int pageNumber) throws FamilyResponseException, IOException, CancellationException {
		GetAFamilyDynamicRequest request = new GetAFamilyDynamicRequest(familyId, rebId,pageSize,pageNumber);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	/**
	 * Deletes a dynamic identified by familyId and messageId. The result is discarded.
	 */
	@Override
	public void deleteADynamic(long familyId, long messageId) throws FamilyResponseException, IOException, CancellationException {
		DeleteADynamicRequest request = new DeleteADynamicRequest(familyId, messageId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		send(request, mSession);
	}
	/**
	 * Takes no familyId. rebId, animaId and the data string are forwarded in that order.
	 */
	@Override
	public AddDynamicLikeResult addLikeToDynamic(long rebId, long animaId, String data) 
			throws FamilyResponseException, IOException, CancellationException {
		AddLikeToDynamicRequest request = new AddLikeToDynamicRequest(rebId, animaId, data);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	/**
	 * Queries a single pushed message by familyId and messageId.
	 */
	@Override
	public FamilyMessage queryPushMessage(long familyId, long messageId) throws FamilyResponseException, IOException, CancellationException {
		QueryPushMessageRequest request = new QueryPushMessageRequest(familyId, messageId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, mSession);
	}
	/**
	 * familyId is a boxed Long here and may be null, while most methods take a primitive. pageSize
	 * precedes pageNumber.
	 */
	@Override
	public PersonalMessage queryUserMessage(long payCode, Long familyId, long pageSize, long pageNumber) throws FamilyResponseException, IOException, CancellationException {
		QueryUserMessageRequest request = new QueryUserMessageRequest(payCode, familyId, pageSize, pageNumber);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, mSession);
	}

	/**
	 * messageArrive and dynamicMessageArrive both take only a messageId and differ only in request
	 * class.
	 */
	@Override
	public void messageArrive(long messageId) throws FamilyResponseException, IOException, CancellationException {
		MessageArriveRequest request = new MessageArriveRequest(messageId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		send(request, mSession);
	}
	/**
	 * Sets a family anime using the fid and animaId given by the caller. The result is discarded.
	 */
	@Override
	public void setFamilyAnime(long fid, long animaId) throws FamilyResponseException, IOException, CancellationException {
		SetFamilyAnimeRequest request = new SetFamilyAnimeRequest(fid, animaId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		send(request, mSession);
	}

	/**
	 * pageNum precedes pageSize, and both are longs, so a swapped call still compiles.
	 */
	@Override
	public AnimeFiles getFamilyAnimeList(long familyId, long memberId, boolean filterFlag, long pageNum, long pageSize)
			throws FamilyResponseException, IOException, CancellationException {
		GetFamilyAnimeListRequest request = new GetFamilyAnimeListRequest(familyId, memberId, filterFlag, pageNum, pageSize);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	
	/**
	 * Fetches TV ad configs. The request takes no arguments.
	 */
	@Override
	public AdDataBean getTVAdConfigs() throws FamilyResponseException, IOException, CancellationException {
		GetTVAdConfigsRequest request = new GetTVAdConfigsRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	
	/**
	 * The constructor expects reportId first, so the arguments are reordered at the call. For
	 * example, commonReport(7, "d", 3L) builds CommonReportRequest(3L, 7, "d"), and this mapping
	 * must be kept when either signature changes.
	 */
	@Override
	public Long commonReport(long familyId, String data, Long reportId) throws FamilyResponseException, IOException,
			CancellationException {
		CommonReportRequest commonReportRequest = new CommonReportRequest(reportId,familyId,data);
		commonReportRequest.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(commonReportRequest, mSession);
	}

	/**
	 * messageIds is a single String, not a list. userId is boxed and may be null.
	 */
	@Override
	public void submitRead(long familyId, int messageType, String messageIds, Long userId)
			throws FamilyResponseException, IOException, CancellationException {
		SubmitReadRequest submitReadRequest = new SubmitReadRequest(familyId, messageType, messageIds, userId);
		submitReadRequest.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		send(submitReadRequest, mSession);
	}

	/**
	 * Looks up dictionary entries by dicType and dicKey, both forwarded as given.
	 */
	@Override
	public SysDicList getSysDicInfo(String dicType, String dicKey)
			throws FamilyResponseException, IOException, CancellationException {
		GetSysDicInfoRequest request = new GetSysDicInfoRequest(dicType, dicKey);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	/**
	 * Nine arguments are forwarded in order, and seven of them are Strings. Reordering any two of
	 * them compiles silently.
	 */
	@Override
	public FamilyClientVersionCheck clientVersionCheck(String updateOutNum, String productCode, String deviceType, String version, String location, Long payCode, Long channelCode,
			String imei, String mac) throws FamilyResponseException, IOException, CancellationException {
		ClientVersionCheckRequest request = new ClientVersionCheckRequest(updateOutNum, productCode, deviceType, version, location, payCode, channelCode, imei, mac);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
/****************************************  家庭动态 End *******************************************/
	@Override
	public TimeStructure getMediaTimeStructure(Long familyId, String oldEt, String newEt) throws FamilyResponseException,
			IOException, CancellationException {
		// familyId is a boxed Long here, not a primitive. The result type TimeStructure differs
		// from getTimeStructure's PhotoTimeStructure.
		GetMediaTimeStructureRequest request = new GetMediaTimeStructureRequest(familyId,oldEt,newEt);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	/**
	 * type and videoSize are boxed and may be null. The two time bounds are forwarded as strings.
	 */
	@Override
	public VideoFileList listTimeMediaFiles(Long fid, String oldEt, String newEt, Integer type, Integer videoSize)
			throws FamilyResponseException, IOException, CancellationException {
		ListTimeMediaFilesRequest request = new ListTimeMediaFilesRequest(fid, oldEt, newEt, type, videoSize);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	/**
	 * ids is passed as one String, and any joining of several ids into it is left to the caller.
	 */
	@Override
	public FamilyDynamicsCount getFamilyDynamicsCount(String ids) throws FamilyResponseException, IOException,
			CancellationException {
		GetFamilyDynamicsCountRequest request = new GetFamilyDynamicsCountRequest(ids);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	/**
	 * Reports a dynamic message by messageId through its own request class. The result is
	 * discarded.
	 */
	@Override
	public void dynamicMessageArrive(long messageId) throws FamilyResponseException, IOException, CancellationException {
		DynamicMessageArriveRequest request = new DynamicMessageArriveRequest(messageId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		send(request, mSession);
	}

	/**
	 * Returns a VideoPlayUrlAnalysis from the analysis package rather than a bean. version is
	 * boxed and may be null.
	 */
	@Override
	public VideoPlayUrlAnalysis vlcVideoUrl(long familyId, long fileId, Long version) throws FamilyResponseException, IOException, CancellationException {
		VlcVideoUrlRequest request = new VlcVideoUrlRequest(familyId, fileId, version);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	/**
	 * Twelve arguments are forwarded in order, and no slice count is derived here from fileSize
	 * and sliceSize. The slice flow is create, then getSliceUploadFile, then
	 * commitSliceUploadFile, and the caller carries the upload id between these steps.
	 */
	@Override
	public SliceUploadFile createSliceUploadFile(long familyId, Long folderId, String fileName, long fileSize,
			String fileChecksum, long sliceSize, Long subSize, long version, String fileDesc, String autoDel, Map<String, String> fileTags, Map<String, String> mediaDesc) throws FamilyResponseException, IOException, CancellationException {
		CreateSliceUploadFileRequest request = new CreateSliceUploadFileRequest(familyId, folderId, fileName, fileSize,
				fileChecksum, sliceSize, subSize, version, fileDesc, autoDel, fileTags, mediaDesc);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	
	/**
	 * Returns the current slice-upload record for one upload id. The call keeps no state.
	 */
	@Override
	public SliceUploadFile getSliceUploadFile(long familyId, long uploadFileId) throws FamilyResponseException, IOException, CancellationException {
		GetSliceUploadFileRequest request = new GetSliceUploadFileRequest(familyId, uploadFileId);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	
	/**
	 * Unlike commitUploadFile, this commit also sends a fileMd5 alongside the CRC string.
	 */
	@Override
	public File commitSliceUploadFile(long familyId, long uploadFileId, String uploadFileCrc, String fileMd5) throws FamilyResponseException, IOException, CancellationException {
		CommitSliceUploadFileRequest request = new CommitSliceUploadFileRequest(familyId, uploadFileId, uploadFileCrc, fileMd5);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
	
	/**
	 * Fetches the API test list. The request takes no arguments.
	 */
	@Override
	public ApiTestList getApiTestList() throws FamilyResponseException, IOException, CancellationException {
		ApiTestListRequest request = new ApiTestListRequest();
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}

	/**
	 * urlPath, method and both maps are forwarded as given. This method adds only the listener and
	 * the session.
	 */
	@Override
	public String testApi(String urlPath, String method, HashMap<String, String> headerMap, HashMap<String, String> parameterMap) throws FamilyResponseException, IOException, CancellationException {
		TestApiRequest request = new TestApiRequest(urlPath, method, headerMap, parameterMap);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		return send(request, mSession);
	}
}
