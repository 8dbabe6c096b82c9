/*
 * Hands out the SDK's service objects for front-end login, family, gateway, upload and download
 * calls from one process-wide instance, with a separate pool for each service type. Each create
 * method first asks its pool for an instance. If it gets one, it resets that instance with the
 * caller's account, session or host. If it gets null, it builds a new agent and attaches the abort
 * executor current at that moment. Release methods hand the instance back to its pool for the next
 * create of the same type. getAppContext returns null until init has run, and setAbortExecutor
 * only reaches agents built after it is called.
 */
package com.cn21.sdk.family.netapi.service;

import android.content.Context;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.impl.DownloadServiceAgent;
import com.cn21.sdk.family.netapi.impl.FamilyServiceAgent;
import com.cn21.sdk.family.netapi.impl.FamilyServiceAgentWrap;
import com.cn21.sdk.family.netapi.impl.FrontendServiceAgent;
import com.cn21.sdk.family.netapi.impl.GatewayServiceAgent;
import com.cn21.sdk.family.netapi.impl.UploadServiceAgent;
import com.cn21.sdk.util.DLog;
import com.cn21.sdk.util.pool.SimpleObjectPool;

import java.util.concurrent.Executor;

/**
 * <p>family服务工厂</p>
 * <p>该工厂可以创建FrontendService、FamilyService、GatewayService、UploadService、DownloadService</p>
 */
public final class FamilyServiceFactory {

    /**
     * Created eagerly when the class loads; with the private constructor below, get() is the only
     * way to reach the factory.
     */
    private static final FamilyServiceFactory mInstance = new FamilyServiceFactory();
    
    private FamilyServiceFactory() {
    }

    /**
     * Each service type has its own pool, built with argument 1; the create methods treat a null
     * from acquire as nothing to reuse and build a new agent.
     */
    private SimpleObjectPool<FrontendService> mFrontendServicePool = new SimpleObjectPool<FrontendService>(1);
    private SimpleObjectPool<FamilyService> mFamilyServicePool = new SimpleObjectPool<FamilyService>(1);
    private SimpleObjectPool<GatewayService> mGatewayServicePool = new SimpleObjectPool<GatewayService>(1);
    private SimpleObjectPool<UploadService> mUploadServicePool = new SimpleObjectPool<UploadService>(1);
    private SimpleObjectPool<DownloadService> mDownloadServicePool = new SimpleObjectPool<DownloadService>(1);

    /**
     * Copied into an agent only when the agent is first built, so a reused agent keeps whatever
     * executor it was created with.
     */
    private Executor mAbortExecutor;
    /**
     * Set only by init; everything that reads the app context sees null before that call.
     */
    private Context mContext;

    /**
     * 获取单实例工厂
     *
     * @return FamilyServiceFactory
     */
    public static final FamilyServiceFactory get() {
        return mInstance;
    }

    /**
     * 初始化FamilyServiceFactory
     *
     * @param appKey 应用AppKey
     * @param appSecret 应用AppSecret
     */
    public void init(Context context,String appKey, String appSecret){
        mContext = context;
        // These are static fields shared by every service, so a second init call replaces the key
        // and secret for all of them.
        FamilyConfig.AppKey = appKey;
        FamilyConfig.AppSecret = appSecret;
    }

    /**
     * 获取当前应用的Context
     * @return Context
     */
    public Context getAppContext(){
        return mContext;
    }

    /**
     * 设置终止当前操作使用的线程池<br>
     * 新创建的服务都会使用该线程池
     *
     * @param executor 终止操作使用的线程池
     */
    public final void setAbortExecutor(Executor executor) {
        mAbortExecutor = executor;
    }

    /**
     * 创建FrontendService
     * <br>
     * 池中没有可用实例时将会创建新的FrontendService<br>
     * 后续可以重用
     *
     * @return FrontendService
     */
    public final FrontendService createFrontService() {
    	// The cast requires that everything released into this pool is a FrontendServiceAgent; any
    	// other FrontendService implementation would throw ClassCastException on the next create.
    	FrontendServiceAgent frontendProxy = (FrontendServiceAgent) mFrontendServicePool.acquire();
    	
    	if (frontendProxy == null) {
    		frontendProxy = new FrontendServiceAgent();
    		frontendProxy.setAbortExecutor(mAbortExecutor);
    		DLog.d(this.getClass().getSimpleName(), "Create New FrontService:" + frontendProxy.toString());
    	} else {
    		DLog.d(this.getClass().getSimpleName(), "Reuse FrontService:" + frontendProxy.toString());
    		// This overload takes no credentials, so a reused agent is reset with null account and
    		// password.
    		frontendProxy.resetAppKey(null, null);
    	}
    	
    	return frontendProxy;
    }
    
