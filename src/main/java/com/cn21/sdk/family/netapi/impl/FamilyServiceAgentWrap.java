/*
 * Wraps another FamilyService and forwards each service call to it with the same arguments, adding
 * a login guard around the request methods. Apart from stopBindDevice and the configuration
 * accessors, each call first checks the held session. With none, it broadcasts an auto-login
 * intent and throws FamilyResponseException with reason 90 without reaching the delegate.
 * Otherwise it calls the same method on the delegate, and any exception raised is passed to
 * handleResponseException, which broadcasts the same intent for reason 55, before being rethrown
 * as is. Session, listener and abort-executor settings are kept here and also passed to the
 * delegate, while the HTTP context and log collector live only in the delegate.
 */
package com.cn21.sdk.family.netapi.impl;

import android.content.Intent;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.log.LogCollector;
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
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;
import com.cn21.sdk.family.netapi.service.FamilyService;
import com.cn21.sdk.family.netapi.service.FamilyServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * The wrapper keeps no request state of its own; results come straight from the delegate's return
 * value. From AbstractService it uses reset, setAbortExecutor and abortService, calling each
 * before doing the same thing to the delegate.
 */
public class FamilyServiceAgentWrap extends AbstractService<BasicServiceParams> implements FamilyService {

    /**
     * Used only as a null check before each request; the delegate keeps its own copy through
     * resetSession, so a mismatch between the two is avoided only if callers change sessions
     * through this wrapper.
     */
    private com.cn21.sdk.family.netapi.Session mSession;
    /**
     * The delegate that does the real work; request methods call it without a null check, so a
     * null delegate makes them throw NullPointerException, which handleResponseException ignores
     * and which is then rethrown.
     */
    private FamilyService mFamilyService;
    /**
     * Holds the last listener handed to setUxNetworkPerformanceListener; the same listener is also
     * given to the delegate there.
     */
    private UxNetworkPerformanceListener mUxNetworkPerformanceListener;

    /**
     * Message text for the reason-90 exception that every guarded method throws when no session is
     * held.
     */
    private static final String NO_LOGIN_EXCEPTION_MESSAGE = "NoLoginException";

    /**
     * Both references are stored as given; a null session here makes every guarded call fail with
     * reason 90 until resetSession supplies one, and a null delegate is tolerated only by the
     * accessor methods that test for it.
     */
    public FamilyServiceAgentWrap(com.cn21.sdk.family.netapi.Session session, FamilyService familyService){
        mSession = session;
        mFamilyService = familyService;
    }

    /**
     * The order matters: the inherited reset runs first, then the local session is replaced, then
     * the delegate receives the same session, so after the call both objects see one session.
     * Passing null clears the local session, after which guarded calls throw reason 90 and
     * broadcast the auto-login intent.
     */
    @Override
    public void resetSession(Session session) {
        this.reset();
        mSession = session;
        // Skipped when there is no delegate, so resetting a wrapper built with a null delegate
        // still updates the local session.
        if (mFamilyService != null)
            mFamilyService.resetSession(session);
    }

    /**
     * The listener is stored locally and then passed to the delegate, which sends the requests;
     * without the second step the delegate would keep reporting to its earlier listener.
     */
    @Override
    public void setUxNetworkPerformanceListener(
            UxNetworkPerformanceListener uxNetworkPerformanceListener) {
        mUxNetworkPerformanceListener = uxNetworkPerformanceListener;
        if (mFamilyService != null)
            mFamilyService.setUxNetworkPerformanceListener(uxNetworkPerformanceListener);
    }

    /**
     * The inherited setter records the executor for this wrapper's own abort handling, and the
     * delegate gets the same executor so an abort on either object can run on it.
     */
    @Override
    public void setAbortExecutor(Executor abortExecutor) {
        super.setAbortExecutor(abortExecutor);
        if (mFamilyService != null)
            mFamilyService.setAbortExecutor(abortExecutor);
    }

    // Reason 55 means the session is no longer valid; ask the app to log in again.
    private void handleResponseException(Exception e) {
        // Only a FamilyResponseException whose reason is exactly 55 triggers the broadcast; for
        // example reason 90 from the delegate, an IOException or a CancellationException pass
        // through without one, and the caller rethrows in every case.
        if (e instanceof FamilyResponseException
                && ((FamilyResponseException) e).getReason() == 55) {
            sendAutoLoginBroadCast();
        }
    }

    /**
     * Builds a fresh intent on each call and sends it through the application context held by
     * FamilyServiceFactory; this method does not throw, so the guarded callers still raise their
     * own exception after it.
     */
    private void sendAutoLoginBroadCast() {
        final Intent autoLoginIntent = new Intent("com.cn21.family.ACTION_AUTO_LOGIN");
        // With no application context registered, the broadcast is skipped silently; the caller
        // still throws, so the failure reaches the app even though no auto-login request goes out.
        if (FamilyServiceFactory.get().getAppContext() != null) {
            // The context is fetched again rather than reused from the check, so both reads go
            // through FamilyServiceFactory.get().
            FamilyServiceFactory.get().getAppContext().sendBroadcast(autoLoginIntent);
        }
    }