    /**
     * <p>创建FrontendService</p>
     * <p>
     * 池中没有可用实例时将会创建新的FrontendService<br>
     * 后续可以重用
     * </p>
     *
     * @param loginAccount 登录账号
     * @param password 登录密码
     * @return FrontendService
     */
    public final FrontendService createFrontService(String loginAccount, String password) {
    	FrontendServiceAgent frontendProxy = (FrontendServiceAgent) mFrontendServicePool.acquire();
    	
    	// A reused pooled instance gets loginAccount and password too, as a new agent does.
    	if (frontendProxy == null) {
    		frontendProxy = new FrontendServiceAgent(loginAccount, password);
    		frontendProxy.setAbortExecutor(mAbortExecutor);
    		DLog.d(this.getClass().getSimpleName(), "Create New FrontService:" + frontendProxy.toString());
    	} else {
    		DLog.d(this.getClass().getSimpleName(), "Reuse FrontService:" + frontendProxy.toString());
    		frontendProxy.resetAppKey(loginAccount, password);
    	}
    	
    	return frontendProxy;
    }

    /**
     * <p>释放掉FrontendService</p>
     * <p>释放后，等待下次createFrontService时复用该实例</p>
     *
     * @param frontService 已经使用完毕的FrontendService
     */
    public final void releaseFrontService(FrontendService frontService) {
        // toString is called before release, so a null argument throws NullPointerException and
        // nothing is returned to the pool.
        DLog.d(this.getClass().getSimpleName(), "Release FrontendService:" + frontService.toString());
    	mFrontendServicePool.release(frontService);
    }

    /**
     * 创建FamilyService
     * 池中没有可用实例时将会创建新的FamilyService，后续可以重用
     *
     * @return FamilyService
     */
    public final FamilyService createFamilyService(Session session) {
    	// As with the front-end pool, only FamilyServiceAgentWrap instances may be released here,
    	// or this cast fails on the next create.
    	FamilyServiceAgentWrap familyServiceProxy = (FamilyServiceAgentWrap) mFamilyServicePool.acquire();
    	
    	if (familyServiceProxy == null) {
    		FamilyServiceAgent serviceAgent = new FamilyServiceAgent(session);
    		// The wrapper and the agent it wraps are both given the same session; only the wrapper
    		// gets the abort executor directly.
    		familyServiceProxy = new FamilyServiceAgentWrap(session, serviceAgent);
    		familyServiceProxy.setAbortExecutor(mAbortExecutor);
    		DLog.d(this.getClass().getSimpleName(), "Create new FamilyService:" + familyServiceProxy.toString());
    	} else {
    		DLog.d(this.getClass().getSimpleName(), "Reuse FamilyService:" + familyServiceProxy.toString());
	    	// 设置FamilyService需要使用到的session
	    	familyServiceProxy.resetSession(session);
    	}
    	
    	return familyServiceProxy;
    }

    /**
     * 释放掉FamilyService
     * 释放后，等待下次createFamilyService复用该实例
     *
     * @param service 已经使用完毕的FamilyService
     */
    public final void releaseFamilyService(FamilyService service) {
        // Releasing the same instance twice, or going on using it after release, lets two callers
        // share one agent once it is handed out again.
        DLog.d(this.getClass().getSimpleName(), "Release FamilyService:" + service.toString());
    	mFamilyServicePool.release(service);
    }

    /**
     * 创建GatewayService
     * 池中没有可用实例时将会创建新的GatewayService，后续可以重用
     *
     * @return GatewayService
     */
    public final GatewayService createGatewayService(String serverHost) {
    	// Pooled objects must be GatewayServiceAgent instances for this cast to succeed.
    	GatewayServiceAgent gatewayProxy = (GatewayServiceAgent) mGatewayServicePool.acquire();
        // A reused agent is pointed at serverHost too, as a new one is built with it.
        if (gatewayProxy == null) {
        	gatewayProxy = new GatewayServiceAgent(serverHost);
        	gatewayProxy.setAbortExecutor(mAbortExecutor);
        	DLog.d(this.getClass().getSimpleName(), "Create New GatewayService:" + gatewayProxy.toString());
        } else {
        	DLog.d(this.getClass().getSimpleName(), "Reuse GatewayService:" + gatewayProxy.toString());
        	gatewayProxy.resetRequestUrl(serverHost);
        }
        
        return gatewayProxy;
    }

    /**
     * 释放掉GatewayService
     * 释放后，等待下次createGatewayService复用该实例
     *
     * @param gatewayService 已经使用完毕的GatewayService
     */
    public final void releaseGatewayService(GatewayService gatewayService) {
        DLog.d(this.getClass().getSimpleName(), "Release GatewayService:" + gatewayService.toString());
    	// The released agent keeps its last request URL until a later createGatewayService resets
    	// it with the new host.
    	mGatewayServicePool.release(gatewayService);
    }

    /**
     * <p>创建UploadService</p>
     * <p>
     * 池中没有可用实例时将会创建新的UploadService，后续可以重用
     * </p>
     *
     * @param session 用户登录后的session
     * @return UploadService
     */
    public final UploadService createUploadService(Session session) {
    	// A reused UploadServiceAgent keeps the abort executor it was built with; only its session
    	// is replaced.
    	UploadServiceAgent uploadProxy = (UploadServiceAgent) mUploadServicePool.acquire();
    	
    	if (uploadProxy == null) {
    		uploadProxy = new UploadServiceAgent(session);
    		uploadProxy.setAbortExecutor(mAbortExecutor);
    		DLog.d(this.getClass().getSimpleName(), "Create New UploadService:" + uploadProxy.toString());
    	} else {
    		DLog.d(this.getClass().getSimpleName(), "Reuse UploadService:" + uploadProxy.toString());
	    	// 设置UploadService需要使用到的session
	    	uploadProxy.resetSession(session);
    	}
    	
    	return uploadProxy;
    }

    /**
     * <p>释放掉UploadService</p>
     * <p>释放后，等待下次createUploadService复用该实例</p>
     *
     * @param uploadService 已经使用完毕的UploadService
     */
    public final void releaseUploadService(UploadService uploadService) {
        DLog.d(this.getClass().getSimpleName(), "Release UploadService:" + uploadService.toString());
    	// A null uploadService fails in the log call above before it reaches the pool.
    	mUploadServicePool.release(uploadService);
    }

    /**
     * <p>创建DownloadService</p>
     * <p>池中没有可用实例时将会创建新的DownloadService，后续可以重用</p>
     *
     * @param session 用户登录后的session
     * @return DownloadService
     */
    public final DownloadService createDownloadService(Session session) {
    	// Same acquire, build-or-reset path as uploads, with a DownloadServiceAgent in place of
    	// the upload agent.
    	DownloadServiceAgent downloadProxy = (DownloadServiceAgent) mDownloadServicePool.acquire();
    	
    	if (downloadProxy == null) {
    		downloadProxy = new DownloadServiceAgent(session);
    		downloadProxy.setAbortExecutor(mAbortExecutor);
    		DLog.d(this.getClass().getSimpleName(), "Create New DownloadService:" + downloadProxy.toString());
    	} else {
    		DLog.d(this.getClass().getSimpleName(), "Reuse DownloadService:" + downloadProxy.toString());
	    	// 设置DownloadService需要使用到的session
	    	downloadProxy.resetSession(session);
    	}
    	
    	return downloadProxy;
    }

    /**
     * <p>释放掉DownloadService</p>
     * <p>释放后，等待下次createDownloadService复用该实例</p>
     *
     * @param downloadService 已经使用完毕的DownloadService
     */
    public final void releaseDownloadService(DownloadService downloadService) {
        DLog.d(this.getClass().getSimpleName(), "Release DownloadService:" + downloadService.toString());
    	// The instance goes back to the download pool and is handed out by the next
    	// createDownloadService.
    	mDownloadServicePool.release(downloadService);
    }
}