    /**
     * Example of the shared flow: with mSession null, the intent is broadcast and reason 90 is
     * thrown from outside the try, so handleResponseException never sees it and only one broadcast
     * is sent. With a session set and the delegate throwing reason 55, a second path broadcasts
     * from the catch block and the same exception object reaches the caller.
     */
    @Override
    public FamilyList getFamilyList() throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        // The session is read from the field on each call, so a resetSession done between two
        // calls takes effect on the next one.
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            // Thrown after the broadcast, so the listener for the intent is notified before the
            // caller's exception handling runs.
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        // The try covers only the delegate call; the session check above stays outside so the
        // wrapper's own exception is not fed back into handleResponseException.
        try {
            return this.mFamilyService.getFamilyList();
        } catch (Exception e) {
            // Runs before the rethrow, so the auto-login broadcast for reason 55 is sent even if
            // the caller swallows the exception.
            handleResponseException(e);
            // Rethrowing a variable typed Exception compiles because Java's precise rethrow limits
            // it to the checked exceptions the try body can throw, which the throws clause already
            // declares.
            throw e;
        }
    }

    /**
     * Forwards both the user id and account type unchanged and returns the delegate's long as is;
     * the wrapper adds no default for a null accountType.
     */
    @Override
    public long getBusiAccountStatus(long paramUserId, String accountType) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getBusiAccountStatus(paramUserId, accountType);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes no arguments, so the only thing the wrapper adds is the session guard; the Family
     * returned is the delegate's object.
     */
    @Override
    public Family createFamily() throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createFamily();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Name and remark are handed over as given, including null or empty strings; any check on them
     * happens in the delegate, and a reason-55 failure there still triggers the auto-login
     * broadcast.
     */
    @Override
    public Family createFormalFamily(String familyName, String familyRemark) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createFormalFamily(familyName, familyRemark);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns nothing, so success is signalled only by the absence of an exception; spaceSize is
     * passed as the same string, with no parsing here.
     */
    @Override
    public void extendFamilySpace(long familyId, String spaceSize) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.extendFamilySpace(familyId, spaceSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The throws clause leaves out ClientProtocolException, which still compiles because that
     * Apache HttpClient exception is a subclass of IOException.
     */
    @Override
    public FamilyMemberList getFamilyMemberList(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyMemberList(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Looks up one member by memberId alone, with no family id; the wrapper passes that single
     * long through.
     */
    @Override
    public FamilyMember getFamilyMemberInfo(long memberId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyMemberInfo(memberId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes remarkId and nickName in that order and hands them over in the same order; nothing is
     * returned.
     */
    @Override
    public void setRemarkName(long remarkId, String nickName) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.setRemarkName(remarkId, nickName);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Same guard and rethrow as the other setters; familyId and familyName reach the delegate
     * unchanged.
     */
    @Override
    public void setFamilyRemarkName(long familyId, String familyName) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.setFamilyRemarkName(familyId,familyName);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * memberNumber is a string and is forwarded without trimming or format checks, so any
     * validation failure surfaces as the delegate's exception.
     */
    @Override
    public void addFamilyMember(long familyId, String memberNumber) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.addFamilyMember(familyId, memberNumber);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Both ids are primitive longs, so no null can reach the delegate from this method; the
     * wrapper adds only the guard.
     */
    @Override
    public void deleteFamilyMember(long familyId, long memberId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.deleteFamilyMember(familyId, memberId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Void call; a reason-55 failure leaves the app with both the broadcast and the rethrown
     * exception to deal with.
     */
    @Override
    public void exitFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.exitFamily(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Forwards only the family id; whatever the delegate does with it, the wrapper keeps no record
     * of the call.
     */
    @Override
    public void cancelFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.cancelFamily(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; the FamilySignInfo returned is whatever the delegate builds.
     */
    @Override
    public FamilySignInfo getFamilyUserSignInfo() throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyUserSignInfo();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Differs from getFamilyUserSignInfo only in taking a family id and calling exeFamilyUserSign
     * on the delegate; both return FamilySignInfo.
     */
    @Override
    public FamilySignInfo exeFamilyUserSign(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.exeFamilyUserSign(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's string unchanged; a null result would reach the caller as null, since
     * the wrapper does not inspect it.
     */
    @Override
    public String getAddFamilyQRCode(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getAddFamilyQRCode(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Guarded void forwarder; the family id goes through unchanged.
     */
    @Override
    public void joinFamily(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.joinFamily(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's Family object for the id; there is no caching, so each call goes to
     * the delegate again.
     */
    @Override
    public Family getFamilyInfo(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyInfo(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The logout request itself needs a session: with mSession null it never reaches the delegate
     * and instead broadcasts the auto-login intent and throws reason 90. It does not clear
     * mSession; only resetSession changes that.
     */
    @Override
    public void userLogout() throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.userLogout();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Each call goes to the delegate with the family id; the DeviceList is returned as is.
     */
    @Override
    public DeviceList getDeviceList(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getDeviceList(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The four strings are forwarded in the same order, so swapping deviceCode and deviceName at
     * the call site is not caught here.
     */
    @Override
    public void bindDevice(long familyId, String deviceCode, String deviceName, String vendor) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.bindDevice(familyId, deviceCode, deviceName, vendor);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The callback is passed straight to the delegate, not wrapped, so failures the delegate
     * reports through callBack bypass handleResponseException and trigger no auto-login broadcast;
     * only exceptions thrown from this call get that handling.
     */
    @Override
    public void bindDevice(long familyId, DeviceInfo deviceInfo,
                           CallBack<DeviceBindResult> callBack) throws FamilyResponseException,
            IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.bindDevice(familyId, deviceInfo, callBack);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Unlike the request methods there is no session check and nothing is thrown: any exception,
     * including NullPointerException from a null delegate, is printed and dropped, so the caller
     * cannot tell whether stopping worked.
     */
    @Override
    public void stopBindDevice(){
        // Not guarded by mSession, so stopping a bind still reaches the delegate after the session
        // has been cleared.
        try {
            this.mFamilyService.stopBindDevice();
        } catch (Exception e) {
            // Output goes to standard error only; the reason-55 broadcast is not attempted here.
            e.printStackTrace();
        }
    }

    /**
     * Guarded counterpart of the bind calls; familyId and deviceCode go through as given.
     */
    @Override
    public void cancelBindDevice(long familyId, String deviceCode) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.cancelBindDevice(familyId, deviceCode);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The final modifiers on deviceCode and deviceName only stop reassignment inside this method;
     * the values reach the delegate unchanged.
     */
    @Override
    public void renameDevice(long familyId, final String deviceCode, final String deviceName) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.renameDevice(familyId, deviceCode, deviceName);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * pageNum and pageSize are boxed Integers and are passed as objects, so null reaches the
     * delegate without being replaced by a default here.
     */
    @Override
    public DeviceTaskList getDeviceTaskList(final long familyId, final String equipNo, final String taskType, final Integer pageNum, final Integer pageSize) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getDeviceTaskList(familyId, equipNo, taskType, pageNum, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * fileId is a boxed Long and may be null; the wrapper neither unboxes nor checks it, leaving
     * that to the delegate.
     */
    @Override
    public DeviceTaskInfo createDeviceTask(final long familyId, final String equipNo, final Long fileId) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createDeviceTask(familyId, equipNo, fileId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * All four ids are primitive longs; the wrapper forwards taskStatus unchanged without checking
     * its range.
     */
    @Override
    public void updateDeviceTask(final long familyId, final String equipNo, final long taskId, final long taskStatus) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.updateDeviceTask(familyId, equipNo, taskId, taskStatus);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The fileIds list is handed over as the same object, so the wrapper does not guard against
     * the caller changing it during the call; an empty or null list is not rejected here.
     */
    @Override
    public void saveFileToMember(final long familyId, final List<Long> fileIds, final Long memberId) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.saveFileToMember(familyId, fileIds, memberId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Shares the same list-passing behaviour as saveFileToMember; targetFamilyId is a boxed Long
     * and may be null.
     */
    @Override
    public void shareFileToFamily(final long familyId, final List<Long> fileIds, final Long targetFamilyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.shareFileToFamily(familyId, fileIds, targetFamilyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The four longs, including dt and messageId, go to the delegate in the same order; the
     * PlayUrlResult is returned as built there.
     */
    @Override
    public PlayUrlResult getVideoPlayUrl(final long familyId, final long fileId, final long dt, final long messageId) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getVideoPlayUrl(familyId, fileId, dt, messageId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Guarded lookup by user id; the wrapper does not compare userId with the session's user.
     */
    @Override
    public UserInfo getUserInfo(long userId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getUserInfo(userId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Nine arguments are forwarded in declaration order; every one after familyId is boxed, so any
     * of them may be null and reaches the delegate as null, where the defaults, if any, are
     * chosen.
     */
    @Override
    public ListFiles listFiles(long familyId, Long folderId, Integer pageNum, Integer pageSize, Integer orderBy, Integer orderType, Boolean onlyFolder, Integer mediaType, Integer recycleFlag) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.listFiles(familyId, folderId, pageNum, pageSize, orderBy, orderType, onlyFolder, mediaType, recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Two-argument overload; it calls the delegate's two-argument getFolderInfo rather than
     * supplying a recycleFlag itself, so the delegate decides the default.
     */
    @Override
    public Folder getFolderInfo(long familyId, long folderId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFolderInfo(familyId,folderId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Here recycleFlag is a primitive int, so unlike listFiles it cannot be null; it is passed to
     * the delegate's three-argument overload.
     */
    @Override
    public Folder getFolderInfo(long familyId, long folderId, int recycleFlag) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFolderInfo(familyId,folderId,recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Path-based overload; folderPath is a string forwarded as is, and Java picks this overload
     * over the long one by the argument's type at compile time.
     */
    @Override
    public Folder getFolderInfo(long familyId, String folderPath) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFolderInfo(familyId,folderPath);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's list object directly; the wrapper neither copies nor wraps it.
     */
    @Override
    public List<Long> getFamilyCover(long familyId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyCover(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Looks up by numeric fileId; the name-based overload below shares the recycleFlag int
     * parameter and the same guard.
     */
    @Override
    public File getFileInfo(long familyId, long fileId, int recycleFlag) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFileInfo(familyId, fileId, recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Overload chosen at compile time when the second argument is a String; fileName is forwarded
     * without encoding.
     */
    @Override
    public File getFileInfo(long familyId, String fileName, int recycleFlag) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFileInfo(familyId, fileName, recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Eleven arguments pass through in declaration order; note that mediaType precedes onlyFolder
     * here while listFiles takes onlyFolder first, so argument order differs between the two.
     */
    @Override
    public FileList searchFiles(long familyId, Long folderId, String filename, Integer pageNum, Integer pageSize, Integer orderBy, Integer orderType, Integer mediaType, Boolean onlyFolder, Integer music, Integer recycleFlag) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.searchFiles(familyId, folderId, filename, pageNum, pageSize, orderBy, orderType, mediaType, onlyFolder, music, recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Eight arguments with no orderType, unlike listFiles; all the boxed ones may be null and
     * reach the delegate unchanged.
     */
    @Override
    public FileList listMediaFiles(long familyId, Long folderId, Integer pageNum, Integer pageSize, Integer orderBy, Boolean onlyFolder, Integer mediaType, Integer recycleFlag) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.listMediaFiles(familyId, folderId, pageNum, pageSize, orderBy, onlyFolder, mediaType, recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Three-argument overload forwarding to the delegate's three-argument form; shareId may be
     * null or empty and is not checked here.
     */
    @Override
    public String getFileDownloadUrl(long familyId, long fileId, String shareId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFileDownloadUrl(familyId, fileId, shareId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Adds the isFile flag and calls the delegate's four-argument overload; the wrapper does not
     * route either overload through the other, so each gets exactly one session check.
     */
    @Override
    public String getFileDownloadUrl(long familyId, long fileId, boolean isFile, String shareId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFileDownloadUrl(familyId, fileId, isFile, shareId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Batch form of the download-url lookup; the id list is handed over as the same object and an
     * empty list is not rejected here.
     */
    @Override
    public FileDownloadUrlList batchGetFileDownloadUrl(long familyId, List<Long> fileIds) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.batchGetFileDownloadUrl(familyId, fileIds);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * parentId is a boxed Long and may be null; the wrapper forwards it unchanged to the
     * three-argument createFolder.
     */
    @Override
    public Folder createFolder(long familyId, final Long parentId, final String folderName) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createFolder(familyId,parentId,folderName);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Adds localPath and calls the delegate's four-argument createFolder; no path checks are done
     * here.
     */
    @Override
    public Folder createFolder(long familyId, final Long parentId, final String folderName, final String localPath) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createFolder(familyId,parentId,folderName, localPath);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The renamed Folder comes back from the delegate; the wrapper does not refresh any cached
     * folder because it keeps none.
     */
    @Override
    public Folder renameFolder(long familyId, long folderId, String destFolderName) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.renameFolder(familyId, folderId, destFolderName);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's File after the rename; the throws clause spells java.io.IOException
     * in full, which is the same type as the imported IOException.
     */
    @Override
    public File renameFile(long familyId, long fileId, String destFileName) throws FamilyResponseException, java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.renameFile(familyId, fileId, destFileName);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Four arguments, with parentId boxed and possibly null; the copy's File result is passed back
     * unchanged.
     */
    @Override
    public File copyFile(long familyId, long fileId, String destFileName, Long parentId) throws FamilyResponseException, java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.copyFile(familyId, fileId, destFileName, parentId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * destinFolderName and toFolderId are forwarded as given; a null toFolderId is not replaced
     * here.
     */
    @Override
    public Folder moveFolder(long familyId, long folderId, String destinFolderName, Long toFolderId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.moveFolder(familyId, folderId, destinFolderName, toFolderId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Mirror of moveFolder for a file; the delegate's File result is returned.
     */
    @Override
    public File moveFile(long familyId, long fileId, String destFileName, Long toFolderId) throws FamilyResponseException, java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.moveFile(familyId, fileId, destFileName, toFolderId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The two-argument form does not call the three-argument one on this wrapper; it calls the
     * delegate's three-argument deleteFolder with isRecycle set to false, so the session check
     * runs once.
     */
    @Override
    public void deleteFolder(long familyId, long folderId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            // The literal false is the only value this wrapper chooses itself in the folder-delete
            // path; changing it changes what every two-argument caller gets.
            this.mFamilyService.deleteFolder(familyId,folderId, false);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Passes the caller's isRecycle straight through to the same delegate method used by the
     * two-argument form.
     */
    @Override
    public void deleteFolder(long familyId, long folderId, boolean isRecycle) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.deleteFolder(familyId, folderId, isRecycle);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Like the folder case, the short form goes to the delegate's three-argument deleteFile with
     * isRecycle false, bypassing this wrapper's own overload.
     */
    @Override
    public void deleteFile(long familyId, long fileId) throws FamilyResponseException, java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            // Fixed to false here; callers wanting the other value must use the three-argument
            // overload.
            this.mFamilyService.deleteFile(familyId,fileId, false);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Passes isRecycle as given; for example deleteFile(1, 2, true) reaches the delegate as
     * deleteFile(1, 2, true), while deleteFile(1, 2) arrives as deleteFile(1, 2, false).
     */
    @Override
    public void deleteFile(long familyId, long fileId, boolean isRecycle) throws FamilyResponseException, java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.deleteFile(familyId, fileId, isRecycle);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * famliyId keeps its spelling as a parameter name only; the list of string ids is handed over
     * as the same object.
     */
    @Override
    public void delFamilyDynamicFilesInfo(long famliyId, long dynamicId, List<String> fileIds) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.delFamilyDynamicFilesInfo(famliyId, dynamicId, fileIds);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's string; the wrapper does not cache it, so repeated calls each reach
     * the delegate.
     */
    @Override
    public String getPutUploadUrl(long familyId) throws FamilyResponseException,java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getPutUploadUrl(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Five-argument form forwarding to the delegate's matching overload; fileSize is a primitive
     * long, parentId boxed and possibly null, digest unchecked.
     */
    @Override
    public UploadFile createUploadFile(long familyId, Long parentId, String fileName, long fileSize, String digest) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createUploadFile(familyId, parentId, fileName, fileSize, digest);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Two-argument status query; the three-argument overload below adds fileUploadRange and goes
     * to a different delegate method.
     */
    @Override
    public UploadFile getUploadFileStatus(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getUploadFileStatus(familyId, fileId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Three-argument commit; it and the four- and five-argument overloads further down each call
     * the delegate overload with the same arguments, none through another.
     */
    @Override
    public File commitUploadFile(long familyId, long fileId, String md5) throws FamilyResponseException,java.io.IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.commitUploadFile(familyId, fileId, md5);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Guarded void call with two primitive ids, so no null can reach the delegate from here.
     */
    @Override
    public void setFamilyFavoriteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.setFamilyFavoriteFile(familyId, fileId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Counterpart of setFamilyFavoriteFile with the same argument order and guard.
     */
    @Override
    public void cancelFamilyFavoriteFile(long familyId, long fileId) throws FamilyResponseException,IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.cancelFamilyFavoriteFile(familyId, fileId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Seven arguments, all after familyId boxed and nullable; they reach the delegate in the same
     * order.
     */
    @Override
    public ListFiles getFamilyFavoriteFileList(long familyId, Integer pageNum, Integer pageSize, Integer orderBy, Boolean onlyFolder, Integer mediaType, Integer recycleFlag) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyFavoriteFileList(familyId, pageNum, pageSize, orderBy, onlyFolder, mediaType, recycleFlag);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * startTime and endTime are strings passed without parsing, so their format is checked only by
     * the delegate if at all.
     */
    @Override
    public PhotoTimeStructure getTimeStructure(long familyId, String startTime, String endTime) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getTimeStructure(familyId, startTime, endTime);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * pageSize here is a primitive long, unlike most list calls that use a boxed Integer, so it
     * cannot be null.
     */
    @Override
    public PhotoCoverList listPhotoCover(long familyId, String startTime, String endTime, long pageSize) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.listPhotoCover(familyId, startTime, endTime, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Mixes a primitive int pageNum with boxed pageSize and orderBy; only the last two may be null
     * when they reach the delegate.
     */
    @Override
    public PhotoFileList listPhotoFile(long familyId, String startTime, String endTime, int pageNum, Integer pageSize, Integer orderBy) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.listPhotoFile(familyId, startTime, endTime, pageNum, pageSize, orderBy);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Three strings forwarded in order; the wrapper does not hold codeStr after the call.
     */
    @Override
    public void broadbandAuth(String broadbandNumber, String province, String codeStr) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.broadbandAuth(broadbandNumber, province, codeStr);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; the BroadbandInfo comes straight from the delegate.
     */
    @Override
    public BroadbandInfo getBindInfo() throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getBindInfo();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes an account string; shares BroadbandInfo as its result type with getBindInfo but calls
     * a different delegate method.
     */
    @Override
    public BroadbandInfo getBroadBandInfo(String account) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getBroadBandInfo(account);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Void bind call; account and province go through unchanged.
     */
    @Override
    public void bindBroadband(String account, String province) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.bindBroadband(account, province);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * familyId is an int here while most methods take long, so a caller holding a long id must
     * narrow it before calling; the wrapper passes the int through.
     */
    @Override
    public Family orderEnjoyPack(String broadbandId, int familyId,String orderType,String userType) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.orderEnjoyPack(broadbandId,familyId,orderType,userType);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * packType is a primitive int and is passed unchanged; no range check here.
     */
    @Override
    public void orderFlowPack(long familyId,int packType) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.orderFlowPack(familyId,packType);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; FlowPackStatusInfo is returned as the delegate built it.
     */
    @Override
    public FlowPackStatusInfo getFlowPackStatus() throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFlowPackStatus();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes the broadband account string and returns the delegate's EnjoyPackStatusInfo unchanged.
     */
    @Override
    public EnjoyPackStatusInfo getEnjoyPackStatus(String broadbandAccount) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getEnjoyPackStatus(broadbandAccount);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns nothing, so its outcome reaches the caller only through normal return or an
     * exception; a reason-55 failure also sends the broadcast.
     */
    @Override
    public void isTelcomMobile() throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.isTelcomMobile();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The HttpEntity is passed as the same object; if the entity is not repeatable, a failed call
     * leaves it to the caller to build a new one, since the wrapper does not resend.
     */
    @Override
    public ActionRptResult userActionReportV2(final HttpEntity entityData) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.userActionReportV2(entityData);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; the TestSpeedDownloadUrls result is returned as the delegate built it.
     */
    @Override
    public TestSpeedDownloadUrls getTestSpeedDownloadUrls() throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getTestSpeedDownloadUrls();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Four-argument commit with a boxed parentId that may be null; calls the delegate's
     * four-argument overload.
     */
    @Override
    public File commitUploadFile(long familyId, long uploadId, String md5, Long parentId) throws
            FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.commitUploadFile(familyId,uploadId,md5,parentId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Five-argument commit that adds an upload file name; like the other overloads it has its own
     * session check.
     */
    @Override
    public File commitUploadFile(long familyId, long uploadId, String md5, String uploadFileName,
                                 Long uploadParentId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.commitUploadFile(familyId, uploadId, md5, uploadFileName, uploadParentId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * fileUploadRange is a boxed Long and may be null; the wrapper hands it over unchanged.
     */
    @Override
    public UploadFile getUploadFileStatus(long familyId, long uploadId, Long fileUploadRange) throws
            FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getUploadFileStatus(familyId, uploadId, fileUploadRange);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Ten-argument upload creation; both maps are handed to the delegate as the same objects, and
     * null maps are not replaced with empty ones here.
     */
    @Override
    public UploadFile createUploadFile(long userId, Long folderId, String fileName, long size, String md5,
                                       Long lastFilePath, String seqParam, String cbParam, Map<String, String> extendMap,
                                       Map<String, String> headerParams) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createUploadFile(userId, folderId, fileName, size, md5, lastFilePath, seqParam, cbParam, extendMap, headerParams);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The delegate sends the requests, so it holds their last response headers.
     */
    @Override
    public Header[] getLastResponseHeaders(String name) {
        // Returns null when there is no delegate instead of throwing, so callers must handle a
        // null array.
        return this.mFamilyService != null ? this.mFamilyService.getLastResponseHeaders(name) : null;
    }

    /**
     * Aborts this wrapper's inherited work first, then the delegate's; no session check, so
     * aborting works after logout too.
     */
    @Override
    public void abortService() {
        // Running the inherited abort first means it happens even if the delegate's abortService
        // throws afterwards.
        super.abortService();
        if (this.mFamilyService != null)
            this.mFamilyService.abortService();
    }

    /**
     * The context is not stored here; with no delegate the call is silently ignored and
     * getHttpContext returns null.
     */
    @Override
    public void setHttpContext(HttpContext httpContext) {
        if (this.mFamilyService != null)
            this.mFamilyService.setHttpContext(httpContext);
    }

    /**
     * Reads from the delegate, which is the only holder of the context.
     */
    @Override
    public HttpContext getHttpContext() {
        return this.mFamilyService != null ? this.mFamilyService.getHttpContext() : null;
    }

    /**
     * Like setHttpContext, the collector lives only in the delegate and is dropped if there is
     * none.
     */
    @Override
    public void setLogCollector(LogCollector logCollector) {
        if (this.mFamilyService != null)
            this.mFamilyService.setLogCollector(logCollector);
    }

    /**
     * Returns null when there is no delegate, matching the other accessors.
     */
    @Override
    public LogCollector getLogCollector() {
        return this.mFamilyService != null ? this.mFamilyService.getLogCollector() : null;
    }

    /**
     * Guarded call with no arguments; the QosAbilityList is the delegate's object.
     */
    @Override
    public QosAbilityList getQosAbilityList() throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getQosAbilityList();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * serviceId is forwarded as given; the StartQos result carries whatever the delegate filled
     * in.
     */
    @Override
    public StartQos startQos(String serviceId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.startQos(serviceId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Uses the order id as a primitive long; each heartbeat is a separate guarded call, so a
     * cleared session stops heartbeats with reason 90 on the next call.
     */
    @Override
    public void heartbeatQos(long orderId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.heartbeatQos(orderId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Also guarded, so with mSession null the stop request never reaches the delegate and the
     * caller gets reason 90 instead.
     */
    @Override
    public void stopQos(long orderId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.stopQos(orderId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Void query; broadbandId goes through unchanged.
     */
    @Override
    public void isGdBroadbandNumber(String broadbandId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.isGdBroadbandNumber(broadbandId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; MobileInfo is returned unchanged.
     */
    @Override
    public MobileInfo getMobileInfo() throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getMobileInfo();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes a long task id, while doTask below takes a String id; the wrapper converts neither.
     */
    @Override
    public MsgTaskList getTaskStatus(long taskId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getTaskStatus(taskId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The String task id is forwarded as is; the DoTaskResult comes from the delegate.
     */
    @Override
    public DoTaskResult doTask(String taskId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.doTask(taskId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's DeviceBindResult; modelid is passed in the fourth position where the
     * plain bindDevice passes vendor.
     */
    @Override
    public DeviceBindResult preBindDevice(long familyId, String deviceCode, String deviceName, String modelid) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.preBindDevice(familyId, deviceCode, deviceName, modelid);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * machineNo is a string forwarded without checks; the same DeviceBindResult type as
     * preBindDevice is returned.
     */
    @Override
    public DeviceBindResult getDeviceBindStatus(long familyId, String machineNo) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getDeviceBindStatus(familyId,machineNo);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The task list is handed over as the same object; the String result from the delegate is
     * returned unchanged.
     */
    @Override
    public String createBatchTask(final long familyId,final long type,final long targetId,final List<TaskInfo> taskList) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createBatchTask(familyId,type,targetId,taskList);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes the commTaskId string; returns BatchTaskStatus as the delegate built it.
     */
    @Override
    public BatchTaskStatus getBatchTaskStatus(final long familyId, final String commTaskId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getBatchTaskStatus(familyId, commTaskId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Same argument pair as getBatchTaskStatus, calling getConflictTask on the delegate.
     */
    @Override
    public ConflictTask getConflictTask(final long familyId, final String commTaskId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getConflictTask(familyId, commTaskId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The method name megreConflictTask matches the interface and the delegate call; the boolean
     * is the delegate's result, and the conflicts list is passed as the same object.
     */
    @Override
    public boolean megreConflictTask(final long familyId, final String commTaskId, final long targetId, final long overType, final List<ConflictTaskInfo> conflicts)
            throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.megreConflictTask(familyId, commTaskId, targetId, overType, conflicts);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns the delegate's boolean; a false result is returned normally, not turned into an
     * exception here.
     */
    @Override
    public boolean cancelBatchTask(final long familyId, final String commTaskId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.cancelBatchTask(familyId, commTaskId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * The mobile string is forwarded unchanged; the BroadbandList comes back from the delegate.
     */
    @Override
    public BroadbandList getBroadbandByMobile(final String mobile) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getBroadbandByMobile(mobile);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * ip and province are strings passed in that order; no address format check here.
     */
    @Override
    public BroadbandList getBroadbandByIp(final String ip, final String province) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getBroadbandByIp(ip, province);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Void call with three strings; success is the absence of an exception.
     */
    @Override
    public void verifyBroadbandById(final String broadbandId, final String code, final String province) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.verifyBroadbandById(broadbandId, code, province);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; the ProvinceList is returned unchanged.
     */
    @Override
    public ProvinceList getProvinceCodeList() throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getProvinceCodeList();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Guarded void call; the wrapper stores no default family of its own.
     */
    @Override
    public void setDefaultFamily(long familyId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.setDefaultFamily(familyId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Passes certificateId unchanged along with the family id; the QosAbility result is returned
     * as is.
     */
    @Override
    public QosAbility checkQosAbility(final long familyId, final String certificateId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.checkQosAbility(familyId, certificateId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Forwards familyId and serviceId to tryAndStartQos on the delegate; a reason-55 failure
     * broadcasts before rethrowing.
     */
    @Override
    public TryQosInfo tryAndStartQos(final long familyId, final String serviceId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.tryAndStartQos(familyId, serviceId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Six arguments in declaration order; cookie is forwarded as a plain string and not stored by
     * the wrapper.
     */
    @Override
    public UserOrder createQosOrder(final long familyId, final long orderType, final long productId, final long numberId, final String numberSource, final String cookie) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createQosOrder(familyId, orderType, productId, numberId, numberSource, cookie);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Looks up an order by its primitive long id; returns the delegate's UserOrder.
     */
    @Override
    public UserOrder getQosOrder(final long orderId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getQosOrder(orderId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * All three parameters, including pageNo, are strings here, so no numeric conversion happens
     * in the wrapper.
     */
    @Override
    public MsgTagsResult getMsgTags(final String tagCode, final String mediaType, final String pageNo) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getMsgTags(tagCode, mediaType, pageNo);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * createTime, direction and pageSize are forwarded unchanged; the wrapper adds no paging
     * logic.
     */
    @Override
    public FamilyDynamic getFamilyDynamicList(final long familyId, final long createTime, final int direction, final int pageSize) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyDynamicList(familyId, createTime, direction, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Same direction and pageSize parameters as the list call, but keyed by dynamicId; the
     * DynamicItem is returned as is.
     */
    @Override
    public DynamicItem getAFamilyDynamic(final long familyId, final long dynamicId, final int direction, final int pageSize) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getAFamilyDynamic(familyId, dynamicId, direction, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Guarded void delete; both ids are primitive longs.
     */
    @Override
    public void deleteADynamic(final long familyId, final long dynamicId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.deleteADynamic(familyId, dynamicId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * dynamicFileId is a string while the other ids are longs; all three pass through unchanged.
     */
    @Override
    public AddDynamicLikeResult addLikeToDynamic(final long familyId, final long dynamicId, final String dynamicFileId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.addLikeToDynamic(familyId, dynamicId, dynamicFileId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * messageId is a boxed Long and may be null; lastQueryTime and pageNo are primitive longs.
     */
    @Override
    public PersonalMessage queryUserMessage(long familyId, Long messageId, long lastQueryTime,
                                            long pageNo) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.queryUserMessage(familyId, messageId, lastQueryTime, pageNo);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Paging values are primitive longs, so neither can be null; the FamilyMessage comes from the
     * delegate.
     */
    @Override
    public FamilyMessage queryPushMessage(long pageNo, long pageSize) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.queryPushMessage(pageNo, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Void call keyed by message id; like the other guarded calls it fails with reason 90 when no
     * session is held.
     */
    @Override
    public void messageArrive(long messageId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.messageArrive(messageId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Two primitive ids forwarded in order; nothing returned.
     */
    @Override
    public void setFamilyAnime(long familyId,long fileId) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.setFamilyAnime(familyId,fileId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Five arguments with primitive paging values, unlike the boxed paging in listFiles;
     * AnimeFiles is returned unchanged.
     */
    @Override
    public AnimeFiles getFamilyAnimeList(long familyId, long folderId, boolean onlyFolder, long pageNum,
                                         long pageSize) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyAnimeList( familyId,  folderId,  onlyFolder,  pageNum, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; the AdDataBean is the delegate's object.
     */
    @Override
    public AdDataBean getTVAdConfigs() throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getTVAdConfigs();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Returns a boxed Long, so a null from the delegate reaches the caller as null; clientVersion
     * may also be null on the way in.
     */
    @Override
    public Long commonReport(long userId, String API, Long clientVersion) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.commonReport(userId, API, clientVersion);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }
    /**
     * type and param are forwarded in that order as strings; the SysDicList comes from the
     * delegate.
     */
    @Override
    public SysDicList getSysDicInfo(String type, String param) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getSysDicInfo( type, param);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }
    /**
     * Nine arguments forwarded in declaration order; versionCode and timestamp are boxed and may
     * be null.
     */
    @Override
    public FamilyClientVersionCheck clientVersionCheck(String type, String version, String channel, String osType,
                                                       String osVersion, Long versionCode, Long timestamp, String deviceModel, String extra) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.clientVersionCheck( type,  version,  channel,  osType, osVersion,  versionCode,  timestamp,  deviceModel,  extra);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }
    /**
     * ids is a single string rather than a list, passed unchanged; accessId is a boxed Long and
     * may be null.
     */
    @Override
    public void submitRead(long familyId, int type, String ids, Long accessId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.submitRead(familyId,  type,  ids,  accessId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Takes no family id, unlike getTimeStructure; folderId is boxed and may be null.
     */
    @Override
    public TimeStructure getMediaTimeStructure(final Long folderId, final String startTime, final String endTime) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getMediaTimeStructure(folderId, startTime, endTime);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Pairs with getMediaTimeStructure by taking the same folder and time strings plus boxed
     * paging values, all forwarded unchanged.
     */
    @Override
    public VideoFileList listTimeMediaFiles(final Long folderId, final String startTime, final String endTime, final Integer pageNum, final Integer pageSize) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.listTimeMediaFiles(folderId, startTime, endTime, pageNum, pageSize);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * No arguments; the ApiTestList is returned as built by the delegate.
     */
    @Override
    public ApiTestList getApiTestList() throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getApiTestList();
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Both HashMaps are handed to the delegate as the same objects, and the raw string response is
     * returned unchanged.
     */
    @Override
    public String testApi(String url, String method, HashMap<String, String> params
            , HashMap<String, String> headers) throws FamilyResponseException,IOException,CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.testApi(url,method,params,headers);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * familyIds is one string, not a list, forwarded without splitting.
     */
    @Override
    public FamilyDynamicsCount getFamilyDynamicsCount(String familyIds) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getFamilyDynamicsCount(familyIds);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Void call keyed by a primitive message id, separate from messageArrive on the delegate.
     */
    @Override
    public void dynamicMessageArrive(long messageId) throws FamilyResponseException,IOException,CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            this.mFamilyService.dynamicMessageArrive(messageId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * messageId is a boxed Long here, unlike getVideoPlayUrl where it is a primitive; the
     * VideoPlayUrlAnalysis result is returned unchanged.
     */
    @Override
    public VideoPlayUrlAnalysis vlcVideoUrl(final long familyId, final long fileId, final Long messageId) throws FamilyResponseException, IOException, CancellationException{
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.vlcVideoUrl(familyId, fileId, messageId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Twelve arguments forwarded in declaration order; blockSize and chunks are primitive longs
     * passed without checking that they agree with size.
     */
    @Override
    public SliceUploadFile createSliceUploadFile(long familyId, Long parentId, String localPath, long size, String digest,
                                                 long blockSize, Long lastFilePath, long chunks, String seq,
                                                 String cbParam,  Map<String, String> extendMap, Map<String, String> headerParams) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.createSliceUploadFile( familyId,  parentId,  localPath,  size,  digest,blockSize, lastFilePath,chunks,seq,
            cbParam,extendMap,headerParams);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Looks up by the upload id; the SliceUploadFile returned is the delegate's object.
     */
    @Override
    public SliceUploadFile getSliceUploadFile(long familyId, long uploadId) throws FamilyResponseException, IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.getSliceUploadFile( familyId,  uploadId);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }

    /**
     * Passes fileMd5 and extraInfo unchanged; the File returned is the delegate's, and a reason-55
     * failure broadcasts before the rethrow.
     */
    @Override
    public File commitSliceUploadFile(long familyId, long uploadId, String fileMd5, String extraInfo) throws FamilyResponseException,
            IOException, CancellationException {
        if(this.mSession == null){
            sendAutoLoginBroadCast();
            throw new FamilyResponseException(90, NO_LOGIN_EXCEPTION_MESSAGE);
        }
        try {
            return this.mFamilyService.commitSliceUploadFile( familyId, uploadId, fileMd5,  extraInfo);
        } catch (Exception e) {
            handleResponseException(e);
            throw e;
        }
    }
}
